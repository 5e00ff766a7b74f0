/*
 * Manages versioned workflow templates for logistics documents together with their per-node
 * attribute rows, which WmsFlowSettingManager stores by template id. System templates, one per
 * WmsFlowBusTypeDict value, are seeded per warehouse center and then copied into projects with new
 * ids, and both sides of each copy are rewritten together. For each business type and project pair
 * one template is marked main; getDefaultTemplate and getNextNodeSetting read that mark, and
 * setDefaultVersion moves it. Node navigation parses the template's design JSON, orders nodes by
 * their order field, and walks past nodes whose SKIP attribute is not the false value.
 */
package com.branovik.store.manager.impl;

import cn.hutool.core.bean.BeanUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.fasterxml.jackson.core.type.TypeReference;
import com.branovik.base.handler.WhcenterIdHandler;
import com.branovik.base.handler.WhcenterIdIgnoreResult;
import com.branovik.base.handler.WhcenterSwitchResult;
import com.branovik.base.i18n.I18nUtil;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.model.CommonResult;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.JsonUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.base.util.UniqueIdUtil;
import com.branovik.store.dao.WmsFlowTemplateDao;
import com.branovik.store.dto.WmsFlowNodeDto;
import com.branovik.store.enums.WmsFlowBusTypeDict;
import com.branovik.store.enums.WmsFlowNodeAttrDict;
import com.branovik.store.enums.WmsFlowTowardDict;
import com.branovik.store.enums.WmsFlowTypeDict;
import com.branovik.store.manager.WmsFlowSettingManager;
import com.branovik.store.manager.WmsFlowTemplateManager;
import com.branovik.store.manager.WmsProjectFlowRelManager;
import com.branovik.store.model.WmsFlowSetting;
import com.branovik.store.model.WmsFlowTemplate;
import com.branovik.store.model.WmsProjectFlowRel;
import com.branovik.store.vo.FlowNodeVO;
import com.branovik.store.vo.FlowTemplateSaveVO;
import com.branovik.store.vo.GetNextNodeSettingVO;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;

/**
 * 物流单据流程相关模板(WmsFlowTemplate)表服务实现类
 */
@Service
public class WmsFlowTemplateManagerImpl extends BaseManagerImpl<WmsFlowTemplateDao, WmsFlowTemplate> implements WmsFlowTemplateManager {

    /**
     * Holds the per-node attribute rows; every template copy, delete or attribute save in this
     * class also writes these rows.
     */
    @Resource
    WmsFlowSettingManager wmsFlowSettingManager;
    /**
     * Binds a project and business id to one template, so later getNextNodeSetting calls keep
     * using the same template.
     */
    @Resource
    WmsProjectFlowRelManager wmsProjectFlowRelManager;

    @Override
    public WmsFlowTemplate getDetail(String id) {
        return get(id);
    }

    @Override
    @Transactional
    public void createOrUpdate(WmsFlowTemplate wmsFlowTemplate) {
        saveOrUpdate(wmsFlowTemplate);
    }

    @Override
    @Transactional
    public boolean removeById(Serializable id) {
        // A missing id is ignored and the method still returns true.
        WmsFlowTemplate flowTemplate = get(id);
        if (flowTemplate != null) {
            // System-type templates cannot be removed here; the assertion throws before anything
            // is deleted.
            Assert.isTrue(!WmsFlowTypeDict.TYPE_SYSTEM.getCode().equals(flowTemplate.getType()), I18nUtil.getMessage("WMS_AD1EB84F", LocaleContextHolder.getLocale()));
            // Settings go first, inside the same transaction, so a failure in either delete leaves
            // no half-removed template.
            wmsFlowSettingManager.deleteByTemplateId(String.valueOf(id));
            super.removeById(id);
        }
        return true;
    }

