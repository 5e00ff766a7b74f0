/*
 * Serves the REST endpoints for partner records, which can be flagged as owner, supplier, customer
 * or carrier, and passes persistence to the inherited baseService. List and export requests are
 * first narrowed by warehouse center, taken from the request or from wmsContext.
 * addUserProjectAuthFilter then limits owners to those linked to the current user's projects
 * through the project-user and project-owner managers. Filters are added to a QueryFilter under
 * group names ("auth", "type", "auth1") with AND or OR relations. The remaining endpoints cover
 * detail, save, copy, single-field bulk update, Excel export and import, delete, and lookup by
 * codes or ids.
 */
package com.branovik.store.controller;

import cn.hutool.core.bean.BeanUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.branovik.base.annotation.ApiGroup;
import com.branovik.base.annotation.ResourcePermissionCheck;
import com.branovik.base.context.WmsContext;
import com.branovik.base.controller.BaseController;
import com.branovik.base.feign.UCFeignService;
import com.branovik.base.i18n.I18nUtil;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.Direction;
import com.branovik.base.query.FieldRelation;
import com.branovik.base.query.FieldSort;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.query.QueryOP;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.LambdaQueryWrapperUtil;
import com.branovik.base.util.QueryFilterOrderUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.store.manager.WmsPartnerManager;
import com.branovik.store.manager.WmsProjectOwnerManager;
import com.branovik.store.manager.WmsProjectUserManager;
import com.branovik.store.manager.WmsShopWhcenterManager;
import com.branovik.store.model.WmsPartner;
import com.branovik.store.model.WmsProjectOwner;
import com.branovik.store.vo.WmsPartnerExcelVO;
import com.branovik.uc.api.impl.util.ContextUtil;
import com.branovik.uc.api.model.IUser;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.ss.usermodel.Workbook;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.util.Assert;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

import poi.easypoi.util.ExcelUtils;
import poi.util.ExcelUtil;

/**
 * 合作伙伴控制器类
 */
@RestController
@RequestMapping("/wmsPartner/v1/")
@ApiGroup(group = "group_store")
@Api(tags = "合作伙伴")
public class WmsPartnerController extends BaseController<WmsPartnerManager, WmsPartner> {

    /**
     * Source of the current warehouse center id used to scope queries and exports.
     */
    @Resource
    WmsContext wmsContext;

    /**
     * Project-to-owner links, used to turn project ids into the owner partner ids a user may see.
     */
    @Resource
    WmsProjectOwnerManager wmsProjectOwnerManager;

    /**
     * Supplies the shop codes that limit partners when getEnableList is called with
     * addressBook=true.
     */
    @Resource
    WmsShopWhcenterManager wmsShopWhcenterManager;

    /**
     * Remote user-center client, asked on each authorization check whether the caller is a WMS
     * administrator.
     */
    @Resource
    UCFeignService ucFeignService;

    /**
     * Maps the current user to the ids of the projects they belong to.
     */
    @Resource
    WmsProjectUserManager wmsProjectUserManager;

    /**
     * 分页查询结果-仓库管理员维度
     *
     * @param queryFilter 查询条件
     * @return 结果
     */
    @PostMapping(value = "/query", produces = {"application/json; charset=utf-8"})
    @ApiOperation(value = "分页查询结果-仓库管理员维度")
    @ResourcePermissionCheck()
    public PageList<WmsPartner> query(@ApiParam(name = "queryFilter", value = "分页查询信息") @RequestBody QueryFilter<WmsPartner> queryFilter) {
        //字段排序
        QueryFilterOrderUtil.addQueryOrderIdField(queryFilter);
        //根据仓库过滤
        String currentWhcenterId = wmsContext.getCurrentWhcenterId(false);
        // A missing warehouse id does not drop the condition; the filter is still added with an
        // empty value, so a warehouse restriction always applies.
        if(StringUtil.isNotEmpty(currentWhcenterId)){
            queryFilter.addFilter("WHCENTER_ID_",
                    currentWhcenterId, QueryOP.EQUAL, FieldRelation.AND,"auth");
        }else{
            queryFilter.addFilter("WHCENTER_ID_",
                    "", QueryOP.EQUAL, FieldRelation.AND,"auth");
        }
        //用户项目过滤
        addUserProjectAuthFilter(queryFilter, false, "owner", true);
        return baseService.query(queryFilter);
    }

