/*
 * Dictionary enum of storage-area kinds under type area_attr, keyed by an Integer rather than a
 * String. getCode and getType return the same number, and getName and getDescription return the
 * same text.
 */
package com.branovik.store.constant;

import com.branovik.base.annotation.DictType;
import com.branovik.base.constants.IDict;

/**
 * 库区属性枚举
 */
@DictType(type = "area_attr", name = "库区属性")
public enum RegionTypeEnum implements IDict<Integer> {
    /**
     * 平库区
     */
    FLAT(1, "平库区"),
    /**
     * 立库区
     */
    STAND(2, "立库区"),
    /**
     * 立库出入口区
     */
    AGV_STAND_(3, "立库出入口区"),
    /**
     * 多穿库区
     */
    MULTI(4, "多穿库区"),
    /**
     * AGV平库区
     */
    AGV_FLAT(5, "AGV平库区"),
    /**
     * 提升机区
     */
    LIFT(6, "提升机区");

    private final Integer type;
    private final String description;

    RegionTypeEnum(Integer type, String description) {
        this.type = type;
        this.description = description;
    }

    /**
     * Compares with Integer.equals rather than ==, so equal values match even outside the Integer
     * cache. A null or unknown type returns null.
     */
    public static RegionTypeEnum fromType(Integer type) {
        for (RegionTypeEnum regionTypeEnum : RegionTypeEnum.values()) {
            if (regionTypeEnum.getType().equals(type)) {
                return regionTypeEnum;
            }
        }
        return null;
    }

    /**
     * Delegates to fromType and passes its null through: 4 gives the MULTI description, while 7
     * gives null.
     */
    public static String getDescByState(Integer type) {
        RegionTypeEnum regionTypeEnum = fromType(type);
        if (regionTypeEnum != null) {
            return regionTypeEnum.getDescription();
        }
        return null;
    }

    @Override
    public Integer getCode() {
        return this.type;
    }

    public String getName() {
        return this.description;
    }

    public Integer getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }
}
