package com.branovik.store.vo;

import lombok.Data;
import lombok.ToString;

/**
 * @description: 流程节点VO
 */
@Data
@ToString
public class FlowNodeVO {
    /**
     * 节点id
     */
    private String nodeKey;
    /**
     * 节点名称
     */
    private String nodeName;
    /**
     * 顺序
     */
    private int order;

}
