/*
 * Sends updated stock to MES. The factory finds this bean by the UPDATE code, and doPush forwards
 * the full list in a single pushStockUpdate call and maps the response state to a boolean.
 */
package com.branovik.store.push.strategy.impl;

import com.branovik.mes.dto.MesCommonResponse;
import com.branovik.mes.feignclient.MesApiClient;
import com.branovik.store.push.enums.StockPushTypeEnum;
import com.branovik.store.push.strategy.AbstractStockPushStrategy;
import com.branovik.store.vo.StockPushDTO;

import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 更新库存推送策略实现
 *
 * 向 MES 推送更新的库存数据。
 */
@Service
public class UpdateStockPushStrategy extends AbstractStockPushStrategy {

    private static final Logger log = LoggerFactory.getLogger(UpdateStockPushStrategy.class);

    @Resource
    MesApiClient mesApiClient;

    @Override
    public String getPushType() {
        return StockPushTypeEnum.UPDATE.getCode();
    }

    @Override
    public boolean doPush(List<StockPushDTO> pushDataList) {
        // An empty list is treated as a successful push, and no request is made.
        if (pushDataList.isEmpty()) {
            return true;
        }
        log.info("执行更新库存推送，推送数量：{}", pushDataList.size());
        boolean allSuccess = true;
        MesCommonResponse<String> result = mesApiClient.pushStockUpdate(pushDataList);
        if (result.getState()) {
            log.info("推送更新库存数据成功：{}", pushDataList.size());
        } else {
            // Failure is reported only through the return value and an info log of the MES
            // message; client exceptions are not caught here.
            allSuccess = false;
            log.info("推送更新库存数据失败：{}", result.getMessage());
        }
        return allSuccess;
    }

}
