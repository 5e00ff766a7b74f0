/* Stand-in for the outbound service's stock-id change: written for this project from its callers. */
package com.branovik.out.vo;

import lombok.Data;

import java.io.Serializable;

/**
 * Pick tasks on the source stock are moved to the target stock (a container merge).
 */
@Data
public class UpdateStockIdVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String sourceStockId;
    private String targetStockId;
}
