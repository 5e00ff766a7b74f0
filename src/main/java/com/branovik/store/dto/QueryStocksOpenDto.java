/*
 * Holds paging and filter collections for a stock query, with chained setters returning the same
 * instance. Unset paging reads page 1 and pageSize -1; unset filters stay null.
 */
package com.branovik.store.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Collection;

/**
 * @Description : 查询货物封装参数
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
@Accessors(chain = true)
public class QueryStocksOpenDto implements Serializable {
    /**
     * Pinned so Java serialization keeps accepting instances after compatible field changes.
     */
    private static final long serialVersionUID = 1L;
    /**
     *  第几页
     */
    private int page = 1;
    /**
     * 每页数量
     */
    private int pageSize = -1;
    /**
     * 容器编码
     */
    private Collection<String> containerCodes;
    /**
     * 仓库
     */
    private Collection<String>  whcenterIds;
    /**
     * 项目
     */
    private Collection<String>  projectIds;
    /**
     * 库区
     */
    private Collection<String>  regionIds;


}
