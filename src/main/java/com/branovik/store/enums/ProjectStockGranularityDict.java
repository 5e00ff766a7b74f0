/*
 * Lists the stock-detail fields that project stock data can be grouped by, each pairing a code
 * with a Chinese label, exposed through IDict and registered as dictionary type
 * "projectStockGranularity".
 */
package com.branovik.store.enums;

import com.branovik.base.annotation.DictType;
import com.branovik.base.constants.IDict;

/**
 * 项目库存，库存数据明细的分组粒度
 */
@DictType(type = "projectStockGranularity", name = "项目库存粒度字典项")
public enum ProjectStockGranularityDict implements IDict<String> {

    /**
     * Codes are camelCase strings such as goodsId, not the constant names, so lookups by stored
     * value must go through getCode rather than name().
     */
    GOODS_ID( "goodsId","物料ID"),
    LOCATION_ID( "locationId","库位ID"),
    SUB_INVENTORY( "subInventory","子库存"),
    LPN_NO( "lpnNo","容器编码"),
    OWNER_BATCH_NO( "ownerBatchNo","客户批次"),
    SYSTEM_BATCH_NO( "systemBatchNo","系统批次"),
    GOODS_STATE( "goodsState","物料状态"),
    BOX_NO( "boxNo","箱号"),
    ;
    private final String code;
    private final String name;

    ProjectStockGranularityDict(String code, String name) {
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
