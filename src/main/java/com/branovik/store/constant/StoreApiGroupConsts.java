/*
 * Interface constants that name three API groups: store, inbound and outbound.
 */
package com.branovik.store.constant;

/**
 * 仓储管接口分组常量
 */
public interface StoreApiGroupConsts {

    String GROUP_STORE = "group_store";
    String GROUP_IN = "group_in";

    String GROUP_OUT = "group_out";
}
