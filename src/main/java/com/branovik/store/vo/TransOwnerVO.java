/*
 * Holds a list of stock ids and one new owner id for them.
 */
package com.branovik.store.vo;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class TransOwnerVO implements Serializable {

    private static final long serialVersionUID = 1L;

    List<String> stockIds;
    String newOwnerId;
}
