/*
 * Serves REST endpoints under /wmsStockGhost/v1/ for WmsStockGhost records. Every handler
 * delegates to the inherited baseService, a WmsStockGhostManager, and reports the outcome through
 * a CommonResult whose message I18nUtil resolves for the request's locale. The handlers keep no
 * state of their own, and no call order is needed between them. Save and copy write one record,
 * updateData sets one column across several ids, and the Excel endpoints move whole record lists
 * out through ExcelUtil and back in.
 */
package com.branovik.store.controller;

import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.controller.BaseController;
import com.branovik.base.i18n.I18nUtil;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.StringUtil;
import com.branovik.store.manager.WmsStockGhostManager;
import com.branovik.store.model.WmsStockGhost;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import javax.servlet.http.HttpServletResponse;

import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

import poi.util.ExcelUtil;

/**
 * <pre>
 * 描述：库存幽灵 控制器类
 * </pre>
 */
@RestController
@RequestMapping("/wmsStockGhost/v1/")
@Api(tags = "库存幽灵")
@ApiGroup(group = "group_store")
public class WmsStockGhostController extends BaseController<WmsStockGhostManager, WmsStockGhost> {


    /**
     * 描述：根据id获取库存幽灵数据详情
     *
     * @param id 业务对象ID
     * @return 库存幽灵数据详情
     */
    @GetMapping("/getDetail")
    @ApiOperation(value = "根据id获取库存幽灵数据详情", httpMethod = "GET", notes = "根据id获取库存幽灵数据详情")
    public CommonResult<WmsStockGhost> getDetail(@ApiParam(name = "id", value = "业务对象主键", required = true) @RequestParam(required = true) String id) throws Exception {
        // The manager's result is wrapped as the value of an ok result without any emptiness
        // check, unlike copy, which turns an empty lookup into an error result.
        return CommonResult.ok().value(baseService.getDetail(id));
    }

    /**
     * 描述：新增，更新库存幽灵数据
     *
     * @param wmsStockGhost 库存幽灵对象
     * @return java.lang.String
     */
    @PostMapping("/save")
    @ApiOperation(value = "新增,更新库存幽灵数据", httpMethod = "POST", notes = "新增,更新库存幽灵数据")
    public CommonResult<String> save(@ApiParam(name = "WmsStockGhost", value = "库存幽灵对象", required = true) @RequestBody WmsStockGhost wmsStockGhost) throws Exception {
        // The message is picked before the write, from the id exactly as the client sent it. An
        // empty or absent id selects the create message and any other id selects the update
        // message.
        String msg = StringUtil.isEmpty(wmsStockGhost.getId()) ? I18nUtil.getMessage("WMS_429798BF", LocaleContextHolder.getLocale()) : I18nUtil.getMessage("WMS_2CA3697F", LocaleContextHolder.getLocale());
        baseService.createOrUpdate(wmsStockGhost);
        return CommonResult.ok().message(msg);
    }

    /**
     * 描述：复制库存幽灵数据
     *
     * @param id 库存幽灵对象主键
     * @return java.lang.String
     */
    @GetMapping("/copy")
    @ApiOperation(value = "复制一条数据", httpMethod = "GET", notes = "复制一条数据")
    public CommonResult<String> save(@ApiParam(name = "id", value = "库存幽灵对象主键", required = true) @RequestParam String id, @ApiParam(name = "ignoreFields", value = "忽略的字段", required = true) @RequestParam Optional<String> ignoreFields) throws Exception {
        // Copying loads the source record, clears its id so that save writes it as a new record
        // instead of the loaded one, and nulls every property named in ignoreFields.
        WmsStockGhost wmsStockGhost = baseService.get(id);
        if (BeanUtils.isEmpty(wmsStockGhost)) {
            // An empty lookup returns an error result and writes nothing.
            return CommonResult.error().message(I18nUtil.getMessage("WMS_7C6E9C1C", LocaleContextHolder.getLocale()));
        } else {
            wmsStockGhost.setId(null);
            // An absent ignoreFields and an empty string both skip the loop. Otherwise the text is
            // split on commas, so "a,b" sets properties a and b of the copy to null before it is
            // saved.
            if (StringUtil.isNotEmpty(ignoreFields.orElse(""))) {
                String[] array = ignoreFields.orElse("").split(",");
                for (String str : array) {
                    BeanUtils.setProperty(wmsStockGhost, str, null);
                }
            }
            baseService.save(wmsStockGhost);
            return CommonResult.ok().message(I18nUtil.getMessage("WMS_20A49536", LocaleContextHolder.getLocale()));
        }
    }


