package com.branovik.store.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.store.model.WmsPartner;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 合作方
 *
 * wmsPartner
 */
public interface WmsPartnerManager extends BaseManager<WmsPartner> {

    /**
     * 控制器调用
     *
     * @param id 主键
     * @return 合作方信息
     */
    WmsPartner getDetail(String id);

    /**
     * 控制器调用
     *
     * @param model 合作方实体
     */
    CommonResult<String> createOrUpdate(WmsPartner model);

    /**
     * 控制器调用
     *
     * @param ids 主键列表
     */
    void deleteByIds(List<String> ids);

    /**
     * 根据编号获取合作方信息
     *
     * @param partnerCode
     * @return
     */
    WmsPartner getByCode(String partnerCode);

    /**
     * 根据 仓库中心id创建默认合作方
     *
     * @param whcenterId     仓库中心id
     * @param whcenterCode   仓库中心编码
     */
    void createDefaultByCenter(String whcenterId, String whcenterCode) throws Exception;

    /**
     * 根据合作方编号集合查询合作方列表
     *
     * @param codes 合作方编号集合
     * @return 合作方列表
     */
    List<WmsPartner> listByCodes(List<String> codes);

    /**
     * 根据合作方编号集合查询合作方数据Map
     *
     * @param partnerCodes 合作方编号集合， 参数null时，将查询所有，
     * @return map的key是合作方编号，value是合作方数据，无对应合作方时，value为空
     */
    Map<String, WmsPartner> queryPartnerMapByCodes(Collection<String> partnerCodes);

    /**
     * 根据仓库中心id取合作方是自己的，且删除标识为false的数据
     *
     * @param centerId 仓库中心id
     * @return
     */
    WmsPartner getCurrentCenterDefault(String centerId);

    /**
     * 根据仓库中心编码集合删除所有默认合作方数据
     *
     * @param whCenterCodes 仓库中心编码集合
     */
    void removeDefaultByCenter(List<String> whCenterCodes);

    /**
     * 查询列表数据
     */
    PageList<List<WmsPartner>> baseQueryPage(QueryFilter<WmsPartner> queryFilter);
}
