/*
 * Serves REST endpoints for project in/out strategy rows, which belong to either a project or a
 * goods item, and passes every read and write to the inherited baseService manager. getDetail
 * collects all rows for one project or goods id into a single save object with an item list, and
 * save sends that same object shape back to the manager's createOrUpdate. The other endpoints work
 * on single rows: copy, bulk single-column update, Excel export and import, delete by ids, and
 * three strategy lookups keyed by project id and ioType. The controller holds no state of its own,
 * so calls can come in any order.
 */
package com.branovik.store.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.controller.BaseController;
import com.branovik.base.i18n.I18nUtil;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.StringUtil;
import com.branovik.store.manager.WmsProjectIoStrategyManager;
import com.branovik.store.model.WmsProjectIoStrategy;
import com.branovik.store.vo.ProjectIoStrategyItemVo;
import com.branovik.store.vo.ProjectIoStrategySaveVo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.servlet.http.HttpServletResponse;

import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

import poi.util.ExcelUtil;

/**
 * 项目出入库策略表控制器类
 *
 */
@RestController
@RequestMapping("/wmsProjectIoStrategy/v1/")
@Api(tags = {"项目出入库策略"})
@ApiGroup(group = {"group_store"})
public class WmsProjectIoStrategyController extends BaseController<WmsProjectIoStrategyManager, WmsProjectIoStrategy> {

    /**
     * 根据type+id查询
     *
     * @param type    类型：project（项目）、goods（物料）
     * @param id      项目id或物料id
     * @return com.branovik.base.model.CommonResult<com.branovik.store.vo.ProjectIoStrategySaveVo>
     */
    @GetMapping("/getDetail")
    @ApiOperation(value = "获取出入库策略详情", httpMethod = "GET", notes = "获取出入库策略详情")
    public CommonResult<ProjectIoStrategySaveVo> getDetail(@ApiParam(name = "type", value = "类型：project（项目）、goods（物料）", required = true) @RequestParam(required = true) String type,
                                                @ApiParam(name = "id", value = "项目id或物料id", required = true) @RequestParam(required = true) String id) throws Exception {
        // The response object is always created, so an unknown type still returns a success
        // result, just with no id and no query run.
        ProjectIoStrategySaveVo vo = new ProjectIoStrategySaveVo();
        List<WmsProjectIoStrategy> list = null;
        // The type picks both the id field to fill and the filter column: for type "project" with
        // id "P1", projectId becomes "P1" and only rows whose projectId equals "P1" are loaded.
        if (WmsProjectIoStrategy.STRATEGY_TYPE_PROJECT.equals(type)){
            vo.setProjectId(id);
            list = baseService.list(new LambdaQueryWrapper<WmsProjectIoStrategy>().eq(WmsProjectIoStrategy::getProjectId, id));
        }else if (WmsProjectIoStrategy.STRATEGY_TYPE_GOODS.equals(type)){
            vo.setGoodsId(id);
            list = baseService.list(new LambdaQueryWrapper<WmsProjectIoStrategy>().eq(WmsProjectIoStrategy::getGoodsId, id));
        }
        // If the list holds no rows, items stays unset, but the result is still reported as a
        // success.
        if (BeanUtils.isNotEmpty(list)){
            List<ProjectIoStrategyItemVo> subList = new ArrayList<>();
            ProjectIoStrategyItemVo itemVo;
            // Only five fields are copied into each item: ioType, strategyContent, remark, status
            // and order. The row's own id and its project or goods id are not, so the items are
            // told apart by ioType and order, and the owner id sits once on the parent object.
            for (WmsProjectIoStrategy item : list) {
                itemVo = new ProjectIoStrategyItemVo();
                itemVo.setIoType(item.getIoType());
                itemVo.setStrategyContent(item.getStrategyContent());
                itemVo.setRemark(item.getRemark());
                itemVo.setStatus(item.getStatus());
                itemVo.setOrder(item.getOrder());
                subList.add(itemVo);
            }
            vo.setItems(subList);
        }
        return new CommonResult<>(true, I18nUtil.getMessage("WMS_33130F5C", LocaleContextHolder.getLocale()), vo);
    }

