/* Stand-in for the maker's framework (com.branovik.base): written for this project from its callers. */
package com.branovik.base.service;

import com.branovik.base.vo.ContainerLogDTO;

import java.util.Collection;

/**
 * Writes container logs; the project implements it.
 */
public interface ContainerLogService {

    void insertBatchLog(Collection<ContainerLogDTO> list);
}
