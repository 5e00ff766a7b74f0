/*
 * Checks the log rows written when location and container status changes go through the open API
 * or the location endpoints. The logs are written on another thread, so reads poll with rowsWhen
 * until the expected number of rows appears. The second test sends three requests over one raw
 * HTTP/1.1 connection. It shows that the centre and task code set during one request do not carry
 * over to the next request served on the same server thread.
 */
package com.branovik.store;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

/**
 * A status change of locations and containers leaves a log row, read back through
 * /wmsCargoLocationLog/v1/query and /wmsContainerLog/v1/query in the centre where it happened.
 */
class LocationContainerLogTest extends OpenImportSupport {

    @Test
    void statusChangesOfLocationsAndContainersAreLogged() throws Exception {
        // layout() gives a centre with locations and containers, which are used below by id and by
        // code.
        Layout l = layout();
        String task = unique("T");
        String order = unique("O");
        // All of the layout's locations move to IN_ORDER and USAGE under one task code, and each
        // location log carries that code.
        ok(post("/openApi/store/cargoLocations/v1/updateLocationState", row("locationCodes", l.locations(),
                "usageStatus", "IN_ORDER", "loadStatus", "USAGE", "wmsTaskCode", task), l.wh()));
        // Claims the first container for the order number, which the container log takes as its
        // task code.
        ok(get("/openApi/store/containers/v1/checkAndLock?containerCode=" + l.containers().get(0) + "&usageStatus=1&orderNo=" + order, l.wh()));
        // A container already taken is refused and logs nothing.
        JsonNode refused = get("/openApi/store/containers/v1/checkAndLock?containerCode=" + l.containers().get(0) + "&usageStatus=2", l.wh());
        assertFalse(refused.path("state").asBoolean());
        assertEquals("WMS_E1B16EBC", msg(refused));

        // Polls until both location logs are present.
        JsonNode locationLogs = rowsWhen(2, () -> post("/wmsCargoLocationLog/v1/query", filter("cargoLocationId", l.locationIds(), "IN"), l.wh()));
        assertEquals(2, locationLogs.size());
        assertTrue(column(locationLogs, "cargoLocationId").containsAll(l.locationIds()));
        // Each log is joined by fields() with slashes: task code, usage and load status both
        // logged as 1, and the writer admin.
        locationLogs.forEach(log -> assertEquals(task + "/1/1/admin", fields(log, "wmsTaskCode", "usageStatus", "loadStatus", "createBy")));

        // Waits for the first container log before the pause and recount.
        rowsWhen(1, () -> post("/wmsContainerLog/v1/query", filter("containerCode", l.containers(), "IN"), l.wh()));
        Thread.sleep(300); // This gives time for a second row, had the refused claim logged one.
        JsonNode containerLogs = post("/wmsContainerLog/v1/query", filter("containerCode", l.containers(), "IN"), l.wh()).path("rows");
        assertEquals(1, containerLogs.size());
        // The log holds the container, the order number as task code, the first location's id, and
        // statuses 1 and 1.
        assertEquals(String.join("/", l.containers().get(0), order, l.locationIds().get(0), "1", "1"),
                fields(containerLogs.get(0), "containerCode", "wmsTaskCode", "cargoLocationId", "usageStatus", "loadStatus"));

        // The logs are written on another thread, yet belong to the caller's centre.
        String other = createWhcenter();
        // Another centre sees none of the rows.
        assertEquals(0, post("/wmsCargoLocationLog/v1/query", filter("cargoLocationId", l.locationIds(), "IN"), other).path("total").asInt());
        assertEquals(0, post("/wmsContainerLog/v1/query", filter("containerCode", l.containers(), "IN"), other).path("total").asInt());
    }

    /** Requests sent together on one connection are served in turn by one server thread. */
    @Test
    void aRequestLeavesNeitherItsCentreNorItsTaskCodeToTheNext() throws Exception {
        // All three requests use the first location of a fresh layout.
        Layout l = layout();
        String code = l.locations().get(0);
        // A save refused as a duplicate sets a task code, the look-up another centre; the status change follows.
        String[][] requests = {{"POST /wmsCargoLocations/v1/save", "{\"code\":\"" + code + "\"}"},
                {"POST /openApi/store/project/v1/getYHPMitsubishiInfo", "[{\"whcenterId\":\"" + createWhcenter() + "\"}]"},
                {"GET /wmsCargoLocations/v1/updateUsageStatus?usageStatus=2&code=" + code, ""}};
        // Each request names the layout's centre in X-Whcenter-Id and its body length in
        // Content-Length, and the requests are written back to back.
        StringBuilder http = new StringBuilder();
        for (String[] r : requests) {
            http.append(r[0]).append(" HTTP/1.1\r\nHost: localhost\r\nX-Whcenter-Id: ").append(l.wh())
                    .append("\r\nContent-Type: application/json\r\nContent-Length: ").append(r[1].length()).append("\r\n\r\n").append(r[1]);
        }
        // The socket goes to the same host and port as the test client.
        URI uri = URI.create(rest.getRootUri());
        try (Socket socket = new Socket(uri.getHost(), uri.getPort())) {
            socket.setSoTimeout(10_000);
            socket.getOutputStream().write(http.toString().getBytes(StandardCharsets.UTF_8));
            // Shutting down output tells the server that no more requests follow, so readAllBytes
            // returns once the server closes the connection, and the 10-second timeout bounds the
            // wait.
            socket.shutdownOutput();
            socket.getInputStream().readAllBytes();
        }
        // One log row from the status change.
        JsonNode logs = rowsWhen(1, () -> post("/wmsCargoLocationLog/v1/query", filter("cargoLocationId", l.locationIds().get(0), "EQUAL"), l.wh()));
        assertEquals(1, logs.size());
        // The row has no task code and usage status 2, so neither the refused save's task code nor
        // the look-up's centre reached the third request.
        assertEquals("null/2", fields(logs.get(0), "wmsTaskCode", "usageStatus"));
    }
}
