/*
 * Declares the manager contract for cargo location check records, adding one roadway-based query
 * to the inherited BaseManager operations.
 */
package com.branovik.store.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.store.model.WmsCargoLocationsCheck;

import java.util.List;

/**
 * Manager for cargo location check records.
 */
public interface WmsCargoLocationsCheckManager extends BaseManager<WmsCargoLocationsCheck> {
    /**
     * Selects check records by roadway id together with layer and floor numbers.
     */
    List<WmsCargoLocationsCheck> query(String roadWayId, Integer layerNum, Integer floorNum);

}
