/*
 * Maintains links between partners and warehouse centers. createOrUpdate either updates one link
 * by id, or expands comma-separated warehouse and partner ids into every pairing, drops pairs
 * already stored, and batch-saves the rest in one transaction. The other methods pass lookups,
 * paging and deletes straight to the mapper or the base manager.
 */
package com.branovik.store.manager.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.branovik.base.i18n.I18nUtil;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.StringUtil;
import com.branovik.store.dao.WmsWhcenterPartnerDao;
import com.branovik.store.manager.WmsWhcenterPartnerManager;
import com.branovik.store.model.WmsWhcenterPartner;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;

/**
 * <pre>
 * 描述：客户与签收人与仓库中间关系 处理实现类
 * </pre>
 */
@Service
public class WmsWhcenterPartnerManagerImpl extends BaseManagerImpl<WmsWhcenterPartnerDao, WmsWhcenterPartner> implements WmsWhcenterPartnerManager {
	
	@Override
	public WmsWhcenterPartner getDetail(String id) {
		return get(id);
	}

	@Override
	@Transactional
	public void createOrUpdate(WmsWhcenterPartner wmsWhcenterPartner) {
		// Both ids must be non-empty before either branch runs; otherwise Assert.isTrue throws
		// IllegalArgumentException with the localized message.
		Assert.isTrue(StringUtil.isNotEmpty(wmsWhcenterPartner.getWhcenterId()),I18nUtil.getMessage("WMS_35AFBDBD", LocaleContextHolder.getLocale()));
		Assert.isTrue(StringUtil.isNotEmpty(wmsWhcenterPartner.getPartnerId()),I18nUtil.getMessage("WMS_BB7D47B6", LocaleContextHolder.getLocale()));
		// A present id means editing one existing row, so the id fields are stored as given,
		// without being split.
		if(StringUtil.isNotEmpty(wmsWhcenterPartner.getId())) {
			updateById(wmsWhcenterPartner);
		}else {
			// String.split drops trailing empty pieces, so "W1,W2," gives two warehouse ids.
			String[] whcenterIds = wmsWhcenterPartner.getWhcenterId().split(",");
			String[] partnerIds = wmsWhcenterPartner.getPartnerId().split(",");
			List<WmsWhcenterPartner> whcenterPartners = new ArrayList<>();

			//数据组装
			for (String partnerId : partnerIds) {
				// Builds the cross product: partner ids "P1,P2" and warehouse ids "W1,W2,W3" give
				// six new links.
				for (String whcenterId : whcenterIds) {
					WmsWhcenterPartner wmsWhcenterPartner1 = new WmsWhcenterPartner();
					wmsWhcenterPartner1.setWhcenterId(whcenterId);
					wmsWhcenterPartner1.setPartnerId(partnerId);
					whcenterPartners.add(wmsWhcenterPartner1);
				}
			}

			//已存在的签收人与仓库关系不再重复写入
			List<WmsWhcenterPartner> dbList = this.list(new QueryWrapper<WmsWhcenterPartner>().in("WHCENTER_ID_", whcenterIds).in("PARTNER_ID_", partnerIds));
			// The query returns any stored row whose warehouse and partner both appear in the
			// lists, which can include pairs not built here; only exact pairs are removed below.
			if (BeanUtils.isNotEmpty(dbList)) {
				Set<String> dbIds = dbList.stream().map(e -> String.format("%s_%s", e.getWhcenterId(), e.getPartnerId()))
						.collect(Collectors.toSet());

				// Pairs are compared by a "warehouse_partner" key; if W1_P1 is already stored, a
				// request for W1,W2 with P1 saves only W2_P1.
				whcenterPartners = whcenterPartners.stream().filter(t -> !dbIds.contains(String.format("%s_%s", t.getWhcenterId(), t.getPartnerId()))).collect(Collectors.toList());
			}

			// When every pair already exists, nothing is written and the method returns without
			// error.
			if (BeanUtils.isNotEmpty(whcenterPartners)) {
				super.saveOrUpdateBatch(whcenterPartners);
			}

		}
	}

	@Override
	public void deleteByIds(List<String> ids) {
		super.removeByIds(ids);
	}

	@Override
	public List<WmsWhcenterPartner> selectByCenterCodes(List<String> centerCodes) {
		return baseMapper.selectByCenterCodes(centerCodes);
	}

	@Override
	public List<WmsWhcenterPartner> selectByCenterId(String centerId) {
		return baseMapper.selectByCenterId(centerId);
	}

	@Override
	public PageList<List<WmsWhcenterPartner>> queryPage(QueryFilter<WmsWhcenterPartner> queryFilter) {
		// The filter becomes the query wrapper and its page bean becomes the page; the mapper's
		// paged result is then wrapped into a PageList.
		IPage<List<WmsWhcenterPartner>> listIPage = baseMapper.queryPage(this.convert2IPage(queryFilter.getPageBean()), this.convert2Wrapper(queryFilter, WmsWhcenterPartner.class));
		return new PageList<>(listIPage);
	}
}
