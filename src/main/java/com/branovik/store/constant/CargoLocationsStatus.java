/*
 * Groups three dictionary enums that describe a storage location: how it is occupied by an order
 * or flagged for a fault, whether it holds goods, and what role it plays. Each pairs a string code
 * with a description that getName and getDesc both return. UsageStatus and LoadStatus also resolve
 * a code back to a constant and throw on unknown codes, while LocationAttributes has no reverse
 * lookup.
 */
package com.branovik.store.constant;

import com.branovik.base.annotation.DictType;
import com.branovik.base.constants.IDict;

import java.util.ArrayList;
import java.util.Collection;

public interface CargoLocationsStatus {

    /**
     * 库位使用状态
     */
    @DictType(type = "location_use_status", name = "库位使用状态")
    enum UsageStatus implements IDict<String> {
        FREE("0", "空闲"),
        IN_ORDER("1", "入库单占用"),
        OUT_ORDER("2", "出库单占用"),
        PD_OUT_ORDER("3", "盘点单出库占用"),
        MOVE_ORDER("4", "移库单占用"),
        EMPTY_CONTAINER_ORDER("5", "空容器业务占用"),
        PUTAWAY_ORDER("6", "上架占用"),
        EXCHANGE_FLOOR_ORDER("7", "换层占用"),
        EMPTY_LPN_IN_ORDER("8", "空托盘入库"),
        EMPTY_LPN_OUT_ORDER("9", "空托盘出库"),
        PD_IN_ORDER("10", "盘点单入库占用"),
        SUGGUEST_SYNC_LOCK("11", "推荐同步锁定"),
        NO_GOODS("12", "取货无货"),
        OUT_OBSTRUCT("13", "出库被挡"),
        IN_HAS_GOODS("14", "放货有货"),
        INT_OBSTRUCT("15", "放货被挡"),
        EXCEPTION("16", "库位异常");


        /**
         * Codes run from 0 to 16 without gaps and are compared as text, so 10 matches only the
         * exact string 10, not 010.
         */
        private final String code, desc;

        UsageStatus(String code, String desc) {
            this.code = code;
            this.desc = desc;
        }

        /**
         * Throws a RuntimeException instead of returning null, so callers must pass a known code.
         * A null argument also throws, because equals(null) is false for every constant.
         */
        public static UsageStatus fromCode(String code) {
            for (UsageStatus status : UsageStatus.values()) {
                if (status.getCode().equals(code)) {
                    return status;
                }
            }
            throw new RuntimeException("使用状态码不存在");
        }

        /**
         * 获取所有出库占用状态
         *
         * @return 出库状态集合
         */
        public static Collection<String> getOutStatus() {
            // Double-brace initialisation builds a new anonymous ArrayList subclass on each call,
            // so a caller that changes the result does not affect other callers. The list holds
            // codes 2, 3, 4 and 9, the occupations tied to taking goods out.
            return new ArrayList<String>() {
                {
                    add(OUT_ORDER.getCode());
                    add(PD_OUT_ORDER.getCode());
                    add(MOVE_ORDER.getCode());
                    add(EMPTY_LPN_OUT_ORDER.getCode());
                }
            };
        }

        @Override
        public String getCode() {
            return code;
        }

        public String getName() {
            return desc;
        }

        public String getDesc() {
            return desc;
        }
    }

    @DictType(type = "location_goods_satus", name = "库位载货状态")
    enum LoadStatus implements IDict<String> {
        FREE("0", "空闲"),
        USAGE("1", "在用"),
        ;

        /**
         * These fields are not final, but nothing in the enum reassigns them after construction.
         */
        private String code, desc;

        LoadStatus(String code, String desc) {
            this.code = code;
            this.desc = desc;
        }

        @Override
        public String getCode() {
            return code;
        }

        public String getName() {
            return desc;
        }

        public String getDesc() {
            return desc;
        }

        /**
         * Follows the same rule as UsageStatus.fromCode: 1 gives USAGE, and an unknown or null
         * code throws.
         */
        public static LoadStatus fromCode(String code) {
            for (LoadStatus status : LoadStatus.values()) {
                if (status.getCode().equals(code)) {
                    return status;
                }
            }
            throw new RuntimeException("使用状态码不存在");
        }
    }

    @DictType(type = "location_attr", name = "库位属性")
    enum LocationAttributes implements IDict<String> {
        /**
         * Declaration order differs from code order: storage is 1 and receiving staging is 2, and
         * codes 4 and 5 are unused, so a code must never be derived from ordinal position.
         */
        RECEIVING_GOODS("2", "收货暂存位"),
        STORAGE_GOODS("1", "存储位"),
        SEND_OUT_GOODS("3", "发货暂存位"),
        PD_CACHE("6", "盘点缓存区"),
        MOVE_CACHE("7", "移库缓存区"),
        PUTAWAY_CACHE("8", "上架缓存区"),
        SPECIAL_CONTAINER_CACHE("9", "特殊容器缓存区"),
        PICKING_CACHE("10", "拣货缓存区"),
        RECEIVED_CACHE("11", "收货缓存区"),
        PACK_TABLE_CACHE("12", "翻包缓存区");


        private String code, desc;

        LocationAttributes(String code, String desc) {
            this.code = code;
            this.desc = desc;
        }

        @Override
        public String getCode() {
            return code;
        }

        public String getName() {
            return desc;
        }

        public String getDesc() {
            return desc;
        }
    }
}
