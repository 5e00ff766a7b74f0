package com.branovik.store.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.store.dto.WmsMitsubishiInfoDto;
import com.branovik.store.model.WmsProject;
import com.branovik.store.vo.GoodsInfoVO;
import com.branovik.store.vo.ProjectLocationStat;
import com.branovik.store.vo.SaveStockGranularityVO;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 项目
 *
 * wmsProject
 */
public interface WmsProjectManager extends BaseManager<WmsProject> {

    /**
     * 控制器调用
     *
     * @param id 主键
     * @return 项目信息
     */
    WmsProject getDetail(String id);

    /**
     * 控制器调用
     *
     * @param model 项目实体
     */
    void createOrUpdate(WmsProject model);

    /**
     * 控制器调用
     *
     * @param ids 主键列表
     */
    void deleteByIds(List<String> ids);

    /**
     * 根据编号取项目信息
     *
     * @param code 编号
     * @return 项目信息
     */
    WmsProject getByCode(String code);

    /**
     * Takes no arguments, so the set of project ids comes from the implementation's own context,
     * not from the caller.
     */
    List<String> getCurrentAuthProjectIds();

    /**
     * This method declares a checked Exception, so every caller must catch or rethrow it.
     */
    WmsMitsubishiInfoDto getMitsubishiInfo(String projectCode, String whcenterId, String goodsCode, String shopCode) throws Exception;

    /**
     * List counterpart of getByCode. It takes a list of codes and returns the matching projects.
     */
    List<WmsProject> listByCodes(List<String> codesArr);

    /**
     * The input is a Set, so duplicate GoodsInfoVO entries collapse by the VO's equals before
     * lookup. Unlike the single-item lookup above, it declares no checked exception.
     */
    List<WmsMitsubishiInfoDto> getYHPMitsubishiInfo(Set<GoodsInfoVO> infoVOS);

    /**
     * 查询所有项目编码（忽略当前仓库）
     */
    List<String> queryCompartmentIgnoreCurrentWhcenterId() throws Exception;

    /**
     * 获取空闲库位最多的项目
     *
     * @param regionType 库区类型
     * @param lpnNo 盘号
     * @return 项目id
     */
    String getMostCargoLocationProjectId(String regionType, String lpnNo);

    /**
     * 按项目保存库存颗粒度
     *
     * @param vo vo
     */
    void saveStockGranularity(SaveStockGranularityVO vo);

    /**
     * 查询项目的库存颗粒度
     *
     * @param projectIds 项目id
     * @return Map, key为项目id，value为库存颗粒度编码，多个逗号分隔
     */
    Map<String, String> getProjectStockGranularity(List<String> projectIds);

    /**
     * Location statistics for a single project, identified by id.
     */
    ProjectLocationStat statisticsLocation(String projectId);
}