    @Override
    @Transactional
    public void newVersion(String templateId) {
        // Copies the template and all its settings as the next version in the same business type
        // and project scope.
        WmsFlowTemplate flowTemplate = get(templateId);
        Assert.isTrue(flowTemplate != null, I18nUtil.getMessage("WMS_39B5CB3E", LocaleContextHolder.getLocale()));
        WmsFlowTemplate newVersionTemplate = createNewVersion(flowTemplate, true);
        save(newVersionTemplate);
    }

    /**
     * Builds an unsaved copy with a fresh id, the next version number, deployed status and not
     * main; when isCopyAttr is set, the settings are copied and saved at once, so the caller must
     * save the returned template in the same transaction.
     */
    private WmsFlowTemplate createNewVersion(WmsFlowTemplate flowTemplate, boolean isCopyAttr) {
        WmsFlowTemplate newVersionTemplate = BeanUtil.copyProperties(flowTemplate, WmsFlowTemplate.class);
        // The highest existing version is looked up per business type and project; for example, if
        // versions 1 to 3 exist the copy gets version 4.
        Integer maxVersion = baseMapper.getMaxVersion(flowTemplate.getBusinessType(), flowTemplate.getProjectId());
        String newTemplateId = UniqueIdUtil.getSuid();
        newVersionTemplate.setId(newTemplateId);
        newVersionTemplate.setVersion(maxVersion + 1);
        newVersionTemplate.setStatus(WmsFlowTemplate.STATUS_DEPLOY);
        newVersionTemplate.setIsMain(WmsFlowTemplate.MAIN_NO);

        // 复制属性
        if (isCopyAttr) {
            // The fetched setting objects are changed in place, and their new ids make saveBatch
            // insert them as new rows while the source rows stay.
            List<WmsFlowSetting> byTemplateId = wmsFlowSettingManager.getByTemplateId(flowTemplate.getId());
            if (BeanUtils.isNotEmpty(byTemplateId)) {
                byTemplateId.forEach(item -> {
                    item.setId(UniqueIdUtil.getSuid());
                    item.setTemplateId(newTemplateId);
                });
                wmsFlowSettingManager.saveBatch(byTemplateId);
            }
        }
        return newVersionTemplate;
    }

    @Override
    @Transactional
    public void copyNew(String templateId, String projectId) {
        // Copies a system template into a project as a project-type template, together with its
        // settings.
        WmsFlowTemplate flowTemplate = get(templateId);
        Assert.isTrue(flowTemplate != null, I18nUtil.getMessage("WMS_39B5CB3E", LocaleContextHolder.getLocale()));
        // Only system templates may be copied this way.
        Assert.isTrue(WmsFlowTypeDict.TYPE_SYSTEM.getCode().equals(flowTemplate.getType()), I18nUtil.getMessage("WMS_55A5594F", LocaleContextHolder.getLocale()));
        // The project id is set on the loaded source object so that createNewVersion numbers the
        // copy within the target project; only the copy is saved, so the source row keeps its own
        // project.
        flowTemplate.setProjectId(projectId);
        WmsFlowTemplate newVersionTemplate = createNewVersion(flowTemplate, true);
        newVersionTemplate.setType(WmsFlowTypeDict.TYPE_PROJECT.getCode());
        // When the copy is the first version in the project scope, it becomes the main template
        // there.
        if (newVersionTemplate.getVersion() == 1) {
            newVersionTemplate.setIsMain(WmsFlowTemplate.MAIN_YES);
        }
        save(newVersionTemplate);
    }

    @Override
    @Transactional
    public void setDefaultVersion(String templateId) {
        // Moves the main flag to this template for its business type and project.
        WmsFlowTemplate flowTemplate = get(templateId);
        Assert.isTrue(flowTemplate != null, I18nUtil.getMessage("WMS_39B5CB3E", LocaleContextHolder.getLocale()));
        // 更新默认模版
        this.update(new LambdaUpdateWrapper<WmsFlowTemplate>()
                .set(WmsFlowTemplate::getIsMain, WmsFlowTemplate.MAIN_NO)
                .eq(WmsFlowTemplate::getBusinessType, flowTemplate.getBusinessType())
                .eq(WmsFlowTemplate::getProjectId, flowTemplate.getProjectId())
        );
        // Clearing must run before this is set; in the reverse order the bulk update would also
        // clear the chosen template, leaving no main template for getDefaultTemplate.
        flowTemplate.setIsMain(WmsFlowTemplate.MAIN_YES);
        updateById(flowTemplate);
    }

