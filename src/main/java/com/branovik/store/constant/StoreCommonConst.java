/*
 * Interface holding shared string constants: project codes, a warehouse center code, an owner name
 * and one goods code.
 */
package com.branovik.store.constant;

/**
 * 通用常量
 */
public interface StoreCommonConst {
    String PRJOECT_PGQSL = "PGQSL";

    String WHCENTER_CODE_HHZB = "HHZB";


    String PROJECT_YHPBM = "GQYHP";

    String OWNER_NAME_SHANGHAIQIAOYU = "示例货主集团";
    /**
     * 福斯超级合成油物料编码
     */
    String GOODS_CODE_FUSS_SUPER_SYNTHETIC_OIL = "992S0079";
}
