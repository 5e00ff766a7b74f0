package com.branovik.store;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.test.context.ActiveProfiles;

/**
 * The whole service starts against MariaDB (wms_store_test) and answers a query.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
@ActiveProfiles("test")
class StoreApplicationTest {

    @Autowired
    TestRestTemplate rest;

    @Test
    void startsAndAnswersAQuery() {
        Map<?, ?> page = rest.postForObject("/wmsRegions/v1/query", Map.of(), Map.class);
        assertNotNull(page.get("rows"));
        assertEquals(1, ((Number) page.get("page")).intValue());
    }
}
