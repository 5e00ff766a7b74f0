/*
 * Turns stock records into push DTOs for the MES push strategies: buildPushData picks each
 * record's granularity from the per-project map and hands it to convertToDTO, which copies
 * non-null properties and sets a unique key built from that granularity.
 */
package com.branovik.store.push.strategy;

import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.StringUtil;
import com.branovik.store.model.WmsStock;
import com.branovik.store.vo.StockPushDTO;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 库存推送策略抽象基类
 *
 * 提供默认的数据构建逻辑，子类只需实现具体的推送方法。
 */
public abstract class AbstractStockPushStrategy implements StockPushStrategy {

    private static final Logger log = LoggerFactory.getLogger(AbstractStockPushStrategy.class);

    @Override
    public List<StockPushDTO> buildPushData(List<?> stockList, Map<String, String> projectStockGranularity) throws InvocationTargetException, IllegalAccessException {
        List<StockPushDTO> result = new ArrayList<>();
        for (Object obj : stockList) {
            // Elements that are not WmsStock are skipped without notice, so the result can be
            // shorter than the input list.
            if (obj instanceof WmsStock) {
                WmsStock stock = (WmsStock) obj;
                // A null map and a project id missing from the map both give null, so such records
                // fall back to the default granularity.
                String stockGranularity = projectStockGranularity == null ? null : projectStockGranularity.get(stock.getProjectId());
                StockPushDTO dto = convertToDTO(stock, stockGranularity);
                result.add(dto);
            }
        }
        return result;
    }

    /**
     * 转换为 DTO 对象
     * 使用 BeanUtils 复制非空属性，未指定库存粒度时使用默认粒度
     * @param stock            库存数据
     * @param stockGranularity 库存粒度字符串
     */
    protected StockPushDTO convertToDTO(WmsStock stock, String stockGranularity) throws InvocationTargetException, IllegalAccessException {
        StockPushDTO dto = new StockPushDTO();
        BeanUtils.copyNotNullProperties(dto, stock);
        if(StringUtil.isEmpty(stockGranularity)){
            // The default key fields are a comma-separated list of eight field names, passed as-is
            // to getUniqueKey.
            stockGranularity = "goodsId,ownerBatchNo,goodsState,lpnNo,locationId,boxNo,systemBatchNo,subInventory";
        }
        // 使用数据的 getUniqueKey 方法生成唯一标识
        dto.setUniqueKey(stock.getUniqueKey(stockGranularity));
        return dto;
    }

}
