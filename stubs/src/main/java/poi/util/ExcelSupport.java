/* Stand-in for the maker's Excel helpers (poi.*): written for this project from their callers. */
package poi.util;

import cn.afterturn.easypoi.excel.annotation.Excel;
import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.convert.Convert;
import cn.hutool.core.util.ReflectUtil;
import cn.hutool.core.util.StrUtil;
import com.branovik.base.annotation.ExcelColumn;
import com.branovik.base.constants.IDict;
import io.swagger.annotations.ApiModelProperty;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.ss.util.WorkbookUtil;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.springframework.web.multipart.MultipartFile;

import java.beans.PropertyDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.time.temporal.TemporalAccessor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * What ExcelUtil, ExcelUtils and ExcelVOFormatUtil share: the columns of a class, and a sheet of a
 * header row of column names and a row per object, written and read with Apache POI.
 */
public final class ExcelSupport {

    private static final String DATE_FORMAT = "yyyy-mm-dd hh:mm:ss";

    private ExcelSupport() {
    }

    /**
     * A column: the field it fills, its header, the cell format, and the labels written for codes.
     * special: codes are also matched without their leading zeros (see Excel.specialEnumDictClass).
     */
    public record Column(Field field, String name, double width, String format,
                         Map<String, String> labels, boolean special, boolean required) {

        /** The cell value of a field value: its label, if it has one. */
        Object label(Object value) {
            String label = value == null ? null : labels.get(String.valueOf(value));
            return label != null ? label : value;
        }

        /** The field value of a cell value: a label gives its code, converted to the field's type. */
        Object value(Object cell) {
            if (cell == null || cell instanceof String s && s.isBlank()) {
                if (required) {
                    throw new IllegalArgumentException("required column is empty: " + name);
                }
                return null;
            }
            Object v = labels.isEmpty() ? cell : code(cell.toString().trim());
            try {
                return Convert.convert(field.getType(), v);
            } catch (RuntimeException e) {
                throw new IllegalArgumentException(name + ": " + v, e);
            }
        }

        private String code(String cell) {
            for (Map.Entry<String, String> e : labels.entrySet()) {
                if (e.getValue().equals(cell) || special && stripZeros(e.getKey()).equals(stripZeros(cell))) {
                    return e.getKey();
                }
            }
            return cell;
        }
    }

    /** The columns of a VO: its fields with @Excel, by orderNum (ties keep field order). */
    public static List<Column> excelColumns(Class<?> type) {
        List<Column> cols = new ArrayList<>();
        for (Field f : fields(type)) {
            Excel x = f.getAnnotation(Excel.class);
            if (x == null) {
                continue;
            }
            Map<String, String> labels = new LinkedHashMap<>();
            for (String pair : x.replace()) {
                int at = pair.lastIndexOf('_');
                labels.putIfAbsent(pair.substring(at + 1), pair.substring(0, Math.max(at, 0)));
            }
            for (String pair : StrUtil.splitTrim(x.dict(), ',')) {
                int at = pair.indexOf('_');
                labels.putIfAbsent(pair.substring(0, Math.max(at, 0)), pair.substring(at + 1));
            }
            if (IDict.class.isAssignableFrom(x.enumDictClass()) && x.enumDictClass().isEnum()) {
                for (Object e : x.enumDictClass().getEnumConstants()) {
                    labels.putIfAbsent(String.valueOf(((IDict<?>) e).getCode()), ((IDict<?>) e).getName());
                }
            }
            String format = x.numFormat().isEmpty() ? dateFormat(f) : x.numFormat();
            cols.add(new Column(f, x.name(), x.width(), format, labels, x.specialEnumDictClass(), x.required()));
        }
        cols.sort(Comparator.comparingInt(c -> Convert.toInt(c.field().getAnnotation(Excel.class).orderNum(), 0)));
        return cols;
    }

    /**
     * The columns of a model: its fields with @ExcelColumn, and unless excelColumnOnly those with
     * @ApiModelProperty, headed by the one or the other; ignoreFields names fields or headers to leave out.
     */
    public static List<Column> modelColumns(Class<?> type, boolean excelColumnOnly, String ignoreFields) {
        Set<String> ignored = Set.copyOf(StrUtil.splitTrim(ignoreFields, ','));
        List<Column> cols = new ArrayList<>();
        for (Field f : fields(type)) {
            ExcelColumn column = f.getAnnotation(ExcelColumn.class);
            ApiModelProperty property = f.getAnnotation(ApiModelProperty.class);
            if (column == null && (excelColumnOnly || property == null)) {
                continue;
            }
            String name = column != null ? column.value() : StrUtil.blankToDefault(property.value(), f.getName());
            if (!ignored.contains(f.getName()) && !ignored.contains(name)) {
                cols.add(new Column(f, name, 20, dateFormat(f), Map.of(), false, false));
            }
        }
        return cols;
    }

