package com.branovik.store.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.base.model.OrderGoodsInfo;
import com.branovik.store.model.WmsContainers;
import com.branovik.store.model.WmsContainersOperate;
import com.branovik.wcs.model.WmsWcsTask;

import java.util.List;

/**
 * <p>
 * 容器指令 Manager
 * </p>
 */
public interface WmsContainersOperateManager extends BaseManager<WmsContainersOperate> {

    /**
     * 根据容器指令id获取容器指令
     *
     * @param id
     * @return
     */
    WmsContainersOperate getDetail(String id);

    /**
     * 新增或修改容器指令
     *
     * @param wmsContainersOperate
     */
    void createOrUpdate(WmsContainersOperate wmsContainersOperate);

    /**
     * 下架容器
     *
     * @param outMode 出库点编码
     */
    String takeDown(List<WmsContainers> containers, String outMode, boolean convertOutMode, String reason);

    /**
     * 取回容器
     *
     * @param containers
     */
    void takeBack(List<WmsContainers> containers);

    /**
     * 通知任务完成
     *
     * @param wcsTask
     */
    void noticeCompleteTask(WmsWcsTask wcsTask);

    /**
     * Order goods info is looked up by the operate detail id given as wmsBizTaskId; wmsBizOrderNo
     * is not used.
     */
    List<OrderGoodsInfo> getInfoByBizOrderNo(String wmsBizOrderNo,String wmsBizTaskId);
}