    /**
     * 保存一条数据
     *
     * @param strategySaveVo 项目出入库策略保存信息
     * @return com.branovik.base.model.CommonResult<java.lang.String>
     */
    @PostMapping("/save")
    @ApiOperation(value = "新增,更新项目出入库策略表数据", httpMethod = "POST", notes = "新增,更新项目出入库策略表数据")
    public CommonResult<String> save(@ApiParam(name = "strategySaveVo", value = "项目出入库策略表保存对象", required = true) @RequestBody ProjectIoStrategySaveVo strategySaveVo) throws Exception {
        // The message comes from the current request locale before the save runs, and the same
        // message is used whether rows are created or updated.
        String msg = I18nUtil.getMessage("WMS_7809133C", LocaleContextHolder.getLocale());
        // The whole save object, parent id and item list together, goes to createOrUpdate, and the
        // manager decides how the rows are written.
        baseService.createOrUpdate(strategySaveVo);
        return CommonResult.ok().message(msg);
    }

    /**
     * 复制一条数据
     *
     * @param id           项目出入库策略表对象主键
     * @param ignoreFields 忽略的字段
     * @return com.branovik.base.model.CommonResult<java.lang.String>
     */
    @GetMapping("/copy")
    @ApiOperation(value = "复制一条数据", httpMethod = "GET", notes = "复制一条数据")
    public CommonResult<String> save(
            @ApiParam(name = "id", value = "项目出入库策略表对象主键", required = true) @RequestParam String id,
            @ApiParam(name = "ignoreFields", value = "忽略的字段", required = true) @RequestParam Optional<String> ignoreFields)
            throws Exception {
        // This overload shares the name save with the POST method above but is mapped to GET
        // /copy. It loads the source row by its primary key.
        WmsProjectIoStrategy wmsProjectIoStrategy = baseService.get(id);
        // A missing source row returns an error result and nothing is written.
        if (BeanUtils.isEmpty(wmsProjectIoStrategy)) {
            return CommonResult.error().message(I18nUtil.getMessage("WMS_7C6E9C1C", LocaleContextHolder.getLocale()));
        }
        // Clearing the id makes save insert a new row instead of reusing the source row's key.
        wmsProjectIoStrategy.setId(null);
        // ignoreFields holds comma-separated property names. For example "remark,status" leaves
        // the copy with remark and status set to null, and an absent parameter copies every field.
        if (StringUtil.isNotEmpty(ignoreFields.orElse(""))) {
            for (String field : ignoreFields.orElse("").split(",")) {
                BeanUtils.setProperty(wmsProjectIoStrategy, field, null);
            }
        }
        baseService.save(wmsProjectIoStrategy);
        return CommonResult.ok().message(I18nUtil.getMessage("WMS_20A49536", LocaleContextHolder.getLocale()));
    }


    /**
     * 更新数据
     *
     * @param ids   主表信息对象主键
     * @param field 要更新的字段
     * @param value 更新的值
     * @return com.branovik.base.model.CommonResult<java.lang.String>
     */
    @GetMapping("/updateData")
    @ApiOperation(value = "更新数据", httpMethod = "GET", notes = "更新数据")
    public CommonResult<String> updateData(@ApiParam(name = "ids", value = "主表信息对象主键", required = true) @RequestParam String ids,
                                           @ApiParam(name = "field", value = "要更新的字段", required = true) @RequestParam String field,
                                           @ApiParam(name = "value", value = "更新的值", required = true) @RequestParam Object value) throws Exception {
        // field goes into the SQL as a raw column name, so only plain identifiers are accepted
        if (!field.matches("[A-Za-z0-9_]+")) {
            return CommonResult.error().message("Invalid field name");
        }
        // The field name is used as a column name in SET, and value is bound as given. For example
        // ids "a,b" with field "status" and value "1" sets status to "1" on both rows.
        UpdateWrapper<WmsProjectIoStrategy> update = new UpdateWrapper<>();
        update.set(field, value);
        // The key column is named literally as id_, and ids are split on commas with no trimming,
        // so "a, b" matches " b" and not "b".
        update.in("id_", Arrays.asList(ids.split(",")));
        baseService.update(update);
        return CommonResult.ok().message(I18nUtil.getMessage("WMS_33130F5C", LocaleContextHolder.getLocale()));
    }


