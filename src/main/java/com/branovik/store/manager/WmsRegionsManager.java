package com.branovik.store.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.store.model.WmsRegions;

import java.util.List;

import org.springframework.web.multipart.MultipartFile;

/**
 * 点位
 *
 * wmsRegions
 */
public interface WmsRegionsManager extends BaseManager<WmsRegions> {

    /**
     * 控制器调用
     *
     * @param id 主键
     * @return 点位信息
     */
    WmsRegions getDetail(String id);

    /**
     * 控制器调用
     *
     * @param model 点位实体
     */
    void createOrUpdate(WmsRegions model);

    /**
     * 控制器调用
     *
     * @param ids 主键列表
     */
    void deleteByIds(List<String> ids);

    /**
     * 根据编号取点位
     *
     * @param code 点位编号
     * @return 点位
     */
    WmsRegions getByCode(String code);


    /**
     * 获取当前用户授权的区域ID
     *
     * @param whcenterId 仓库id
     * @return
     */
    List<String> getCurrentAuthRegionIds(String whcenterId);

    /**
     * 获取缓存中的 点位数据
     *
     * @return
     */
    List<WmsRegions> getAllFromCache();

    /**
     * 移除缓存中数据
     */
    void removeAllCache();

    /**
     * 目标区域找寻下位的 区域编号
     * @param lowerArea 无法抵达的区域，需要找出下一个区域，而下一个区域也无法抵达时，按顺序继续找下一个区域
     * @return 返回下位区域编号
     */
    String findNextTargetArea(String lowerArea);

    /**
     * 获取对应的的区域，上下楼点位使用
     *
     * @param regionType 区域类型
     * @param floor 楼层
     * @return
     */
    List<WmsRegions> listByRegionTypeAndFloor(Integer regionType, Integer floor);

    /**
     * 导入agv点位数据
     *
     * @param files 文件列表
     */
    void importAgvRegionData(List<MultipartFile> files);

    /**
     * 初始化点位缓存
     *
     * @param whcenterId
     * @return
     */
    String initCacheRegionData(String whcenterId);

    /**
     * 删除缓存
     *
     * @param whcenterIds
     */
    void removeCacheRegionData(List<String> whcenterIds);
}
