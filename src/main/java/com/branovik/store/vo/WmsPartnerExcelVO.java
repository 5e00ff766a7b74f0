/*
 * Carries one partner row for Excel import or export: each field binds to the column whose header
 * matches its @Excel name, and Lombok @Data generates accessors, equals, hashCode and toString.
 */
package com.branovik.store.vo;

import cn.afterturn.easypoi.excel.annotation.Excel;

import com.branovik.base.annotation.I18nModelProperty;

import java.io.Serializable;

import lombok.Data;

@Data
@I18nModelProperty(value = "WmsPartnerExcelVO", title = "合作伙伴管理")
public class WmsPartnerExcelVO implements Serializable {

    @Excel(name = "合作伙伴编号", width = 20)
    private String partnerCode;
    @Excel(name = "合作伙伴名称", width = 20)
    private String partnerName;
    /**
     * The four role flags hold "1" or "0" while the sheet shows 是 or 否, and replace maps between
     * them, so a cell reading 是 becomes "1" on import and "0" is written back as 否.
     */
    @Excel(name = "是否货主", replace = {"是_1", "否_0"}, dict="1_是,0_否", width = 20)
    private String isOwner;
    @Excel(name = "是否供应商", replace = {"是_1", "否_0"}, dict="1_是,0_否", width = 20)
    private String isSupplier;
    @Excel(name = "是否客户", replace = {"是_1", "否_0"}, dict="1_是,0_否", width = 20)
    private String isCustomer;
    @Excel(name = "是否承运商", replace = {"是_1", "否_0"}, dict="1_是,0_否", width = 20)
    private String isCarrier;
    @Excel(name = "管理员", width = 20)
    private String contactPerson;
    @Excel(name = "账号", width = 20)
    private String contactAccount;
    @Excel(name = "联系方式", width = 20)
    private String contactInfo;
    /**
     * The address and remark columns are 50 wide, against 20 for every other column, to fit longer
     * text.
     */
    @Excel(name = "详细地址", width = 50)
    private String detailAddress;
    @Excel(name = "备注", width = 50)
    private String remark;
}
