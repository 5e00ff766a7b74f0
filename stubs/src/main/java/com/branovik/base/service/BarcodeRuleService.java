/* Stand-in for the maker's framework (com.branovik.base): written for this project from its callers. */
package com.branovik.base.service;

import com.branovik.base.model.BarcodeRuleDef;

import java.util.List;

/**
 * The enabled barcode rules of an owner, in sn order; the project implements it.
 */
public interface BarcodeRuleService {

    List<BarcodeRuleDef> getList(String ownerCode);
}
