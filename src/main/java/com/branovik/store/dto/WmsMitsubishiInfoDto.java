/*
 * Serializable holder that groups project, owner and warehouse identifiers with one WmsPartner and
 * one WmsGoods record; it has no logic of its own, and Lombok @Data supplies its accessors,
 * equals, hashCode and toString.
 */
package com.branovik.store.dto;

import com.branovik.store.model.WmsGoods;
import com.branovik.store.model.WmsPartner;
import lombok.Data;

import java.io.Serializable;

@Data
public class WmsMitsubishiInfoDto implements Serializable {

    // 项目Id
    private String projectId;

    // 项目名称
    private String projectName;

    // 货主Id
    private String ownerId;

    // 货主code
    private String ownerCode;

    // 货主name
    private String ownerName;

    // 仓库name
    private String warehouseName;

    // 楼栋
    private String whcenterId;

    // 供应商管理
    private WmsPartner wmsPartner;

    // 物料管理
    private WmsGoods wmsGoods;

}
