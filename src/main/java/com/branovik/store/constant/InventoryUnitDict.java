/*
 * Enum of stock units that pairs a lowercase code with a display name. Unlike the other
 * dictionaries it has no DictType annotation and no lookup method.
 */
package com.branovik.store.constant;

import com.branovik.base.constants.IDict;

/**
 * 库存单位
 */
public enum InventoryUnitDict implements IDict<String> {
    /**
     * 个单位
     */
    GE("ge", "个"),
    ZHI("zhi", "只"),
    KE("ke", "克"),
    GEN("gen", "根"),
    HE("he", "盒"),
    JIAN("jian", "件"),
    PING("ping", "瓶"),
    TAO("tao", "套"),
    /**
     * The display name KG does not follow the code qianke, so neither can be derived from the
     * other.
     */
    QIANKE("qianke", "KG");

    private final String code;
    private final String name;

    InventoryUnitDict(String code, String name) {
        this.code = code;
        this.name = name;
    }

    @Override
    public String getCode() {
        return this.code;
    }

    public String getName() {
        return this.name;
    }

}
