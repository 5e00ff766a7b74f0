/*
 * Implements WhCenterService by converting between center ids and codes through the store service,
 * falling back to partner records when no WmsWhcenter matches. Each id or code lookup tries
 * WmsWhcenterFeignClient first and then WmsPartnerFeignClient. The manager and type lookups use
 * the current center id from WmsContext when none is given.
 */
package com.branovik.store.service;

import com.branovik.base.annotation.IgnoreOnAssembly;
import com.branovik.base.context.WmsContext;
import com.branovik.base.model.CommonResult;
import com.branovik.base.service.WhCenterService;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.StringUtil;
import com.branovik.store.feignclient.WmsPartnerFeignClient;
import com.branovik.store.feignclient.WmsWhcenterFeignClient;
import com.branovik.store.model.WmsPartner;
import com.branovik.store.model.WmsWhcenter;

import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
@Primary
@IgnoreOnAssembly
public class StoreApiWhCenterService implements WhCenterService {


    @Resource
    private WmsWhcenterFeignClient wmsWhcenterFeignClient;
    @Resource
    WmsPartnerFeignClient partnerFeignClient;
    @Resource
    WmsContext wmsContext;

    /**
     * The type decides where to look: an empty type tries centers first and partners second,
     * "warehouse" checks only centers, "partner_company" checks only partners, and any other type
     * returns null. For example, an empty type with a code that only a partner has gets null from
     * getCenterId and then the partner's id.
     */
    @Override
    public String getCenterIdByCode(String centerCode, String type) {
        String centerId = null;
        if (StringUtil.isEmpty(type)) {
            centerId = getCenterId(centerCode);
            if (StringUtil.isEmpty(centerId)) {
                centerId = getPartnerId(centerCode);
            }
        } else if ("warehouse".equals(type)) {
            centerId = getCenterId(centerCode);
        } else if ("partner_company".equals(type)) {
            centerId = getPartnerId(centerCode);
        }
        return centerId;
    }

    /**
     * 获取仓库id
     *
     * @param code
     * @return
     */
    private String getCenterId(String code) {
        CommonResult<WmsWhcenter> byCode = wmsWhcenterFeignClient.getByCode(code);
        // A reply counts only when its state is true and it holds a value; otherwise the result is
        // null, which lets getCenterIdByCode fall through to the partner lookup.
        if (byCode.getState() && BeanUtils.isNotEmpty(byCode.getValue())) {
            return byCode.getValue().getId();
        }
        return null;
    }

    /**
     * 获取合作伙伴id
     *
     * @param code
     * @return
     */
    private String getPartnerId(String code) {
        CommonResult<List<WmsPartner>> byCodes = partnerFeignClient.listByCodes(Collections.singletonList(code));
        if (byCodes.getState() && BeanUtils.isNotEmpty(byCodes.getValue())) {
            // If several partners share the code, the first one in the returned list wins.
            return byCodes.getValue().get(0).getId();
        }
        return null;
    }

    @Override
    public String getCenterCodeById(String centerId) {
        String centerCode = null;
        // An empty id skips both remote calls and returns null.
        if (StringUtil.isNotEmpty(centerId)) {
            CommonResult<WmsWhcenter> byId = wmsWhcenterFeignClient.getWhcenterById(centerId);
            if (byId.getState() && BeanUtils.isNotEmpty(byId.getValue())) {
                centerCode = byId.getValue().getWhCode();
            }
            // The partner lookup runs whenever no center code was found, including when the center
            // exists but its code is empty.
            if (StringUtil.isEmpty(centerCode)) {
                CommonResult<WmsPartner> detail = partnerFeignClient.getDetail(centerId);
                if (detail.getState() && BeanUtils.isNotEmpty(detail.getValue())) {
                    centerCode = detail.getValue().getPartnerCode();
                }
            }
        }
        return centerCode;
    }

    /**
     * 获取仓库管理员用户id
     *
     * @param centerId 仓库ID
     * @return
     */
    @Override
    public String getManagerUserId(String centerId) {
        if (StringUtil.isEmpty(centerId)) {
            centerId = wmsContext.getCurrentWhcenterId(false);
        }
        CommonResult<String> result = wmsWhcenterFeignClient.getWhcenterManagerUserId(centerId);
        // A false state throws IllegalArgumentException with this message instead of returning
        // null.
        Assert.isTrue(result.getState(), "获取仓库管理员用户id失败");
        return result.getValue();
    }

    /**
     * 获取仓库类型
     *
     * @param centerId
     * @return
     */
    @Override
    public int getWhCenterType(String centerId) {
        if (StringUtil.isEmpty(centerId)) {
            centerId = wmsContext.getCurrentWhcenterId(false);
        }
        // If the context also gives no id, or the lookup fails, the type is 0.
        if (StringUtil.isNotEmpty(centerId)) {
            CommonResult<WmsWhcenter> byId = wmsWhcenterFeignClient.getWhcenterById(centerId);
            if (byId.getState() && BeanUtils.isNotEmpty(byId.getValue())) {
                return byId.getValue().getType();
            }
        }
        return 0;
    }
}
