/*
 * Records, per column, the vertical runs of equal cell values as EasyExcel writes each cell,
 * without adding merged regions to the sheet itself. For each data cell in a listed column it
 * compares the value with the cell directly above. It then either stretches that column's last run
 * by one row or opens a new two-row run. The region map comes from the constructor and is changed
 * in place, so whoever passed it in sees the runs through the same reference.
 */
package com.branovik.store.handler;

import com.alibaba.excel.metadata.Head;
import com.alibaba.excel.write.merge.AbstractMergeStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

public class CustomMergeStrategy extends AbstractMergeStrategy {
    private final List<Integer> mergeColumnIndices;
    private final int dataStartRowIndex;
    private Map<Integer, List<MergeRegion>> mergeRegionMap = new HashMap<>();

    public CustomMergeStrategy(int dataStartRowIndex, List<Integer> mergeColumnIndices, Map<Integer, List<MergeRegion>> regionMap) {
        this.dataStartRowIndex = dataStartRowIndex;
        this.mergeColumnIndices = mergeColumnIndices;
        this.mergeRegionMap = regionMap;
    }


    /**
     * Reduces a cell to a comparable value; formula, blank and any other type become null, so two
     * such cells count as equal under Objects.equals.
     */
    private Object getCellValue(Cell cell) {
        switch (cell.getCellType()) {
            case STRING:
                return cell.getStringCellValue();
            case NUMERIC:
                return cell.getNumericCellValue();
            case BOOLEAN:
                return cell.getBooleanCellValue();
            default:
                return null;
        }
    }

    /**
     * Inclusive range of POI row indices for one run of equal values in one column.
     */
    public static class MergeRegion {
        int startRow;
        int endRow;

        public MergeRegion(int startRow, int endRow) {
            this.startRow = startRow;
            this.endRow = endRow;
        }
    }

    @Override
    protected void merge(Sheet sheet, Cell cell, Head head, Integer relativeRowIndex) {
        int currentRowIndex = cell.getRowIndex();
        int currentColumnIndex = cell.getColumnIndex();

        // 只处理数据行且在合并列范围内
        if (currentRowIndex >= dataStartRowIndex && mergeColumnIndices.contains(currentColumnIndex)) {
            // Only cells at or below dataStartRowIndex in a listed column reach here.
            Object currentCellValue = getCellValue(cell);

            // 检查上一行同一列的值
            Row preRow = sheet.getRow(currentRowIndex - 1);
            if (preRow != null) {
                Cell preCell = preRow.getCell(currentColumnIndex);
                if (preCell != null) {
                    Object preCellValue = getCellValue(preCell);

                    // Example: rows 5, 6 and 7 hold "X"; row 6 adds region 5-6, then row 7 finds
                    // endRow 6 equal to 7 - 1 and moves endRow to 7.
                    if (Objects.equals(currentCellValue, preCellValue)) {
                        // 获取或创建合并记录
                        List<MergeRegion> regions = mergeRegionMap.computeIfAbsent(currentColumnIndex, k -> new ArrayList<>());

                        // 检查是否可以扩展现有合并
                        if (!regions.isEmpty()) {
                            MergeRegion lastRegion = regions.get(regions.size() - 1);
                            // A last run ending earlier means a differing row broke it, so a new
                            // run is started below instead.
                            if (lastRegion.endRow == currentRowIndex - 1) {
                                // 扩展现有合并
                                lastRegion.endRow = currentRowIndex;
                                // Returning skips the add below, so a growing run is never
                                // recorded twice.
                                return;
                            }
                        }

                        // 创建新合并区域
                        regions.add(new MergeRegion(currentRowIndex - 1, currentRowIndex));
                    }
                }
            }
        }
    }
}
