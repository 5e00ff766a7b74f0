/*
 * Checks the goods services that other modules call, on a centre built by layout(): look-ups by id
 * and code, a kit (BOM) row saved and read back, the per-row kit check, special goods imported and
 * then filtered by type, and the goods master push with its stock query. Each test builds its own
 * centre and unique codes, so the asserts can count exact rows and totals.
 */
package com.branovik.store;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Goods, kit (BOM) and special-goods look-ups for other modules, the goods master push
 * and its stock query.
 */
class OpenGoodsTest extends OpenImportSupport {

    private static final String GOODS = "/openApi/store/goods/v1/";

    @Test
    void otherModulesLookUpGoodsKitsAndSpecialGoods() {
        Layout l = layout();
        String wh = l.wh();
        // The goods come back in the order of the ids sent, so the goodsCode column equals the
        // codes list.
        assertEquals(l.goods(), column(post(GOODS + "listByIds", l.goodsIds(), wh), "goodsCode"));
        assertEquals(l.goodsIds(), column(ok(post(GOODS + "listByCodes?ownerId=" + l.ownerId(), l.goods(), wh)), "id"));
        assertEquals(l.goodsIds().get(1), ok(get(GOODS + "getByCode?ownerId=" + l.ownerId() + "&goodsCode=" + l.goods().get(1), wh)).path("id").asText());
        // An unknown code is not an error: the call succeeds and its data is null.
        assertTrue(ok(get(GOODS + "getByCode?ownerId=" + l.ownerId() + "&goodsCode=" + unique("NOPE"), wh)).isNull());
        // The IN filter over both codes matches exactly the two goods of this centre, so total is
        // 2.
        assertEquals(2, post(GOODS + "query", filter("goodsCode", l.goods(), "IN"), wh).path("total").asInt());

        ok(post("/wmsGoodsBom/v1/save", row("parentGoodsId", l.goodsIds().get(0), "goodsId", l.goodsIds().get(1), "qty", 2), wh));
        JsonNode bom = ok(post(GOODS + "bom/queryByParentGoodsIds", List.of(l.goodsIds().get(0)), wh));
        assertEquals(1, bom.size());
        // The qty can come back as a decimal such as 2.0; the regex strips a trailing ".0" so the
        // joined text ends in "/2".
        assertEquals(l.goods().get(0) + "/" + l.goods().get(1) + "/2", fields(bom.get(0), "parentGoodsCode", "goodsCode", "qty").replaceAll("\\.0+$", ""));
        JsonNode kits = post(GOODS + "checkKitFlogByGoodsCode", List.of(
                row("partnerCode", l.owner(), "goodsCode", l.goods().get(0), "componentCode", l.goods().get(1)),
                row("partnerCode", l.owner(), "goodsCode", l.goods().get(0), "componentCode", l.goods().get(0)),
                row("partnerCode", l.owner(), "goodsCode", unique("NOPE"))), wh);
        // Row one asks for goods 1 as a component of goods 0, which the BOM above holds, so
        // true/true. Row two asks for goods 0 inside itself, which is not in the BOM, so
        // true/false. Row three names an unknown goods, so false/false.
        assertEquals(List.of("true/true", "true/false", "false/false"),
                List.of(fields(kits.get(0), "goodsExist", "inBom"), fields(kits.get(1), "goodsExist", "inBom"), fields(kits.get(2), "goodsExist", "inBom")));

        // State and type are sent as Excel labels; below, this type label is found by type=oil and
        // this state is read back as "1".
        ok(post(IMPORT + "importSpecialGoodsData", List.of(row("ownerCode", l.owner(), "goodsCode", l.goods().get(0), "state", "启用", "type", "机油",
                "orderUnitQty", 1, "orderUnit", "L", "deliveryUnitQty", 4, "deliveryUnit", "BOX")), wh));
        JsonNode special = ok(post(GOODS + "specialGoods/getByGoodsIds?type=oil", l.goodsIds(), wh));
        assertEquals(List.of(l.goodsIds().get(0)), column(special, "goodsId"));
        assertEquals("1/4", fields(special.get(0), "state", "deliveryUnitQty").replaceAll("\\.0+$", ""));
        // The same goods under another type find nothing, so the type parameter really filters.
        assertEquals(0, ok(post(GOODS + "specialGoods/getByGoodsIds?type=other", l.goodsIds(), wh)).size());
    }

    @Test
    void goodsPushesAreTakenAndStockIsQueried() {
        Layout l = layout();
        String wh = l.wh();
        // Each action must answer state true for both goods; on failure the whole answer is
        // printed.
        for (String action : List.of("add", "update", "delete")) {
            JsonNode answer = post("/openApi/goodsData/v1/push/" + action, List.of(row("goodsCode", l.goods().get(0)), row("goodsCode", l.goods().get(1))), wh);
            assertTrue(answer.path("state").asBoolean(), answer.toString());
        }
        // Two stock rows: goods i on location i with a totalQty of 3 + i, so 3 and 4.
        for (int i = 0; i < 2; i++) {
            ok(post("/wmsStock/v1/createWmsStock", row("goodsId", l.goodsIds().get(i), "ownerId", l.ownerId(), "locationId", l.locationIds().get(i),
                    "totalQty", 3 + i, "wmsStockHistoryTypeDict", "IN_STOCK"), wh));
        }
        JsonNode answer = post("/openApi/goodsData/v1/push/queryStocks", filter("ownerId", l.ownerId(), "EQUAL"), wh);
        assertTrue(answer.path("state").asBoolean(), answer.toString());
        JsonNode rows = answer.path("data").path("rows");
        assertEquals(2, rows.size());
        // The rows are matched by goodsId, so the order in which the query returns them does not
        // matter.
        assertEquals("3/4", find(rows, "goodsId", l.goodsIds().get(0)).path("totalQty").asText() + "/" + find(rows, "goodsId", l.goodsIds().get(1)).path("totalQty").asText());
        // Another centre sees none of this stock.
        assertEquals(0, post("/openApi/goodsData/v1/push/queryStocks", filter("ownerId", l.ownerId(), "EQUAL"), createWhcenter()).path("data").path("total").asInt());
    }
}
