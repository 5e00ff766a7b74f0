/*
 * Manager for cargo-location exception records; both operations take the same
 * WmsCargoLocationsExpVo, one confirming an update and one saving and returning a
 * WmsCargoLocationsExp.
 */
package com.branovik.store.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.store.model.WmsCargoLocationsExp;
import com.branovik.store.vo.WmsCargoLocationsExpVo;

public interface WmsCargoLocationsExpManager extends BaseManager<WmsCargoLocationsExp> {

    void confirmUpdate(WmsCargoLocationsExpVo wmsCargoLocationsExpVo);

    WmsCargoLocationsExp saveCargoLocationExp(WmsCargoLocationsExpVo wmsCargoLocationsExpVo);
}
