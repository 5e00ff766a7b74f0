package com.branovik.store.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.store.dto.FloorAndContainerCodeDto;
import com.branovik.store.model.WmsInOutStockPoints;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 出入库点管理
 *
 * wmsInOutStockPoints
 */
public interface WmsInOutStockPointsManager extends BaseManager<WmsInOutStockPoints> {

    /**
     * 控制器调用
     *
     * @param id 主键
     * @return 出入库点信息
     */
    WmsInOutStockPoints getDetail(String id);

    /**
     * 控制器调用
     *
     * @param model 出入库点实体
     */
    void createOrUpdate(WmsInOutStockPoints model);

    /**
     * 控制器调用
     *
     * @param ids 主键列表
     */
    void deleteByIds(List<String> ids);

    /**
     * 查询出入库点
     *
     * @param code 编号
     * @param containsLocationsCode 是否带出库位编码和名称
     * @return 出入库点信息
     */
    WmsInOutStockPoints getByCode(String code, boolean containsLocationsCode);

    /**
     * 根据编号集合，返回出入点集合
     *
     * @param codes
     * @return
     */
    List<WmsInOutStockPoints> queryByCodes(Collection<String> codes);

    /**
     * 根据ip匹配出入库口编码
     *
     * @param ip
     * @return
     */
    WmsInOutStockPoints getPointCodeByIp(String ip) throws Exception;

    /**
     * 保存ip
     *
     * @param id
     * @param ip
     * @throws Exception
     */
    void saveIp(String id, String ip) throws Exception;

    /**
     * 查询对应楼层和容器的出入库点
     *
     * @param containerCodeDto 楼层和容器编码参数
     * @return 返回map，key 编号+所在楼层名称，value：	出入库点的名称+楼层+列
     */
    Map<String, String> getByFloorAndContainerCodeDto(FloorAndContainerCodeDto containerCodeDto);

    /**
     * 根据楼层和容器类型查询出入库口
     *
     * @param floorCode 楼层
     * @param containerType 容器类型
     * @return 出入口编码列表
     */
    List<String> getByFloorAndContainerType(String floorCode, String containerType);
}
