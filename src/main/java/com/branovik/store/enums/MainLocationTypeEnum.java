/*
 * Dictionary enum whose code is the stored value: "main" or "reserve".
 */
package com.branovik.store.enums;

import com.branovik.base.annotation.DictType;
import com.branovik.base.constants.IDict;

/**
 * 主库位类型（WmsMainLocation.locationType）
 */
@DictType(type = "MainLocationTypeEnum", name = "主库位类型")
public enum MainLocationTypeEnum implements IDict<String> {
    MAIN("main", "主库位"),
    RESERVE("reserve", "储备库位");

    private final String code;
    private final String name;

    MainLocationTypeEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * The code, not the name, is what IDict exposes as the stored value.
     */
    @Override
    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
