/*
 * Generic result returned to MES, holding a state flag and a typed payload.
 */
package com.branovik.store.dto;

import lombok.Data;

import java.io.Serializable;

/**
 * 返回给MES的结果
 */
@Data
public class MesCommonResult<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private Boolean state;
    private T data;

    /**
     * Sets state to true and leaves data null.
     */
    public static <T> MesCommonResult<T> ok() {
        MesCommonResult<T> result = new MesCommonResult<>();
        result.setState(true);
        return result;
    }
}
