/* Stand-in for the maker's Excel helpers (poi.*): written for this project from their callers. */
package poi.easypoi.util;

import org.apache.poi.ss.usermodel.Workbook;
import org.springframework.web.multipart.MultipartFile;
import poi.util.ExcelSupport;

import java.io.IOException;
import java.util.Collection;
import java.util.List;

/**
 * Excel export and import of VOs: a column per field with @Excel.
 */
public final class ExcelUtils {

    private ExcelUtils() {
    }

    /** A sheet named sheetTitle: the @Excel names, then a row per object with labels in place of codes. */
    public static Workbook exportExcel(String sheetTitle, Class<?> pojoClass, Collection<?> dataSet) {
        return ExcelSupport.write(sheetTitle, ExcelSupport.excelColumns(pojoClass), dataSet);
    }

    /** The rows of the first sheet, labels back to codes. An empty required cell fails with the column's name. */
    public static <T> List<T> importExcel(MultipartFile file, Class<T> pojoClass) throws IOException {
        return ExcelSupport.read(file, pojoClass, ExcelSupport.excelColumns(pojoClass));
    }
}
