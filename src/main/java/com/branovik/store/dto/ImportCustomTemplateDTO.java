/*
 * Import template row read from JSON. Unknown properties are ignored, so extra fields in a
 * response don't fail deserialization.
 */
package com.branovik.store.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.JsonNode;

import lombok.Data;

import java.io.Serializable;

/**
 * 导入系统的导入模板（/openApi/customTemplate/v1/query 的行，按 key_ 过滤）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class ImportCustomTemplateDTO implements Serializable {

    /**
     * The columns field holds customColumns parsed into a tree. It stays null unless parsing was
     * requested.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 模板id
     */
    private String id;

    /**
     * 模板key
     */
    private String key;

    /**
     * 模板名称
     */
    private String name;

    /**
     * 模板类型（WmsImportTemplateDict：standard、custom）
     */
    private String type;

    /**
     * 自定义列（JSON文本）
     */
    private String customColumns;

    /**
     * 解析后的自定义列，只在要求解析时填写
     */
    private JsonNode columns;
}
