/* Stand-in for the maker's Excel helpers (poi.*): written for this project from their callers. */
package poi.util;

import org.apache.poi.ss.usermodel.Workbook;
import org.springframework.web.multipart.MultipartFile;

import javax.servlet.http.HttpServletResponse;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Excel export and import of models: a column per field with @ExcelColumn or @ApiModelProperty.
 */
public final class ExcelUtil {

    private ExcelUtil() {
    }

    /** Downloads the rows as an .xlsx, leaving out ignoreFields (field names or headers, comma-separated). */
    public static <T> void exportData(HttpServletResponse response, String ignoreFields, List<T> data, Class<T> clazz)
            throws IOException {
        export(response, data, clazz, ExcelSupport.modelColumns(clazz, false, ignoreFields));
    }

    /** Like exportData, over the fields with @ExcelColumn only. */
    public static <T> void exportExcelData(HttpServletResponse response, String ignoreFields, List<T> data, Class<T> clazz)
            throws IOException {
        export(response, data, clazz, ExcelSupport.modelColumns(clazz, true, ignoreFields));
    }

    /** The rows of an exportData file. */
    public static <T> List<T> resolveData(MultipartFile file, Class<T> clazz) throws IOException {
        return ExcelSupport.read(file, clazz, ExcelSupport.modelColumns(clazz, false, ""));
    }

    /** The rows of an exportExcelData file. */
    public static <T> List<T> resolveExcelData(MultipartFile file, Class<T> clazz) throws IOException {
        return ExcelSupport.read(file, clazz, ExcelSupport.modelColumns(clazz, true, ""));
    }

    /** Writes the workbook to the response as an .xlsx attachment and closes it. */
    public static void downloadExcel(Workbook workbook, String filename, HttpServletResponse response) throws IOException {
        String name = URLEncoder.encode(String.valueOf(filename).replaceFirst("(?i)\\.xlsx?$", "") + ".xlsx",
                StandardCharsets.UTF_8).replace("+", "%20");
        response.setContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        response.setHeader("Content-Disposition", "attachment; filename=" + name + "; filename*=UTF-8''" + name);
        try (workbook) {
            workbook.write(response.getOutputStream());
        }
    }

    private static void export(HttpServletResponse response, List<?> data, Class<?> clazz, List<ExcelSupport.Column> cols)
            throws IOException {
        downloadExcel(ExcelSupport.write(clazz.getSimpleName(), cols, data), clazz.getSimpleName(), response);
    }
}
