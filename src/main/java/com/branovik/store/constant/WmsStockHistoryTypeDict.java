/*
 * Dictionary enum of stock operation types under type kcczlx, each pairing a camelCase code with a
 * display name. getByCode resolves a code back to its constant.
 */
package com.branovik.store.constant;

import com.branovik.base.annotation.DictType;
import com.branovik.base.constants.IDict;

/**
 * 库存操作类型
 */
@DictType(type = "kcczlx", name = "库存操作类型")
public enum WmsStockHistoryTypeDict implements IDict<String> {

    /**
     * 入库
     */
    IN_STOCK("inStock", "入库"),
    IN_STOCK_FREEZE("inStockFreeze", "入库冻结"),
    OUT_STOCK("outStock", "出库"),
    IN_MOVE("inMove","库内移入"),
    OUT_MOVE("outMove", "库内移出"),
    /**
     * CHECK and STOCK_TAKE share the display name 盘点 but have distinct codes, so only the code
     * tells them apart.
     */
    CHECK("check", "盘点"),
    INNER_FREEZE("innerFreeze", "库内冻结"),
    THAW("thaw", "解冻"),
    ADJUST("adjust", "库存调整"),
    STOCK_TAKE("stockTake", "盘点"),
    CONTAINER_LOCATION_MODIFY("containerLocationModify", "容器库位调整"),
    CONTAINER_LOCATION_AUTO_REALLOCATE("containerLocationAutoReallocate", "容器库位系统重新分配"),
    /**
     * Lock and unlock types come in matching pairs for outbound, stock-take and move operations.
     */
    OUT_LOCK("outLock","出库锁定"),
    STOCKTAKE_LOCK("stockTakeLock","盘点锁定"),
    MOVE_LOCK("moveLock","移库锁定"),
    OUT_UNLOCK("outUnLock","出库解锁"),
    STOCKTAKE_UNLOCK("stockTakeUnLock","盘点解锁"),
    MOVE_UNLOCK("moveUnLock","移库解锁"),
    CONTAINER_MERGE("containerMerge","容器合并"),
    RECEIVE_STOCK("receiveStock","收货"),
    CACHE_MOVE("cacheMove","缓存移出"),
    CANCEL_TASK("cancelTask","取消拣货任务"),
    PACKED_SUB("packedSub","翻包扣减"),
    IMPORT("import","库存导入"),
    UNBIND("unbind","容器解绑")
    ;

    private final String code;
    private final String name;

    WmsStockHistoryTypeDict(String code, String name) {
        this.code = code;
        this.name = name;
    }

    @Override
    public String getCode() {
        return this.code;
    }

    public String getName() {
        return this.name;
    }

    /**
     * 根据code获取
     */
    public static WmsStockHistoryTypeDict getByCode(String code) {
        // Linear scan with an exact, case-sensitive match that returns null when nothing is found.
        // For example, outunlock does not find OUT_UNLOCK, whose code is outUnLock.
        for (WmsStockHistoryTypeDict dict : WmsStockHistoryTypeDict.values()) {
            if (dict.getCode().equals(code)) {
                return dict;
            }
        }
        return null;
    }

}
