/*
 * Point attributes under dictionary type "point_attr": "0" for inbound, "1" for outbound and "2"
 * for both. The combined value has its own code rather than merging the other two, so checks for
 * it must test "2" directly.
 */
package com.branovik.store.enums;

import com.branovik.base.annotation.DictType;
import com.branovik.base.constants.IDict;

/**
* 点位属性
*/
@DictType(type = "point_attr",name = "点位属性")
public enum PointAttrDict implements IDict<String> {
    IN("0", "入库"),

    OUT("1", "出库"),

    OUTIN("2", "出入库");

    private final String code;
    private final String name;

    PointAttrDict(String code, String name) {
        this.code = code;
        this.name = name;
    }

    @Override
    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
