/* Stand-in for the inner (warehouse-internal) service's stock-take forms: written for this project from its callers. */
package com.branovik.inner.enums;

/**
 * How a stock-take counts; the codes are those of the store's StockTakeStrategyEnum.
 */
public enum InventoryFormEnum {

    GOODS("goods");

    private final String code;

    InventoryFormEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