    @Override
    public void publish(String templateId) {
        // Marks the template deployed; no version or main flag changes.
        WmsFlowTemplate flowTemplate = get(templateId);
        Assert.isTrue(flowTemplate != null, I18nUtil.getMessage("WMS_39B5CB3E", LocaleContextHolder.getLocale()));
        flowTemplate.setStatus(WmsFlowTemplate.STATUS_DEPLOY);
        updateById(flowTemplate);
    }

    @Override
    @Transactional
    public void deleteByIds(List<String> ids) {
        // Each id goes through removeById, so the system-type check and settings cleanup apply; an
        // assertion failure throws and rolls back the deletions already made in this transaction.
        if (BeanUtils.isNotEmpty(ids)) {
            for (String id : ids) {
                removeById(id);
            }
        }
    }

    /**
     * Resolves the template bound to the project and business id, then returns the current, next
     * or previous usable node with its attributes, or an error result when no such node exists.
     */
    @Override
    @Transactional
    public CommonResult<WmsFlowNodeDto> getNextNodeSetting(GetNextNodeSettingVO getNextNodeSettingVO) {
        // 获取当前节点对应的模版信息；
        Assert.isTrue(BeanUtils.isNotEmpty(getNextNodeSettingVO), I18nUtil.getMessage("WMS_17663F97", LocaleContextHolder.getLocale()));
        Assert.isTrue(BeanUtils.isNotEmpty(getNextNodeSettingVO.getBusinessType()), I18nUtil.getMessage("WMS_582FBE87", LocaleContextHolder.getLocale()));
        Assert.isTrue(StringUtil.isNotEmpty(getNextNodeSettingVO.getProjectId()), I18nUtil.getMessage("WMS_A030CAD1", LocaleContextHolder.getLocale()));
        Assert.isTrue(StringUtil.isNotEmpty(getNextNodeSettingVO.getBusinessId()), I18nUtil.getMessage("WMS_06414F76", LocaleContextHolder.getLocale()));
        Assert.isTrue(BeanUtils.isNotEmpty(getNextNodeSettingVO.getCurrentNodeKey()), I18nUtil.getMessage("WMS_EC973AD1", LocaleContextHolder.getLocale()));
        Assert.isTrue(BeanUtils.isNotEmpty(getNextNodeSettingVO.getToward()), I18nUtil.getMessage("WMS_134F2C62", LocaleContextHolder.getLocale()));
        // 如果没有获取项目对应单据的模板，则获取默认模板，并绑定默认模板（其实是未给对应的项目绑定模板）
        WmsProjectFlowRel projectFlowRel = wmsProjectFlowRelManager.getByProjectIdAndBusinessId(getNextNodeSettingVO.getProjectId(), getNextNodeSettingVO.getBusinessId());
        WmsFlowTemplate defaultTemplate = null;
        // On first use for a business id, the project's main template is bound, and later calls
        // reuse that binding even if the main flag moves.
        if (BeanUtils.isEmpty(projectFlowRel)) {
            defaultTemplate = getDefaultTemplate(getNextNodeSettingVO.getBusinessType().getCode(), getNextNodeSettingVO.getProjectId());
            Assert.isTrue(defaultTemplate != null, I18nUtil.getMessage("WMS_6ED57652", LocaleContextHolder.getLocale()));
            wmsProjectFlowRelManager.addNewRel(getNextNodeSettingVO.getProjectId(), getNextNodeSettingVO.getBusinessId(), defaultTemplate.getId());
        } else {
            defaultTemplate = get(projectFlowRel.getTemplateId());
        }
        // 获取设置的json；
        Map<String, List<WmsFlowSetting>> settingMap = wmsFlowSettingManager.getByMapTemplate(defaultTemplate.getId());
        // 交换节点id和值得映射关系（先一处中间的key值）
        Map<String, Map<String, String>> keyValueMap = transKeyValueMap(settingMap);
        // 获取返回的下一个节点或当前节点的key
        FlowNodeVO nextNode = getNextNodeKey(defaultTemplate.getDesignJson(),
                getNextNodeSettingVO.getCurrentNodeKey().getCode(),
                getNextNodeSettingVO.getToward().getCode(),
                keyValueMap);
        // 需要返回给前端的数据
        if (BeanUtils.isNotEmpty(nextNode) && keyValueMap.containsKey(nextNode.getNodeKey())) {
            Map<String, String> stringStringMap = keyValueMap.get(nextNode.getNodeKey());
            return CommonResult.success(new WmsFlowNodeDto()
                    .setTemplateId(defaultTemplate.getId())
                    .setProjectId(defaultTemplate.getProjectId())
                    .setFlowType(defaultTemplate.getType())
                    .setBusinessType(defaultTemplate.getBusinessType())
                    .setNodeKey(nextNode.getNodeKey())
                    .setNodeName(nextNode.getNodeName())
                    .setAttrMap(stringStringMap));
        }
        return CommonResult.error(I18nUtil.getMessage("WMS_5695A2C3", LocaleContextHolder.getLocale()));
    }

