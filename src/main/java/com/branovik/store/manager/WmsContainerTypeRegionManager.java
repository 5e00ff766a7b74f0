/*
 * Manager linking container types to regions, with id-keyed lookup, save and delete.
 */
package com.branovik.store.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.store.model.WmsContainerTypeRegion;

import java.util.List;

public interface WmsContainerTypeRegionManager extends BaseManager<WmsContainerTypeRegion> {
    WmsContainerTypeRegion getDetail(String id);

    void createOrUpdate(WmsContainerTypeRegion wmsContainerTypeRegion);

    /**
     * Both reverse lookups return region id strings, one keyed by lpnNo and one by container type.
     */
    List<String> getRegionIdsByLpnNo(String lpnNo);

    List<String> getRegionIdsByContainerType(String containerType);

    void deleteByIds(List<String> ids);
}
