/*
 * Partner roles under dictionary type "partnerType", coded "1" for owner through "4" for carrier,
 * with supplier and customer in between. Each constant stores only a code and a display name, and
 * no lookup by code is offered.
 */
package com.branovik.store.enums;

import com.branovik.base.annotation.DictType;
import com.branovik.base.constants.IDict;

/**
 * <pre>
 * 描述： 合作伙伴类型枚举
 * </pre>
 */
@DictType(type = "partnerType", name = "合作伙伴类型")
public enum PartnerTypeEnum implements IDict<String> {

    OWNER("1", "货主"),

    SUPPLIER("2", "供应商"),

    CUSTOMER("3", "客户"),

    CARRIER("4", "承运商");

    private String code;
    private String name;

    PartnerTypeEnum(String code, String name) {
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
