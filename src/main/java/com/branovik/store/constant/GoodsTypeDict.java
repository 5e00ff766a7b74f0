/*
 * Dictionary enum for goods categories under type goods_type. It maps four-digit string codes to
 * display names and back through two linear scans.
 */
package com.branovik.store.constant;

import com.branovik.base.annotation.DictType;
import com.branovik.base.constants.IDict;

/**
 * 货物类别
 */
@DictType(type = "goods_type", name = "货物类别")
public enum GoodsTypeDict implements IDict<String> {
    /**
     * CKD
     */
    CKD("0024", "CKD"),
    /**
     * Codes are zero-padded text, so lookups need the full form, such as 0001 and not 1.
     */
    TMS("0001", "TMS物料"),
    CONTAINER("0002", "容器物料"),
    CONSUMABLE("0003", "耗材物料"),
    LBJ("0021", "零部件"),
    YHP("0022", "养护品"),
    ZX("0023", "杂项");

    private final String code;
    private final String name;

    GoodsTypeDict(String code, String name) {
        this.code = code;
        this.name = name;
    }

        /**
         * Linear scan that returns null when nothing matches; for example, 0021 yields LBJ.
         */
        public static GoodsTypeDict getByCode(String code){
            for (GoodsTypeDict value : GoodsTypeDict.values()) {
                if (value.code.equals(code)){
                    return value;
                }
            }
            return null;
        }

    /**
     * Matches names exactly, so CKD maps to 0024; if two names ever repeat, the first declared
     * constant wins.
     */
    public static String getCodeByName(String name) {
        for (GoodsTypeDict value : GoodsTypeDict.values()) {
            if (value.name.equals(name)) {
                return value.code;
            }
        }
        return null;
    }

    @Override
    public String getCode() {
        return this.code;
    }

    public String getName() {
        return this.name;
    }

}
