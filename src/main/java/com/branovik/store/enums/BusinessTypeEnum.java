/*
 * Dictionary of warehouse business types. Each constant pairs a numeric-string code and a display
 * name with a direction flag stored as "1", "2" or "3". getByCode maps a stored code back to its
 * constant by scanning every value in declaration order.
 */
package com.branovik.store.enums;

import com.branovik.base.annotation.DictType;
import com.branovik.base.constants.IDict;

/**
 * 业务类型
 */
@DictType(type = "BusinessType", name = "业务类型")
public enum BusinessTypeEnum implements IDict<String> {

    /**
     * Codes match by exact string, so "10101" is its own entry and not a variant of "101".
     * Direction "3" appears only on T204 and T206.
     */
    T101("101", "来料入库", "1"),
    T102("102", "销售出库", "2"),
    T103("103", "库存调整", "1"),
    T104("104", "盘点出库", "2"),
    T105("105", "盘点回库", "1"),
    T106("106", "余料回库", "1"),
    T107("107", "空托回库", "1"),
    T108("108", "移库下架", "2"),
    T109("109", "移库上架", "1"),
    T110("110", "换层", "1"),
    T111("111", "巷道移位", "1"),
    T112("112", "平库移库", "2"),
    T10101("10101", "紧急入库", "1"),
    T201("201", "空托入库", "1"),
    T202("202", "空托出库", "2"),
    T203("203", "分仓出库", "2"),
    T204("204", "立库内移库", "3"),
    T205("205", "取消移库", "1"),
    T206("206", "WCS移库", "3"),
    T207("207", "容器特殊叫出", "2"),
    T208("208", "容器特殊回库", "1"),
    T301("301", "取消拣货任务", "2"),
    T302("302", "翻包领用", "2"),
    T303("303", "翻包入库", "1"),
    T304("304", "收货入库", "1");

    // 枚举值
    private String code;

    // 枚举名称
    private String name;

    //1入库、2出库、3移库
    private String inOutType;

    BusinessTypeEnum(String code, String name, String inOutType) {
        this.code = code;
        this.name = name;
        this.inOutType = inOutType;
    }

    @Override
    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getInOutType() {
        return inOutType;
    }

    // 根据code获取枚举
    public static BusinessTypeEnum getByCode(String code) {
        for (BusinessTypeEnum value : BusinessTypeEnum.values()) {
            if (value.code.equals(code)) {
                return value;
            }
        }
        // A null or unknown code falls through to here, because equals against null is false, so
        // callers must check the result before dereferencing it.
        return null;
    }

}
