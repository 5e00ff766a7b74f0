/* Stand-in for the maker's framework (com.branovik.base): written for this project from its callers. */
package com.branovik.base.service;

/**
 * Looks up warehouse centres (and partner companies) for the framework; the project implements it.
 */
public interface WhCenterService {

    String getCenterIdByCode(String centerCode, String type);

    String getCenterCodeById(String centerId);

    String getManagerUserId(String centerId);

    int getWhCenterType(String centerId);
}
