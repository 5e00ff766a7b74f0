/*
 * Posts an empty query to the regions endpoint and checks that a page comes back. With no pageBean
 * in the body, the answer still holds a rows array and names page 1.
 */
package com.branovik.store;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The whole service starts against MariaDB (wms_store_test) and answers a query.
 */
class StoreApplicationTest extends StoreTestSupport {

    @Test
    void startsAndAnswersAQuery() {
        var page = post("/wmsRegions/v1/query", "{}", null);
        assertTrue(page.get("rows").isArray());
        assertEquals(1, page.get("page").asInt());
    }
}
