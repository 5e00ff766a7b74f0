/*
 * Picks which node a flow query targets relative to a given node: the previous one, the current
 * one or the next one, under dictionary type "wmsFlowTowardDict".
 */
package com.branovik.store.enums;

import com.branovik.base.annotation.DictType;
import com.branovik.base.constants.IDict;

/**
 * @Description 业务流程查询方向字典 --  上一节点、当前节点、下一节点
 */
@DictType(type = "wmsFlowTowardDict", name = "业务流程查询方向字典")
public enum WmsFlowTowardDict implements IDict<String> {

    BEFORE("before", "上一节点"),
    CURRENT("current", "当前节点"),
    AFTER("after", "下一节点");

    private final String code;
    private final String name;

    WmsFlowTowardDict(String code, String name) {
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
