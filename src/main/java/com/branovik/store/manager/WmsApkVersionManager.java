/*
 * Manager over WmsApkVersion records, with id-keyed lookup and deletion, one save path for new and
 * existing rows, and a default-version fetch.
 */
package com.branovik.store.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.store.model.WmsApkVersion;

import java.util.List;

public interface WmsApkVersionManager extends BaseManager<WmsApkVersion> {
    WmsApkVersion getDetail(String id);

    void createOrUpdate(WmsApkVersion wmsApkVersion);

    void deleteByIds(List<String> ids);


    WmsApkVersion getDefaultApkVersion();
}
