/*
 * MyBatis-Plus entity for table WMS_APK_VERSION describing one app package release: package type,
 * download addresses, version text, remark, main-version flag, base path and update mode. Each
 * field maps to a column through TableField and to a camelCase JSON property through JsonProperty,
 * so database and API names stay separate. pkVal hands back id, letting the ActiveRecord-style
 * operations inherited from the base entity find this row. The getters and setters only read and
 * write the fields.
 */
package com.branovik.store.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.branovik.base.entity.AutoFillModelExtend;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

@TableName(value = "WMS_APK_VERSION")
@ApiModel(value = "WmsApkVersion对象", description = "apk管理")
public class WmsApkVersion extends AutoFillModelExtend<WmsApkVersion> {

    private static final long serialVersionUID = 1L;

    /**
     * With IdType.ASSIGN_ID, MyBatis-Plus fills this on insert when it is still null.
     */
    @ApiModelProperty(value = "主键") @TableId(value = "ID_", type = IdType.ASSIGN_ID)
    @JsonProperty("id")
    private String id;

    /**
     * Free string; the column note marks value 1 as an Android wgt package.
     */
    @ApiModelProperty(value = "1-安卓wgt") @TableField(value = "APP_TYPE_")
    @JsonProperty("appType")
    private String appType;

    @ApiModelProperty(value = "apk下载链接") @TableField(value = "APK_URI_")
    @JsonProperty("apkUri")
    private String apkUri;

    /**
     * Version is plain text, so nothing here orders versions numerically.
     */
    @ApiModelProperty(value = "ap版本") @TableField(value = "VERSION_")
    @JsonProperty("version")
    private String version;

    @ApiModelProperty(value = "备注") @TableField(value = "REMARK_")
    @JsonProperty("remark")
    private String remark;

    /**
     * Flag held as the strings Y or N rather than a boolean.
     */
    @ApiModelProperty(value = "是否主版本Y、N") @TableField(value = "IS_MAIN_")
    @JsonProperty("isMain")
    private String isMain;

    @ApiModelProperty(value = "wgt包下载连接") @TableField(value = "WGT_URI_")
    @JsonProperty("wgtUri")
    private String wgtUri;

    @ApiModelProperty(value = "根路径") @TableField(value = "BASE_URL_")
    @JsonProperty("baseUrl")
    private String baseUrl;

    /**
     * Update mode as a free string; no allowed values are enforced here.
     */
    @ApiModelProperty(value = "更新模式") @TableField(value = "UPDATE_TYPE_")
    @JsonProperty("updateType")
    private String updateType;

    public String getId() {
        return id;
    }


    public void setId(String id) {
        this.id = id;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getApkUri() {
        return apkUri;
    }

    public void setApkUri(String apkUri) {
        this.apkUri = apkUri;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getIsMain() {
        return isMain;
    }

    public void setIsMain(String isMain) {
        this.isMain = isMain;
    }

    public String getWgtUri() {
        return wgtUri;
    }

    public void setWgtUri(String wgtUri) {
        this.wgtUri = wgtUri;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getUpdateType() {
        return updateType;
    }

    public void setUpdateType(String updateType) {
        this.updateType = updateType;
    }

    /**
     * MyBatis-Plus calls this to get the key for by-id operations run on the model itself.
     */
    @Override
    protected Serializable pkVal() {
        return this.id;
    }

    @Override
    public String toString() {
        return "WmsApkVersion{" +
                "id=" + id +
                ", appType=" + appType +
                ", apkUri=" + apkUri +
                ", version=" + version +
                ", remark=" + remark +
                ", isMain=" + isMain +
                ", wgtUri=" + wgtUri +
                ", baseUrl=" + baseUrl +
                "}";
    }
}
