/* Stand-in for the maker's framework (com.branovik.base): written for this project from its callers. */
package com.branovik.base.enums;

/**
 * Where the result of a barcode look-up came from: a stored scan record.
 */
public enum BarcodeFromEnums {
    RECORD
}
