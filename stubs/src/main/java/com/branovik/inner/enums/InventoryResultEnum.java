/* Stand-in for the inner (warehouse-internal) service's stock-take results: written for this project from its callers. */
package com.branovik.inner.enums;

/**
 * The outcome of a stock-take line.
 */
public enum InventoryResultEnum {

    RESULT_LOSS("盘亏"),
    RESULT_PROFIT("盘盈");

    private final String name;

    InventoryResultEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
