package com.branovik.store.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.store.model.WmsOnStrategy;

import java.util.List;

/**
 * 上架策略管理
 *
 * wmsOnStrategy
 */
public interface WmsOnStrategyManager extends BaseManager<WmsOnStrategy> {

    /**
     * 控制器调用
     *
     * @param id 主键
     * @return 上架策略信息
     */
    WmsOnStrategy getDetail(String id);

    /**
     * 控制器调用
     *
     * @param model 上架策略实体
     */
    void createOrUpdate(WmsOnStrategy model);

    /**
     * 控制器调用
     *
     * @param ids 主键列表
     */
    void deleteByIds(List<String> ids);

    /**
     * The third argument is a topSubId, not the goodsId that queryRoadwayCodesByProjectAndOwner
     * takes. Do not pass one in place of the other.
     */
    List<WmsOnStrategy> queryByProjectAndOwner(String projectId, String ownerId, String topSubId);

    /**
     * 根据项目ID和货主ID获取关联的 巷道编码
     * 
     * @param projectId
     * @param ownerId
     * @param goodsId
     * @return
     */
    List<String> queryRoadwayCodesByProjectAndOwner(String projectId, String ownerId, String goodsId);
}