    /**
     * 分页查询结果-仓库管理员维度
     *
     * @param queryFilter 查询条件
     * @return 结果
     */
    @PostMapping(value = "/manage/query", produces = {"application/json; charset=utf-8"})
    @ApiOperation(value = "分页查询结果-仓库管理员维度")
    @ResourcePermissionCheck()
    public PageList<List<WmsPartner>> manageQuery(@ApiParam(name = "queryFilter", value = "分页查询信息") @RequestBody QueryFilter<WmsPartner> queryFilter) {
        //字段排序
        QueryFilterOrderUtil.addQueryOrderIdField(queryFilter);
        // Unlike query, this applies no warehouse or project restriction and delegates to
        // baseQueryPage, which returns pages of lists.
        return baseService.baseQueryPage(queryFilter);
    }


    /**
     * Builds an unpaged list in several steps: project owners, warehouse, role types,
     * creation-time sort, shop codes for address-book use, and finally the user-project check.
     */
    @GetMapping("/getEnableList")
    @ApiOperation(value = "获取合作伙伴列表数据（有效）", httpMethod = "GET", notes = "获取合作伙伴列表数据（有效）")
    public List<WmsPartner> getEnableList(@ApiParam(name = "centerId", value = "仓库中心id") @RequestParam(required = false) Optional<String> centerId,
                                          @ApiParam(name = "projectId", value = "项目id") @RequestParam(required = false) Optional<String> projectId,
                                          @ApiParam(name = "type", value = "类型（owner、supplier、customer、carrier，多个用逗号分隔）") @RequestParam(required = false) Optional<String> type,
                                          @ApiParam(name = "addressBook", value = "名称") @RequestParam(required = false) Optional<Boolean> addressBook,
                                          @ApiParam(name = "ignoreAuth", value = "忽略权限") @RequestParam(required = false) Optional<Boolean> ignoreAuth) throws Exception {
        QueryFilter<WmsPartner> queryFilter = QueryFilter.build();
        //根据项目过滤
        String currentProjectId = projectId.orElse("");
        if (StringUtil.isNotEmpty(currentProjectId)) {
            //获取项目的货主
            List<WmsProjectOwner> byProjectId = wmsProjectOwnerManager.getByProjectId(currentProjectId);
            // A project with no linked owners gets ID_ equal to an empty value, which narrows the
            // result instead of leaving it unfiltered.
            if (BeanUtils.isNotEmpty(byProjectId)) {
                List<String> ownerIds = byProjectId.stream().map(WmsProjectOwner::getOwnerId).collect(Collectors.toList());
                queryFilter.addFilter("ID_", ownerIds, QueryOP.IN, FieldRelation.AND, "auth");
            } else {
                queryFilter.addFilter("ID_", "", QueryOP.EQUAL, FieldRelation.AND, "auth");
            }
        }
        //根据仓库过滤
        String currentWhcenterId = centerId.orElse("");
        // An explicit centerId takes precedence, and the context warehouse is only a fallback.
        if (StringUtil.isEmpty(currentWhcenterId)) {
            currentWhcenterId = wmsContext.getCurrentWhcenterId(false);
        }
        if (StringUtil.isNotEmpty(currentWhcenterId)) {
            queryFilter.addFilter("WHCENTER_ID_", currentWhcenterId, QueryOP.EQUAL, FieldRelation.AND, "auth");
        } else {
            queryFilter.addFilter("WHCENTER_ID_", "", QueryOP.EQUAL, FieldRelation.AND, "auth");
        }
        //根据类型过滤
        String typeStr = type.orElse("");
        if (StringUtil.isNotEmpty(typeStr)) {
            // Types are split on commas into a set, so duplicates are harmless, but spaces are not
            // trimmed ("owner, carrier" only matches owner). Each recognised role adds an IS_x_=1
            // condition with OR in the "type" group, so "owner,carrier" selects partners with
            // either flag, and unknown names add nothing.
            Set<String> types = new HashSet<>(Arrays.asList(typeStr.split(",")));
            if (types.contains("owner")) {
                queryFilter.addFilter("IS_OWNER_", "1", QueryOP.EQUAL, FieldRelation.OR,"type");
            }
            if (types.contains("supplier")) {
                queryFilter.addFilter("IS_SUPPLIER_", "1", QueryOP.EQUAL, FieldRelation.OR,"type");
            }
            if (types.contains("customer")) {
                queryFilter.addFilter("IS_CUSTOMER_", "1", QueryOP.EQUAL, FieldRelation.OR,"type");
            }
            if (types.contains("carrier")) {
                queryFilter.addFilter("IS_CARRIER_", "1", QueryOP.EQUAL, FieldRelation.OR,"type");
            }
        }
        //添加排序，默认创建时间倒序
        List<FieldSort> sorter = new ArrayList<>();
        // Any sorter from earlier steps is replaced, putting the newest partners first.
        sorter.add(new FieldSort("CREATE_TIME_", Direction.DESC));
        queryFilter.setSorter(sorter);
        //通讯录按店铺编码过滤
        if (addressBook.orElse(false)) {
            // Address-book callers only get partners whose code is one of the shop codes known to
            // the shop-warehouse manager.
            List<String> shopCodeList = wmsShopWhcenterManager.getShopCodeList();
            queryFilter.addFilter("PARTNER_CODE_", shopCodeList, QueryOP.IN, FieldRelation.AND, "auth");
        }
        //用户项目过滤
        boolean isIgnoreAuth = ignoreAuth.orElse(false);
        // The raw type string is passed on, and the project restriction only applies when it is
        // exactly "owner"; a list such as "owner,supplier" does not trigger it.
        addUserProjectAuthFilter(queryFilter, isIgnoreAuth, typeStr, false);
        //字段排序
        QueryFilterOrderUtil.addQueryOrderIdField(queryFilter);
        return baseService.queryNoPage(queryFilter);
    }