    /**
     * 描述：更新数据
     *
     * @param ids   主表信息对象主键
     * @param field 要更新的字段
     * @param value 更新的值
     * @return java.lang.String
     */
    @GetMapping("/updateData")
    @ApiOperation(value = "更新数据", httpMethod = "GET", notes = "更新数据")
    public CommonResult<String> updateData(@ApiParam(name = "ids", value = "主表信息对象主键", required = true) @RequestParam String ids, @ApiParam(name = "field", value = "要更新的字段", required = true) @RequestParam String field, @ApiParam(name = "value", value = "更新的值", required = true) @RequestParam Object value) throws Exception {
        // 字段名直接拼入SQL，只允许合法的列名
        if (!field.matches("[A-Za-z0-9_]+")) {
            // Names such as "total_qty" pass, while "qty=0" or "a,b" fail on the '=' or ','
            // character. A rejected name ends the request with this exception instead of an error
            // result.
            throw new IllegalArgumentException("Invalid field: " + field);
        }
        UpdateWrapper<WmsStockGhost> update = new UpdateWrapper<>();
        // The checked field text is used as the column to set, so with ids "x1,x2,x3" every row
        // whose id_ is one of those three gets value in that column.
        update.set(field, value);
        update.in("id_", Arrays.asList(ids.split(",")));
        baseService.update(update);
        return CommonResult.ok().message(I18nUtil.getMessage("WMS_33130F5C", LocaleContextHolder.getLocale()));
    }


    /**
     * 描述：根据QueryFilter导出数据
     *
     * @param response      HttpServletResponse接口
     * @param ignoreFields  忽略导出字段
     * @param filter        通用查询参数对象
     */
    @PostMapping(value = {"exportByFilter"}, produces = {"application/json; charset=utf-8"})
    @ApiOperation(
            value = "根据QueryFilter导出数据",
            httpMethod = "POST",
            notes = "根据QueryFilter导出数据"
    )
    public void exportByFilter(HttpServletResponse response, @ApiParam(name = "ignoreFields",value = "忽略导出的字段",required = true) @RequestParam Optional<String> ignoreFields, @ApiParam(name = "filter",value = "通用查询参数对象")@RequestBody QueryFilter<WmsStockGhost> filter) throws Exception {
        // The filter runs without paging, so every matching row is exported. An absent
        // ignoreFields becomes an empty string before it is passed to ExcelUtil.
        List<WmsStockGhost> queryData = this.baseService.queryNoPage(filter);
        ExcelUtil.exportData(response,ignoreFields.orElse(""),queryData, WmsStockGhost.class);
    }

    /**
     * 描述：导入数据
     *
     * @param file 上传的文件流
     * @return java.lang.String
     */
    @PostMapping(value = {"importData"}, produces = {"application/json; charset=utf-8"})
    @ApiOperation(value = "导入数据", httpMethod = "POST", notes = "导入数据")
    public CommonResult<String> importData(@ApiParam(name = "files", value = "上传的文件流")@RequestBody List<MultipartFile> file) throws Exception {
        // Only the first uploaded file is read, and an empty list fails at get(0). The whole
        // parsed list then goes to saveOrUpdateBatch in a single call.
        List<WmsStockGhost> data = ExcelUtil.resolveData(file.get(0), WmsStockGhost.class);
        baseService.saveOrUpdateBatch(data);
        return new CommonResult<>(true, I18nUtil.getMessage("WMS_B6D16A81", LocaleContextHolder.getLocale()));
    }

}
