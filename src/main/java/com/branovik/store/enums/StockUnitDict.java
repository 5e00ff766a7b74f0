/*
 * Lists stock measuring units under dictionary type "stock_unit", mixing Chinese unit words with
 * uppercase abbreviations; every constant uses the same string as its code and its label.
 */
package com.branovik.store.enums;

import com.branovik.base.annotation.DictType;
import com.branovik.base.constants.IDict;

/**
 * <pre>
 *     库存计量单位字典
 * </pre>
 */
@DictType(type = "stock_unit", name = "库存计量单位")
public enum StockUnitDict implements IDict<String> {
    /**
     * The Chinese words and the uppercase abbreviations are separate constants with distinct
     * codes, and nothing here maps one form to another or converts between units.
     */
    PIECE("件", "件"),
    BUNDLE("包", "包"),
    SUITE("套", "套"),
    TORR("托", "托"),
    GRAM("克", "克"),
    TON("吨", "吨"),
    A("个", "个"),
    KILO("千克", "千克"),
    BOXFUL("箱", "箱"),
    BAG("BAG", "BAG"),
    PIL("PIL", "PIL"),
    CAN("CAN", "CAN"),
    RO("RO", "RO"),
    BOX("BOX", "BOX"),
    PC("PC", "PC"),
    PKG("PKG", "PKG"),
    CS("CS", "CS"),
    ROL("ROL", "ROL"),
    BX("BX", "BX"),
    DR("DR", "DR"),
    SET("SET", "SET"),
    CTN("CTN", "CTN"),
    KG("KG", "KG"),
    PLT("PLT", "PLT"),
    PCS("PCS", "PCS"),
    M("M", "M"),
    DRM("DRM", "DRM"),
    BG("BG", "BG"),
    PCE("PCE", "PCE"),
    RL("RL", "RL"),
    GEN("GEN", "GEN")
    ;

    private final String code;
    private final String name;

    StockUnitDict(String code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * The code doubles as the label, so CTN returns "CTN" from both getCode and getName.
     */
    @Override
    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