    /**
     * 节点id和值得映射关系
     */
    private Map<String, Map<String, String>> transKeyValueMap(Map<String, List<WmsFlowSetting>> settingMap) {
        // Flattens each node's setting list into attribute key to value; if a node has two rows
        // with the same attribute key, the later one wins.
        Map<String, Map<String, String>> keyValueMap = new HashMap<>();
        settingMap.forEach((key, value) -> {
            Map<String, String> map = new HashMap<>();
            value.forEach(setting -> map.put(setting.getAttrKey(), setting.getAttrValue()));
            keyValueMap.put(key, map);
        });
        return keyValueMap;
    }

    /**
     * 获取模板内根据节点排序后指定的下一个节点，或当前节点
     */
    private FlowNodeVO getNextNodeKey(String flowTemplateJson, String currentNodeKey, String toward, Map<String, Map<String, String>> keyValueMap) {
        // The design JSON is parsed into nodes and sorted by order, and the current node must
        // match exactly once. CURRENT returns it; AFTER and BEFORE scan away from it for the first
        // node whose SKIP attribute equals ATTR_BOOLEAN_FALSE, and fall back to the current node
        // if none qualifies. Nodes without settings, or without that SKIP value, are passed over.
        Assert.isTrue(StringUtil.isNotEmpty(flowTemplateJson), I18nUtil.getMessage("WMS_1A2A5F9E", LocaleContextHolder.getLocale()));
        List<FlowNodeVO> flowNodeList = new ArrayList<>();
        try {
            flowNodeList = JsonUtil.toBean(flowTemplateJson, new TypeReference<List<FlowNodeVO>>() {
            });
        } catch (IOException e) {
            // Parse failures become unchecked, with the parser message appended to the localized
            // text.
            throw new RuntimeException(I18nUtil.getMessage("WMS_2EAEA441", LocaleContextHolder.getLocale()) + e.getMessage());
        }
        // 先对节点进行排序;
        flowNodeList = flowNodeList.stream().sorted(Comparator.comparingInt(FlowNodeVO::getOrder)).collect(Collectors.toList());
        List<FlowNodeVO> collect = flowNodeList.stream().filter(nodeVO -> nodeVO.getNodeKey().equals(currentNodeKey)).collect(Collectors.toList());
        // A key that is absent or appears twice yields null, which the caller turns into an error
        // result.
        if (BeanUtils.isEmpty(collect) || collect.size() != 1) {
            return null;
        }
        FlowNodeVO currentNodeVO = collect.get(0);
        if (WmsFlowTowardDict.CURRENT.getCode().equals(toward)) {
            return currentNodeVO;
        } else {
            // The order value is used directly as a list index, so orders must equal positions
            // after sorting (0 to n-1 with no gaps). Example: orders 0,1,2,3, current at order 1,
            // AFTER scans indexes 2 then 3 and returns the first node whose SKIP value is the
            // false value.
            int position = collect.get(0).getOrder();
            if (WmsFlowTowardDict.AFTER.getCode().equals(toward)) {
                position++;
                if (position < flowNodeList.size()) {
                    for (int i = position; i < flowNodeList.size(); i++) {
                        Map<String, String> stringStringMap = keyValueMap.get(flowNodeList.get(i).getNodeKey());
                        if (BeanUtils.isNotEmpty(stringStringMap) && WmsFlowSetting.ATTR_BOOLEAN_FALSE.equals(stringStringMap.get(WmsFlowNodeAttrDict.SKIP.getCode()))) {
                            return flowNodeList.get(i);
                        }
                    }
                }
                // No later usable node means the flow stays on the current node.
                return currentNodeVO;
            } else if (WmsFlowTowardDict.BEFORE.getCode().equals(toward)) {
                position--;
                // From order 0 there is nothing before, so the current node is returned.
                if (position >= 0) {
                    for (int i = position; i >= 0; i--) {
                        Map<String, String> stringStringMap = keyValueMap.get(flowNodeList.get(i).getNodeKey());
                        if (BeanUtils.isNotEmpty(stringStringMap) && WmsFlowSetting.ATTR_BOOLEAN_FALSE.equals(stringStringMap.get(WmsFlowNodeAttrDict.SKIP.getCode()))) {
                            return flowNodeList.get(i);
                        }
                    }
                }
                return currentNodeVO;
            }
            // Any toward code other than the three handled values also returns the current node.
            return currentNodeVO;
        }
    }

