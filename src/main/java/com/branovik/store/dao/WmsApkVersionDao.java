package com.branovik.store.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.store.model.WmsApkVersion;

/**
 *
 * <pre>
 * 描述：apk版本信息 dao接口
 * </pre>
 */
public interface WmsApkVersionDao extends BaseMapper<WmsApkVersion> {
}
