/*
 * Resolves warehouse-center and partner identifiers in both directions, checking a warehouse
 * center first and a partner company second. A lookup that finds nothing returns null, or 0 for
 * the type, rather than throwing. getManagerUserId and getWhCenterType fall back to the current
 * center from WmsContext when given an empty id.
 */
package com.branovik.store.service;

import com.branovik.base.context.WmsContext;
import com.branovik.base.service.WhCenterService;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.StringUtil;
import com.branovik.store.manager.WmsPartnerManager;
import com.branovik.store.manager.WmsWhcenterManager;
import com.branovik.store.model.WmsPartner;
import com.branovik.store.model.WmsWhcenter;

import javax.annotation.Resource;

import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Service;

/**
 * @Classname StoreWhCenterService
 * @Description 仓库中心
 */
@Service
@Primary
public class StoreWhCenterService implements WhCenterService {

    @Resource
    WmsWhcenterManager whcenterManager;
    @Resource
    WmsPartnerManager partnerManager;
    @Resource
    WmsContext wmsContext;

    @Override
    public String getCenterIdByCode(String centerCode, String type) {
        // The type selects the lookup: an empty type tries warehouse then partner, "warehouse" and
        // "partner_company" each try only one, and any other value leaves the result null. For
        // example, code P01 with an empty type and no warehouse match returns the partner's id.
        String centerId = null;
        if (StringUtil.isEmpty(type)) {
            centerId = getCenterId(centerCode);
            if(StringUtil.isEmpty(centerId)){
                centerId = getPartnerId(centerCode);
            }
        } else if ("warehouse".equals(type)){
            centerId = getCenterId(centerCode);
        } else if ("partner_company".equals(type)){
            centerId = getPartnerId(centerCode);
        }
        return centerId;
    }

    private String getCenterId(String code){
        WmsWhcenter byCode = whcenterManager.getByCode(code);
        if(BeanUtils.isNotEmpty(byCode)){
            return byCode.getId();
        }
        return null;
    };

    private String getPartnerId(String code){
        WmsPartner byCode = partnerManager.getByCode(code);
        if(BeanUtils.isNotEmpty(byCode)){
            return byCode.getId();
        }
        return null;
    };

    @Override
    public String getCenterCodeById(String centerId) {
        WmsWhcenter byId = whcenterManager.get(centerId);
        if(BeanUtils.isNotEmpty(byId)){
            return byId.getWhCode();
        }
        WmsPartner wmsPartner = partnerManager.get(centerId);
        if(BeanUtils.isNotEmpty(wmsPartner)){
            return wmsPartner.getPartnerCode();
        }
        return null;
    }

    @Override
    public String getManagerUserId(String centerId) {
        if(StringUtil.isEmpty(centerId)){
            centerId = wmsContext.getCurrentWhcenterId(false);
        }
        return whcenterManager.getManagerId(centerId);
    }

    @Override
    public int getWhCenterType(String centerId) {
        if(StringUtil.isEmpty(centerId)){
            // An empty id means the current center; an id matching no warehouse center yields 0.
            centerId = wmsContext.getCurrentWhcenterId(false);
        }
        WmsWhcenter byId = whcenterManager.get(centerId);
        if(BeanUtils.isNotEmpty(byId)){
            return byId.getType();
        }
        return 0;
    }
}
