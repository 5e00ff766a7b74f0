/*
 * Stores and reads in/out strategy rows, each holding a strategy content string, for either a
 * whole project or one goods item within a project. createOrUpdate validates a save request,
 * deletes the matching existing rows and inserts one row per non-empty item, so a save replaces
 * the stored set rather than merging with it. The read methods filter by project, type and ioType
 * and sort by the order column ascending. They return the content strings as one list or as a map
 * keyed by goods id or project id, or else return the first matching entity.
 */
package com.branovik.store.manager.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.branovik.base.i18n.I18nUtil;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.StringUtil;
import com.branovik.store.dao.WmsProjectIoStrategyDao;
import com.branovik.store.manager.WmsProjectIoStrategyManager;
import com.branovik.store.model.WmsProjectIoStrategy;
import com.branovik.store.vo.ProjectIoStrategyItemVo;
import com.branovik.store.vo.ProjectIoStrategySaveVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;

/**
 * 出入库策略配置子表管理类接口实现
 */
@Service
public class WmsProjectIoStrategyManagerImpl extends BaseManagerImpl<WmsProjectIoStrategyDao, WmsProjectIoStrategy> implements WmsProjectIoStrategyManager {

	@Override
	public WmsProjectIoStrategy getDetail(String id) {
		return this.get(id);
	}

	@Override
	@Transactional
	public void createOrUpdate(ProjectIoStrategySaveVo strategySaveVo) {
        // Items with empty strategy content are dropped first, so they are neither saved nor
        // counted by the non-empty check further down; the request's own list is changed in place.
        strategySaveVo.getItems().removeIf(item -> StringUtil.isEmpty(item.getStrategyContent()));

        // Spring's Assert throws IllegalArgumentException, a runtime exception, so a failed check
        // ends the call before anything is deleted.
        Assert.isTrue(StringUtil.isNotEmpty(strategySaveVo.getType()), I18nUtil.getMessage("WMS_20979FBA", LocaleContextHolder.getLocale()));// 策略类型不能为空
        Assert.isTrue(WmsProjectIoStrategy.STRATEGY_TYPE_PROJECT.equals(strategySaveVo.getType()) || WmsProjectIoStrategy.STRATEGY_TYPE_GOODS.equals(strategySaveVo.getType()), I18nUtil.getMessage("WMS_014054BE", LocaleContextHolder.getLocale()));// 策略类型非法，请检查
        // Each type requires the id its rows are keyed by: a project id for project saves, a goods
        // id for goods saves.
        if (WmsProjectIoStrategy.STRATEGY_TYPE_PROJECT.equals(strategySaveVo.getType())) {
            Assert.isTrue(StringUtil.isNotEmpty(strategySaveVo.getProjectId()), I18nUtil.getMessage("WMS_D889BE45", LocaleContextHolder.getLocale()));// 项目ID不能为空
        } else if (WmsProjectIoStrategy.STRATEGY_TYPE_GOODS.equals(strategySaveVo.getType())) {
            Assert.isTrue(StringUtil.isNotEmpty(strategySaveVo.getGoodsId()), I18nUtil.getMessage("WMS_315533ED", LocaleContextHolder.getLocale()));// 商品id不能为空
        }

        // 类型相同的删除
        // A goods save replaces only that goods' rows of the project.
        remove(new LambdaQueryWrapper<WmsProjectIoStrategy>()
                .eq(WmsProjectIoStrategy::getType, strategySaveVo.getType())
                .eq(WmsProjectIoStrategy::getProjectId, strategySaveVo.getProjectId())
                .eq(WmsProjectIoStrategy.STRATEGY_TYPE_GOODS.equals(strategySaveVo.getType()), WmsProjectIoStrategy::getGoodsId, strategySaveVo.getGoodsId()));

        // If every item was dropped, the delete above still takes effect, so saving with no usable
        // items clears the strategies for that scope. Example: type GOODS, project P1, goods G1
        // and items with contents "A" and "" leave one item; the P1/G1 goods rows are deleted and
        // one new row is inserted.
        if (BeanUtils.isNotEmpty(strategySaveVo.getItems())) {
            List<WmsProjectIoStrategy> wmsProjectIoStrategyList = new ArrayList<>();
            for (ProjectIoStrategyItemVo itemVo : strategySaveVo.getItems()) {
                WmsProjectIoStrategy wmsProjectIoStrategy = new WmsProjectIoStrategy();
                wmsProjectIoStrategy.setIoType(itemVo.getIoType());
                wmsProjectIoStrategy.setStrategyContent(itemVo.getStrategyContent());
                wmsProjectIoStrategy.setType(strategySaveVo.getType());
                // Every row keeps the project id; only goods rows also get the goods id.
                wmsProjectIoStrategy.setProjectId(strategySaveVo.getProjectId());
                if (WmsProjectIoStrategy.STRATEGY_TYPE_GOODS.equals(strategySaveVo.getType())) {
                    wmsProjectIoStrategy.setGoodsId(strategySaveVo.getGoodsId());
                }
                wmsProjectIoStrategy.setRemark(itemVo.getRemark());
                wmsProjectIoStrategy.setStatus(itemVo.getStatus());
                wmsProjectIoStrategy.setOrder(itemVo.getOrder());
                wmsProjectIoStrategyList.add(wmsProjectIoStrategy);
            }
            // The insert runs in the same transaction as the delete, so a runtime failure here
            // also rolls the delete back.
            super.saveBatch(wmsProjectIoStrategyList);
        }
    }
	/**
	 * Deletes purely by primary key, with no check on type or scope.
	 */
	@Override
    public void deleteByIds(List<String> ids) {
        super.removeByIds(ids);
    }

