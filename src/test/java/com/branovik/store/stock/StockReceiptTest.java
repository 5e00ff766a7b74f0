/*
 * Checks how receipts land in stock. A repeat receipt at the same goods and location adds to the
 * existing row, and negative receipts deduct but never leave a live row below zero. A container
 * receipt replaces the container's row instead of adding to it, and Excel import merges rows of
 * one granularity. Ledger entries are read back by index, each holding the quantity before, the
 * change and the quantity after.
 */
package com.branovik.store.stock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** Stock receipt — single and batch receipt, container stock, Excel import. */
class StockReceiptTest extends StockTestSupport {

    @Test
    void receiptAddsToTheRowOfItsGranularityAndWritesTheLedger() {
        Site s = site(2, 2, 0);
        String id = s.receive(0, 0, null, 8);
        // The same goods at the same location with no container returns the same id. The totals go
        // 8 + 5 = 13, ledgered 0 → 8 and then 8 → 13.
        assertEquals(id, s.receive(0, 0, null, 5));
        JsonNode row = s.stock(id);
        assertEquals("13/" + s.projectCode + "/" + s.ownerCode, fields(row, "totalQty", "projectName", "ownerName"));
        JsonNode ledger = s.history(id);
        assertEquals(2, ledger.size());
        assertLedger(ledger.get(0), "inStock", 0, 8, 8);
        assertLedger(ledger.get(1), "inStock", 8, 5, 13);

        // The batch create makes two separate rows for goods 1, one at each location.
        ok(post("/wmsStock/v1/createWmsStockBatch", List.of(s.stock(1, 0, null, 2), s.stock(1, 1, null, 3)), s.wh));
        JsonNode rows = s.stocks("goodsCode", s.goods.get(1));
        assertEquals(List.of(2L, 3L), List.of(rows.get(0).path("totalQty").asLong(), rows.get(1).path("totalQty").asLong()));

        Map<String, Object> unknownProject = s.stock(1, 1, null, 3);
        unknownProject.put("projectId", "no-such-project");
        // A receipt naming a project that does not exist is refused.
        fails(post("/wmsStock/v1/createWmsStock", unknownProject, s.wh), "WMS_9E3B9C49");
    }

    @Test
    void deductionNeverLeavesStockBelowZero() {
        Site s = site(1, 1, 0);
        // A negative receipt with nothing to deduct from creates no row.
        ok(post("/wmsStock/v1/createWmsStock", s.stock(0, 0, null, -3), s.wh));
        assertEquals(0, s.stocks("goodsCode", s.goods.get(0)).size());

        String id = s.receive(0, 0, null, 8);
        // Deducting 10 from 8 removes the row. The ghost keeps the last live total of 8, while the
        // ledger records 8 - 10 = -2.
        ok(post("/wmsStock/v1/createWmsStock", s.stock(0, 0, null, -10), s.wh));
        assertEquals(0, s.stocks("goodsCode", s.goods.get(0)).size());
        assertEquals(8, s.ghosts(id).get(0).path("totalQty").asLong());
        assertLedger(s.history(id).get(1), "inStock", 8, 10, -2);
    }

    @Test
    void containerStockIsReplacedNotAdded() {
        Site s = site(1, 1, 1);
        String lpn = s.containers.get(0);
        // Receiving 1 and then 4 into one container leaves a single row of 4, not 5. The row's
        // projectId reads -1, and the ledger shows 1 → 4 with a change of 4.
        ok(post("/wmsStock/v1/createContainerWmsStock", s.stock(0, 0, lpn, 1), s.wh));
        ok(post("/wmsStock/v1/createContainerWmsStock", s.stock(0, 0, lpn, 4), s.wh));
        JsonNode rows = s.stocks("lpnNo", lpn);
        assertEquals(1, rows.size());
        assertEquals("4/-1", fields(rows.get(0), "totalQty", "projectId"));
        JsonNode ledger = s.history(rows.get(0).path("id").asText());
        assertEquals(2, ledger.size());
        assertLedger(ledger.get(1), "inStock", 1, 4, 4);
    }

    @Test
    void importMergesRowsOfOneGranularityAndRejectsUnknownLocations() throws Exception {
        Site s = site(2, 2, 0);
        String[] header = {"项目编码", "货主编码", "物料编码", "物料状态", "库位编码", "批次号", "库存总数量"};
        // The first two rows match on project, owner, goods, state, location and batch B7, so they
        // merge into 3 + 4 = 7. Goods 1 stays a separate row of 5.
        byte[] file = xlsx(header,
                new String[] {s.projectCode, s.ownerCode, s.goods.get(0), "良品", s.locations.get(1), "B7", "3"},
                new String[] {s.projectCode, s.ownerCode, s.goods.get(0), "良品", s.locations.get(1), "B7", "4"},
                new String[] {s.projectCode, s.ownerCode, s.goods.get(1), "良品", s.locations.get(1), "B7", "5"});
        JsonNode imported = upload("/wmsStock/v1/importData", file, s.wh);
        ok(imported);
        assertEquals("WMS_B6D16A81", msg(imported));
        JsonNode merged = s.stockOf(s.goods.get(0), s.locations.get(1));
        // The state text in the sheet is stored as code 00.
        assertEquals("7/00/" + s.goodsIds.get(0), fields(merged, "totalQty", "goodsState", "goodsId"));
        assertEquals(5, s.stockOf(s.goods.get(1), s.locations.get(1)).path("totalQty").asLong());
        assertLedger(s.history(merged.path("id").asText()).get(0), "import", 0, 7, 7);

        // A single unknown location code rejects the file. The message puts the code before the
        // location, and the merged row stays at 7.
        byte[] unknown = xlsx(header, new String[] {s.projectCode, s.ownerCode, s.goods.get(0), "良品", "NO-SUCH-LOC", "B7", "1"});
        JsonNode answer = upload("/wmsStock/v1/importData", unknown, s.wh);
        assertFalse(answer.path("state").asBoolean());
        assertTrue(msg(answer).contains("WMS_C60C66C9NO-SUCH-LOC"), answer.toString());
        assertEquals(7, s.stockOf(s.goods.get(0), s.locations.get(1)).path("totalQty").asLong());

        // Imported onto existing stock, the ledger keeps what was there and what came.
        ok(upload("/wmsStock/v1/importData", xlsx(header, new String[] {s.projectCode, s.ownerCode, s.goods.get(0), "良品", s.locations.get(1), "B7", "3"}), s.wh));
        // A second import of 3 on top of the 7 is ledgered 7 → 10.
        assertLedger(s.history(merged.path("id").asText()).get(1), "import", 7, 3, 10);
    }

    @Test
    void importLeavesStockOfTheGoodsInOtherProjectsAlone() throws Exception {
        Site s = site(1, 1, 1);
        // Container receipts carry projectId -1, so importing the same goods for the site's
        // project adds a second row and leaves the container row alone.
        ok(post("/wmsStock/v1/createContainerWmsStock", s.stock(0, 0, s.containers.get(0), 2), s.wh));
        byte[] file = xlsx(new String[] {"项目编码", "货主编码", "物料编码", "物料状态", "库位编码", "批次号", "库存总数量"},
                new String[] {s.projectCode, s.ownerCode, s.goods.get(0), "良品", s.locations.get(0), "B7", "3"});
        ok(upload("/wmsStock/v1/importData", file, s.wh));
        assertEquals(2, s.stocks("goodsCode", s.goods.get(0)).size());
    }
}