    @Override
    public WmsFlowTemplate getDefaultTemplate(String businessType, String projectId) {
        // Expects at most one main template per business type and project, a rule
        // setDefaultVersion maintains.
        return getOne(new LambdaQueryWrapper<WmsFlowTemplate>()
                .eq(WmsFlowTemplate::getBusinessType, businessType)
                .eq(WmsFlowTemplate::getProjectId, projectId)
                .eq(WmsFlowTemplate::getIsMain, WmsFlowTemplate.MAIN_YES));
    }

    @Override
    @Transactional
    public void initByWhCenterId(String whCenterId) {
        // Queries in this block run under the given warehouse center id, and the handler result is
        // closed when the block ends.
        try (WhcenterSwitchResult result = WhcenterIdHandler.switchTempWhcenterId(whCenterId)) {
            // 1. 查询系统流程模板，如果存在，则抛出异常
            List<WmsFlowTemplate> list = list(new LambdaQueryWrapper<WmsFlowTemplate>().eq(WmsFlowTemplate::getType, WmsFlowTypeDict.TYPE_SYSTEM.getCode()));
            // Seeding is refused if any system template already exists in this center's scope.
            Assert.isTrue(BeanUtils.isEmpty(list), I18nUtil.getMessage("WMS_92CC686A", LocaleContextHolder.getLocale()));
            WmsFlowBusTypeDict[] values = WmsFlowBusTypeDict.values();
            List<WmsFlowTemplate> systemFlowTemplates = new ArrayList<>();
            // One deployed, main, version-1 system template per business type, with that type's
            // design JSON; no setting rows are created here.
            for (WmsFlowBusTypeDict dict : values) {
                WmsFlowTemplate flowTemplate = new WmsFlowTemplate();
                flowTemplate.setVersion(1);
                flowTemplate.setType(WmsFlowTypeDict.TYPE_SYSTEM.getCode());
                flowTemplate.setBusinessType(dict.getCode());
                flowTemplate.setName(dict.getName());
                flowTemplate.setStatus(WmsFlowTemplate.STATUS_DEPLOY);
                flowTemplate.setIsMain(WmsFlowTemplate.MAIN_YES);
                flowTemplate.setDesignJson(dict.getDesignJson());
                flowTemplate.setWhcenterId(whCenterId);
                systemFlowTemplates.add(flowTemplate);
            }
            saveBatch(systemFlowTemplates);
        } catch (Exception e) {
            // Every failure, including the assertion above, is rethrown wrapped as a
            // RuntimeException.
            throw new RuntimeException(e);
        }

    }