	@Override
    public List<String> getProjectStrategy(String projectId, String ioType) {

        LambdaQueryWrapper<WmsProjectIoStrategy> wmsProjectIoStrategyLambdaQueryWrapper = Wrappers.lambdaQuery(WmsProjectIoStrategy.class);
        // Only project-type rows match, so goods rows of the same project are ignored; the
        // ascending order column fixes the list order, and no match gives an empty list.
        wmsProjectIoStrategyLambdaQueryWrapper.eq(WmsProjectIoStrategy::getProjectId, projectId).eq(WmsProjectIoStrategy::getType, WmsProjectIoStrategy.STRATEGY_TYPE_PROJECT).eq(WmsProjectIoStrategy::getIoType, ioType).orderByAsc(WmsProjectIoStrategy::getOrder);
        List<WmsProjectIoStrategy> list = this.list(wmsProjectIoStrategyLambdaQueryWrapper);
        List<String> strategyList = new ArrayList<>();
        for (WmsProjectIoStrategy wmsProjectIoStrategy : list) {
            strategyList.add(wmsProjectIoStrategy.getStrategyContent());
        }
        return strategyList;
    }

	@Override
    public Map<String, List<String>> getGoodsStrategy(String projectId, List<String> goodsIdList, String ioType) {
        LambdaQueryWrapper<WmsProjectIoStrategy> wmsProjectIoStrategyLambdaQueryWrapper = Wrappers.lambdaQuery(WmsProjectIoStrategy.class);
        // Selects goods-type rows of the project whose goods id is in the given list.
        wmsProjectIoStrategyLambdaQueryWrapper.eq(WmsProjectIoStrategy::getProjectId, projectId).in(WmsProjectIoStrategy::getGoodsId, goodsIdList).eq(WmsProjectIoStrategy::getType, WmsProjectIoStrategy.STRATEGY_TYPE_GOODS).eq(WmsProjectIoStrategy::getIoType, ioType).orderByAsc(WmsProjectIoStrategy::getOrder);
        List<WmsProjectIoStrategy> list = this.list(wmsProjectIoStrategyLambdaQueryWrapper);
        // groupingBy keeps the query order inside each list, so every goods id maps to its
        // contents in ascending order; goods ids with no rows are absent from the map rather than
        // mapped to an empty list.
        return list.stream()
            .collect(Collectors.groupingBy(WmsProjectIoStrategy::getGoodsId,
                        Collectors.mapping(WmsProjectIoStrategy::getStrategyContent,
                        Collectors.toList())));

    }

	@Override
    public WmsProjectIoStrategy getInByProjectId(String projectId, String ioType) {
        LambdaQueryWrapper<WmsProjectIoStrategy> queryWrapper = Wrappers.lambdaQuery();

        queryWrapper.eq(WmsProjectIoStrategy::getProjectId, projectId);
        queryWrapper.eq(WmsProjectIoStrategy::getType, WmsProjectIoStrategy.STRATEGY_TYPE_PROJECT);
        queryWrapper.eq(WmsProjectIoStrategy::getIoType, ioType);
        queryWrapper.orderByAsc(WmsProjectIoStrategy::getOrder);
        // Like the list queries, rows are in ascending order; the first matching row is returned.
        // It returns null when nothing matches.
        return this.getOne(queryWrapper, false);
    }

	@Override
    public Map<String, List<String>> getStrategyByProjects(List<String> projectIds, String ioType) {

        LambdaQueryWrapper<WmsProjectIoStrategy> wmsProjectIoStrategyLambdaQueryWrapper = Wrappers.lambdaQuery(WmsProjectIoStrategy.class);
        // Same project-type filter as getProjectStrategy, widened to many projects in one query.
        wmsProjectIoStrategyLambdaQueryWrapper.in(WmsProjectIoStrategy::getProjectId, projectIds).eq(WmsProjectIoStrategy::getType, WmsProjectIoStrategy.STRATEGY_TYPE_PROJECT).eq(WmsProjectIoStrategy::getIoType, ioType).orderByAsc(WmsProjectIoStrategy::getOrder);
        List<WmsProjectIoStrategy> list = this.list(wmsProjectIoStrategyLambdaQueryWrapper);

        // Grouping keeps each project's rows in the ascending order the query returned them.
        Map<String, List<WmsProjectIoStrategy>> projectMap = list.stream()
            .collect(Collectors.groupingBy(WmsProjectIoStrategy::getProjectId));

        // Projects without matching rows get no key. Example: rows P1/A with order 1, P2/B with
        // order 1 and P1/C with order 2 give {P1: [A, C], P2: [B]}.
        Map<String, List<String>> projectStrategyMap = new HashMap<>();
        for (String projectId : projectMap.keySet()) {
            List<WmsProjectIoStrategy> projectIoStrategies = projectMap.get(projectId);
            List<String> strategyList = new ArrayList<>();
            for (WmsProjectIoStrategy wmsProjectIoStrategy : projectIoStrategies) {
                strategyList.add(wmsProjectIoStrategy.getStrategyContent());
            }
            projectStrategyMap.put(projectId, strategyList);
        }
        return projectStrategyMap;
    }
}
