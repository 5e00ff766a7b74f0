package com.branovik.store.stock;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.jupiter.api.Test;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Job 37: the daily stock statistics per project, written by StockDayStatJob as the job platform
 * schedules it (type initial, then surplus), and their list, export and import.
 */
class StockDayStatTest extends StockTestSupport {

    @Autowired
    Scheduler scheduler;

    /** runs the scheduled job now and waits until the project's row of today fits */
    private JsonNode runJob(Site s, String type, String projectId, Predicate<JsonNode> done) throws Exception {
        scheduler.triggerJob(JobKey.jobKey("stockDayStat-" + type));
        for (int i = 0; i < 100; i++) {
            JsonNode rows = post("/wmsStockDayStat/v1/query", filter("projectId", projectId), s.wh).path("rows");
            if (rows.size() == 1 && done.test(rows.get(0))) {
                return rows.get(0);
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no " + type + " statistics for " + projectId);
    }

    @Test
    void jobRecordsTheDaysInitialAndSurplusStock() throws Exception {
        Site s = site(2, 2, 0);
        ok(get("/wmsWhcenter/v1/updateData?ids=" + s.wh + "&field=STATUS_&value=1", s.wh));
        ok(get("/wmsGoods/v1/updateData?ids=" + s.goodsIds.get(0) + "&field=NET_WEIGHT_&value=3", s.wh));
        ok(get("/wmsGoods/v1/updateData?ids=" + s.goodsIds.get(0) + "&field=WEIGHT_&value=kg", s.wh));
        s.receive(0, 0, null, 4);
        s.receive(1, 1, null, 6);
        // a project that had a row today but no stock any more
        String gone = unique("PJ");
        ok(post("/wmsStockDayStat/v1/save", Map.of("projectId", gone, "whcenterId", s.wh, "day", LocalDate.now().toString(),
                "dayInitialQty", 5, "daySurplusQty", 5), s.wh));

        JsonNode initial = runJob(s, "initial", s.projectId, r -> r.path("dayInitialQty").asLong() == 10);
        assertEquals(List.of(12L, 0L), List.of(initial.path("dayInitialWeight").asLong(), initial.path("daySurplusQty").asLong()));
        assertEquals(LocalDate.now().toString(), initial.path("day").asText());

        s.receive(1, 1, null, 5);
        JsonNode surplus = runJob(s, "surplus", s.projectId, r -> r.path("daySurplusQty").asLong() == 15);
        assertEquals(List.of(10L, 12L, 12L), List.of(surplus.path("dayInitialQty").asLong(),
                surplus.path("dayInitialWeight").asLong(), surplus.path("daySurplusWeight").asLong()));
        assertEquals(initial.path("id").asText(), surplus.path("id").asText());
        JsonNode stale = post("/wmsStockDayStat/v1/query", filter("projectId", gone), s.wh).path("rows").get(0);
        assertEquals(List.of(5L, 0L), List.of(stale.path("dayInitialQty").asLong(), stale.path("daySurplusQty").asLong()));

        // the export read back through the import: the edited figure comes back on the same row
        byte[] export = download("/wmsStockDayStat/v1/exportByFilter", filter("projectId", s.projectId), s.wh);
        int column = cells(export).get(0).indexOf("每日结余数量");
        byte[] edited;
        try (Workbook wb = WorkbookFactory.create(new ByteArrayInputStream(export)); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            wb.getSheetAt(0).getRow(1).getCell(column).setCellValue(16);
            wb.write(out);
            edited = out.toByteArray();
        }
        ok(upload("/wmsStockDayStat/v1/importData", edited, s.wh));
        JsonNode imported = ok(get("/wmsStockDayStat/v1/getDetail?id=" + surplus.path("id").asText(), s.wh)).path("value");
        assertEquals(List.of(16L, 10L, s.wh), List.of(imported.path("daySurplusQty").asLong(),
                imported.path("dayInitialQty").asLong(), imported.path("whcenterId").asText()));
    }
}
