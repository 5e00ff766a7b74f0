/* Stand-in for the maker's framework (com.branovik.base): written for this project from its callers. */
package com.branovik.base.service;

import java.util.List;

/**
 * The projects and warehouse centres a user may see; the project implements it.
 */
public interface ProjectUserService {

    List<String> getProjectIdsByUserId(String userId);

    List<String> getCompartmentProjectIdsByCurrentUser() throws Exception;

    List<String> getWhcenterIdsByCurrentUser();
}
