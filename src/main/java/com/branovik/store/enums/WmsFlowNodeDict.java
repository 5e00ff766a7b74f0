/*
 * Lists every node that can appear in a business flow: a shared start and end around the inbound,
 * outbound and stock-take steps, with codes matching the nodeKey values in the flow designs.
 */
package com.branovik.store.enums;

import com.branovik.base.annotation.DictType;
import com.branovik.base.constants.IDict;

/**
 * @Description 业务流程节点类型字典 入库流程节点、出库流程节点、盘点流程节点
 */
@DictType(type = "wmsFlowNode", name = "业务流程节点类型")
public enum WmsFlowNodeDict implements IDict<String> {

    // 开始、入库流程节点
    START("start", "开始"),
    RECEIPT_ORDER("receiptOrder", "收货制单"),
    QUALITY_INSPECTION("qualityInspection", "质检"),
    PACKING("packing", "翻包"),
    CHECK_OFF("checkOff", "翻包清点"),
    INTO_STORAGE("intoStorage", "上架入库"),

    // 出库流程节点
    OUTBOUND_ORDER("outboundOrder", "出库制单"),
    PICKING_CONFIRM("pickingConfirm", "拣货确认"),
    COLLECTION_CONFIRM("collectionConfirm", "集货确认"),
    RECHECK_PACKAGING("recheckPackaging", "复核装箱"),
    SHIPPED("shipped", "发运"),
    
    // 盘点流程节点
    INVENTORY_ORDER("inventoryOrder", "盘点制单"),
    INVENTORY_CHECK("inventoryCheck", "实盘"),
    INVENTORY_CONFIRM("inventoryConfirm", "盘点确认"),

    // 结束
    END("end", "结束");

    private final String code;
    private final String name;

    WmsFlowNodeDict(String code, String name) {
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
