/*
 * Merges vertically adjacent equal cells in chosen columns straight into the POI sheet as each
 * cell is written; an empty column set means every column takes part. Each data cell's text is
 * compared with the cell above; the first match stores the run start per column in mergeInfo. The
 * first mismatch closes the run with a merged region and clears the entry. An open run is also
 * merged when the row index hits the configured last row. State lives on the instance, so a
 * column's rows must arrive top to bottom.
 */
package com.branovik.store.handler;

import com.alibaba.excel.metadata.Head;
import com.alibaba.excel.metadata.data.WriteCellData;
import com.alibaba.excel.write.handler.CellWriteHandler;
import com.alibaba.excel.write.metadata.holder.WriteSheetHolder;
import com.alibaba.excel.write.metadata.holder.WriteTableHolder;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.util.CellRangeAddress;

public class DynamicMergeStrategy implements CellWriteHandler {
    /**
     * Column index to start row of the run currently open in that column; no entry means no open
     * run.
     */
    private final Map<Integer, Integer> mergeInfo = new HashMap<>();
    private final int totalColumnCount;
    private final int[] mergeColumnIndices;
    private final Set<Integer> mergeColumnIndicesSet;

    public DynamicMergeStrategy(int totalColumnCount, int... mergeColumnIndices) {
        // Kept one above the argument and used as the row index where isLastDataRow fires; an
        // argument of 10 makes row 11 close open runs.
        this.totalColumnCount = totalColumnCount + 1;
        this.mergeColumnIndices = mergeColumnIndices;
        Set<Integer> mergeColumnSet = new HashSet<>();
        // A null varargs array leaves the set empty, which the check below reads as merge every
        // column.
        if (null != mergeColumnIndices) {
            mergeColumnSet = new HashSet<>(Arrays.stream(mergeColumnIndices).boxed().collect(Collectors.toList()));
        }
        mergeColumnIndicesSet = mergeColumnSet;
    }

    @Override
    public void afterCellDispose(WriteSheetHolder writeSheetHolder,
                                 WriteTableHolder writeTableHolder,
                                  List<WriteCellData<?>> cellDataList,
                                 Cell cell,
                                 Head head,
                                 Integer relativeRowIndex,
                                 Boolean isHead) {
        int rowIndex = cell.getRowIndex();
        int colIndex = cell.getColumnIndex();

        // 检查列是否需要合并
        if (mergeColumnIndicesSet.isEmpty() || mergeColumnIndicesSet.contains(colIndex)) {

            // 跳过表头和第一行数据
            if (isHead || rowIndex == 0) {
                // Row 0 has no row above to compare against.
                return;
            }

            Row prevRow = cell.getSheet().getRow(rowIndex - 1);
            // With no row above in the sheet, nothing is compared or merged.
            if (prevRow != null) {
                // getCellValue never returns null, so the equals call works even for a missing
                // cell above; the prevCell null check stops a missing cell from matching an empty
                // one.
                String cellValue = getCellValue(cell);
                Cell prevCell = prevRow.getCell(colIndex);
                String prevCellValue = getCellValue(prevCell);

                if (prevCell != null && cellValue.equals(prevCellValue)) {
                    // 记录合并起始位置
                    if (!mergeInfo.containsKey(colIndex)) {
                        // Only the first match sets the start, so later matches keep the earliest
                        // row of the run.
                        mergeInfo.put(colIndex, rowIndex - 1);
                    }

                    // 检查是否为最后一个数据行
                    if (isLastDataRow(rowIndex)) {
                        // On the last row the run ends at this row, inclusive.
                        int firstRow = mergeInfo.get(colIndex);
                        CellRangeAddress region = new CellRangeAddress(
                                firstRow,
                                rowIndex,
                                colIndex,
                                colIndex
                        );
                        cell.getSheet().addMergedRegion(region);
                    }
                } else {
                    // 处理不再需要合并的情况
                    if (mergeInfo.containsKey(colIndex)) {
                        int firstRow = mergeInfo.get(colIndex);
                        // Example: rows 1-3 hold "A" and row 4 "B"; start is 1, so rows 1 to 3 are
                        // merged.
                        if (firstRow < rowIndex - 1) {
                            CellRangeAddress region = new CellRangeAddress(
                                    firstRow,
                                    rowIndex - 1,
                                    colIndex,
                                    colIndex
                            );
                            cell.getSheet().addMergedRegion(region);
                        }
                        // Clearing the entry lets the next match in this column open a fresh run.
                        mergeInfo.remove(colIndex);
                    }
                }
            }
        }
    }

    private boolean isLastDataRow(int rowIndex) {
        if (rowIndex == this.totalColumnCount) {
            return true;
        }
        return false;
    }

    /**
     * Numbers go through String.valueOf(double), so 3 becomes "3.0"; formulas compare by formula
     * text rather than result; null and other types give "".
     */
    private String getCellValue(Cell cell) {
        String cellValue = "";
        if (cell != null) {
            CellType cellType = cell.getCellType();
            switch (cellType) {
                case STRING:
                    cellValue = cell.getStringCellValue();
                    break;
                case NUMERIC:
                    cellValue = String.valueOf(cell.getNumericCellValue());
                    break;
                case BOOLEAN:
                    cellValue = String.valueOf(cell.getBooleanCellValue());
                    break;
                case FORMULA:
                    cellValue = String.valueOf(cell.getCellFormula());
                    break;
                default:
                    break;
            }
        }
        return cellValue;
    }

}
