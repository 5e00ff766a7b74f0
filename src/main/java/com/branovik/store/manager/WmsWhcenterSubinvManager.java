package com.branovik.store.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.base.model.CommonResult;
import com.branovik.store.model.WmsWhcenterSubinv;
import com.branovik.store.vo.WhcenterSubInvToggleParam;

import java.io.Serializable;
import java.util.Collection;

/**
 * 【库-区-点】仓库子仓表
 */
public interface WmsWhcenterSubinvManager extends BaseManager<WmsWhcenterSubinv> {

    /**
     * 切换子仓库是否启用
     *
     * @param param 参数
     */
    CommonResult<String> toggleStatus(WhcenterSubInvToggleParam param);

    /**
     * 切换子仓库是否默认
     *
     * @param param 参数
     */
    CommonResult<String> toggleDefault(WhcenterSubInvToggleParam param);

    /**
     * 根据仓库id删除对应子仓数据
     *
     * @param ids 仓库id
     */
    void deleteByWhcenterIds(Collection<? extends Serializable> ids);

    /**
     * 查询默认子仓库
     *
     * @param whcenterId 所属仓库id
     * @return 默认子仓库
     */
    CommonResult<WmsWhcenterSubinv> getDefault(String whcenterId);

    /**
     * 查询子仓库信息
     *
     * @param whcenterId     所属仓库id
     * @param whcenterSubCode 子仓库编码
     * @return 子仓库信息
     */
    CommonResult<WmsWhcenterSubinv> getWhcenterSubinvInfo(String whcenterId, String whcenterSubCode);
}
