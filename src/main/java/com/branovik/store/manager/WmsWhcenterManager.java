package com.branovik.store.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.base.model.CommonResult;
import com.branovik.store.model.WmsWhcenter;
import com.branovik.store.vo.BasicDataQueryVO;
import com.branovik.store.vo.BasicDataResultVO;
import com.branovik.store.vo.SetMasterWhcenterVO;

import java.util.List;

/**
 * 库存地信息
 */
public interface WmsWhcenterManager extends BaseManager<WmsWhcenter> {

    /**
     * 根据id查询详情
     *
     * @param id
     * @return
     */
    WmsWhcenter getDetail(String id);

    /**
     * 新增或编辑去定义
     *
     * @param wmsWhcenter
     */
    void createOrUpdate(WmsWhcenter wmsWhcenter);

    /**
     * 根据主键Id，批量删除
     *
     * @param ids
     */
    void deleteByIds(List<String> ids);

    /**
     * 根据仓库编码查询
     *
     * @param code
     * @return
     */
    WmsWhcenter getByCode(String code);

    /**
     * 设置某个子仓库成为主仓库
     *
     * @param setMasterWhcenterVO 主仓设置参数
     */
    void setMasterWhcenter(SetMasterWhcenterVO setMasterWhcenterVO);

    /**
     * 根据仓库ID获取本身或者所有子库id
     */
    List<String> getWhcenterIdsByParentId(String whcenterId);

    /**
     * 根据关联类型和关联内容查询所有可用的基础资料
     *
     * @param queryVO 查询条件
     * @return 基础资料，包括仓库、供应商和客户
     */
    BasicDataResultVO queryBasicData(BasicDataQueryVO queryVO);

    /**
     * 获取仓库负责人
     *
     * @param whcenterId
     * @return
     */
    String getManagerId(String whcenterId);

    /**
     * 判断当前是否有超级管理员权限
     */
    CommonResult<Boolean> isAdmin();
}
