/* Stand-in for the maker's framework (com.branovik.base): written for this project from its callers. */
package com.branovik.base.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.extension.activerecord.Model;

/**
 * Root of the entities: a MyBatis-Plus active record with the tenant the record belongs to.
 */
public abstract class BaseModel<T extends Model<?>> extends Model<T> {

    private static final long serialVersionUID = 1L;

    @TableField(exist = false)
    private String tenantId;

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }
}
