/*
 * Container types under dictionary type "container_type". Each constant ties a type code to a
 * goods code and a goods category id. getByType resolves a stored type code back to its constant.
 */
package com.branovik.store.enums;

import com.branovik.base.annotation.DictType;
import com.branovik.base.constants.IDict;

/**
 * <pre>
 * 描述：容器类型枚举
 * </pre>
 */
@DictType(type = "container_type", name = "容器类型")
public enum InContainerTypeEnum implements IDict<String> {

    /**
     * All three constants share category id "0002" and differ only in type code, name and goods
     * code, so the category id alone cannot tell them apart.
     */
    CONTAINER_TYPE_STP("0", "托盘","K001","0002"),

    CONTAINER_TYPE_LPN("1", "料框","K002","0002"),

    CONTAINER_TYPE_CBX("2", "循环箱","K003","0002");

    private final String type;
    private final String name;
    // 空托物料编码
    private final String goodsCode;
    // 空托物料分类编码
    private final String goodsTypeId;

    InContainerTypeEnum(String type, String name, String goodsCode, String goodsTypeId) {
        this.type = type;
        this.name = name;
        this.goodsCode = goodsCode;
        this.goodsTypeId = goodsTypeId;
    }

    /**
     * Linear scan on the type code; null or unmatched input returns null.
     */
    public static InContainerTypeEnum getByType(String type) {
        for (InContainerTypeEnum value : InContainerTypeEnum.values()) {
            if (value.getType().equals(type)) {
                return value;
            }
        }
        return null;
    }

    @Override
    public String getCode() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public String getGoodsTypeId() {
        return goodsTypeId;
    }
}
