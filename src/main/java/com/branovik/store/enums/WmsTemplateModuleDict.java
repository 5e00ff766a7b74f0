/*
 * Lists the warehouse modules a managed template can belong to, from inbound and outbound through
 * materials, containers, stock take, packing, recheck packing and shipping, as dictionary type
 * "template_module".
 */
package com.branovik.store.enums;

import com.branovik.base.annotation.DictType;
import com.branovik.base.constants.IDict;

/**
 * @description 模板管理类型 -模块
 */
@DictType(type = "template_module", name = "wms模块类型枚举")
public enum WmsTemplateModuleDict implements IDict<String> {

    /**
     * 入库模块
     */
    IN("in", "入库"),

    /**
     * 出库模块
     */
    OUT("out", "出库"),

    /**
     * 物料信息模块
     */
    GOODS("goods", "物料信息"),

    /**
     * 容器
     */
    CONTAINER("container", "容器操作"),

    /**
     * 盘点模块
     */
    STOCK_TAKE("stockTake", "盘点"),

    /**
     * 翻包
     */
    PACKING("packing", "翻包"),

    /**
     * 复核装箱
     */
    RECHECK_PACKAGING("recheckPackaging", "复核装箱"),

    /**
     * 发运
     */
    SHIPPED("shipped", "发运");

    /**
     * The codes packing, recheckPackaging and shipped are the same strings as node codes in the
     * flow node dictionary.
     */
    private final String code;
    private final String name;


    private WmsTemplateModuleDict(String code, String name) {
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
