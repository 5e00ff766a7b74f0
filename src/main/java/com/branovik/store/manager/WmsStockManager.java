package com.branovik.store.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.base.model.CommonResult;
import com.branovik.base.model.OrderGoodsInfo;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.store.constant.WmsStockHistoryTypeDict;
import com.branovik.store.dto.WmsStockDto;
import com.branovik.store.enums.BusinessTypeEnum;
import com.branovik.store.model.WmsStock;
import com.branovik.store.vo.BatchStockAdjustData;
import com.branovik.store.vo.BatchStockRealseOutOfLockData;
import com.branovik.store.vo.LocationStockVO;
import com.branovik.store.vo.LockStockHistoryVO;
import com.branovik.store.vo.ReleaseOutLockDto;
import com.branovik.store.vo.StockAdjustData;
import com.branovik.store.vo.StockByBarcodeStatVO;
import com.branovik.store.vo.StockCacheVO;
import com.branovik.store.vo.StockCheckVo;
import com.branovik.store.vo.StockMoveVO;
import com.branovik.store.vo.StockOutVO;
import com.branovik.store.vo.StocktakeVO;
import com.branovik.store.vo.TransOwnerVO;
import com.branovik.store.vo.WmsStockImportVO;
import com.branovik.store.vo.WmsStockVO;
import com.branovik.wcs.model.WmsWcsTask;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 库存
 *
 * wmsStock
 */
public interface WmsStockManager extends BaseManager<WmsStock> {

    /**
     * 控制器调用
     *
     * @param id 主键
     * @return 库存信息
     */
    WmsStock getDetail(String id);

    /**
     * 控制器调用
     *
     * @param model 库存实体
     */
    void createWmsStock(WmsStock model);

    /**
     * 批量创建
     *
     * @param stockList 库存实体
     */
    void createWmsStockBatch(List<WmsStock> stockList);

    /**
     * 创建盘盈容器库存
     *
     * @param model 库存实体
     *
     */
    void createContainerWmsStock(WmsStock model);

    /**
     * 根据传递过来信息，锁定仓库相关库存的实体
     *
     * @param wmsStock 传递的库存信息
     * @return
     */
    List<WmsStockVO> lockOutStockByStrategy(WmsStockDto wmsStock);

    /**
     * 过渡方法
     *
     * @param wmsStockDtoList
     * @return
     */
    List<WmsStock> queryOutStock(List<WmsStockDto> wmsStockDtoList);

    /**
     * 根据容器取库存
     *
     * @param stock
     * @return
     */
    CommonResult<List<WmsStock>> verifyContainerWmsStock(WmsStock stock);

    /**
     * 锁定容器 出库货品
     *
     * @param stockIds 库存id集合
     * @param bizNo 业务单号
     * @return 是否正常
     */
    CommonResult<String> lockContainerOutWmsStock(List<String> stockIds, String bizNo);

    /**
     * 解锁容器出库
     *
     * @param stockIds 库存id集合
     * @param bizNo 业务单号
     * @return
     */
    CommonResult<String> unLockContainerOutWmsStock(List<String> stockIds, String bizNo);

    /**
     * 根据项目ID 和 批次号 获取相关联的库位
     *
     * @param projectId 项目ID
     * @param batchNo   批次号
     * @return
     */
    List<String> getLocationCodesByProjectIdAndBatchNo(String projectId, String batchNo);

    /**
     * 根据货品ID 获取 相关联的库位
     *
     * @param goodsId 货品ID
     * @return
     */
    List<String> getLocationCodesByGoodsId(String goodsId);

    /**
     * 根据容器出库
     *
     * @param list 出库对象
     * @return 是否正常
     */
    CommonResult<String> outContainerWmsStock(List<WmsStock> list);

    /**
     * 根据包装号查询正常（使用且未锁）库存数据
     *
     * @param lpnNo 包装编号
     * @return
     */
    List<WmsStock> queryUseStockByLpnNo(String lpnNo);

    /**
     * 根据库位号，查询正常（使用且未锁）库存数据
     *
     * @param locationCode 库位编号
     * @return
     */
    List<WmsStock> queryUseStockByLocationCode(String locationCode);

    /**
     * Summary rows come back as WmsStock entities inside a PageList, not as a separate summary
     * type. Paging and conditions travel in the queryFilter.
     */
    PageList<WmsStock> queryStockSummary(QueryFilter<WmsStock> queryFilter);

    /**
     * 锁定出库单对应的cg库存
     *
     * @param outOrderBillStockDto
     * @return 库存对象
     */
    List<WmsStockVO> lockOutStock(WmsStockDto outOrderBillStockDto);

    /**
     * 根据货位变化联动 更改库存库位
     * 与货位拥有相同的库存状态
     * 锁定心态保持，冻结与货位解冻解压状态
     *
     * @param stockListByNewLocation 货位改变后的库存数据
     */
    void updateBatchAndReleaseLocation(List<WmsStock> stockListByNewLocation);

