package com.branovik.store.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.store.model.WmsProjectCargoLocations;
import com.branovik.store.vo.WmsProjectLocationsExcelVO;

import java.util.Collection;
import java.util.List;

/**
 * 项目库位基础数据
 *
 * wmsProjectCargoLocations
 */
public interface WmsProjectCargoLocationsManager extends BaseManager<WmsProjectCargoLocations> {

    /**
     * 控制器调用(后台)
     *
     * @param id 主键
     * @return 项目库位基础数据信息
     */
    WmsProjectCargoLocations getDetail(String id);

    /**
     * 控制器调用（后台）
     *
     * @param model 项目库位基础数据实体
     */
    void createOrUpdate(WmsProjectCargoLocations model);

    /**
     * 控制器调用
     *
     * @param ids 主键列表
     */
    void deleteByIds(List<String> ids);

    /**
     * 导入项目库位信息
     *
     * @param projectId
     * @param datas
     */
    void importProjectLocations(String projectId, List<WmsProjectLocationsExcelVO> datas);

    /**
     * 检测某个项目对库位是否有权限
     *
     * @param projectId 项目id
     * @param locationId 库位id
     */
    boolean checkProjectLocationPermission(String projectId, String locationId);

    /**
     * 根据项目id查询所有相关联的巷道编号
     * 
     * @param projectId
     * @return
     */
    List<String> queryRoadwayCodesByProjectId(String projectId,String lpnNo,Integer regionType);

    /**
     * 根据项目ID集合获取项目库区、库位关系
     *
     * @param projectIds 项目ID集合
     * @return 项目库区、库位关系
     */
    List<WmsProjectCargoLocations> listByProjectIds(Collection<String> projectIds);
}
