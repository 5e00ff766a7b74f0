/*
 * Move types under dictionary type "move_type", coded "1" to "4", one per combination of flat or
 * stacker source and target. The constants use lower camelCase names.
 */
package com.branovik.store.enums;

import com.branovik.base.annotation.DictType;
import com.branovik.base.constants.IDict;

/**
 * <pre>
 * 描述： 移动类型 枚举
 * </pre>
 */
@DictType(type = "move_type", name = "移动类型")
public enum MovetypeDict implements IDict<String> {
    flatToFlat("1", "平库移平库"),
    flatToStack("2", "平库移立库"),
    stackToStack("3", "立库移立库"),
    stackToFlat("4", "立库移平库");

    private final String code;
    private final String name;

    MovetypeDict(String code, String name) {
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