    /**
     * 根据货位号 返回库存列表
     *
     * @param locationCode 货位号
     * @return
     */
    List<WmsStock> queryByLocation(String locationCode);

    /**
     * 根据包号 查询所有库存数据
     *
     * @param lpnNo 包号
     * @return
     */
    List<WmsStock> queryByLpnNo(String lpnNo);

    /**
     * 检查移动库存的参数
     *
     * @param whCenterId   仓库id
     * @param projectId    项目id，为空时不按项目过滤
     * @param locationCode 库位编号，多个用逗号分隔
     * @param moveStockIds 选中的库存id，多个用逗号分隔，为空时检查库位上的全部库存
     * @return 检查结果，拥有msg时，表示不合法，具体看msg内容
     */
    CommonResult<String> checkMoveStockByLocation(String whCenterId, String projectId, String locationCode, String moveStockIds);

    /**
     * 根据库位移动库存(一对一)
     *
     * @param type         lock 为锁定，其他为解锁
     * @param whCenterId   仓库id
     * @param projectId    项目id
     * @param locationCode 库位编号，多个用逗号分隔
     * @param historyType  库存历史类型
     * @param businessType 业务类型枚举
     * @param bizNo        业务单号，多个用逗号分隔，与库位按位置对应
     * @return 移动结果
     */
    CommonResult<String> moveLockStockByLocation(String type, String whCenterId, String projectId, String locationCode,
                                                 WmsStockHistoryTypeDict historyType, BusinessTypeEnum businessType, String bizNo);

    /**
     * 根据盘id 移动容器（容器下的所有货）到库位上（一对一)
     *
     * @param type         lock 为锁定，其他为解锁
     * @param whCenterId   仓库id
     * @param projectId    项目id
     * @param lpnNo        盘号，多个用逗号分隔
     * @param historyType  库存历史类型
     * @param businessType 业务类型枚举
     * @param bizNo        业务单号，多个用逗号分隔，与盘号按位置对应
     * @return 移动结果
     */
    CommonResult<String> moveLockStockByLpnNo(String type, String whCenterId, String projectId, String lpnNo,
                                              WmsStockHistoryTypeDict historyType, BusinessTypeEnum businessType, String bizNo);

    /**
     * 根据 选中的数据移动到目标库位上
     *
     * @param type         lock 为锁定，其他为解锁
     * @param ids          库存id
     * @param historyType  库存历史类型
     * @param businessType 业务类型枚举
     * @param bizNo        业务单号
     * @return 移动结果
     */
    CommonResult<String> moveLockStockByIds(String type, List<String> ids, WmsStockHistoryTypeDict historyType, BusinessTypeEnum businessType,
                                            String bizNo);

    /**
     * 库存数量调整
     *
     * @param adjustData 调整数据
     * @return 调整后的库存数量
     */
    Long adjust(StockAdjustData adjustData);

    /**
     * 根据stockId 冻结库存
     *
     * @param stockId  库存id
     * @param freezeQty 冻结数量
     * @return 最新可用库存
     */
    Long freeze(String stockId, Long freezeQty);

    /**
     * 根据stockId 解冻库存
     *
     * @param stockId  库存id
     * @param thawQty  解冻数量
     * @return 最新可用库存
     */
    Long thaw(String stockId, Long thawQty);

    /**
     * 搬库的前端列表查询
     *
     * @param queryFilter 查询条件
     * @param ownerId     货主id
     * @return 查询结果
     */
    PageList<WmsStock> queryMovePage(QueryFilter<WmsStock> queryFilter, String ownerId);

    /**
     * 导入库存的方法
     * 根据批次号，库位编号，包装号，物料编码唯一对应一条库存数据
     *
     * @param importData 导入的库存数据（后台会传入前端导入的数据，以及引导导入的库区，货主，项目，批次号等信息）
     * @return 执行结果
     */
    String importData(List<WmsStockImportVO> importData);

    /**
     * 释放出库锁，wms出库时使用
     *
     * @param stockId    库存id
     * @param outLockQty 要释放的出库锁定数量
     */
    public void releaseOutLock(String stockId, long outLockQty);

    /**
     * 根据容器号回填标识 产品的 库存编号，包装号
     *
     * @param containerNo 容器号
     * @return 集合{stockId: "", wmsOrderBillId: "",wmsOrderBillGoodsId: "",outQty: "",packageId: ""}
     */
    List<OrderGoodsInfo> getCloutInInfoByWmsTaskNo(String containerNo);


    /**
     * 空容器导入
     *
     * @param importData 导入数据
     * @return 成功与否，或者导入说明
     */
    String emptyContainerImport(List<WmsStockImportVO> importData);

