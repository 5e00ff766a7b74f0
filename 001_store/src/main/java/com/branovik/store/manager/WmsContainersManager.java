package com.branovik.store.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.base.model.CommonResult;
import com.branovik.base.model.GoodsInfo;
import com.branovik.store.model.WmsContainers;
import com.branovik.store.vo.ContainerCargoLocModifyVo;
import com.branovik.store.vo.ContainersLocationUpdateVO;
import com.branovik.store.vo.ContainersLpnNoVO;
import com.branovik.store.vo.ContainersOptVo;
import com.branovik.store.vo.ContainersStatusVo;

import java.util.List;
import java.util.Set;

public interface WmsContainersManager extends BaseManager<WmsContainers> {
    WmsContainers getDetail(String id);

    void createOrUpdate(WmsContainers wmsContainers);

    void deleteByIds(List<String> ids);

    WmsContainers getByCode(String containerCode);

    /**
     * Reports the outcome in CommonResult. verifyAndUpdateUsageStatus below returns nothing for a
     * list of codes.
     */
    CommonResult<String> updateUsageStatus(String containerCode, String usageStatus);

    CommonResult<String> updateLoadStatus(String containerCode, String containerStatus);

    void unbind(String containerCode);

    /**
     * 更新容器状态
     *
     * @param contStatusVo 容器状态vo
     */
    void updateStatus(ContainersStatusVo contStatusVo);

    void unbindAfterStockCheck(String containerCode);

    void verifyAndUpdateUsageStatus(List<String> containerCodes, String usageStatus);

    CommonResult<String> updateLocations(List<ContainersLocationUpdateVO> updateVoList);

    List<GoodsInfo> getGoodsListOnContainer(String containerCode);

    /**
     * Takes one ContainersOptVo, while takeBack takes a list of codes. Both carry the isCom flag.
     */
    CommonResult<String> takeDown(ContainersOptVo containersOptVoList, boolean isCom);

    CommonResult<String> takeBack(List<String> containerCodes, boolean isCom);

    List<WmsContainers> getByCodes(List<String> containerCodes);

    CommonResult<String> cargoLocationModify(ContainerCargoLocModifyVo modifyVo);

    /**
     * 容器状态校验并锁定
     *
     * @param code       代码
     * @param equipCode  设备代码
     * @param targetType 目标类型
     * @return {@link CommonResult<String>}
     */
    CommonResult<String> checkAndLock(String code, String equipCode, String targetType);

    /**
     * Unlike checkAndLock, this takes a target usage status, not a target type.
     */
    CommonResult<String> checkAndLockUsageStatus(String currentContainerCode, String equipCode, String targetUsageStatus);

    Set<String> getDisabledContainerCodes();

    /**
     * Returns the lpn numbers from the input that were not found.
     */
    List<String> checkNotExistLpnNos(List<ContainersLpnNoVO> list);
}
