/* Stand-in for the inbound service's purchase-order client: written for this project from its callers. */
package com.branovik.in.feignclient;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * Purchase orders of the inbound service; the store only injects it and calls nothing.
 */
@FeignClient(name = "${wms.server.in:wms-in-server}", contextId = "storeInPurchaseOrderFeignClient")
public interface InPurchaseOrderFeignClient {
}
