/*
 * Checks a calling application started in the same JVM against this test's port. It first saves,
 * over HTTP, a centre of type 2 and two barcode rules owned by the centre's code. It then reads
 * them back through the caller's Feign clients and its WhCenterService, ProjectUserService and
 * BarcodeRuleService beans. Last, it saves and reads barcode records through BarcodeRecordService.
 * The caller's context is closed by the try block. AppUtil is set to the store's context both
 * inside the block and in finally, so static bean access ends on the store whatever the outcome.
 */
package com.branovik.store;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.branovik.base.model.BarcodeInfo;
import com.branovik.base.model.BarcodeRuleDef;
import com.branovik.base.model.CommonResult;
import com.branovik.base.model.IBarcode;
import com.branovik.base.service.BarcodeRecordService;
import com.branovik.base.service.BarcodeRuleService;
import com.branovik.base.service.ProjectUserService;
import com.branovik.base.service.WhCenterService;
import com.branovik.base.util.AppUtil;
import com.branovik.example.StoreClientExample;
import com.branovik.store.feignclient.WmsPartnerFeignClient;
import com.branovik.store.feignclient.WmsProjectFeignClient;
import com.branovik.store.feignclient.WmsStockFeignClient;
import com.branovik.store.feignclient.WmsWhcenterFeignClient;
import com.branovik.store.model.WmsBarcodeRecord;
import com.branovik.store.model.WmsPartner;
import com.branovik.store.model.WmsWhcenter;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * A calling service (the client library's example app) gets the store's Feign clients and the StoreApi*Service
 * implementations through StoreAutoConfiguration, and reads back what was saved through the service.
 */
class StoreClientLibraryTest extends StoreTestSupport {

    /**
     * One rule: separator "*" and a single param part, goodsCode. The records saved later carry
     * sources of the form owner*goods, which is how barcode() builds them.
     */
    private static final String RULE = "{\"separator\":\"*\",\"content\":[{\"type\":\"param\",\"name\":\"goodsCode\"}]}";

    /**
     * The store's own context, kept so that AppUtil can be pointed back at it once the caller has
     * started.
     */
    @Autowired
    private ApplicationContext store;

    /**
     * With DEFINED_PORT this is the configured server port, and the caller's base URL is built
     * from it.
     */
    @LocalServerPort
    private int port;

    @Test
    void aCallerReadsThroughTheClientsAndTheStoreApiServices() {
        // One code, unique to this run, serves as the centre code, the rules' owner code and,
        // lowercased, the manager account.
        String code = unique("CL");
        post("/wmsWhcenter/v1/save", Map.of("whCode", code, "whName", code, "type", 2, "managerAccount", code.toLowerCase(),
                "managerName", code, "managerPhone", "123"), null);
        // Rules A and B are saved in this order, and the getList check near the end expects that
        // same order.
        post("/wmsBarcodeRule/v1/save", Map.of("ruleCode", code + "A", "ownerCode", code, "enabled", 1, "rule", RULE), null);
        post("/wmsBarcodeRule/v1/save", Map.of("ruleCode", code + "B", "ownerCode", code, "enabled", 1, "rule", RULE), null);

        // try-with-resources closes the caller's context when the block ends, whether it passed or
        // failed.
        try (ConfigurableApplicationContext caller = StoreClientExample.start("http://localhost:" + port)) {
            // Both apps live in this JVM, so the framework's static bean access stays the store's.
            new AppUtil().setApplicationContext(store);

            // The centre saved above, read over HTTP through Feign. Its id drives the partner and
            // service calls that follow.
            WmsWhcenter centre = caller.getBean(WmsWhcenterFeignClient.class).getByCode(code).getValue();
            assertEquals(2, centre.getType());
            WmsPartner partner = caller.getBean(WmsPartnerFeignClient.class).getCurrentCenterDefault(centre.getId()).getValue();
            // The test saves no partner, yet the centre has a default one, coded "CKHZ" plus the
            // centre code.
            assertEquals("CKHZ" + code, partner.getPartnerCode());
            // The project client reaches the open API; moveLockStockByIds sends the types the endpoint requires.
            CommonResult<?> project = caller.getBean(WmsProjectFeignClient.class).getProjectByCode(code);
            // No project has this code: the call still succeeds, and its value is null.
            assertTrue(project.getState());
            assertNull(project.getValue());
            WmsStockFeignClient stock = caller.getBean(WmsStockFeignClient.class);
            // A lock move of a made-up stock id, with type outMove and "103", is accepted.
            assertTrue(stock.moveLockStockByIds("lock", List.of(unique("ST")), "outMove", "103", null).getState());
            CommonResult<String> unknownType = stock.moveLockStockByIds("lock", List.of(unique("ST")), "none", "103", null);
            // An unknown move type is refused, with a failed state and a fixed message code.
            assertFalse(unknownType.getState());
            assertEquals("WMS_18C8BFD8WMS_5095E98C", unknownType.getMessage());
            // A body cannot go out with GET, so the stocktake lock by ids is sent as POST and the endpoint takes it.
            assertTrue(stock.inventoryLockStockByIds(List.of(unique("ST")), "lock", centre.getId(), "stockTakeLock", "104", null).getState());

            WhCenterService whCenters = caller.getBean(WhCenterService.class);
            // The centre is found by its code with the type "warehouse". An unknown code answers
            // null, even when the type is null.
            assertEquals(centre.getId(), whCenters.getCenterIdByCode(code, "warehouse"));
            assertNull(whCenters.getCenterIdByCode(unique("NO"), null));
            assertEquals(2, whCenters.getWhCenterType(centre.getId()));
            // Given the partner's id rather than the centre's, the lookup answers the partner's
            // code.
            assertEquals("CKHZ" + code, whCenters.getCenterCodeById(partner.getId()));
            // The manager account given to the centre has no projects, so the list is empty, not
            // null.
            assertEquals(List.of(), caller.getBean(ProjectUserService.class).getProjectIdsByUserId(code.toLowerCase()));
            // The rule codes come back in the order they were saved: A, then B.
            assertEquals(List.of(code + "A", code + "B"), caller.getBean(BarcodeRuleService.class).getList(code).stream()
                    .map(BarcodeRuleDef::getRuleCode).collect(Collectors.toList()));

            BarcodeRecordService records = caller.getBean(BarcodeRecordService.class);
            // Two records of the same owner, with sources code*G1 and code*G2, saved in one call.
            assertTrue(records.saveRecord(List.of(barcode(code, "G1"), barcode(code, "G2"))).getState());
            // The record is found by owner and full source, and cast to the store's
            // WmsBarcodeRecord to read its goods code.
            assertEquals("G2", ((WmsBarcodeRecord) records.getRecord(code, code + "*G2")).getGoodsCode());
            // The lookup by source alone matches only the G1 record, not the one with source
            // code*G2.
            List<IBarcode> list = records.getList(code + "*G1");
            assertEquals(1, list.size());
            assertEquals("G1", ((WmsBarcodeRecord) list.get(0)).getGoodsCode());
        } finally {
            // Runs even when an assertion fails, so tests that run later in this JVM find AppUtil
            // on the store's context.
            new AppUtil().setApplicationContext(store);
        }
    }

    /**
     * Builds a barcode whose source is owner*goods, joined by the same "*" the rule uses as its
     * separator.
     */
    private static BarcodeInfo barcode(String owner, String goods) {
        BarcodeInfo barcode = new BarcodeInfo();
        barcode.setOwnerCode(owner);
        barcode.setSource(owner + "*" + goods);
        barcode.setGoodsCode(goods);
        return barcode;
    }
}