    /**
     * 根据条码查询，正常库存
     *
     * @param barcode 条码
     * @return 库存
     */
    List<WmsStock> listByBarcode(String barcode);

    /**
     * 移动库存 （和上层点击调用功能一致）
     *
     * @param stockMoveVO
     */
    void stockMove(StockMoveVO stockMoveVO);

    /**
     * 根据lpnNo在当前项目中查询 库存数据
     *
     * @param lpnNo
     * @return
     */
    List<WmsStock> queryCurrentProjectByLpnNo(String lpnNo);

    /**
     * 根据库位编号查询库存数据在当前项目中
     *
     * @param locationCode 库位
     * @return
     */
    List<WmsStock> queryCurrentProjectByLocation(String locationCode);

    /**
     * 按库位查询当前项目库存列表
     *
     * @param queryFilter  查询过滤
     * @param locationCode 库位编号，多个用逗号分隔
     * @return 库存列表
     */
    PageList<WmsStock> queryCurrentProjectByLocationPage(QueryFilter<WmsStock> queryFilter, String locationCode);

    /**
     * 按库位查询当前项目库存统计数据
     *
     * @param locationCode 库位编号
     * @return 库存数量统计数据
     */
    CommonResult<StockByBarcodeStatVO> queryCurrentProjectByLocationStat(String locationCode);

    /**
     * 根据商品条码，货主编码，箱子号，物料编码，PO号，计划号查询对应的当前项目的库存
     *
     * @param barcode   商品条码
     * @param ownerCode 货主编码
     * @param boxNo     箱子号
     * @param goodsCode 物料编码
     * @param poNo      PO号
     * @param planNo    计划号
     * @param snpCheck  是否按扫码的数量、箱子号和物料过滤
     * @return
     */
    List<WmsStock> queryCurrentProjectByBarcode(String barcode, String ownerCode, String boxNo, String goodsCode, String poNo,
                                                  String planNo, boolean snpCheck);


    /**
     * Paged counterpart of queryCurrentProjectByBarcode. Only barcode and ownerCode are separate
     * arguments; any other narrowing must travel in the queryFilter. There is no snpCheck flag
     * here, so no quantity check is applied. The same barcode and ownerCode pair is also what
     * queryCurrentProjectByBarcodeStat takes.
     */
    PageList<WmsStock> queryCurrentProjectByBarcodePage(QueryFilter<WmsStock> queryFilter, String barcode, String ownerCode);


    /**
     * 根据条码查询可用库存实时数据
     *
     * @param barcode 商品条码
     * @param ownerCode 货主编码
     * @return 可用实时数据
     */
    CommonResult<StockByBarcodeStatVO> queryCurrentProjectByBarcodeStat(String barcode,
                                                                        String ownerCode);

    /**
     * 货主转移库存
     *
     * @param transOwnerVO
     */
    void transOwner(TransOwnerVO transOwnerVO);

    /**
     * 根据wcs释放出库锁信息 进行释放
     *
     * @param ros
     */
    void releaseOutLocks(List<ReleaseOutLockDto> ros);

    /**
     * 库存盘点
     *
     * @param stock 入参
     */
    void stockCheck(StockCheckVo stock);

    /**
     * 查询库存数据，忽略项目
     *
     * @param filter 查询过滤器
     * @return 库存数据
     */
    PageList<WmsStock> queryIgnoreProject(QueryFilter<WmsStock> filter);


    /**
     * 根据ID 进行库存物理删除
     *
     * @param ids
     */
    void removePhysical(List<String> ids);

    /**
     * 根据库存id集合，把标识字段库位改变换成鬼影数据
     *
     * @param stockIds 库存id集合
     */
    void changeStockAndReleaseLocation(Set<String> stockIds);

    /**
     * 根据lpnNo集合，批量查询 库存数据
     *
     * @param lpnNos 盘号集合
     * @return
     */
    List<WmsStock> queryUseStockByLpnNos(List<String> lpnNos);


    /**
     * 根据wcs 数据，修改库存地址信息
     *
     * @param wmsWcsTask wcs 任务工序
     */
    void updateStockLocation(WmsWcsTask wmsWcsTask);

    /**
     * 批量更新 库存数据出库移动中数据
     *
     * @param wmsStockList 出库移动中的数据
     */
    void updateOutMoveStockQtyBatch(List<WmsStock> wmsStockList);


    /**
     * 增加库位锁历史数据
     * @param lockStocks
     */
    void addStockLockHistory(List<LockStockHistoryVO> lockStocks);

    /**
     * 库位库存查询，按库位分组
     * @param filter 查询
     * @return 返回库次库存列表
     */
    PageList<LocationStockVO> queryInventoryPage(QueryFilter<WmsStock> filter);

    /**
     * 按货查询库存数据
     * @param filter 查询
     * @return 返回库次库存列表
     */
    PageList<WmsStock> queryGoodsInventoryPage(QueryFilter<WmsStock> filter);

