package com.branovik.store.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.base.model.CommonResult;
import com.branovik.store.model.WmsWorkTable;
import com.branovik.store.vo.WmsWorkTableImportVO;
import com.branovik.store.vo.WorkTableSwitchEnabledParam;

import java.util.Collection;
import java.util.List;

/**
 * 工作台设置管理上级类接口
 *
 */
public interface WmsWorkTableManager extends BaseManager<WmsWorkTable> {

    /**
     * 切换启用状态
     *
     * @param param 参数
     */
    void switchEnabled(WorkTableSwitchEnabledParam param);

    /**
     * 根据编码查询工作台
     *
     * @param codes 编码
     * @return 工作台
     */
    List<WmsWorkTable> queryByCodes(Collection<String> codes);

    /**
     * 导入数据
     * @param list
     * @return
     */
    CommonResult<String> importData(List<WmsWorkTableImportVO> list);
}