    /**
     * Restricts owner partners to those of the caller's projects. It acts only when isIgnoreAuth
     * is false, typeStr is "owner", and the user is absent or is neither the "admin" account nor a
     * WMS admin. Example: the user is in projects P1 and P2, which link owners O1, O2 and O2, so
     * the filter becomes ID_ IN (O1, O2) in group "auth1".
     */
    private void addUserProjectAuthFilter(QueryFilter<WmsPartner> queryFilter, boolean isIgnoreAuth, String typeStr, boolean includeNonOwners) {
        //项目权限过滤，admin和WMS管理员可查看所有项目数据
        IUser user = ContextUtil.getCurrentUser();
        //是否是WMS管理员
        CommonResult<Boolean> whAdmin = ucFeignService.isWhAdmin(null);
        // If the user-center call reports failure, Assert throws IllegalArgumentException with the
        // localized text plus the remote message, which aborts the request.
        Assert.isTrue(whAdmin.getState(), I18nUtil.getMessage("WMS_CA7957C6", LocaleContextHolder.getLocale()) + whAdmin.getMessage());
        if (!isIgnoreAuth && (user == null || (!"admin".equals(user.getAccount()) && !whAdmin.getValue() )) && "owner".equals(typeStr)) {
            List<String> ownerIds = new ArrayList<>();
            // With no logged-in user the project list is empty, so the code falls through to the
            // empty-value ID_ filter.
            List<String> projectIds = user == null ? new ArrayList<>() : wmsProjectUserManager.getProjectIdsByUserId(user.getUserId());
            if (BeanUtils.isNotEmpty(projectIds)) {
                LambdaQueryWrapper<WmsProjectOwner> queryWrapper = new LambdaQueryWrapper<>();
                // Builds an IN condition on project id so that all the user's projects are
                // resolved in one list query.
                LambdaQueryWrapperUtil.handleInWrapper(queryWrapper, WmsProjectOwner::getProjectId, projectIds);
                List<WmsProjectOwner> projectOwners = wmsProjectOwnerManager.list(queryWrapper);
                if (BeanUtils.isNotEmpty(projectOwners)) {
                    // distinct removes an owner that appears in several of the user's projects, so
                    // it enters the IN list once.
                    ownerIds = projectOwners.stream().map(WmsProjectOwner::getOwnerId).distinct().collect(Collectors.toList());
                }
            }
            if (BeanUtils.isNotEmpty(ownerIds)) {
                queryFilter.addFilter("ID_", ownerIds, QueryOP.IN, FieldRelation.AND, "auth1");
            } else {
                // A user with no projects or no linked owners gets an ID_ condition with an empty
                // value, which limits results rather than returning everything.
                queryFilter.addFilter("ID_", "", QueryOP.EQUAL, FieldRelation.AND, "auth1");
            }
            if (includeNonOwners) {
                // The OR inside "auth1" lets partners not flagged as owner pass alongside the
                // allowed owner ids.
                queryFilter.addFilter("IS_OWNER_", "1", QueryOP.NOT_EQUAL, FieldRelation.OR, "auth1");
            }
        }
    }

