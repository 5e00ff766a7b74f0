/*
 * Goods quality state, "00" for good and "99" for bad, mapped both ways between code and
 * description. The from-methods are linear scans that return null when nothing matches, and the
 * set builders collect every code or every description.
 */
package com.branovik.store.enums;

import com.branovik.base.annotation.DictType;
import com.branovik.base.constants.IDict;

import java.util.Arrays;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * <pre>
 * 描述：枚举：物料状态
 * </pre>
 */
@DictType(type = "goods_status", name = "物料状态")
public enum GoodsStateEnum implements IDict<String> {

    GOOD("00", "良品"),
    BAD("99", "不良品");

    private String state;
    private String description;

    GoodsStateEnum(String state, String description) {
        this.state = state;
        this.description = description;
    }

    /**
     * Compares each constant's state with the argument, so null or an unknown code such as "01"
     * yields null.
     */
    public static GoodsStateEnum fromState(String state) {
        for (GoodsStateEnum goodsStateEnum : GoodsStateEnum.values()) {
            if (goodsStateEnum.getState().equals(state)) {
                return goodsStateEnum;
            }
        }
        return null;
    }

    /**
     * Matching is exact on the whole description text, so a value with extra surrounding
     * whitespace returns null.
     */
    public static GoodsStateEnum fromDescription(String description) {
        for (GoodsStateEnum goodsStateEnum : GoodsStateEnum.values()) {
            if (goodsStateEnum.getDescription().equals(description)) {
                return goodsStateEnum;
            }
        }
        return null;
    }

    /**
     * Returns null instead of throwing for an unknown code: "50" gives null, while "99" gives the
     * description of BAD.
     */
    public static String getDescByState(String state) {
        GoodsStateEnum goodsStateEnum = fromState(state);
        return goodsStateEnum != null ? goodsStateEnum.getDescription() : null;
    }

    /**
     * Builds a new set on each call; with the current two constants it holds "00" and "99".
     */
    public static Set<String> allStates() {
        return Arrays.stream(GoodsStateEnum.values())
            .map(GoodsStateEnum::getState)
            .collect(Collectors.toSet());
    }

    public static Set<String> allDescriptions() {
        return Arrays.stream(GoodsStateEnum.values())
            .map(GoodsStateEnum::getDescription)
            .collect(Collectors.toSet());
    }

    @Override
    public String getCode() {
        return this.state;
    }

    public String getName() {
        return this.description;
    }


    public String getState() {
        return state;
    }

    public String getDescription() {
        return description;
    }
}
