/*
 * Manages warehouse projects: creation and batch import, deletion with cleanup of dependent rows,
 * lookups scoped to the current warehouse, and owner, goods and location queries keyed by project.
 * Most reads and writes are filtered by the warehouse id that WmsContext supplies. Some steps
 * instead suspend that filter with WhcenterIdHandler.setThreadLocalIgnore, or run under another
 * warehouse with switchTempWhcenterId, inside try-with-resources blocks. Creating a project also
 * creates its project-user rows through the remote user service (addProjectUser) and initializes
 * its flow templates. On a top-level warehouse, handleSubWhCenterProject copies the project into
 * the chosen sub-warehouses or marks them as not split.
 */
package com.branovik.store.manager.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.beust.jcommander.Strings;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.branovik.base.context.WmsContext;
import com.branovik.base.exception.BaseException;
import com.branovik.base.feign.UCFeignService;
import com.branovik.base.handler.WhcenterIdHandler;
import com.branovik.base.handler.WhcenterIdIgnoreResult;
import com.branovik.base.handler.WhcenterSwitchResult;
import com.branovik.base.i18n.I18nUtil;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.util.AppUtil;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.JsonUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.base.util.UniqueIdUtil;
import com.branovik.base.util.wms.ProjectUtils;
import com.branovik.store.constant.RegionTypeEnum;
import com.branovik.store.dao.WmsProjectDao;
import com.branovik.store.dto.WmsMitsubishiInfoDto;
import com.branovik.store.manager.WmsCargoLocationsManager;
import com.branovik.store.manager.WmsContainerTypeRegionManager;
import com.branovik.store.manager.WmsFlowTemplateManager;
import com.branovik.store.manager.WmsGoodsManager;
import com.branovik.store.manager.WmsPartnerManager;
import com.branovik.store.manager.WmsProjectCargoLocationsManager;
import com.branovik.store.manager.WmsProjectManager;
import com.branovik.store.manager.WmsProjectOwnerManager;
import com.branovik.store.manager.WmsProjectUserManager;
import com.branovik.store.manager.WmsRegionsManager;
import com.branovik.store.manager.WmsStockManager;
import com.branovik.store.manager.WmsWhcenterManager;
import com.branovik.store.model.WmsGoods;
import com.branovik.store.model.WmsPartner;
import com.branovik.store.model.WmsProject;
import com.branovik.store.model.WmsProjectCargoLocations;
import com.branovik.store.model.WmsProjectOwner;
import com.branovik.store.model.WmsProjectUser;
import com.branovik.store.model.WmsRegions;
import com.branovik.store.model.WmsStock;
import com.branovik.store.model.WmsWhcenter;
import com.branovik.store.vo.GoodsInfoVO;
import com.branovik.store.vo.ProjectCargoLocationFreeCountVo;
import com.branovik.store.vo.ProjectLocationStat;
import com.branovik.store.vo.SaveStockGranularityVO;
import com.branovik.uc.api.impl.util.ContextUtil;
import com.branovik.uc.api.model.IUser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;

@Service
public class WmsProjectManagerImpl extends BaseManagerImpl<WmsProjectDao, WmsProject> implements WmsProjectManager {

	@Resource
	WmsPartnerManager wmsPartnerManager;

	@Resource
	WmsWhcenterManager wmsWhcenterManager;

	@Resource
	WmsStockManager wmsStockManager;

	@Resource
	UCFeignService ucFeignService;

	@Resource
	WmsProjectUserManager wmsProjectUserManager;

	/**
	 * Supplies the current warehouse id that createOrUpdate, saveOrUpdateBatch, getByCode,
	 * getCurrentAuthProjectIds and listByCodes filter on; getYHPMitsubishiInfo also writes a
	 * temporary warehouse id into it.
	 */
	@Resource
	WmsContext wmsContext;

	@Resource
	WmsGoodsManager wmsGoodsManager;
	@Resource
	WmsCargoLocationsManager wmsCargoLocationsManager;
	@Resource
	WmsProjectCargoLocationsManager wmsProjectCargoLocationsManager;
	@Resource
	WmsProjectOwnerManager wmsProjectOwnerManager;

	/**
	 * Flow templates are initialized for every newly created project and removed in deleteByIds
	 * together with the project.
	 */
	@Resource
	WmsFlowTemplateManager wmsFlowTemplateManager;

	@Override
	public PageList<WmsProject> query(QueryFilter<WmsProject> queryFilter) {
		return super.query(queryFilter);
	}

	@Override
	public WmsProject getDetail(String id) {
		return get(id);
	}