    /**
     * 批量调整库存
     *
     * @param data
     */
    void batchAdjust(BatchStockAdjustData data);

    /**
     * 按库位指令库存锁
     *
     * @param type          lock 为锁定，其他为解锁
     * @param whCenterId    仓库id
     * @param locationCode  库位编号，多个用逗号分隔
     * @param historyType   库存历史类型
     * @param businessType  业务类型枚举
     * @param bizNo         业务单号，多个用逗号分隔，与库位按位置对应
     * @note  指令库存中，不支持锁定负数库存
     *
     */
    CommonResult<String> inventoryLockStockByLocation(String type, String whCenterId, String locationCode,
                                                      WmsStockHistoryTypeDict historyType, BusinessTypeEnum businessType, String bizNo);

    /**
     * 按盘号盘点锁指定库存
     *
     * @param type                lock 为锁定，其他为解锁
     * @param whCenterId          仓库id
     * @param lpnNo               盘号，多个用逗号分隔
     * @param historyType         库存历史类型
     * @param businessType        业务类型枚举
     * @param bizNo               业务单号，多个用逗号分隔，与盘号按位置对应
     * @note 指令库存中，不支持负数库存
     *
     */
    CommonResult<String> inventoryLockStockByLpnNo(String type, String whCenterId, String lpnNo,
                                                   WmsStockHistoryTypeDict historyType, BusinessTypeEnum businessType, String bizNo);

    /**
     * 按指令库存锁 选中的数据
     *
     * @param stockIds      选中的指令库存id
     * @param type          lock 为锁定，其他为解锁
     * @param whCenterId    仓库id
     * @param historyType   库存历史类型
     * @param businessType  业务类型枚举
     * @param bizNo         业务单号
     */
    CommonResult<String> inventoryLockStockByIds(List<String> stockIds, String type, String whCenterId,
                                                 WmsStockHistoryTypeDict historyType, BusinessTypeEnum businessType, String bizNo);

    /**
     * 库存盘点，集合是同一盘库存
     *
     * @param stockTakeVOList 盘点对象集合
     */
    void stockTake(List<StocktakeVO> stockTakeVOList);

    /**
     * 批量解锁，仅供周转使用
     *
     * @param data 解锁参数
     */
    void batchReleaseOutOfLock(BatchStockRealseOutOfLockData data);

    /**
     * 根据库存信息，移动到缓存区的库位上
     *
     * @param moveLockStockCacheVo 缓存数据
     * @note 目标缓存库位如果载有货物，则释放盘锁，不载货订单锁，释放所有
     */
    void moveStock2Cache(StockCacheVO moveLockStockCacheVo);


    /**
     * 根据盘查询盘锁定情况
     *
     * @param sourceLpnNo 源盘号
     * @return 盘锁定情况
     */
    String queryContainerLockStatus(String sourceLpnNo);

    /**
     * 查询库存数量和重量汇总数据
     *
     * @param whCenterId 仓库id
     * @return 库存数量和重量
     */
    List<Map<String, Object>> queryStockQtyAndWeightStat(String whCenterId);

    /**
     * 合作方查询库存数据
     *
     * @param filter 查询过滤器
     * @return 库存数据
     */
    PageList<WmsStock> partnerQuery(QueryFilter<WmsStock> filter);

    /**
     * 库存合盘盘点
     *
     * @param sourceContainerCode 源盘号
     * @param targetContainerCode 目标盘号
     * @param bizNo               业务单号
     */
    void merge(String sourceContainerCode, String targetContainerCode, String bizNo);


    /**
     * 不走明细扣减API
     * 直接扣减库存
     * （做提交到服务端走离线流程用的，不适用状态改变，释放锁，以及推送wms的流程）
     *
     * @param stockOutVOList  出库数据
     */
    public void stockOut(List<StockOutVO> stockOutVOList);


    /**
     * 根据条码box盒号查询 库存数据（盒号可能重复）
     *
     * @param boxNo
     * @return
     */
    List<WmsStock> queryCurrentProjectByBoxNo(String boxNo);

    /**
     * Takes a list of source lpn numbers, the same kind of value passed as sourceContainerCode to
     * merge and as sourceLpnNo to queryContainerLockStatus. An empty list gives the implementation nothing to match on.
     */
    List<WmsStock> getStockTakeLockByLpnNos(List<String> sourceLpnNoList);

    /**
     * 根据wms库存对应的新增历史信息
     *
     * @param wmsStocks       wms 库存数据
     * @param historyTypeDict 库存历史类型
     * @param remark          备注
     * @param bizNo           业务单号
     */
    void addStockHistories(List<WmsStock> wmsStocks, WmsStockHistoryTypeDict historyTypeDict, String remark, String bizNo);
}
