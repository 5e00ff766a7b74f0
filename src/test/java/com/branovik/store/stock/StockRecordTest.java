/*
 * Each test builds its own Site through StockTestSupport and then works only through the service's
 * HTTP endpoints, reading every result back the same way. The ledger test posts lock and history
 * rows and checks them with Site.history and assertLedger. The job test fires Quartz jobs by key
 * and polls the day-stat query in runJob, because a triggered job runs on the scheduler's own
 * threads. The push test polls the pushed-rows endpoint in pushed in the same way. Each export and
 * import round trip edits the downloaded bytes with replace before uploading them.
 */
package com.branovik.store.stock;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The stock ledger and the ghost archive, the daily statistics that StockDayStatJob
 * writes as the job platform schedules it (type initial, then surplus), and the push of stock
 * changes to MES (its stand-in keeps what it is sent), each change type through its own strategy.
 */
class StockRecordTest extends StockTestSupport {

    /**
     * The Quartz scheduler of the running application; runJob fires the jobs named "stockDayStat-"
     * plus the type.
     */
    @Autowired
    Scheduler scheduler;

    @Test
    void ledgerTakesRowsAndLockHistoryAndGhostsAreArchived() throws Exception {
        // One location, one goods and no containers.
        Site s = site(1, 1, 0);
        // Receives 6 of goods 0 at location 0 with no container; a is the id of the stock row.
        String a = s.receive(0, 0, null, 6);
        JsonNode row = s.stock(a);
        // Two history rows for the same stock in one batch: an OUT_LOCK with a business type and
        // number, and an ADJUST with a remark.
        ok(post("/wmsStock/v1/addStockLockHistoryBatch", List.of(Map.of("wmsStock", row, "historyTypeDict", "OUT_LOCK",
                "businessTypeEnum", "T102", "bizNo", "SO1", "totalQty", 6, "lockQty", 3), Map.of("wmsStock", row,
                "historyTypeDict", "ADJUST", "totalQty", 6, "lockQty", 2, "remark", "R2")), s.wh));
        JsonNode ledger = s.history(a);
        // The two posted rows plus one more, which comes first since rows are oldest first, so the
        // receipt writes one ledger row itself.
        assertEquals(3, ledger.size());
        // A lock leaves the total as it was: original 6, qty 0, after 6, even though 3 were
        // locked.
        assertLedger(ledger.get(1), "outLock", 6, 0, 6);
        // The business type sent as T102 comes back as 102 and the number SO1 is unchanged in the
        // joined remark, businessType and bizNo.
        assertEquals("WMS_C1C004843/102/SO1", fields(ledger.get(1), "remark", "businessType", "bizNo"));
        assertEquals("R2", ledger.get(2).path("remark").asText());

        // The id belongs to no stock row; saveBatch stores rows for it all the same.
        String stockId = unique("ST");
        ok(post("/wmsStockHistory/v1/saveBatch", List.of(Map.of("stockId", stockId, "type", "receiveStock", "qty", 2,
                "originalQty", 6, "afterQty", 8), Map.of("stockId", stockId, "type", "packedSub", "qty", 2, "originalQty", 6,
                "afterQty", 4)), s.wh));
        JsonNode saved = s.history(stockId);
        // The rows carry no centre, so whcenterId must come from the centre the request runs
        // under.
        assertEquals(List.of(2, s.wh), List.of(saved.size(), saved.get(0).path("whcenterId").asText()));
        // The row keeps the figures as sent: 6 - 2 = 4.
        assertLedger(saved.get(1), "packedSub", 6, 2, 4);

        // Adjusting to zero must leave one ghost row for the stock; the reply itself is not
        // checked.
        post("/wmsStock/v1/adjust", Map.of("stockId", a, "targetQty", 0), s.wh);
        JsonNode ghost = ok(get("/wmsStockGhost/v1/getDetail?id=" + s.ghosts(a).get(0).path("id").asText(), s.wh));
        // The ghost keeps the goods code and the 6 the stock held; only the first 12 characters of
        // the reason are compared.
        assertEquals(List.of(s.goods.get(0), 6L, "WMS_AF167B88"), List.of(ghost.path("goodsCode").asText(),
                ghost.path("totalQty").asLong(), ghost.path("reason").asText().substring(0, 12)));
        // Read back through the import, the export brings the edited reason to the same ghost.
        byte[] ghosts = download("/wmsStockGhost/v1/exportByFilter", filter("stockId", a, "EQUAL"), s.wh);
        // Swaps the whole reason text in the exported file for "checked".
        ok(upload("/wmsStockGhost/v1/importData", replace(ghosts, ghost.path("reason").asText(), "checked"), s.wh));
        // Still one ghost, with its quantity unchanged, so the import updated the row rather than
        // adding one.
        assertEquals(List.of(1, "checked", 6L), List.of(s.ghosts(a).size(), s.ghosts(a).get(0).path("reason").asText(),
                s.ghosts(a).get(0).path("totalQty").asLong()));
    }