	/**
	 * Validates that the code is unique in the current warehouse, fills warehouse fields and users
	 * for a new project, syncs sub-warehouse copies when on a top-level warehouse, then persists;
	 * all steps share one transaction, so a thrown runtime exception undoes the user and template
	 * rows too.
	 */
	@Override
	@Transactional
	public void createOrUpdate(WmsProject wmsProject) {
		String id = wmsProject.getId();
		WmsProject byCode = getByCode(wmsProject.getProjectCode());
		// Rejects a code clash: with no id, any existing row with this code fails; with id "p1",
		// an existing row for the code with id "p2" fails, while one with id "p1" is the record
		// itself and passes.
		if (
				(StringUtil.isEmpty(id) && BeanUtils.isNotEmpty(byCode)) ||
						(StringUtil.isNotEmpty(id) && BeanUtils.isNotEmpty(byCode) && !wmsProject.getId().equals(byCode.getId()))
		) {
			throw new RuntimeException(String.format(I18nUtil.getMessage("WMS_05A968E6", LocaleContextHolder.getLocale()),wmsProject.getProjectCode()));
		}
		// 根据仓库id,查询仓库
		String currentWhcenterId = wmsContext.getCurrentWhcenterId(true);
		// The warehouse row is required here because its code, name, manager account and parent id
		// feed the steps below.
		WmsWhcenter wmsWhcenter = wmsWhcenterManager.get(currentWhcenterId);
		Assert.isTrue(BeanUtils.isNotEmpty(wmsWhcenter), I18nUtil.getMessage("WMS_4FE33E8A", LocaleContextHolder.getLocale()) +currentWhcenterId);

		String subWhCode = wmsProject.getSubWhCode();

		// 新增项目
		if (StringUtil.isEmpty(id)) {
			wmsProject.setWhcenterId(currentWhcenterId);
			wmsProject.setWhcenterCode(wmsWhcenter.getWhCode());
			wmsProject.setWhcenterName(wmsWhcenter.getWhName());
			List<String> accounts = new ArrayList<>();
			// 非管理员时将当前用户加入项目
			IUser currentUser = ContextUtil.getCurrentUser();
			if (!currentUser.isAdmin()) {
				accounts.add(currentUser.getAccount());
			}
			accounts.add(wmsWhcenter.getManagerAccount());
			// The id is assigned before saving because addProjectUser and initByProjectId both
			// need it; saveOrUpdate below then decides between insert and update.
			wmsProject.setId(UniqueIdUtil.getSuid());
			addProjectUser(wmsProject.getId(), accounts);
			wmsFlowTemplateManager.initByProjectId(wmsProject.getId());
		}

		/**
		 * 当前仓库为顶级仓库，且选择了子仓库或原项目已有子仓库时：
		 * 给新选择的子仓库添加同样的项目，已存在的同步分仓标识，
		 * 取消选择的子仓库中的对应项目置为非分仓
		 */
		if ((StringUtil.isNotEmpty(subWhCode) || (BeanUtils.isNotEmpty(byCode) && StringUtil.isNotEmpty(byCode.getSubWhCode())))
				&& (StringUtil.isEmpty(wmsWhcenter.getParentId()) || "0".equals(wmsWhcenter.getParentId()))
		) {
			handleSubWhCenterProject(wmsProject, byCode, subWhCode);
		}
		// Saved last, after any sub-warehouse copies were written.
		saveOrUpdate(wmsProject);
	}

