/*
 * One user of a project as sent to the client, with user id and name, login account and mobile
 * number, all held as strings.
 */
package com.branovik.store.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 项目人员明细
 */
@Data
public class WmsProjectUserItemVo implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("用户ID")
    private String userId;

    @ApiModelProperty("用户名称")
    private String userName;

    @ApiModelProperty("账号")
    private String account;

    @ApiModelProperty("手机号")
    private String mobile;
}
