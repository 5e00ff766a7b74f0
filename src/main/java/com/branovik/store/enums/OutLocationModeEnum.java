/*
 * Outbound location modes under dictionary type "OutLocationModeEnum", with three lowercase codes:
 * "all", "main" and "reserve". Each constant holds only a code and a display name, and no lookup
 * by code is provided.
 */
package com.branovik.store.enums;

import com.branovik.base.annotation.DictType;
import com.branovik.base.constants.IDict;

/**
 * <pre>
 * 描述：枚举：出库库位模式
 * </pre>
 */
@DictType(type = "OutLocationModeEnum", name = "出库库位模式")
public enum OutLocationModeEnum implements IDict<String> {

    ALL("all", "所有库位"),
    MAIN("main", "主库位出库"),
    RESERVE("reserve", "储备库位出库");

    private String code;
    private String name;

    OutLocationModeEnum(String code, String name) {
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
