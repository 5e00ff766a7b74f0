/*
 * Carries a flow template save: a template ID, a newVersion flag that defaults to false, and a
 * list of attribute maps.
 */
package com.branovik.store.vo;

import lombok.Data;
import lombok.ToString;

import java.util.List;
import java.util.Map;

/**
 * 保存流程模板VO
 */
@Data
@ToString
public class FlowTemplateSaveVO {
    private String templateId;
    private boolean newVersion = false;
    private List<Map<String, String>> attrMap;

}
