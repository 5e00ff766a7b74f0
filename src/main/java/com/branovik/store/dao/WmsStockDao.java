package com.branovik.store.dao;

import com.baomidou.mybatisplus.annotation.SqlParser;
import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.branovik.base.model.BarcodeInfo;
import com.branovik.store.model.WmsStock;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 *
 * <pre>
 * 描述：WMS_STOCK dao接口
 * </pre>
 */
public interface WmsStockDao extends BaseMapper<WmsStock> {
    /**
     * 增加集合总数
     * @param id
     */
    void addTotalQty(@Param("id") String id, @Param("totalQty") Long totalQty, @Param("frozenQty") Long frozenQty, @Param("updateInTime") boolean updateInTime, @Param("inTime") LocalDateTime inTime, @Param("lpnNo") String lpnNo);

    /**
     * Lowers the out-locked quantity of one stock row by the given amount, to zero at least.
     */
    void releaseOutLockQty(@Param("id") String id, @Param("outLockQty") long outLockQty);

    /**
     * Paging comes from the first argument, and the wrapper's conditions reach the mapper SQL as
     * "ew". The total count follows the same SQL, so grouping in the statement decides what one
     * row means.
     */
    IPage<WmsStock> queryStockSummary(IPage<WmsStock> page, @Param("ew") Wrapper<WmsStock> queryWrapper);

    /**
     * 查询查库页面数据
     * @param page page
     * @param queryWrapper q
     * @param ownerId ownerId
     * @param tenantId tenandId
     * @return
     */
    @SqlParser (filter = true)
    IPage<WmsStock> queryMovePage(IPage<WmsStock> page, @Param("ew") Wrapper<WmsStock> queryWrapper,
            @Param ("ownerId") String ownerId, @Param ("tenantId") String tenantId);

    IPage<WmsStock> queryInventoryPage(IPage<WmsStock> page, @Param("ew") Wrapper<WmsStock> queryWrapper, @Param("lpnNo") String lpnNo, @Param("locationCode") String locationCode, @Param("locationName") String locationName);

    /**
     * 根据项目ID统计该项目下库存信息占用的库位数
     * @param projectId
     * @return
     */
    Long countOccupiedLocationByProject(@Param("projectId") String projectId);

    /**
     * 根据条码信息查询库存
     * @param barcodeInfoList barcodeInfoList 条码信息集合
     * @param projectId projectId 项目id
     * @param boxNo boxNo 整箱编号
     * @param goodsCode goodsCode 商品编号
     * @param poNo poNo 物料的po号
     * @param planNo planNo 物料的计划号
     * @return
     */
    List<WmsStock> listByBarcodeInfos(
            @Param("barcodeInfoList") List<BarcodeInfo> barcodeInfoList,
            @Param("projectId") String projectId,
            @Param("boxNo") String boxNo,
            @Param("goodsCode") String goodsCode,
            @Param("poNo") String poNo,
            @Param("planNo") String planNo);


    /**
     * 根据条码信息查询库存
     * @param page 分页参数
     * @param queryWrapper 查询条件
     * @param barcodeInfoList barcodeInfoList 条码信息集合
     * @param projectId projectId 项目id
     * @return
     */
    IPage<WmsStock> listByBarcodeInfosPage(
            IPage<WmsStock> page,
            @Param("ew") Wrapper<WmsStock> queryWrapper,
            @Param("barcodeInfoList") List<BarcodeInfo> barcodeInfoList,
            @Param("projectId") String projectId
    );


    /**
     * 根据条码信息查询项目+货品id+整箱编号+po+plan+含税单价+保质期
     * @param barcodeInfoList barcodeInfoList 条码信息集合
     * @param projectId projectId 项目id
     * @return
     */
    List<Map<String, Object>> listByBarcodeInfosStat(
            @Param("barcodeInfoList") List<BarcodeInfo> barcodeInfoList,
            @Param("projectId") String projectId);



    /**
     * 根据库位编码查询当前项目和数量数据
     * @param locationCodeList locationCodeList 库位编码集合
     * @param projectId projectId 项目id
     * @return
     */
    List<Map<String, Object>> queryCurrentProjectByLocationStat(@Param("locationCodeList") List<String> locationCodeList,
            @Param("projectId") String projectId);


    /**
     *  排查数量和解冻数量都为0的 lpn 数据
     */
    void removePhysical(@Param ("ids") List<String> removePhysicalStockIds);


    /**
     * 统计库存的商品数量和重量
     * @param whCenterId whCenterId 仓库id
     * @return
     */
    List<Map<String, Object>> queryStockQtyAndWeightStat(@Param("whCenterId") String whCenterId);

}
