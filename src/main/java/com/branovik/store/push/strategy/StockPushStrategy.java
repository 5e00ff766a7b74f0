package com.branovik.store.push.strategy;

import com.branovik.store.vo.StockPushDTO;

import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Map;

/**
 * 库存推送策略接口
 *
 * 定义不同类型的库存推送操作（新增、更新、删除）的统一接口。
 */
public interface StockPushStrategy {

    /**
     * 获取推送类型
     *
     *  @return: 推送类型（对应 StockPushTypeEnum 枚举值）
     */
    String getPushType();

    /**
     * 构建推送数据
     *
     *  @param stockList： 库存数据列表
     * @param projectStockGranularity
     * @return: 组装后的推送数据列表
     */
    List<StockPushDTO> buildPushData(List<?> stockList, Map<String, String> projectStockGranularity) throws InvocationTargetException, IllegalAccessException;

    /**
     * 执行推送操作
     *
     *  @param pushDataList： 推送数据列表
     * @return: true 表示成功，false 表示失败
     */
    boolean doPush(List<StockPushDTO> pushDataList);

}
