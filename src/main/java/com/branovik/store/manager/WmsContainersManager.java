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
     * Takes one ContainersOptVo, while takeBack takes a list of codes. The flag of takeDown
     * converts the out mode; the flag of takeBack turns on the auth check.
     */
    CommonResult<String> takeDown(ContainersOptVo optVo, boolean convertOutMode);

    CommonResult<String> takeBack(List<String> containerCodes, boolean checkAuth);

    List<WmsContainers> getByCodes(List<String> containerCodes);

    CommonResult<String> cargoLocationModify(ContainerCargoLocModifyVo modifyVo);

    /**
     * 容器状态校验并锁定
     *
     * @param containerCode 容器编码
     * @param usageStatus   使用状态
     * @param orderNo       单号
     * @return {@link CommonResult<String>}
     */
    CommonResult<String> checkAndLock(String containerCode, String usageStatus, String orderNo);

    CommonResult<String> checkAndLockUsageStatus(String containerCode, String usageStatus, String orderNo);

    Set<String> getDisabledContainerCodes();

    /**
     * Returns the lpn numbers from the input that were not found.
     */
    List<String> checkNotExistLpnNos(List<ContainersLpnNoVO> list);
}
