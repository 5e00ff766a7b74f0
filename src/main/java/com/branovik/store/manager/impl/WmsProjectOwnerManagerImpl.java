/*
 * Keeps the links between a project and its owners. createOrUpdate either updates one existing
 * link by id or, for a new one, splits a comma-separated owner id string. It then finds which
 * project/owner pairs already exist and batch-inserts only the missing ones, stamped with the
 * request's whcenter id. The remaining methods are read queries by project, by owner, by both, by
 * a page filter or by a set of projects.
 */
package com.branovik.store.manager.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.branovik.base.context.WmsContext;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.StringUtil;
import com.branovik.store.dao.WmsProjectOwnerDao;
import com.branovik.store.manager.WmsProjectOwnerManager;
import com.branovik.store.model.WmsProjectOwner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 项目货主关系管理类接口实现
 */
@Service
public class WmsProjectOwnerManagerImpl extends BaseManagerImpl<WmsProjectOwnerDao, WmsProjectOwner> implements WmsProjectOwnerManager {
    @Resource
    WmsContext wmsContext;

	@Override
	public WmsProjectOwner getDetail(String id) {
		return this.get(id);
	}

    @Override
    @Transactional
    public void createOrUpdate(WmsProjectOwner wmsProjectOwner) {

        // A set id means an edit of that single row; the owner id is then used as is and not
        // split.
        if (StringUtil.isNotEmpty(wmsProjectOwner.getId())) {
            this.update(wmsProjectOwner);
        } else {
            // Without an id, ownerId holds one or more ids separated by commas, for example
            // "O1,O2".
            String[] ownerIds = wmsProjectOwner.getOwnerId().split(",");
            // Stays empty when no pair exists yet, so every owner id is then treated as new.
            Set<String> dbIds = new HashSet<>();

            // 遍历、查询判重。
            List<WmsProjectOwner> dbList = this.list(new LambdaQueryWrapper<WmsProjectOwner>()
                .eq(WmsProjectOwner::getProjectId, wmsProjectOwner.getProjectId())
                .in(WmsProjectOwner::getOwnerId, Arrays.asList(ownerIds)));
            // Existing pairs become "project_owner" keys in the same format the loop below builds,
            // so the two can be compared. Example: project P1, input "O1,O2" and O1 already linked
            // give dbIds {"P1_O1"}, and only P1/O2 is created.
            if (BeanUtils.isNotEmpty(dbList)) {
                dbIds = dbList.stream().map(powner -> String.format("%s_%s", powner.getProjectId(), powner.getOwnerId())).collect(Collectors.toSet());
            }

            List<WmsProjectOwner> projectOwners = new ArrayList<>();
            for (String ownerId : ownerIds) {
                String key = String.format("%s_%s", wmsProjectOwner.getProjectId(), ownerId);
                if (!dbIds.contains(key)) {
                    WmsProjectOwner projectOwner = new WmsProjectOwner();
                    projectOwner.setProjectId(wmsProjectOwner.getProjectId());
                    projectOwner.setOwnerId(ownerId);
                    // Each new row takes the whcenter id from the request.
                    projectOwner.setWhcenterId(wmsProjectOwner.getWhcenterId());
                    projectOwners.add(projectOwner);
                }
            }

            // The insert is skipped when every pair already exists.
            if (BeanUtils.isNotEmpty(projectOwners)) {
                // 批量保存。
                this.saveBatch(projectOwners);
            }
        }
    }
	@Override
    public List<WmsProjectOwner> getByProjectId(String projectId) {
        LambdaQueryWrapper<WmsProjectOwner> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(WmsProjectOwner::getProjectId, projectId);
        return this.list(queryWrapper);
    }

    @Override
    public List<WmsProjectOwner> getByOwnerId(String ownerId) {
        LambdaQueryWrapper<WmsProjectOwner> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(WmsProjectOwner::getOwnerId, ownerId);
        return this.list(queryWrapper);
    }
    @Override
    public WmsProjectOwner getByProjectIdAndOwnerId(String projectId, String ownerId) {
        LambdaQueryWrapper<WmsProjectOwner> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(WmsProjectOwner::getProjectId, projectId).eq(WmsProjectOwner::getOwnerId, ownerId);
        return this.getOne(queryWrapper);
    }
    @Override
    public PageList<List<WmsProjectOwner>> baseQueryPage(QueryFilter<WmsProjectOwner> queryFilter) {
        // Converts the filter's page bean and conditions into a MyBatis-Plus page and wrapper and
        // hands paging to the DAO's own query.
        IPage<List<WmsProjectOwner>> listIPage = this.baseMapper.baseQueryPage(this.convert2IPage(queryFilter.getPageBean()), convert2Wrapper(queryFilter, WmsProjectOwner.class));
        return new PageList<>(listIPage);
    }

    @Override
    public List<WmsProjectOwner> queryByProjectIds(Collection<String> projectIdList) {
        // Null or empty input returns an empty list without querying, so no IN condition is built
        // from an empty collection.
        if (BeanUtils.isEmpty(projectIdList)) {
            return new ArrayList<>();
        }
        return this.list(new LambdaQueryWrapper<WmsProjectOwner>().in(WmsProjectOwner::getProjectId, projectIdList));
    }
}
