package com.branovik.store.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.base.model.CommonResult;
import com.branovik.store.model.WmsRoadways;
import com.branovik.store.vo.SuggestRoadwaysParam;

import java.util.Collection;
import java.util.List;

/**
 * 巷道维护
 *
 * wmsRoadways
 */
public interface WmsRoadwaysManager extends BaseManager<WmsRoadways> {

    /**
     * 控制器调用
     *
     * @param id 主键
     * @return 巷道维护信息
     */
    WmsRoadways getDetail(String id);

    /**
     * 控制器调用（后台）
     *
     * @param model 巷道维护实体
     */
    void createOrUpdate(WmsRoadways model);

    /**
     * 控制器调用
     *
     * @param ids 主键列表
     */
    void deleteByIds(List<String> ids);

    /**
     * 根据编号取巷道信息
     *
     * @param code 编号
     * @return 巷道信息
     */
    WmsRoadways getByCode(String code);

    /**
     * Project scope is a single project id. The roadways come in as an explicit id list, and only
     * those are returned.
     */
    List<WmsRoadways> getGoodsDistribution(String projectId, String goodsId, List<String> roadwayIds);

    List<WmsRoadways> listByCodes(List<String> codes, Integer enabled);

    /**
     * Takes a collection of roadway ids. It returns WmsRoadways entities rather than numbers.
     */
    List<WmsRoadways> queryTaskCount(Collection<String> roadwayIds);


    /**
     * 根据订单巷道信息，返回可以用到的 相关上下位的巷道信息
     *
     * @param param 参数
     * @return
     */
    CommonResult<WmsRoadways> getSuggestRoadWays(SuggestRoadwaysParam param);
}
