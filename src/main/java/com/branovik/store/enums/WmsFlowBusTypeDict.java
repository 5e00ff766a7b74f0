/*
 * Defines the three business flow kinds, inbound, outbound and stock take, each with a code, a
 * label and a default design held as a JSON array of nodes. Each node has a nodeKey, a nodeName
 * and an order starting at 0. Every nodeKey used matches a code in the flow node dictionary, with
 * start first and end last.
 */
package com.branovik.store.enums;

import com.branovik.base.annotation.DictType;
import com.branovik.base.constants.IDict;

/**
 * @Description 业务流程业务类型字典 -- 入库流程、出库流程、盘点流程
 */
@DictType(type = "wmsFlowBusType", name = "业务流程业务类型")
public enum WmsFlowBusTypeDict implements IDict<String> {

    // 入库流程
    INTO_STORAGE("intoStorage", "入库流程",
        "[{\"nodeKey\":\"start\",\"nodeName\":\"开始\",\"order\":0},{\"nodeKey\":\"receiptOrder\",\"nodeName\":\"收货制单\",\"order\":1},{\"nodeKey\":\"qualityInspection\",\"nodeName\":\"质检\",\"order\":2},{\"nodeKey\":\"packing\",\"nodeName\":\"翻包\",\"order\":3},{\"nodeKey\":\"checkOff\",\"nodeName\":\"翻包清点\",\"order\":4},{\"nodeKey\":\"intoStorage\",\"nodeName\":\"上架入库\",\"order\":5},{\"nodeKey\":\"end\",\"nodeName\":\"结束\",\"order\":6}]"
    ),

    // 出库流程
    OUT_STORAGE("outStorage", "出库流程",
        "[{\"nodeKey\":\"start\",\"nodeName\":\"开始\",\"order\":0},{\"nodeKey\":\"outboundOrder\",\"nodeName\":\"出库制单\",\"order\":1},{\"nodeKey\":\"pickingConfirm\",\"nodeName\":\"拣货确认\",\"order\":2},{\"nodeKey\":\"collectionConfirm\",\"nodeName\":\"集货确认\",\"order\":3},{\"nodeKey\":\"recheckPackaging\",\"nodeName\":\"复核装箱\",\"order\":4},{\"nodeKey\":\"shipped\",\"nodeName\":\"发运\",\"order\":5},{\"nodeKey\":\"end\",\"nodeName\":\"结束\",\"order\":6}]"
    ),

    // 盘点流程
    INVENTORY("inventory", "盘点流程",
        "[{\"nodeKey\":\"start\",\"nodeName\":\"开始\",\"order\":0},{\"nodeKey\":\"inventoryOrder\",\"nodeName\":\"盘点制单\",\"order\":1},{\"nodeKey\":\"inventoryCheck\",\"nodeName\":\"实盘\",\"order\":2},{\"nodeKey\":\"inventoryConfirm\",\"nodeName\":\"盘点确认\",\"order\":3},{\"nodeKey\":\"end\",\"nodeName\":\"结束\",\"order\":4}]"
    );

    private final String code;
    private final String name;
    /**
     * Kept as a raw JSON string and not parsed here, so changing a flow means editing the literal
     * and keeping its node keys in step with the node dictionary.
     */
    private final String designJson;

    WmsFlowBusTypeDict(String code, String name, String designJson) {
        this.code = code;
        this.name = name;
        this.designJson = designJson;
    }

    @Override
    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the design unchanged; INVENTORY yields five nodes ordered 0 to 4, while the inbound
     * and outbound designs each yield seven nodes ordered 0 to 6.
     */
    public String getDesignJson() {
        return designJson;
    }

}
