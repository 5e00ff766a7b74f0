/* Stand-in for the maker's framework (com.branovik.base): written for this project from its callers. */
package com.branovik.base.model;

import com.branovik.base.enums.BarcodeFromEnums;

/**
 * A barcode read: what it was parsed from.
 */
public interface IBarcode {

    BarcodeFromEnums getFrom();
}
