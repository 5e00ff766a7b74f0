/* Stand-in for the maker's framework (com.branovik.base): written for this project from its callers. */
package com.branovik.base.entity;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.extension.activerecord.Model;

/**
 * An auto-filled entity that also keeps the names of its creator and updater.
 */
public abstract class AutoFillModelExtend<T extends Model<?>> extends AutoFillModel<T> {

    private static final long serialVersionUID = 1L;

    @TableField(value = "CREATOR_NAME_", fill = FieldFill.INSERT)
    private String creatorName;

    @TableField(value = "UPDATER_NAME_", fill = FieldFill.INSERT_UPDATE)
    private String updaterName;

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public String getUpdaterName() {
        return updaterName;
    }

    public void setUpdaterName(String updaterName) {
        this.updaterName = updaterName;
    }
}
