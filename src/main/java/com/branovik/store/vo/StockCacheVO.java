/*
 * Chainable, serializable LPN stock-operation object: LPN number and location attributes are
 * required, while task code, business number and stock history type are optional context.
 */
package com.branovik.store.vo;

import com.branovik.store.constant.WmsStockHistoryTypeDict;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

import javax.validation.constraints.NotNull;

/**
 * LPN库存调用对象,一定要注意缓存的唯一性,字段集纳越少越好并且必须具适有唯一性
 *
 */
@Data
@Accessors(chain = true)
public class StockCacheVO implements Serializable {
    /**
     * Fixed so serialized forms still deserialize after compatible class changes.
     */
    private static final long serialVersionUID = 1L;
    /**
     * LPN号
     */
    @NotNull
    private String lpnNo;
    /**
     * 库位属性
     */
    @NotNull
    private String locationAttributes;
    /**
     * 任务代码
     */
    private String wmsTaskCode;
    /**
     * 业务号
     */
    private String bizNo;
    /**
     * 库存操作类型
     */
    WmsStockHistoryTypeDict wmsStockHistoryTypeDict;
}
