/*
 * Measurement units for packaging materials under dictionary type "packagingUnit". Each of the ten
 * constants uses the same unit word for code and name. getByValue scans on code and getByName
 * scans on name, so the two give identical results while those fields stay equal.
 */
package com.branovik.store.enums;

import com.branovik.base.annotation.DictType;
import com.branovik.base.constants.IDict;

/**
 * 包材计量单位
**/
@DictType(type = "packagingUnit", name = "包材计量单位")
public enum PackagingUnitDict implements IDict<String> {
    ONE("个", "个"),
    FOLIO("张", "张"),
    VOLUME("卷", "卷"),
    SET("套", "套"),
    KG("公斤", "公斤"),
    PACK("包", "包"),
    BLOCK("块", "块"),
    STRIP("条", "条"),
    BOX("箱", "箱"),
    BUNCH("扎", "扎");

    private final String code;
    private final String name;

     PackagingUnitDict(String code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Linear scan over the ten constants with an exact equals match and no trimming; null, an
     * empty string or an unlisted unit return null.
     */
    public static PackagingUnitDict getByValue(String value) {
        for (PackagingUnitDict packagingUnitDict : PackagingUnitDict.values()) {
            if (packagingUnitDict.getCode().equals(value)) {
                return packagingUnitDict;
            }
        }
        return null;
    }

    public static PackagingUnitDict getByName(String name) {
        for (PackagingUnitDict packagingUnitDict : PackagingUnitDict.values()) {
            if (packagingUnitDict.getName().equals(name)) {
                return packagingUnitDict;
            }
        }
        return null;
    }

    @Override
    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
