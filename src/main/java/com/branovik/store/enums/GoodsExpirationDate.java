/*
 * Validity-period choices exposed under dictionary type "validityPeriod", with Integer codes
 * rather than the String codes most neighbouring enums use.
 */
package com.branovik.store.enums;

import com.branovik.base.annotation.DictType;
import com.branovik.base.constants.IDict;

@DictType(type = "validityPeriod", name = "有效期")
public enum GoodsExpirationDate implements IDict<Integer>{
    /**
     * Codes run from 1 to 5 for the fixed periods and jump to 9 for CUSTOM, so the codes are not a
     * contiguous range and carry no length of time by themselves.
     */
    ONE_MONTH(1,"一个月"),
    THREE_MONTHS(2,"三个月"),
    HALF_YEAR(3,"半年"),
    ONE_YEAR(4,"一年"),
    ONE_YEAR_HALF(5,"一年半"),
    CUSTOM(9,"自定义");
    private final Integer code;
    private final String name;

    GoodsExpirationDate(Integer code, String name) {
        this.code = code;
        this.name = name;
    }

    @Override
    public Integer getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
