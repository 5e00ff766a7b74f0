/*
 * Tells flat-storage areas (1) from stand-storage areas (2) by Integer codes, and maps a stored
 * number back to its constant or its Chinese description.
 */
package com.branovik.store.enums;

import com.branovik.base.annotation.DictType;
import com.branovik.base.constants.IDict;

/**
 * @Description 仓库类型字典
 */
@DictType(type = "whCenterType", name = "仓库类型")
public enum WhCenterTypeEnum implements IDict<Integer> {
    FLAT(1, "平库区"),
    STAND(2, "立库区");

    private final Integer type;
    private final String description;

    WhCenterTypeEnum(Integer type, String description) {
        this.type = type;
        this.description = description;
    }

    /**
     * Integer.equals compares values, so any boxed 2 finds STAND; 3 or null matches no constant
     * and the method returns null.
     */
    public static WhCenterTypeEnum fromType(Integer type) {
        for (WhCenterTypeEnum regionTypeEnum : values()) {
            if (regionTypeEnum.getType().equals(type)) {
                return regionTypeEnum;
            }
        }
        return null;
    }

    /**
     * Builds on fromType and passes its null through, so an unknown type gives null instead of a
     * label, while 1 gives "平库区".
     */
    public static String getDescByState(Integer type) {
        WhCenterTypeEnum regionTypeEnum = fromType(type);
        if (regionTypeEnum != null) {
            return regionTypeEnum.getDescription();
        }
        return null;
    }

    public Integer getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public Integer getCode() {
        return this.type;
    }

    public String getName() {
        return this.description;
    }
}
