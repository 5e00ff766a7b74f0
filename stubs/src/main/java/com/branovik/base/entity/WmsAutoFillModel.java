/* Stand-in for the maker's framework (com.branovik.base): written for this project from its callers. */
package com.branovik.base.entity;

import com.baomidou.mybatisplus.annotation.FieldStrategy;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.extension.activerecord.Model;

/**
 * A WMS entity that belongs to a project, an owner and a warehouse centre. The centre is written by
 * the WHCENTER_ID_ tenant line, not from the field.
 */
public abstract class WmsAutoFillModel<T extends Model<?>> extends AutoFillModelExtend<T> {

    private static final long serialVersionUID = 1L;

    @TableField("PROJECT_ID_")
    private String projectId;

    @TableField("OWNER_ID_")
    private String ownerId;

    @TableField(value = "WHCENTER_ID_", insertStrategy = FieldStrategy.NEVER, updateStrategy = FieldStrategy.NEVER)
    private String whcenterId;

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getWhcenterId() {
        return whcenterId;
    }

    public void setWhcenterId(String whcenterId) {
        this.whcenterId = whcenterId;
    }
}
