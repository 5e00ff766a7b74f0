/*
 * Lists measuring units under dictionary type "unit" with the same code-equals-label layout as the
 * stock unit set plus a bottle unit, and resolves a constant from its code.
 */
package com.branovik.store.enums;

import com.branovik.base.annotation.DictType;
import com.branovik.base.constants.IDict;

/**
 * <pre>
 *     库存计量单位字典
 * </pre>
 */
@DictType(type = "unit", name = "库存计量单位")
public enum UnitDict implements IDict<String> {

    PIECE("件", "件"),
    PACK("包", "包"),
    SUITE("套", "套"),
    TORR("托", "托"),
    GRAM("克", "克"),
    TONNER("吨", "吨"),
    ONE("个", "个"),
    KILO("千克", "千克"),
    BOXFUL("箱", "箱"),
    BOTTLE("瓶", "瓶"),
    BAG("BAG", "BAG"),
    PIL("PIL", "PIL"),
    CAN("CAN", "CAN"),
    RO("RO", "RO"),
    BOX("BOX", "BOX"),
    PC("PC", "PC"),
    PKG("PKG", "PKG"),
    CS("CS", "CS"),
    ROL("ROL", "ROL"),
    BX("BX", "BX"),
    DR("DR", "DR"),
    SET("SET", "SET"),
    CTN("CTN", "CTN"),
    KG("KG", "KG"),
    PLT("PLT", "PLT"),
    PCS("PCS", "PCS"),
    M("M", "M"),
    DRM("DRM", "DRM"),
    BG("BG", "BG"),
    PCE("PCE", "PCE"),
    RL("RL", "RL"),
    GEN("GEN", "GEN")
    ;

    private final String code;
    private final String name;

    UnitDict(String code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Walks values() in declaration order comparing getCode with equals, so matching is exact and
     * case-sensitive: "KG" returns KG, "kg" returns null, and a null argument also returns null
     * because equals(null) is false.
     */
    public static UnitDict getByCode(String code) {
        for (UnitDict unitDict : UnitDict.values()) {
            if (unitDict.getCode().equals(code)) {
                return unitDict;
            }
        }
        // Unknown codes yield null, which callers must handle.
        return null;
    }

    @Override
    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
