package com.branovik.store.stock;

import static com.branovik.store.stock.StockReceiptTest.assertLedger;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.jupiter.api.Test;

/**
 * Job 36: the stock ledger (history rows written by other services, lock history) and the ghost
 * archive of stock that ran out.
 */
class StockLedgerTest extends StockTestSupport {

    @Test
    void ledgerTakesRowsAndLockHistory() throws Exception {
        Site s = site(1, 1, 0);
        String a = s.receive(0, 0, null, 6);
        JsonNode row = s.stock(a);
        ok(post("/wmsStock/v1/addStockLockHistoryBatch", List.of(
                Map.of("wmsStock", row, "historyTypeDict", "OUT_LOCK", "businessTypeEnum", "T102", "bizNo", "SO1",
                        "totalQty", 6, "lockQty", 3),
                Map.of("wmsStock", row, "historyTypeDict", "ADJUST", "totalQty", 6, "lockQty", 2, "remark", "R2")), s.wh));
        JsonNode ledger = s.history(a);
        assertEquals(3, ledger.size());
        assertLedger(ledger.get(1), "outLock", 6, 0, 6);
        assertEquals(List.of("WMS_C1C004843", "102", "SO1"), List.of(ledger.get(1).path("remark").asText(),
                ledger.get(1).path("businessType").asText(), ledger.get(1).path("bizNo").asText()));
        assertEquals("R2", ledger.get(2).path("remark").asText());

        String stockId = unique("ST");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String type : List.of("receiveStock", "packedSub")) {
            rows.add(Map.of("stockId", stockId, "type", type, "goodsCode", s.goods.get(0), "qty", 2, "originalQty", 6,
                    "afterQty", type.equals("packedSub") ? 4 : 8));
        }
        ok(post("/wmsStockHistory/v1/saveBatch", rows, s.wh));
        JsonNode saved = post("/wmsStockHistory/v1/query", filter("stockId", stockId), s.wh).path("rows");
        assertEquals(2, saved.size());
        assertLedger(saved.get(1), "packedSub", 6, 2, 4);
        assertEquals(s.wh, saved.get(0).path("whcenterId").asText());

        List<List<String>> export = cells(download("/wmsStockHistory/v1/exportByFilter", filter("stockId", a), s.wh));
        assertEquals(4, export.size());
        assertEquals(s.goods.get(0), export.get(1).get(export.get(0).indexOf("货物编号")));
    }

    @Test
    void stockThatRunsOutIsArchivedAsGhost() throws Exception {
        Site s = site(1, 1, 0);
        String a = s.receive(0, 0, null, 6);
        post("/wmsStock/v1/adjust", Map.of("stockId", a, "targetQty", 0), s.wh);
        JsonNode ghosts = post("/wmsStockGhost/v1/query", filter("stockId", a), s.wh).path("rows");
        assertEquals(1, ghosts.size());
        JsonNode ghost = ok(get("/wmsStockGhost/v1/getDetail?id=" + ghosts.get(0).path("id").asText(), s.wh)).path("value");
        assertEquals(List.of(s.goods.get(0), "6"), List.of(ghost.path("goodsCode").asText(), ghost.path("totalQty").asText()));
        assertEquals("WMS_AF167B88", ghost.path("reason").asText().substring(0, 12));

        // the export read back through the import: the edited reason comes back on the same ghost
        byte[] export = download("/wmsStockGhost/v1/exportByFilter", filter("stockId", a), s.wh);
        int reason = cells(export).get(0).indexOf("作为幽灵数据的原因");
        byte[] edited;
        try (Workbook wb = WorkbookFactory.create(new ByteArrayInputStream(export)); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            wb.getSheetAt(0).getRow(1).getCell(reason).setCellValue("checked");
            wb.write(out);
            edited = out.toByteArray();
        }
        ok(upload("/wmsStockGhost/v1/importData", edited, s.wh));
        ghosts = post("/wmsStockGhost/v1/query", filter("stockId", a), s.wh).path("rows");
        assertEquals(1, ghosts.size());
        assertEquals(List.of("checked", "6"), List.of(ghosts.get(0).path("reason").asText(), ghosts.get(0).path("totalQty").asText()));
    }
}