    /*
     * 根据项目初始化，需要判断该项目是否已经存在模板信息，如果存在，则抛出异常；
     */
    @Override
    @Transactional
    public void initByProjectId(String projectId) {
        // Refuses if the project already has project-type templates, then copies every system
        // template and its settings into the project.
        List<WmsFlowTemplate> projectFlowTemplates = list(new LambdaQueryWrapper<WmsFlowTemplate>()
                .eq(WmsFlowTemplate::getType, WmsFlowTypeDict.TYPE_PROJECT.getCode())
                .eq(WmsFlowTemplate::getProjectId, projectId));
        Assert.isTrue(BeanUtils.isEmpty(projectFlowTemplates), I18nUtil.getMessage("WMS_505B17D3", LocaleContextHolder.getLocale()));
        List<WmsFlowTemplate> systemFlowTemplates = list(new LambdaQueryWrapper<WmsFlowTemplate>().eq(WmsFlowTemplate::getType, WmsFlowTypeDict.TYPE_SYSTEM.getCode()));
        if (BeanUtils.isNotEmpty(systemFlowTemplates)) {
            // Maps each old system template id to its new id so the copied settings can be pointed
            // at the new templates.
            Map<String, String> idsMap = new HashMap<>();
            List<String> templateIds = systemFlowTemplates.stream().map(WmsFlowTemplate::getId).collect(Collectors.toList());
            // Settings are loaded with the original ids before the loop below overwrites them.
            List<WmsFlowSetting> settings = wmsFlowSettingManager.list(new LambdaQueryWrapper<WmsFlowSetting>().in(WmsFlowSetting::getTemplateId, templateIds));
            systemFlowTemplates.forEach(s -> {
                String newId = UniqueIdUtil.getSuid();
                idsMap.put(s.getId(), newId);
                s.setId(newId);
                s.setType(WmsFlowTypeDict.TYPE_PROJECT.getCode());
                s.setProjectId(projectId);
            });
            if (BeanUtils.isNotEmpty(settings)) {
                settings.forEach(s -> {
                    s.setId(UniqueIdUtil.getSuid());
                    // Each setting is repointed through idsMap, which must be filled first; that
                    // is why the templates are processed before the settings.
                    s.setTemplateId(idsMap.get(s.getTemplateId()));
                    s.setProjectId(projectId);
                });
                wmsFlowSettingManager.saveBatch(settings);
            }
            // New ids make these inserts, so the system templates themselves stay unchanged.
            saveBatch(systemFlowTemplates);
        }
    }

    @Override
    @Transactional
    public void removeByProjectIds(List<String> projectIds) {
        // Deletes templates and setting rows for the given projects in one transaction.
        this.remove(new LambdaQueryWrapper<WmsFlowTemplate>().in(WmsFlowTemplate::getProjectId, projectIds));
        wmsFlowSettingManager.remove(new LambdaQueryWrapper<WmsFlowSetting>().in(WmsFlowSetting::getProjectId, projectIds));
    }