    @GetMapping("/getDetail")
    @ApiOperation(value = "根据id获取合作伙伴表数据详情", httpMethod = "GET", notes = "根据id获取合作伙伴表数据详情")
    public CommonResult<WmsPartner> getDetail(@ApiParam(name = "id", value = "业务对象主键", required = true) @RequestParam(required = true) String id) throws Exception {
        // Detail loading is handed entirely to the manager's getDetail.
        return CommonResult.ok().value(baseService.getDetail(id));
    }

    /**
     * 新增,更新合作伙伴表数据
     */
    @PostMapping("/save")
    @ApiOperation(value = "新增,更新合作伙伴表数据", httpMethod = "POST", notes = "新增,更新合作伙伴表数据")
    public CommonResult<String> save(@ApiParam(name = "WmsPartner", value = "合作伙伴表对象", required = true) @RequestBody WmsPartner wmsPartner) throws Exception {
        // The manager's createOrUpdate decides between insert and update and builds the response.
        return baseService.createOrUpdate(wmsPartner);
    }

    /**
     * 复制一条数据
     */
    @GetMapping("/copy")
    @ApiOperation(value = "复制一条数据", httpMethod = "GET", notes = "复制一条数据")
    public CommonResult<String> save(@ApiParam(name = "id", value = "合作伙伴表对象主键", required = true) @RequestParam String id,
                                     @ApiParam(name = "ignoreFields", value = "忽略的字段", required = true) @RequestParam Optional<String> ignoreFields) throws Exception {
        // Copies a record by loading it, clearing the id and saving it again, so the save inserts
        // a new row instead of changing the source.
        WmsPartner wmsPartner = baseService.get(id);
        if (BeanUtils.isEmpty(wmsPartner)) {
            // An unknown id returns a localized error and saves nothing.
            return CommonResult.error().message(I18nUtil.getMessage("WMS_7C6E9C1C", LocaleContextHolder.getLocale()));
        }
        wmsPartner.setId(null);
        if (StringUtil.isNotEmpty(ignoreFields.orElse(""))) {
            // ignoreFields is a comma-separated list of property names that are set to null on the
            // copy before it is saved.
            for (String field : ignoreFields.orElse("").split(",")) {
                BeanUtils.setProperty(wmsPartner, field, null);
            }
        }
        baseService.save(wmsPartner);
        return CommonResult.ok().message(I18nUtil.getMessage("WMS_20A49536", LocaleContextHolder.getLocale()));
    }

    /**
     * 更新数据
     */
    @GetMapping("/updateData")
    @ApiOperation(value = "更新数据", httpMethod = "GET", notes = "更新数据")
    public CommonResult<String> updateData(@ApiParam(name = "ids", value = "主表信息对象主键", required = true) @RequestParam String ids,
                                           @ApiParam(name = "field", value = "要更新的字段", required = true) @RequestParam String field,
                                           @ApiParam(name = "value", value = "更新的值", required = true) @RequestParam Object value) throws Exception {
        //字段名直接拼入SQL，只允许合法的列名
        if (!field.matches("^[A-Za-z_][A-Za-z0-9_]*$")) {
            // The field name is sent to SQL as a column name, so only identifier-shaped names
            // pass; "IS_OWNER_" is accepted and anything with spaces, quotes or semicolons is
            // rejected.
            return CommonResult.error().message("invalid field");
        }
        UpdateWrapper<WmsPartner> update = new UpdateWrapper<>();
        // Sets the one named column to the same value on every listed record; ids "a,b" become id_
        // IN ('a','b').
        update.set(field, value);
        update.in("id_", Arrays.asList(ids.split(",")));
        baseService.update(update);
        return CommonResult.ok().message(I18nUtil.getMessage("WMS_33130F5C", LocaleContextHolder.getLocale()));
    }

