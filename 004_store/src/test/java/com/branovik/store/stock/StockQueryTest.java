package com.branovik.store.stock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Job 29: stock queries, summaries, partner view, goods stocktake page and exports.
 */
class StockQueryTest extends StockTestSupport {

    @Test
    void queriesSummariesAndExportsShowTheCentresStock() throws Exception {
        Site s = site(2, 2, 0);
        s.receive(0, 0, null, 8);
        s.receive(0, 1, null, 5);
        s.receive(1, 1, null, 2);
        Site other = site(1, 1, 0);
        other.receive(0, 0, null, 9);

        JsonNode rows = s.stocks("whcenterId", s.wh);
        assertEquals(3, rows.size());
        assertEquals(0, post("/wmsStock/v1/query", filter("goodsCode", other.goods.get(0)), s.wh).path("rows").size());

        JsonNode summary = post("/wmsStock/v1/queryStockSummary", filter("goodsCode", s.goods.get(0)), s.wh).path("rows");
        assertEquals(1, summary.size());
        assertEquals(13, summary.get(0).path("totalQty").asLong());
        assertEquals(s.ownerCode, summary.get(0).path("ownerName").asText());

        // the partner's own view: its id stands where the centre's would
        JsonNode partner = post("/wmsStock/v1/partnerQuery", filter("goodsCode", s.goods.get(1)), s.ownerId).path("rows");
        assertEquals(1, partner.size());
        assertEquals(2, partner.get(0).path("totalQty").asLong());
        assertEquals(0, post("/wmsStock/v1/partnerQuery", filter("goodsCode", s.goods.get(1)), other.ownerId).path("rows").size());

        // one row per location, holding the location's stock
        JsonNode inventory = post("/wmsStock/v1/queryGoodsInventoryPage", filter("locationCode", s.locations.get(1)), s.wh).path("rows");
        assertEquals(1, inventory.size());
        assertEquals(2, inventory.get(0).path("inventoryStockList").size());
        assertEquals(s.locations.get(1), inventory.get(0).path("locationName").asText());

        List<List<String>> export = cells(download("/wmsStock/v1/exportByFilter", filter("goodsCode", s.goods.get(0)), s.wh));
        assertEquals(3, export.size());
        int code = export.get(0).indexOf("货物编号");
        int total = export.get(0).indexOf("总库存数量");
        int region = export.get(0).indexOf("库位区域");
        int valid = export.get(0).indexOf("库存数量");
        assertEquals(s.goods.get(0), export.get(1).get(code));
        assertEquals(13, Double.parseDouble(export.get(1).get(total)) + Double.parseDouble(export.get(2).get(total)), export.toString());
        assertTrue(export.get(1).get(region).startsWith("RG"), export.toString());
        assertEquals(export.get(1).get(total), export.get(1).get(valid));

        List<List<String>> summaryExport = cells(download("/wmsStock/v1/queryStockSummaryExport",
                filter("goodsCode", s.goods.get(0)), s.wh));
        assertEquals(2, summaryExport.size());
        assertEquals("13", summaryExport.get(1).get(summaryExport.get(0).indexOf("总库存数量")).replace(".0", ""));
    }
}
