/* Stand-in for the maker's Excel helpers (poi.*): written for this project from their callers. */
package poi.util;

import cn.hutool.core.util.ReflectUtil;

import java.util.List;

/**
 * The @Excel cell mapping of an import, for rows that came as JSON.
 */
public final class ExcelVOFormatUtil {

    private ExcelVOFormatUtil() {
    }

    /** Maps each @Excel field as importExcel maps a cell (labels to codes, required checked) and returns the list. */
    public static <T> List<T> formatExcelVOList(Class<T> clazz, List<T> list) {
        List<ExcelSupport.Column> cols = ExcelSupport.excelColumns(clazz);
        for (T row : list) {
            for (ExcelSupport.Column c : cols) {
                ReflectUtil.setFieldValue(row, c.field(), c.value(ReflectUtil.getFieldValue(row, c.field())));
            }
        }
        return list;
    }
}
