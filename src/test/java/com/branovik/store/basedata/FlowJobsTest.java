/*
 * Tests a project's intake flow templates over HTTP. A project made through the import endpoint
 * already has a first version. The tests save node settings on it, walk them with the next-node
 * lookup, and check that the first lookup for a business id links that id to the template used. A
 * new version copies the settings; once it is made the default and published, it governs new
 * business ids, while linked ones stay on their version. Each test sets wh and p before it calls
 * next().
 */
package com.branovik.store.basedata;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * A project's flow templates, versions and node settings, and the project–flow links the
 * next-node look-up makes.
 */
class FlowJobsTest extends BaseDataTestSupport {

    /**
     * Base path shared by every flow template endpoint.
     */
    private static final String F = "/wmsFlowTemplate/v1/";

    /**
     * Set at the start of each test and read by next().
     */
    private String wh;

    private String p;

    /**
     * Answers the node key on success and the message otherwise, so one list can hold both kinds
     * of result.
     */
    private String next(String businessId, String node, String toward) {
        JsonNode answer = post(F + "getNextNodeSetting", Map.of("businessType", "INTO_STORAGE", "projectId", p,
                "businessId", businessId, "currentNodeKey", node, "toward", toward), wh);
        return answer.path("state").asBoolean() ? answer.path("value").path("nodeKey").asText() : msg(answer);
    }

    @Test
    void flowTemplates() {
        wh = createWhcenter();
        p = project(wh, unique("PJ"));
        // Filters on this project and the intoStorage type, with no paging and no sorter.
        Map<String, Object> mine = Map.of("querys", List.of(Map.of("property", "projectId", "value", p), Map.of("property", "businessType", "value", "intoStorage")));
        // The project already has exactly one version, v1, made when it was created.
        String v1 = rows(F + "listVersions", mine, wh).path(0).path("id").asText();
        // Receipt order and packing are kept, quality inspection is skipped, and packing gets
        // cache location C1.
        post(F + "saveFlowAttr", Map.of("templateId", v1, "attrMap", List.of(Map.of("nodeKey", "receiptOrder", "skip", "N"),
                Map.of("nodeKey", "qualityInspection", "skip", "Y"), Map.of("nodeKey", "packing", "skip", "N", "preCacheLocation", "C1"))), wh);
        assertEquals(3, get("/wmsFlowSetting/v1/getByTemplate?templateId=" + v1, wh).size());

        // The skipped node is passed over both ways; the current node answers itself.
        String business = unique("B");
        // After RECEIPT_ORDER comes packing, because quality inspection is skipped. Before PACKING
        // comes receiptOrder. CURRENT answers the node itself. CHECK_OFF has no setting, so that
        // call answers a failure message.
        assertEquals(List.of("packing", "receiptOrder", "packing", "WMS_5695A2C3"), List.of(next(business, "RECEIPT_ORDER", "AFTER"),
                next(business, "PACKING", "BEFORE"), next(business, "PACKING", "CURRENT"), next(business, "CHECK_OFF", "CURRENT")));
        // The lookups above linked this business id to v1.
        assertEquals(List.of(v1), column(rows("/wmsProjectFlowRel/v1/query", filter("businessId", business, "EQUAL"), wh), "templateId"));

        // A new version copies the settings; made the default, it serves new business only.
        post(F + "newVersion?templateId=" + v1, null, wh);
        // An unknown template id is refused with a message code.
        assertEquals("WMS_39B5CB3E", msg(post(F + "newVersion?templateId=none", null, wh)));
        JsonNode versions = rows(F + "listVersions", mine, wh);
        // v2 is found as the row whose version is "2", so the order of listVersions is not relied
        // on.
        String v2 = versions.path(column(versions, "version").indexOf("2")).path("id").asText();
        assertEquals(3, get("/wmsFlowSetting/v1/getByTemplate?templateId=" + v2, wh).size());
        // On v2 only, quality inspection is no longer skipped.
        post(F + "saveFlowAttr", Map.of("templateId", v2, "attrMap", List.of(Map.of("nodeKey", "qualityInspection", "skip", "N"))), wh);
        post(F + "setDefaultVersion?templateId=" + v2, null, wh);
        post(F + "publish?templateId=" + v2, null, wh);
        // A fresh business id now passes through quality inspection under v2, while the id linked
        // to v1 still skips it.
        assertEquals(List.of("qualityInspection", "packing"), List.of(next(unique("B"), "RECEIPT_ORDER", "AFTER"), next(business, "RECEIPT_ORDER", "AFTER")));
        // After v2 is made the default, isMain is N on v1 and Y on v2.
        assertEquals(List.of("N", "Y"), List.of(value(F + "getDetail?id=" + v1, wh).path("isMain").asText(), value(F + "getDetail?id=" + v2, wh).path("isMain").asText()));

        String system = rows(F + "query", filter("type", "system", "EQUAL"), wh).path(0).path("id").asText();
        // The first system template cannot be deleted; its answer is a fixed message code.
        assertEquals("WMS_AD1EB84F", msg(delete(F + "deleteByIds?ids=" + system, wh)));
        // A new project gets copies of a system template's settings; the template keeps its own.
        post(F + "saveFlowAttr", Map.of("templateId", system, "attrMap", List.of(Map.of("nodeKey", "packing", "skip", "N"))), wh);
        project(wh, unique("PJ"));
        // The system template holds only the packing setting saved just above, even after a new
        // project is made.
        assertEquals(1, get("/wmsFlowSetting/v1/getByTemplate?templateId=" + system, wh).size());
    }

    @Test
    void aDeletedVersionIsGone() {
        wh = createWhcenter();
        // Unlike in flowTemplates, this filter has no businessType, so the project's versions of
        // every type are listed.
        Map<String, Object> mine = filter("projectId", project(wh, unique("PJ")), "EQUAL");
        String v1 = rows(F + "listVersions", mine, wh).path(0).path("id").asText();
        assertTrue(delete(F + "deleteByIds?ids=" + v1, wh).path("state").asBoolean());
        assertFalse(column(rows(F + "listVersions", mine, wh), "id").contains(v1));
        // Once deleted, the version leaves listVersions, and getDetail answers a null value.
        assertTrue(value(F + "getDetail?id=" + v1, wh).isNull());
    }
}
