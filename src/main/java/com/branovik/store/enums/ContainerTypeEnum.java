/*
 * Container kinds keyed by a single-digit string code. getCode and getType both return the same
 * type field, and getName and getDescription both return the description, so either pair can be
 * used in place of the other.
 */
package com.branovik.store.enums;

import com.branovik.base.constants.IDict;

/**
 * <pre>
 * 描述：容器类型枚举
 * </pre>
 */
public enum ContainerTypeEnum implements IDict<String> {

    TYPE_TRAY("0", "托盘"),

    TYPE_FRAME("1", "料框"),

    TYPE_CYCLE_BOX("2", "循环箱");

    private String type;

    private String description;

    ContainerTypeEnum(String type, String description) {
        this.type = type;
        this.description = description;
    }

    @Override
    public String getCode() {
        return type;
    }

    public String getName() {
        return description;
    }

    public String getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

}
