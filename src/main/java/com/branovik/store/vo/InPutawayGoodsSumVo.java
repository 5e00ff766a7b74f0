/*
 * Serializable per-task goods quantity summary; chained Lombok accessors make setters return this,
 * so several fields can be set in one expression.
 */
package com.branovik.store.vo;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

@Data
@Accessors(chain = true)
public class InPutawayGoodsSumVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String wmsTaskNo;

    private String goodsId;

    private String goodsCode;

    private String goodsName;

    private Integer qty;
}
