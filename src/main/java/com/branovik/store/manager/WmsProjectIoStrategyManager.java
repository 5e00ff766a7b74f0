package com.branovik.store.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.store.model.WmsProjectIoStrategy;
import com.branovik.store.vo.ProjectIoStrategySaveVo;

import java.util.List;
import java.util.Map;

/**
 * 项目出入库策略
 *
 * wmsProjectIoStrategy
 */
public interface WmsProjectIoStrategyManager extends BaseManager<WmsProjectIoStrategy> {

    /**
     * 控制器调用
     *
     * @param id 主键
     * @return 项目出入库策略信息
     */
    WmsProjectIoStrategy getDetail(String id);

    /**
     * 控制器调用
     *
     * @param vo 项目出入库策略实体
     */
    void createOrUpdate(ProjectIoStrategySaveVo vo);

    /**
     * 控制器调用
     *
     * @param ids 主键列表
     */
    void deleteByIds(List<String> ids);

    /**
     * 获取项目的出入库策略
     *
     * @param projectId 项目id
     * @param type      策略类型
     * @return 优先级由低到高顺序的策略列表，如 P,S,B
     */
    List<String> getProjectStrategy(String projectId, String type);

    /**
     * 批量获取项目关联的所有商品的策略
     *
     * @param projectId 项目id
     * @param goodsIds  商品id集合
     * @param strategyType      策略类型
     * @return 商品策略Map，key为商品id，value是优先级由低到高顺序的策略编码列表，如 P,S,B
     */
    Map<String, List<String>> getGoodsStrategy(String projectId, List<String> goodsIds, String strategyType);

    /**
     * 根据项目id获取入库策略
     *
     * @param projectId 项目id
     * @param ioType    出入库类型
     * @return 项目出入库策略
     */
    WmsProjectIoStrategy getInByProjectId(String projectId, String ioType);

    /**
     * 获取项目的出入库策略
     * @param projectIds  项目ids
     * @param strategyType 策略类型
     * @return Map key为项目id，value是优先级由低到高顺序的策略编码列表，如 P,S,B
     */
    Map<String, List<String>> getStrategyByProjects(List<String> projectIds, String strategyType);
}
