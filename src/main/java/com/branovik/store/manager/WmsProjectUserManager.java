package com.branovik.store.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.store.model.WmsProjectUser;
import com.branovik.store.vo.WmsProjectUserSaveVo;

import java.util.List;

/**
 * 项目人员
 *
 * wmsProjectUser
 */
public interface WmsProjectUserManager extends BaseManager<WmsProjectUser> {

    /**
     * 控制器调用
     *
     * @param id 主键
     * @return 项目人员信息
     */
    WmsProjectUser getDetail(String id);

    /**
     * 保存项目人员数据
     *
     * @param model 项目人员实体
     */
    void createOrUpdate(WmsProjectUserSaveVo model);

    /**
     * 控制器调用
     *
     * @param ids 主键列表
     */
    void deleteByIds(List<String> ids);

    /**
     * 根据人员ID 清空相关联的项目信息
     * 
     * @param userId
     */
    void removeProjectIdsByUserId(String userId);

    /**
     * 根据人员ID 获取关联的项目ID
     * 
     * @param userId
     * @return
     */
    List<String> getProjectIdsByUserId(String userId);

    /**
     * 查询所有项目编码（忽略当前仓库）
     */
    List<String> queryCompartmentIgnoreCurrentWhcenterId() throws Exception;
}