    @Override
    @Transactional
    public void removeByWhCenterIds(List<String> whCenterIds) {
        // The ignore flag is held only while the delete runs, so the delete covers rows of every
        // listed center, not just the current thread's center.
        try (WhcenterIdIgnoreResult whcenterIdIgnoreResult = WhcenterIdHandler.setThreadLocalIgnore()) {
            this.remove(new LambdaQueryWrapper<WmsFlowTemplate>().in(WmsFlowTemplate::getWhcenterId, whCenterIds));
        } catch (Exception e) {
            // Any failure is rethrown with the localized message and the cause's text.
            throw new RuntimeException(I18nUtil.getMessage("WMS_97E80E3D", LocaleContextHolder.getLocale()) + e.getMessage());
        }
    }

    @Override
    @Transactional
    public CommonResult<String> saveFlowAttr(FlowTemplateSaveVO saveVO) {
        // Replaces a template's node attributes, optionally as a new version, and returns the id
        // of the template that now holds them.
        Assert.isTrue(StringUtil.isNotEmpty(saveVO.getTemplateId()), I18nUtil.getMessage("WMS_523AF69A", LocaleContextHolder.getLocale()));
        Assert.isTrue(BeanUtils.isNotEmpty(saveVO.getAttrMap()), I18nUtil.getMessage("WMS_3BE39281", LocaleContextHolder.getLocale()));
        WmsFlowTemplate flowTemplate = getById(saveVO.getTemplateId());
        Assert.isTrue(flowTemplate != null, I18nUtil.getMessage("WMS_7D771A7C", LocaleContextHolder.getLocale()));
        if (saveVO.isNewVersion()) {
            // Settings are not copied (false) because the submitted attributes replace them;
            // copying would duplicate rows.
            flowTemplate = createNewVersion(flowTemplate, false);
        } else {
            // 1. 根据模板id删除属性
            wmsFlowSettingManager.deleteByTemplateId(flowTemplate.getId());
        }
        // 2. 保存关联的数据;
        List<WmsFlowSetting> wmsFlowSettings = transFlowSetting(flowTemplate, saveVO.getAttrMap());
        // The settings are saved before the template; for a new version the template row is first
        // written by saveOrUpdate below, in the same transaction.
        wmsFlowSettingManager.saveOrUpdateBatch(wmsFlowSettings);
        // 3. 更新属性
        saveOrUpdate(flowTemplate);
        // The returned id is the new version's id when one was created.
        return new CommonResult<>(true, I18nUtil.getMessage("WMS_33130F5C", LocaleContextHolder.getLocale()), flowTemplate.getId());
    }

    /**
     * Each map describes one node: its NODE_KEY entry names the node, and every other entry
     * becomes one setting row. For example, a map with NODE_KEY set to n1 plus two other keys
     * yields two rows with node key n1.
     */
    private List<WmsFlowSetting> transFlowSetting(WmsFlowTemplate flowTemplate, List<Map<String, String>> attrMap) {
        List<WmsFlowSetting> attrList = new ArrayList<>();
        for (Map<String, String> map : attrMap) {
            String nodeKey = map.get(WmsFlowNodeAttrDict.NODE_KEY.getCode());
            // A map without a node key throws before anything is saved, so earlier maps' rows are
            // not persisted either.
            Assert.isTrue(StringUtil.isNotEmpty(nodeKey), I18nUtil.getMessage("WMS_65D27BCA", LocaleContextHolder.getLocale()));
            map.keySet().forEach(key -> {
                if (!WmsFlowNodeAttrDict.NODE_KEY.getCode().equals(key)) {
                    WmsFlowSetting setting = new WmsFlowSetting();
                    setting.setProjectId(flowTemplate.getProjectId());
                    setting.setTemplateId(flowTemplate.getId());
                    setting.setNodeKey(nodeKey);
                    setting.setAttrKey(key);
                    setting.setAttrValue(map.get(key));
                    attrList.add(setting);
                }
            });
        }
        return attrList;
    }
}