    /**
     * 根据QueryFilter导出数据
     * 
     * @param response
     *            响应
     * @param filter
     *            过滤器
     * @throws Exception
     */
    @PostMapping(value = "exportByFilter", produces = {"application/json; charset=utf-8"})
    @ApiOperation(value = "根据QueryFilter导出数据", httpMethod = "POST", notes = "根据QueryFilter导出数据")
    public void exportByFilter(HttpServletResponse response,
            @ApiParam(name = "ignoreFields", value = "忽略导出的字段", required = true) @RequestParam Optional<String> ignoreFields,
            @ApiParam(name = "filter", value = "通用查询参数对象") @RequestBody QueryFilter<WmsPartner> filter) throws Exception {
        //根据仓库过滤
        String currentWhcenterId = wmsContext.getCurrentWhcenterId(false);
        // Uses the same warehouse and project scoping as query, so an export holds exactly what
        // the paged list would show.
        if(StringUtil.isNotEmpty(currentWhcenterId)){
            filter.addFilter("WHCENTER_ID_",
                    currentWhcenterId, QueryOP.EQUAL, FieldRelation.AND,"auth");
        }else{
            filter.addFilter("WHCENTER_ID_",
                    "", QueryOP.EQUAL, FieldRelation.AND,"auth");
        }
        //用户项目过滤
        addUserProjectAuthFilter(filter, false, "owner", true);
        // Fetches every matching row without paging before converting them for the spreadsheet.
        List<WmsPartner> queryData = baseService.queryNoPage(filter);

        // Partner rows are copied into the Excel view type by matching property names.
        List<WmsPartnerExcelVO> exportVOList = BeanUtil.copyToList(queryData, WmsPartnerExcelVO.class);
        // The localized filename pattern receives the current local time as a 14-digit
        // yyyyMMddHHmmss stamp.
        String filename = String.format(I18nUtil.getMessage("WMS_7304B90E", LocaleContextHolder.getLocale()),
                LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
        Workbook workbook = ExcelUtils.exportExcel(I18nUtil.getMessage("WMS_FF6A5553", LocaleContextHolder.getLocale()),
                WmsPartnerExcelVO.class, exportVOList);
        // Writes the built workbook to the HTTP response as a download.
        ExcelUtil.downloadExcel(workbook, filename, response);
    }

    /**
     * 导入数据
     * 
     * @return 结果
     * @throws Exception
     */
    @PostMapping(value = "importData", produces = {"application/json; charset=utf-8"})
    @ApiOperation(value = "导入数据", httpMethod = "POST", notes = "导入数据")
    public CommonResult<String> importData(@ApiParam(name = "files", value = "上传的文件流") @RequestBody List<MultipartFile> file)
            throws Exception {

        // Only the first uploaded file is read; an empty list makes get(0) throw
        // IndexOutOfBoundsException.
        List<WmsPartnerExcelVO> excelData = ExcelUtils.importExcel(file.get(0), WmsPartnerExcelVO.class);

        List<WmsPartner> dataList = BeanUtil.copyToList(excelData, WmsPartner.class);

        // saveOrUpdateBatch updates rows whose id already exists and inserts the others.
        baseService.saveOrUpdateBatch(dataList);

        return new CommonResult(true, I18nUtil.getMessage("WMS_B6D16A81", LocaleContextHolder.getLocale()));
    }

    @DeleteMapping("/deleteByIds")
    @ApiOperation("根据id集合批量删除")
    public CommonResult<String> deleteByIds(@ApiParam(name = "ids", value = "实体集合") @RequestParam String ids) {
        // Ids arrive as one comma-separated string and are split before the batch delete.
        baseService.deleteByIds(Arrays.asList(ids.split(",")));
        return new CommonResult();
    }

    @PostMapping("/listByCodes")
    @ApiOperation("根据编码获取货主信息")
    public CommonResult<List<WmsPartner>> listByCodes(@RequestBody List<String> codes) {
        // Lookup by partner code is handed to the manager's listByCodes.
        List<WmsPartner> list = baseService.listByCodes(codes);
        return new CommonResult(true, I18nUtil.getMessage("WMS_FB559AB3", LocaleContextHolder.getLocale()), list);
    }

    @GetMapping("/getCurrentCenterDefault")
    @ApiOperation(value = "根据仓库id获取默认合作伙伴表数据详情", httpMethod = "GET", notes = "根据仓库id获取默认合作伙伴表数据详情")
    public CommonResult<WmsPartner> getCurrentCenterDefault(@ApiParam(name = "centerId", value = "仓库id", required = true) @RequestParam(required = true) String centerId) throws Exception {
        // The manager decides which partner is the default for the given warehouse center.
        return CommonResult.ok().value(baseService.getCurrentCenterDefault(centerId));
    }

    @PostMapping("/listByIds")
    @ApiOperation("根据id获取货主信息")
    public CommonResult<List<WmsPartner>> listByIds(@RequestBody List<String> ids) {
        // Loads all partners whose id is in the posted list, in a single IN query.
        List<WmsPartner> list = baseService.list(new LambdaQueryWrapper<WmsPartner>().in(WmsPartner::getId, ids));
        return new CommonResult(true, I18nUtil.getMessage("WMS_FB559AB3", LocaleContextHolder.getLocale()), list);
    }

}