	/**
	 * 处理仓库项目
	 *
	 * @param wmsProject
	 * @param byCode     数据库通过项目代码查询出的项目
	 */
	private void handleSubWhCenterProject(WmsProject wmsProject, WmsProject byCode, String subWhCode) {
		// 处理需要添加的子仓库和取消的子仓库
		Set<String> whCodes = StringUtil.isEmpty(subWhCode) ? new HashSet<>()
				: Arrays.stream(subWhCode.split(",")).collect(Collectors.toSet());
		Set<String> cancelWhCodes = new HashSet<>();
		// The diff against stored codes applies only when the stored row was split ("Y") and
		// listed sub-warehouses; otherwise every requested code is processed below.
		if (BeanUtils.isNotEmpty(byCode) && "Y".equals(byCode.getCompartment()) && StringUtil.isNotEmpty(byCode.getSubWhCode())) {
			Set<String> dbWhCodes = Arrays.stream(byCode.getSubWhCode().split(",")).collect(Collectors.toSet());
			if ("Y".equals(wmsProject.getCompartment())) {
				Set<String> finalWhCodes = whCodes;
				cancelWhCodes = dbWhCodes.stream().filter(t -> !finalWhCodes.contains(t)).collect(Collectors.toSet());
			} else {
				cancelWhCodes = dbWhCodes;
			}
			whCodes = whCodes.stream().filter(t -> !dbWhCodes.contains(t)).collect(Collectors.toSet());
		}
		// 取消的子仓库项目置为非分仓
		if (BeanUtils.isNotEmpty(cancelWhCodes)) {
			List<WmsWhcenter> list = wmsWhcenterManager.list(new LambdaQueryWrapper<WmsWhcenter>()
					.in(WmsWhcenter::getWhCode, new ArrayList<>(cancelWhCodes)));
			if (BeanUtils.isNotEmpty(list)) {
				for (WmsWhcenter whcenter : list) {
					// Each cancelled sub-warehouse's project with the same code is set to "N"
					// while the warehouse id is switched to that sub-warehouse for the try block;
					// checked exceptions are rethrown unchecked so the transaction rolls back.
					try (WhcenterSwitchResult ignored = WhcenterIdHandler.switchTempWhcenterId(whcenter.getId())) {
						update(new LambdaUpdateWrapper<WmsProject>().set(WmsProject::getCompartment, "N")
								.eq(WmsProject::getProjectCode, wmsProject.getProjectCode()));
					} catch (Exception e) {
						throw new RuntimeException(e);
					}
				}
			}
		}
		// Nothing to add or sync, e.g. after all requested codes were already stored.
		if (BeanUtils.isEmpty(whCodes)) {
			return;
		}
		List<WmsWhcenter> list = wmsWhcenterManager.list(new LambdaQueryWrapper<WmsWhcenter>()
				.in(WmsWhcenter::getWhCode, new ArrayList<>(whCodes)));
		// Every requested code must match a warehouse: with {C,D} and only C found, the size check
		// fails and the message lists D.
		Assert.isTrue(BeanUtils.isNotEmpty(list), I18nUtil.getMessage("WMS_CBDF10F2", LocaleContextHolder.getLocale()) + String.join(",", whCodes));
		Set<String> notExistCodes = whCodes.stream().filter(t -> !list.stream().anyMatch(l -> l.getWhCode().equals(t))).collect(Collectors.toSet());
		Assert.isTrue(list.size() == whCodes.size(), I18nUtil.getMessage("WMS_CBDF10F2", LocaleContextHolder.getLocale()) + String.join(",", notExistCodes));
		List<WmsProject> subWhCenterProjects = new ArrayList<>();
		for (WmsWhcenter whcenter : list) {
			boolean exist = false;
			// The existence check runs with the warehouse filter suspended and names the
			// sub-warehouse id explicitly in the query.
			try (WhcenterIdIgnoreResult result = WhcenterIdHandler.setThreadLocalIgnore()) {
				List<WmsProject> list1 = list(new LambdaQueryWrapper<WmsProject>().eq(WmsProject::getWhcenterId, whcenter.getId())
						.eq(WmsProject::getProjectCode, wmsProject.getProjectCode()));
				if (BeanUtils.isNotEmpty(list1)) {
					exist = true;
				}
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			if (!exist) {
				WmsProject project = new WmsProject();
				// The copy takes every field of the parent project, then gets its own id, the
				// sub-warehouse identity and a null sub-warehouse list, so the copy is not itself
				// treated as a parent.
				org.springframework.beans.BeanUtils.copyProperties(wmsProject, project);
				project.setId(UniqueIdUtil.getSuid());
				project.setWhcenterId(whcenter.getId());
				project.setWhcenterCode(whcenter.getWhCode());
				project.setWhcenterName(whcenter.getWhName());
				project.setSubWhCode(null);
				subWhCenterProjects.add(project);
				try (WhcenterSwitchResult ignored = WhcenterIdHandler.switchTempWhcenterId(whcenter.getId())) {
					super.save(project);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
				// Only the sub-warehouse's manager is attached to the copy, not the creating user.
				addProjectUser(project.getId(), Collections.singletonList(whcenter.getManagerAccount()));
			} else {
				try (WhcenterSwitchResult ignored = WhcenterIdHandler.switchTempWhcenterId(whcenter.getId())) {
					// A copy that already exists only has its compartment flag set to the parent's
					// value.
					update(new LambdaUpdateWrapper<WmsProject>().set(WmsProject::getCompartment, wmsProject.getCompartment())
							.eq(WmsProject::getProjectCode, wmsProject.getProjectCode()));
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		}
	}

	/**
	 * Resolves the accounts through the remote user service and stores one project-user row per
	 * returned user; missing id, account, name or mobile fields become empty strings. An empty
	 * account list or an empty reply saves nothing.
	 */
	private void addProjectUser(String projectId, List<String> accounts) {
		if (BeanUtils.isNotEmpty(accounts)) {
			ArrayNode userByAccounts = ucFeignService.getUserByAccounts(Strings.join(",", accounts));
			if (BeanUtils.isNotEmpty(userByAccounts)) {
				List<WmsProjectUser> projectUsers = new ArrayList<>();
				for (JsonNode user : userByAccounts) {
					WmsProjectUser pUser = new WmsProjectUser();
					String userId = JsonUtil.getString(user, "id", "");
					String account = JsonUtil.getString(user, "account", "");
					String fullname = JsonUtil.getString(user, "fullname", "");
					String mobile = JsonUtil.getString(user, "mobile", "");
					pUser.setUserId(userId);
					pUser.setProjectId(projectId);
					pUser.setUserName(fullname);
					pUser.setAccount(account);
					pUser.setMobile(mobile);
					projectUsers.add(pUser);
					// Called for each user before the batch insert below.
					wmsProjectUserManager.removeProjectIdsByUserId(userId);
				}
				if (BeanUtils.isNotEmpty(projectUsers)) {
					wmsProjectUserManager.saveBatch(projectUsers);
				}
			}
		}
	}

	/**
	 * Imports projects into the current warehouse: rows whose code already exists there are
	 * updated, and the rest are inserted with new ids, manager users and flow templates. An empty
	 * input returns true without touching the database.
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public boolean saveOrUpdateBatch(Collection<WmsProject> entityList) {
		if (entityList.isEmpty()) {
			return true;
		}
		List<WmsProject> collect = entityList.stream().filter(t -> StringUtil.isEmpty(t.getProjectCode()) || StringUtil.isEmpty(t.getProjectName())).collect(Collectors.toList());
		// Every item needs both a code and a name, and codes must be unique within the batch; e.g.
		// codes [X, X] fail the second assertion.
		Assert.isTrue(BeanUtils.isEmpty(collect), I18nUtil.getMessage("WMS_D8DCD00D", LocaleContextHolder.getLocale()));
		List<String> projectCodes = entityList.stream().map(WmsProject::getProjectCode).collect(Collectors.toList());
		Assert.isTrue(new HashSet<>(projectCodes).size() == projectCodes.size(), I18nUtil.getMessage("WMS_B81EA9E3", LocaleContextHolder.getLocale()));
		WmsWhcenter wmsWhcenter = wmsWhcenterManager.get(wmsContext.getCurrentWhcenterId(true));
		Map<String, WmsProject> dbMap = new HashMap<>();
		List<WmsProject> dbList = list(new LambdaQueryWrapper<WmsProject>()
				.in(WmsProject::getProjectCode, projectCodes)
				.eq(WmsProject::getWhcenterId, wmsWhcenter.getId()));
		if (BeanUtils.isNotEmpty(dbList)) {
			dbMap = dbList.stream().collect(Collectors.toMap(WmsProject::getProjectCode, t -> t));
		}
		List<WmsProject> updateList = new ArrayList<>();
		List<WmsProject> addList = new ArrayList<>();
		for (WmsProject item : entityList) {
			// Every item is forced to status "1" and stamped with the current warehouse id and
			// name before matching.
			item.setStatus("1");
			item.setWhcenterId(wmsWhcenter.getId());
			item.setWhcenterName(wmsWhcenter.getWhName());
			WmsProject wmsProject = dbMap.get(item.getProjectCode());
			if (BeanUtils.isNotEmpty(wmsProject)) {
				// For an existing row only the warehouse fields, name and remark are copied from
				// the input, and the warehouse code comes from the item rather than from the
				// warehouse record; other stored fields stay as they are.
				wmsProject.setWhcenterId(item.getWhcenterId());
				wmsProject.setWhcenterCode(item.getWhcenterCode());
				wmsProject.setWhcenterName(item.getWhcenterName());
				wmsProject.setProjectName(item.getProjectName());
				wmsProject.setRemark(item.getRemark());
				updateList.add(wmsProject);
			} else {
				item.setId(UniqueIdUtil.getSuid());
				addList.add(item);
			}
		}
		if (BeanUtils.isNotEmpty(updateList)) {
			super.updateBatchById(updateList);
		}
		if (BeanUtils.isNotEmpty(addList)) {
			super.saveBatch(addList);
			// 保存项目时，需要给项目设置仓库默认管理员（设置到对应的wms_project_user表）
			Map<String, List<String>> projectAccountMap = new HashMap<>();
			for(WmsProject item : addList) {
				List<String> list = projectAccountMap.get(item.getId());
				if (BeanUtils.isEmpty(list)) {
					list = new ArrayList<>();
				}
				list.add(wmsWhcenter.getManagerAccount());
				projectAccountMap.put(item.getId(), list);
			}
			// Existing projects in updateList get no new users or templates; only inserted ones
			// do.
			for(String projectId : projectAccountMap.keySet()) {
				addProjectUser(projectId, projectAccountMap.get(projectId));
                wmsFlowTemplateManager.initByProjectId(projectId);
			}
		}
		return true;
	}


	/**
	 * Wraps the id in a list so that single deletes go through the same stock check and cleanup as
	 * deleteByIds.
	 */
	@Override
	@Transactional
	public boolean removeById(Serializable id) {
		List<String> ids = new ArrayList<>();
		ids.add(id.toString());
		deleteByIds(ids);
		return true;
	}

	/**
	 * Refuses the delete if any stock row for these projects has a total quantity above zero.
	 * Otherwise it removes project users, cargo-location links, owners and flow templates before
	 * the project rows, all in one transaction.
	 */
	@Override
	@Transactional
	public void deleteByIds(List<String> ids) {
		List<WmsStock> list = wmsStockManager.list(new LambdaQueryWrapper<WmsStock>()
				.in(WmsStock::getProjectId, ids).gt(WmsStock::getTotalQty, 0));
		Assert.isTrue(BeanUtils.isEmpty(list), I18nUtil.getMessage("WMS_BC70FF8F", LocaleContextHolder.getLocale()));
		wmsProjectUserManager.remove(new LambdaQueryWrapper<WmsProjectUser>().in(WmsProjectUser::getProjectId, ids));
		wmsProjectCargoLocationsManager.remove(new LambdaQueryWrapper<WmsProjectCargoLocations>().in(WmsProjectCargoLocations::getProjectId, ids));
		wmsProjectOwnerManager.remove(new LambdaQueryWrapper<WmsProjectOwner>().in(WmsProjectOwner::getProjectId, ids));
        wmsFlowTemplateManager.removeByProjectIds(ids);
		super.removeByIds(ids);
	}

	/**
	 * Finds the project with this code in the current warehouse only; the same code in other
	 * warehouses is not seen.
	 */
	@Override
	public WmsProject getByCode(String code) {
		String currentWhcenterId = wmsContext.getCurrentWhcenterId(false);
		return getOne(new LambdaQueryWrapper<WmsProject>().eq(WmsProject::getProjectCode, code)
				.eq(WmsProject::getWhcenterId,currentWhcenterId));
	}

	/**
	 * Returns an empty list when no current warehouse id is set; otherwise returns the ids of the
	 * projects with status "1" that the query below finds, and the query filters on status only.
	 */
	@Override
	public List<String> getCurrentAuthProjectIds(){
		List<String> authProjectIds = new ArrayList<>();
		String currentWhcenterId = wmsContext.getCurrentWhcenterId(false);
		if(StringUtil.isNotEmpty(currentWhcenterId)) {
			List<WmsProject> projects = list(new LambdaQueryWrapper<WmsProject>()
					.eq(WmsProject::getStatus,"1"));
			if (BeanUtils.isNotEmpty(projects)) {
				authProjectIds = projects.stream().map(WmsProject::getId).collect(Collectors.toList());
			}
		}
		return authProjectIds;
	}

	/**
	 * 获取三菱货主信息
	 * @param projectCode
	 * @param whcenterId
	 * @param goodsCode
	 * @return
	 */
	@Override
	public WmsMitsubishiInfoDto getMitsubishiInfo(String projectCode, String whcenterId, String goodsCode,String shopCode) throws Exception {
		WmsMitsubishiInfoDto wmsMitsubishiInfoDto = new WmsMitsubishiInfoDto();
		if(StringUtil.isNotEmpty(whcenterId)) {
			try (WhcenterIdIgnoreResult result = WhcenterIdHandler.setThreadLocalIgnore()) {
				LambdaQueryWrapper<WmsProject> queryWrapper = Wrappers.lambdaQuery(WmsProject.class)
						.eq(WmsProject::getProjectCode, projectCode)
						.eq(WmsProject::getWhcenterId, whcenterId);
				WmsProject wmsProject = baseMapper.selectOne(queryWrapper);

				// A missing project leaves the project fields null rather than failing; missing
				// goods do fail.
				if(BeanUtils.isNotEmpty(wmsProject)) {
					wmsMitsubishiInfoDto.setProjectId(wmsProject.getId());
					wmsMitsubishiInfoDto.setProjectName(wmsProject.getProjectName());
				}
				LambdaQueryWrapper<WmsGoods> goodsQueryWrapper = Wrappers.lambdaQuery(WmsGoods.class)
						.eq(WmsGoods::getGoodsCode, goodsCode)
						.eq(WmsGoods::getWhcenterId, whcenterId);
				List<WmsGoods> list = wmsGoodsManager.list(goodsQueryWrapper);
				if (list.isEmpty()) {
					throw new BaseException(I18nUtil.getMessage("WMS_3CE8BD3C", LocaleContextHolder.getLocale()) + goodsCode + I18nUtil.getMessage("WMS_8F863F11", LocaleContextHolder.getLocale()));
				}
				// With several goods rows for the code, the first returned row is used.
				WmsGoods wmsGoods = list.get(0);
				if (BeanUtils.isNotEmpty(wmsGoods)) {
					wmsMitsubishiInfoDto.setOwnerId(wmsGoods.getOwnerId());
				}
				wmsMitsubishiInfoDto.setWmsGoods(wmsGoods);
				//货主
				WmsPartner wmsPartner = wmsPartnerManager.getById(wmsMitsubishiInfoDto.getOwnerId());
				if(BeanUtils.isNotEmpty(wmsPartner)) {
					wmsMitsubishiInfoDto.setOwnerCode(wmsPartner.getPartnerCode());
					wmsMitsubishiInfoDto.setOwnerName(wmsPartner.getPartnerName());
				}
				//店铺
				if (StringUtil.isNotEmpty(shopCode)) {
					WmsPartner wmsPartnerShop = wmsPartnerManager.getByCode(shopCode);
					if (BeanUtils.isNotEmpty(wmsPartnerShop)) {
						wmsMitsubishiInfoDto.setWmsPartner(wmsPartnerShop);
					}
				}
			}
			// On this path the result's warehouse id and warehouse name stay unset.
			return  wmsMitsubishiInfoDto;
		}
		WmsProject wmsProject = getByCode(projectCode);
		WmsPartner wmsPartner = wmsPartnerManager.getByCode("VGQSL");
		wmsMitsubishiInfoDto.setOwnerId(wmsPartner.getId());
		wmsMitsubishiInfoDto.setOwnerCode(wmsPartner.getPartnerCode());
		wmsMitsubishiInfoDto.setOwnerName(wmsPartner.getPartnerName());
		wmsMitsubishiInfoDto.setProjectId(wmsProject.getId());
		wmsMitsubishiInfoDto.setProjectName(wmsProject.getProjectName());
		wmsMitsubishiInfoDto.setWhcenterId(wmsProject.getWhcenterId());
		wmsMitsubishiInfoDto.setWarehouseName(wmsProject.getWhcenterName());
		return wmsMitsubishiInfoDto;
	}
	@Override
	public List<WmsMitsubishiInfoDto> getYHPMitsubishiInfo(Set<GoodsInfoVO> goodsInfoVOS){
		List<WmsMitsubishiInfoDto> wmsMitsubishiInfoDtos=new ArrayList<>();
		for (GoodsInfoVO goodsInfoVO : goodsInfoVOS) {
			WmsMitsubishiInfoDto wmsMitsubishiInfoDto=new WmsMitsubishiInfoDto();
			// The entry's warehouse id is written into the context as the temporary warehouse id
			// before the queries of this iteration.
			wmsContext.setTempWhcenterId(goodsInfoVO.getWhcenterId());
			LambdaQueryWrapper<WmsProject> queryWrapper = Wrappers.lambdaQuery(WmsProject.class)
					.eq(WmsProject::getProjectCode, "GQYHP")
					.eq(WmsProject::getWhcenterId, goodsInfoVO.getWhcenterId());
			WmsProject wmsProject = baseMapper.selectOne(queryWrapper);

			if(BeanUtils.isNotEmpty(wmsProject)) {
				wmsMitsubishiInfoDto.setProjectId(wmsProject.getId());
				wmsMitsubishiInfoDto.setProjectName(wmsProject.getProjectName());
				wmsMitsubishiInfoDto.setWhcenterId(goodsInfoVO.getWhcenterId());
				wmsMitsubishiInfoDto.setWarehouseName(goodsInfoVO.getWhcenterName());
				wmsMitsubishiInfoDto.setOwnerId(goodsInfoVO.getOwnerId());
				LambdaQueryWrapper<WmsGoods> goodsQueryWrapper = Wrappers.lambdaQuery(WmsGoods.class)

						.eq(WmsGoods::getGoodsCode, goodsInfoVO.getGoodsCode())
						.eq(StringUtil.isNotEmpty(goodsInfoVO.getOwnerId()), WmsGoods::getOwnerId, goodsInfoVO.getOwnerId())
						;
				List<WmsGoods> list = wmsGoodsManager.list(goodsQueryWrapper);
				if (list.isEmpty()) {
					throw new BaseException(I18nUtil.getMessage("WMS_3CE8BD3C", LocaleContextHolder.getLocale()) + goodsInfoVO.getGoodsCode() + I18nUtil.getMessage("WMS_8F863F11", LocaleContextHolder.getLocale()));
				}
				WmsGoods wmsGoods = list.get(0);
				wmsMitsubishiInfoDto.setWmsGoods(wmsGoods);
				if (BeanUtils.isNotEmpty(wmsGoods)) {
					// The owner id read from the goods row replaces the one copied from the entry
					// above.
					wmsMitsubishiInfoDto.setOwnerId(wmsGoods.getOwnerId());
				}
				wmsMitsubishiInfoDto.setWmsGoods(wmsGoods);
				//货主
				WmsPartner wmsPartner = wmsPartnerManager.getById(wmsMitsubishiInfoDto.getOwnerId());
				if(BeanUtils.isNotEmpty(wmsPartner)) {
					wmsMitsubishiInfoDto.setOwnerCode(wmsPartner.getPartnerCode());
					wmsMitsubishiInfoDto.setOwnerName(wmsPartner.getPartnerName());
				}
				//店铺
				if (StringUtil.isNotEmpty(goodsInfoVO.getOwnerCode())) {
					WmsPartner wmsPartnerShop = wmsPartnerManager.getByCode(goodsInfoVO.getOwnerCode());
					if (BeanUtils.isNotEmpty(wmsPartnerShop)) {
						wmsMitsubishiInfoDto.setWmsPartner(wmsPartnerShop);
					}
				}
                wmsMitsubishiInfoDtos.add(wmsMitsubishiInfoDto);
            } else {
                //查询不到抛出异常
                throw new BaseException(I18nUtil.getMessage("WMS_BDC07F74", LocaleContextHolder.getLocale()) +goodsInfoVO.getWhcenterName()+
                        I18nUtil.getMessage("WMS_FBF726D6", LocaleContextHolder.getLocale()) +"GQYHP"+"]");
            }
        }
        return wmsMitsubishiInfoDtos;
	}

	/**
	 * Returns the ids of split ("Y") projects across the warehouses listed by
	 * ProjectUtils.getWhcenterIds, with the current-warehouse filter suspended; only the id column
	 * is selected.
	 */
	@Override
	public List<String> queryCompartmentIgnoreCurrentWhcenterId() throws Exception {
		try (WhcenterIdIgnoreResult whcenterIdIgnoreResult = WhcenterIdHandler.setThreadLocalIgnore()){
		List<String> whcenterIds = ProjectUtils.getWhcenterIds();
		LambdaQueryWrapper<WmsProject> wmsProjectUserLambdaQueryWrapper = Wrappers.lambdaQuery(WmsProject.class);
		wmsProjectUserLambdaQueryWrapper.select(WmsProject::getId)
				.in(WmsProject::getWhcenterId, whcenterIds)
				.eq(WmsProject::getCompartment, "Y");
		List<WmsProject> wmsProjects = this.list(wmsProjectUserLambdaQueryWrapper);
		return wmsProjects.stream().map(WmsProject::getId).collect(Collectors.toList());
		}
	}

	/**
	 * Returns an empty list without querying when no codes are given; otherwise results are
	 * limited to the current warehouse.
	 */
	@Override
	public List<WmsProject> listByCodes(List<String> codes) {
		if (CollUtil.isEmpty(codes)) {
			return new ArrayList<>();
		}
		LambdaQueryWrapper<WmsProject> queryWrapper = new LambdaQueryWrapper<>();
		queryWrapper.in(WmsProject::getProjectCode, codes);
		String currentWhcenterId = wmsContext.getCurrentWhcenterId(false);
		queryWrapper.eq(WmsProject::getWhcenterId, currentWhcenterId);
		return list(queryWrapper);
	}

    /**
     * Picks a project for an incoming load: it narrows to enabled regions, optionally of one type
     * and, for a given pallet number, to the regions its container type maps to. It returns the
     * first non-blank project id from the free-location counts, so the order returned by
     * countFreeByProject decides the pick; it returns "" when no region or project qualifies.
     */
    @Override
    public String getMostCargoLocationProjectId(String regionType, String lpnNo) {
		//空闲库位优先原则
		LambdaQueryWrapper<WmsRegions> regionWrapper = new LambdaQueryWrapper<WmsRegions>()
				// 启用的库区
				.eq(WmsRegions::getEnabled, WmsRegions.STATUS_ENABLED)
				.eq(BeanUtils.isNotEmpty(regionType), WmsRegions::getRegionType, regionType);

		//混托原则
		if (StringUtil.isNotEmpty(lpnNo)) {
			// The container-type and region managers are looked up through AppUtil.getBean at call
			// time instead of being injected fields.
			WmsContainerTypeRegionManager wmsContainerTypeRegionManager = AppUtil.getBean(WmsContainerTypeRegionManager.class);
			List<String> containerTypeRegionIds = wmsContainerTypeRegionManager.getRegionIdsByLpnNo(lpnNo);
			// An empty mapping for the pallet leaves the region query unrestricted rather than
			// returning no regions.
			if (BeanUtils.isNotEmpty(containerTypeRegionIds)) {
				regionWrapper.in(WmsRegions::getId, containerTypeRegionIds);
			}
		}
		WmsRegionsManager manager = AppUtil.getBean(WmsRegionsManager.class);
		List<WmsRegions> wmsRegions = manager.list(regionWrapper);
		if (BeanUtils.isEmpty(wmsRegions)) {
			return "";
		}
		Set<String> regionIds = wmsRegions.stream().map(WmsRegions::getId).collect(Collectors.toSet());
		List<ProjectCargoLocationFreeCountVo> countList = wmsCargoLocationsManager.countFreeByProject(regionIds);
		if (BeanUtils.isNotEmpty(countList)) {
			for (ProjectCargoLocationFreeCountVo item : countList) {
				 String projectId = item.getProjectId();
				 if (StrUtil.isBlank(projectId)) {
					 // 忽略空项目
					 continue;
				 }
				 return projectId;
			}
		}
		return "";
    }

	/**
	 * Overwrites the project's stock granularity string with the given value; an unknown project
	 * id fails the assertion before any write.
	 */
	@Override
	public void saveStockGranularity(SaveStockGranularityVO vo) {
		WmsProject wmsProject = get(vo.getProjectId());
		Assert.isTrue(BeanUtils.isNotEmpty(wmsProject), String.format(I18nUtil.getMessage("WMS_027224BC", LocaleContextHolder.getLocale()),vo.getProjectId()));
		wmsProject.setStockGranularity(vo.getGranularity());
		update(wmsProject);
	}

	/**
	 * Maps each requested id to its granularity field list. Example: ["p1", "-1"] with p1 stored
	 * as "goodsId,lpnNo" gives p1 -> "goodsId,lpnNo" and "-1" -> the default list. An empty input
	 * list fails the assertion.
	 */
	@Override
	public Map<String, String> getProjectStockGranularity(List<String> projectIds) {
		Assert.isTrue(BeanUtils.isNotEmpty(projectIds), I18nUtil.getMessage("WMS_8288E520", LocaleContextHolder.getLocale()));
		Map<String, String> granularityMap = new HashMap<>();
		List<WmsProject> list = list(new LambdaQueryWrapper<WmsProject>().in(WmsProject::getId, projectIds));
		Map<String, WmsProject> projectMap = list.stream().collect(Collectors.toMap(WmsProject::getId, t -> t));
		for (String projectId : projectIds) {
			// Empty ids and "-1" skip the lookup and get the default list; any other id must
			// exist, or the assertion fails.
			if (StringUtil.isNotEmpty(projectId) && !"-1".equals(projectId)) {
				WmsProject wmsProject = projectMap.get(projectId);
				Assert.isTrue(BeanUtils.isNotEmpty(wmsProject), String.format(I18nUtil.getMessage("WMS_9E3B9C49", LocaleContextHolder.getLocale()),projectId));
				// A project with no granularity stored falls back to the same default list.
				if (StringUtil.isEmpty(wmsProject.getStockGranularity())) {
					granularityMap.put(projectId, "goodsId,ownerBatchNo,goodsState,lpnNo,locationId,boxNo,systemBatchNo,subInventory");
				} else {
					granularityMap.put(projectId, wmsProject.getStockGranularity());
				}
			} else {
				granularityMap.put(projectId,"goodsId,ownerBatchNo,goodsState,lpnNo,locationId,boxNo,systemBatchNo,subInventory");
			}
		}
		return granularityMap;
	}

	/**
	 * Counts authorized and occupied cargo locations for the project separately for FLAT and STAND
	 * region types, four queries in all.
	 */
	@Override
	public ProjectLocationStat statisticsLocation(String id) {
		ProjectLocationStat projectLocationStat = new ProjectLocationStat();
		Integer flatAuthLocTotal = wmsCargoLocationsManager.countByProject(id, RegionTypeEnum.FLAT);
        projectLocationStat.setFlatAuthLocTotal(flatAuthLocTotal);
    	Integer flatOccupiedLocationTotal = wmsCargoLocationsManager.countOccupiedLocationByProject(id, RegionTypeEnum.FLAT);
    	projectLocationStat.setFlatOccupiedLocTotal(flatOccupiedLocationTotal);
    	Integer standAuthLocTotal = wmsCargoLocationsManager.countByProject(id, RegionTypeEnum.STAND);
    	projectLocationStat.setStandAuthLocTotal(standAuthLocTotal);
    	Integer standOccupiedLocationTotal = wmsCargoLocationsManager.countOccupiedLocationByProject(id,RegionTypeEnum.STAND);
    	projectLocationStat.setStandOccupiedLocTotal(standOccupiedLocationTotal);
		return projectLocationStat;
	}
}
