package com.branovik.store.stock;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * Job 38: stock changes are pushed to MES (its stand-in keeps what it is sent), each change type
 * through its own strategy.
 */
class StockPushTest extends StockTestSupport {

    /** the rows of the stock pushed to MES as type (add, update, delete), once they have arrived */
    private List<JsonNode> pushed(String type, String stockId, int count) throws Exception {
        List<JsonNode> found = new ArrayList<>();
        for (int i = 0; i < 50 && found.size() < count; i++) {
            Thread.sleep(100);
            found.clear();
            for (JsonNode row : get("/openApi/mes/stockData/v1/pushed/" + type, null)) {
                if (stockId.equals(row.path("id").asText())) {
                    found.add(row);
                }
            }
        }
        return found;
    }

    @Test
    void eachChangeIsPushedAsItsType() throws Exception {
        Site s = site(2, 1, 1);
        String a = s.receive(0, 0, null, 8);
        JsonNode added = pushed("add", a, 1).get(0);
        assertEquals(8, added.path("totalQty").asLong());
        assertEquals(String.join(";", s.wh, s.projectId, s.ownerId, s.locationIds.get(0), s.goodsIds.get(0)),
                added.path("uniqueKey").asText().substring(0, added.path("uniqueKey").asText().indexOf(";B1")));

        s.receive(0, 0, null, 5);
        get("/wmsStock/v1/freeze?id=" + a + "&frozenQty=4", s.wh);
        List<JsonNode> updated = pushed("update", a, 2);
        assertEquals(List.of(13L, 4L), List.of(updated.get(1).path("totalQty").asLong(), updated.get(1).path("frozenQty").asLong()));

        String b = s.receive(0, 1, s.containers.get(0), 3);
        get("/wmsStock/v1/thaw?id=" + a + "&thawQty=4", s.wh);
        post("/wmsStock/v1/adjust", Map.of("stockId", a, "targetQty", 0), s.wh);
        ok(post("/wmsStock/v1/outContainerWmsStock", List.of(s.stock(b)), s.wh));
        assertEquals(1, pushed("delete", a, 1).size());
        assertEquals(s.containers.get(0), pushed("delete", b, 1).get(0).path("lpnNo").asText());
    }
}