    /** Runs the scheduled job now and waits until the project's row of today shows the field's value. */
    private JsonNode runJob(Site s, String type, String projectId, String field, long value) throws Exception {
        // triggerJob only starts the job, so the loop below waits for its result.
        scheduler.triggerJob(JobKey.jobKey("stockDayStat-" + type));
        // Up to 100 tries at 100 ms each, about ten seconds in all.
        for (int i = 0; i < 100; i++) {
            JsonNode rows = post("/wmsStockDayStat/v1/query", filter("projectId", projectId, "EQUAL"), s.wh).path("rows");
            // Exactly one row, holding the awaited value, so a row from before the run does not
            // pass.
            if (rows.size() == 1 && rows.get(0).path(field).asLong() == value) {
                return rows.get(0);
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no " + type + " statistics for " + projectId);
    }

    @Test
    void jobRecordsTheDaysInitialAndSurplusStock() throws Exception {
        // Two locations and two goods, no containers.
        Site s = site(2, 2, 0);
        // The centre and goods 0 get column values through updateData; goods 0 gets net weight 3
        // and unit kg, and goods 1 gets no weight.
        ok(get("/wmsWhcenter/v1/updateData?ids=" + s.wh + "&field=STATUS_&value=1", s.wh));
        ok(get("/wmsGoods/v1/updateData?ids=" + s.goodsIds.get(0) + "&field=NET_WEIGHT_&value=3", s.wh));
        ok(get("/wmsGoods/v1/updateData?ids=" + s.goodsIds.get(0) + "&field=WEIGHT_&value=kg", s.wh));
        // The project holds 4 + 6 = 10 once both receipts are in.
        s.receive(0, 0, null, 4);
        s.receive(1, 1, null, 6);
        // This project had a row today but has no stock any more.
        String gone = unique("PJ");
        // A row of today for a project with no stock, so the job's handling of such a project can
        // be checked.
        ok(post("/wmsStockDayStat/v1/save", Map.of("projectId", gone, "whcenterId", s.wh, "day", LocalDate.now().toString(),
                "dayInitialQty", 5, "daySurplusQty", 5), s.wh));

        JsonNode initial = runJob(s, "initial", s.projectId, "dayInitialQty", 10);
        // Weight 12 = 4 × 3 from goods 0, and goods 1 adds none; the initial run leaves surplus at
        // 0.
        assertEquals(List.of(12L, 0L, LocalDate.now().toString()), List.of(initial.path("dayInitialWeight").asLong(),
                initial.path("daySurplusQty").asLong(), initial.path("day").asText()));
        // 5 more of goods 1 raise the project to 15.
        s.receive(1, 1, null, 5);
        JsonNode surplus = runJob(s, "surplus", s.projectId, "daySurplusQty", 15);
        // The surplus run updates the same row of today: the initial 10 and 12 stay, and the
        // surplus weight is still 12 because only the weightless goods 1 grew.
        assertEquals(List.of(initial.path("id").asText(), 10L, 12L, 12L), List.of(surplus.path("id").asText(),
                surplus.path("dayInitialQty").asLong(), surplus.path("dayInitialWeight").asLong(), surplus.path("daySurplusWeight").asLong()));
        JsonNode stale = post("/wmsStockDayStat/v1/query", filter("projectId", gone, "EQUAL"), s.wh).path("rows").get(0);
        // The project with no stock keeps its initial 5 while its surplus is set to 0.
        assertEquals(List.of(5L, 0L), List.of(stale.path("dayInitialQty").asLong(), stale.path("daySurplusQty").asLong()));

        // Read back through the import, the export brings the edited figure to the same row.
        byte[] export = download("/wmsStockDayStat/v1/exportByFilter", filter("projectId", s.projectId, "EQUAL"), s.wh);
        // Turns the surplus 15 into 16 in the exported file.
        ok(upload("/wmsStockDayStat/v1/importData", replace(export, "15", "16"), s.wh));
        JsonNode imported = ok(get("/wmsStockDayStat/v1/getDetail?id=" + surplus.path("id").asText(), s.wh));
        // The import updated the surplus row in place; its initial figure and centre are
        // unchanged.
        assertEquals(List.of(16L, 10L, s.wh), List.of(imported.path("daySurplusQty").asLong(),
                imported.path("dayInitialQty").asLong(), imported.path("whcenterId").asText()));
    }

    /** The rows of the stock pushed to MES as the type (add, update, delete), once count of them have arrived. */
    private List<JsonNode> pushed(String type, String stockId, int count) throws Exception {
        // Refilled on every pass, so it holds only the latest full reading.
        List<JsonNode> found = new ArrayList<>();
        // Up to 50 passes of 100 ms; the sleep comes first so the push has time to arrive.
        for (int i = 0; i < 50 && found.size() < count; i++) {
            Thread.sleep(100);
            found.clear();
            get("/openApi/mes/stockData/v1/pushed/" + type, null).forEach(row -> {
                if (stockId.equals(row.path("id").asText())) {
                    found.add(row);
                }
            });
        }
        // Returns fewer rows than count when time runs out, so the caller's get or size check then
        // fails.
        return found;
    }

    @Test
    void eachChangeIsPushedAsItsType() throws Exception {
        // Two locations, one goods and one container.
        Site s = site(2, 1, 1);
        String a = s.receive(0, 0, null, 8);
        JsonNode added = pushed("add", a, 1).get(0);
        // The key is centre, project, owner, location, goods and batch B1 joined by semicolons;
        // the regex cuts whatever follows B1.
        assertEquals(List.of(8L, String.join(";", s.wh, s.projectId, s.ownerId, s.locationIds.get(0), s.goodsIds.get(0), "B1")),
                List.of(added.path("totalQty").asLong(), added.path("uniqueKey").asText().replaceAll(";B1;.*", ";B1")));

        // Same goods and location, so it adds to row a (8 + 5 = 13).
        s.receive(0, 0, null, 5);
        get("/wmsStock/v1/freeze?id=" + a + "&frozenQty=4", s.wh);
        // The second update is the freeze, carrying total 13 and frozen 4.
        List<JsonNode> updated = pushed("update", a, 2);
        assertEquals(List.of(13L, 4L), List.of(updated.get(1).path("totalQty").asLong(), updated.get(1).path("frozenQty").asLong()));

        // b is 3 of the goods in the container at location 1.
        String b = s.receive(0, 1, s.containers.get(0), 3);
        get("/wmsStock/v1/thaw?id=" + a + "&thawQty=4", s.wh);
        post("/wmsStock/v1/adjust", Map.of("stockId", a, "targetQty", 0), s.wh);
        ok(post("/wmsStock/v1/outContainerWmsStock", List.of(s.stock(b)), s.wh));
        assertEquals(1, pushed("delete", a, 1).size());
        // Taking b out of its container is pushed as a delete that still names the container.
        assertEquals(s.containers.get(0), pushed("delete", b, 1).get(0).path("lpnNo").asText());
    }
}
