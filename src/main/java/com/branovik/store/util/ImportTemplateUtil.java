/*
 * Fetches custom import templates from an external service over HTTP in two steps. First, getToken
 * exchanges the configured system code, secret key and current warehouse center id for a token.
 * Then getTemplateList posts a query filter with that token to the template query endpoint. The
 * configuration and WmsContext are looked up through AppUtil, so these static methods need the
 * Spring context to be running. getHeader packs the headers as JSON and Base64-encodes them into
 * the single string passed to FluentUtil.post.
 */
package com.branovik.store.util;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.branovik.base.context.WmsContext;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.FieldRelation;
import com.branovik.base.query.PageBean;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.query.QueryOP;
import com.branovik.base.util.AppUtil;
import com.branovik.base.util.Base64;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.FluentUtil;
import com.branovik.base.util.JsonUtil;
import com.branovik.store.config.ImportSystemConfig;
import com.branovik.store.dto.ImportCustomTemplateDTO;

import io.jsonwebtoken.lang.Assert;

import java.util.ArrayList;
import java.util.List;

/**
 * @Classname ImportTemplateUtil
 * @Description 模板相关
 */
public class ImportTemplateUtil {

    /**
     * tokenurl
     */
    public static final String GET_TOKEN_URL = "/apiManager/getToken";
    /**
     * 获取模板数据url
     */
    public static final String QUERY_TEMPLATE_URL = "/openApi/customTemplate/v1/query";


    /**
     * 获取模板列表
     *
     * @param templateKeys 模板标识
     */
    public static List<ImportCustomTemplateDTO> getTemplateList(List<String> templateKeys) {
        List<ImportCustomTemplateDTO> templateList = new ArrayList<>();
        // getToken runs outside the try block, so its own RuntimeException reaches the caller
        // unwrapped. A null token, meaning the service reported failure, stops here before any
        // query is sent.
        String token = getToken();
        Assert.isTrue(token != null, "获取token失败！");
        ImportSystemConfig config = AppUtil.getBean(ImportSystemConfig.class);
        String url = String.format("%s%s", config.getBaseUrl(), QUERY_TEMPLATE_URL);
        String headerStr = getHeader(token);
        QueryFilter filter = QueryFilter.build();
        filter.setPageBean(new PageBean(1, PageBean.WITHOUT_PAGE));
        // With null or empty keys no filter is added and the query is unrestricted; otherwise key_
        // must be one of the given keys.
        if (BeanUtils.isNotEmpty(templateKeys)) {
            filter.addFilter("key_", templateKeys, QueryOP.IN, FieldRelation.AND, "templateKey");
        }
        try {
            String s = FluentUtil.post(url, headerStr, filter);
            PageList<ImportCustomTemplateDTO> pageList = JsonUtil.toBean(s, new TypeReference<PageList<ImportCustomTemplateDTO>>() {
            });
            templateList = pageList.getRows();
        } catch (Exception e) {
            // Transport, parsing and missing-body errors all surface as one RuntimeException
            // carrying only the cause's message.
            throw new RuntimeException("获取模板列表失败：" + e.getMessage());
        }
        return templateList;
    }

    public static String getToken() {
        ImportSystemConfig config = AppUtil.getBean(ImportSystemConfig.class);
        WmsContext wmsContext = AppUtil.getBean(WmsContext.class);
        String url = String.format("%s%s?sysCode=%s&secretKey=%s&whcenterId=%s", config.getBaseUrl(), GET_TOKEN_URL, config.getSysCode(), config.getSecretKey(), wmsContext.getCurrentWhcenterId(true));
        try {
            String s = FluentUtil.get(url, null);
            CommonResult<String> tokenResult = JsonUtil.toBean(s, CommonResult.class);
            // A reply whose state is false yields null rather than an exception, leaving the
            // decision to getTemplateList.
            if (!tokenResult.getState()) {
                return null;
            }
            return tokenResult.getValue();
        } catch (Exception e) {
            throw new RuntimeException("获取token失败：" + e.getMessage());
        }
    }


    public static String getHeader(String token) {
        ObjectNode headerNode = JsonUtil.createObjectNode();
        headerNode.put("Authorization", "Bearer " + token);
        headerNode.put("Content-Type", "application/json;charset=utf-8");
        // For token abc the JSON is {"Authorization":"Bearer
        // abc","Content-Type":"application/json;charset=utf-8"} before encoding.
        String headerStr = headerNode.toString();
        try {
            headerStr = Base64.getBase64(headerStr);
        }catch (Exception e){
            throw new RuntimeException("header处理失败：" + e.getMessage());
        }
        return headerStr;
    }
}