    /**
     * 根据QueryFilter导出数据
     *
     * @param response     响应上下文
     * @param ignoreFields 忽略导出的字段
     * @param filter       通用查询参数对象
     * @throws Exception 异常
     */
    @PostMapping(value = "exportByFilter", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "根据QueryFilter导出数据", httpMethod = "POST", notes = "根据QueryFilter导出数据")
    public void exportByFilter(HttpServletResponse response,
                               @ApiParam(name = "ignoreFields", value = "忽略导出的字段", required = true) @RequestParam Optional<String> ignoreFields,
                               @ApiParam(name = "filter", value = "通用查询参数对象") @RequestBody QueryFilter<WmsProjectIoStrategy> filter)
            throws Exception {
        // queryNoPage loads every row that matches the filter, with no paging, so the export size
        // grows with the data.
        List<WmsProjectIoStrategy> queryData = baseService.queryNoPage(filter);
        // The file goes straight to the servlet response, which is why the method returns nothing.
        // Columns named in ignoreFields are left out, and an absent parameter becomes an empty
        // string so that all columns are exported.
        ExcelUtil.exportData(response, ignoreFields.orElse(""), queryData, WmsProjectIoStrategy.class);
    }

    /**
     * 导入数据
     *
     * @param file 上传的文件流
     * @return com.branovik.base.model.CommonResult<java.lang.String>
     * @throws Exception 异常
     */
    @PostMapping(value = "importData", produces = "application/json; charset=utf-8")
    @ApiOperation(value = "导入数据", httpMethod = "POST", notes = "导入数据")
    public CommonResult<String> importData(@ApiParam(name = "files", value = "上传的文件流") @RequestBody List<MultipartFile> file) throws Exception {
        // Only the first uploaded file in the list is read, and its rows are mapped onto the
        // entity class.
        List<WmsProjectIoStrategy> data = ExcelUtil.resolveData(file.get(0), WmsProjectIoStrategy.class);
        // saveOrUpdateBatch writes all parsed rows in one call.
        baseService.saveOrUpdateBatch(data);
        return new CommonResult<>(true, I18nUtil.getMessage("WMS_B6D16A81", LocaleContextHolder.getLocale()));
    }





    /**
     * 删除
     *
     * @param ids  实体id集合
     * @return CommonResult<String>
     */
    @DeleteMapping("/deleteByIds")
    @ApiOperation("根据id集合批量删除")
    public CommonResult<String> deleteByIds(@ApiParam(name = "ids", value = "实体集合") @RequestParam String ids) {
        // The boolean result of deleteByIds is not checked here, so the empty default result comes
        // back either way.
        baseService.deleteByIds(Arrays.asList(ids.split(",")));
        return new CommonResult<>();
    }

    /**
     * 根据项目id货物入库策略
     *
     * @param projectId  项目id
     * @return WmsProjectIoStrategy
     */
    @GetMapping("getInByProjectId")
    @ApiOperation("根据项目id货物入库策略")
    public WmsProjectIoStrategy getInByProjectId(@ApiParam(name = "projectId", value = "projectId") @RequestParam("projectId") String projectId,
                                               @ApiParam(name = "ioType", value = "ioType") @RequestParam("ioType") String ioType) {
        // This endpoint returns the entity directly, not wrapped in CommonResult, so callers get
        // the bare object.
        return baseService.getInByProjectId(projectId, ioType);
    }

    /**
     * 根据项目id获取项目策略
     *
     * @param projectId  项目id
     * @return CommonResult<List < String>>
     */
    @GetMapping("getProjectStrategy")
    @ApiOperation("根据项目id获取项目策略")
    public CommonResult<List<String>> getProjectStrategy(@ApiParam(name = "projectId", value = "projectId") @RequestParam("projectId") String projectId,
                                               @ApiParam(name = "ioType", value = "ioType") @RequestParam("ioType") String ioType) {
        // The list from the manager is returned as the result value, with no message set.
        return CommonResult.ok().value(baseService.getProjectStrategy(projectId, ioType));
    }

    /**
     * 根据项目id获取项目策略
     *
     * @param projectId  项目id
     * @return CommonResult<Map<String,List<String>>>
     */
    @PostMapping("getGoodsStrategy")
    @ApiOperation("根据项目id获取项目策略")
    public CommonResult<Map<String,List<String>>> getGoodsStrategy(@ApiParam(name = "projectId", value = "projectId") @RequestParam("projectId") String projectId,
                                                             @ApiParam(name = "goodsIdList", value = "goodsIdList") @RequestBody List<String> goodsIdList,
                                                             @ApiParam(name = "ioType", value = "ioType") @RequestParam("ioType") String ioType) {
        // goodsIdList comes from the JSON body while projectId and ioType come from query
        // parameters, which is why this lookup is a POST. The manager's map is returned unchanged.
        return CommonResult.ok().value(baseService.getGoodsStrategy(projectId, goodsIdList, ioType));
    }

}
