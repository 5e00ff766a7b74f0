/*
 * Names the attributes a flow node can carry in the flow designer, grouped as fixed attributes
 * (common, inbound and outbound ones) and configurable location settings, under dictionary type
 * "wmsFlowNodeAttr".
 */
package com.branovik.store.enums;

import com.branovik.base.annotation.DictType;
import com.branovik.base.constants.IDict;

/**
 * @Description 业务流程节点设计器属性类型字典
 */
@DictType(type = "wmsFlowNodeAttr", name = "业务流程节点属性类型")
public enum WmsFlowNodeAttrDict implements IDict<String> {

    /* 固定属性 */
    // 通用属性
    NODE_KEY("nodeKey", "节点标识"),
    SKIP("skip", "跳过"),
    PRE_CACHE_LOCATION("preCacheLocation", "前置缓存库位"),
    AFTER_CACHE_LOCATION("afterCacheLocation", "后置缓存库位"),

    // 入库流程属性
    FLAT_INTO_STRATEGY("flatIntoStrategy", "平库入库策略"),
    /**
     * Inbound placement strategy is split in two, one for flat storage and one for stand storage.
     */
    STAND_INTO_STRATEGY("standIntoStrategy", "立库入库策略"),

    // 出库流程属性
    REDUCE_STOCK("reduceStock", "扣减库存"),
    ALLOW_OUT_OF_STOCK("allowOutOfStock", "允许缺货"),
    PART_PICKING("partPicking", "部分拣货"),
    OUT_STOCK("outStock", "出库库存"),

    /* 可配置节点属性 */
    // 配置项 -库位
    STORE_LOCATION("storeLocation", "实际库位"),
    /**
     * The fixed and configurable groups are marked only by the comments and declaration position;
     * no field on a constant records which group it belongs to.
     */
    CACHE_LOCATION("cacheLocation", "缓存库位"),
    CACHE_LOCATION_TYPE("cacheLocationType", "缓存库位类型");

    private final String code;
    private final String name;

    WmsFlowNodeAttrDict(String code, String name) {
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
