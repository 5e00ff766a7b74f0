/* Stand-in for the MES reply envelope: written for this project from its callers. */
package com.branovik.mes.dto;

import lombok.Data;

import java.io.Serializable;

/**
 * The reply of MES: whether it took the push, and why not.
 */
@Data
public class MesCommonResponse<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private Boolean state;
    private String message;
}