    /** A workbook of one sheet: the header row, then a row per object. */
    public static Workbook write(String sheetName, List<Column> cols, Collection<?> rows) {
        Workbook wb = new XSSFWorkbook();
        Sheet sheet = wb.createSheet(WorkbookUtil.createSafeSheetName(StrUtil.blankToDefault(sheetName, "Sheet1")));
        Row head = sheet.createRow(0);
        CellStyle[] styles = new CellStyle[cols.size()];
        for (int i = 0; i < cols.size(); i++) {
            Column c = cols.get(i);
            head.createCell(i).setCellValue(c.name());
            sheet.setColumnWidth(i, (int) (Math.min(c.width(), 255) * 256));
            if (c.format() != null) {
                styles[i] = wb.createCellStyle();
                styles[i].setDataFormat(wb.createDataFormat().getFormat(c.format()));
            }
        }
        int r = 1;
        for (Object row : rows == null ? List.of() : rows) {
            Row line = sheet.createRow(r++);
            for (int i = 0; i < cols.size(); i++) {
                Object v = cols.get(i).label(fieldValue(row, cols.get(i).field()));
                if (v == null) {
                    continue;
                }
                Cell cell = line.createCell(i);
                // Excel keeps 15 digits, so longer numbers go as text.
                if (v instanceof Number n && n.toString().length() <= 15) {
                    cell.setCellValue(n.doubleValue());
                } else if (v instanceof Boolean b) {
                    cell.setCellValue(b);
                } else if (v instanceof Date || v instanceof TemporalAccessor) {
                    cell.setCellValue(Convert.toDate(v));
                } else {
                    cell.setCellValue(v.toString());
                }
                if (styles[i] != null) {
                    cell.setCellStyle(styles[i]);
                }
            }
        }
        return wb;
    }

    /**
     * The rows of the first sheet (xls or xlsx) under its header row, the first row naming a column;
     * cells go to the columns by header, blank rows are skipped.
     */
    public static <T> List<T> read(MultipartFile file, Class<T> type, List<Column> cols) throws IOException {
        List<T> list = new ArrayList<>();
        try (InputStream in = file.getInputStream(); Workbook wb = WorkbookFactory.create(in)) {
            Map<Column, Integer> index = null;
            for (Row row : wb.getSheetAt(0)) {
                if (index == null) {
                    index = header(row, cols);
                    continue;
                }
                Object[] cells = new Object[cols.size()];
                for (int i = 0; i < cells.length; i++) {
                    Integer at = index.get(cols.get(i));
                    cells[i] = at == null ? null : cellValue(row.getCell(at));
                }
                if (Arrays.stream(cells).allMatch(v -> v == null)) {
                    continue;
                }
                T obj = ReflectUtil.newInstance(type);
                for (int i = 0; i < cells.length; i++) {
                    Object v = cols.get(i).value(cells[i]);
                    if (v != null) {
                        ReflectUtil.setFieldValue(obj, cols.get(i).field(), v);
                    }
                }
                list.add(obj);
            }
        }
        return list;
    }

    /** A field's value through its getter, as easypoi reads it (a getter may derive it), else the field. */
    private static Object fieldValue(Object bean, Field f) {
        PropertyDescriptor pd = BeanUtil.getPropertyDescriptor(bean.getClass(), f.getName());
        return pd != null && pd.getReadMethod() != null ? ReflectUtil.invoke(bean, pd.getReadMethod())
                : ReflectUtil.getFieldValue(bean, f);
    }

    /** The column of each header cell, or null when the row names none. */
    private static Map<Column, Integer> header(Row row, List<Column> cols) {
        List<Column> left = new ArrayList<>(cols);
        Map<Column, Integer> index = new HashMap<>();
        for (Cell cell : row) {
            Object name = cellValue(cell);
            left.stream().filter(c -> c.name().equals(name)).findFirst().ifPresent(c -> {
                index.put(c, cell.getColumnIndex());
                left.remove(c);
            });
        }
        return index.isEmpty() ? null : index;
    }

    /** A cell as a trimmed String (numbers too), Date, Boolean or null. */
    private static Object cellValue(Cell cell) {
        if (cell == null) {
            return null;
        }
        CellType t = cell.getCellType() == CellType.FORMULA ? cell.getCachedFormulaResultType() : cell.getCellType();
        return switch (t) {
            case STRING -> StrUtil.emptyToNull(cell.getStringCellValue().trim());
            case NUMERIC -> DateUtil.isCellDateFormatted(cell) ? cell.getDateCellValue()
                    : BigDecimal.valueOf(cell.getNumericCellValue()).stripTrailingZeros().toPlainString();
            case BOOLEAN -> cell.getBooleanCellValue();
            default -> null;
        };
    }

    private static List<Field> fields(Class<?> type) {
        return Arrays.stream(ReflectUtil.getFields(type))
                .filter(f -> !Modifier.isStatic(f.getModifiers()))
                .collect(Collectors.toList());
    }

    private static String dateFormat(Field f) {
        return Date.class.isAssignableFrom(f.getType()) || TemporalAccessor.class.isAssignableFrom(f.getType())
                ? DATE_FORMAT : null;
    }

    private static String stripZeros(String s) {
        return s.replaceFirst("^0+(?=.)", "");
    }
}
