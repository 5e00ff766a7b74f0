/* Stand-in for the other services of the warehouse system (WCS, inbound, outbound, inner, MES, file, import): written for this project from its callers. */
package com.branovik.standin;

import com.branovik.in.feignclient.InPurchaseOrderFeignClient;
import com.branovik.inner.feignclient.InnerFreezeFeignClient;
import com.branovik.mes.feignclient.MesApiClient;

import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

/**
 * Registers the clients of other services that the store uses and does not hold (StoreApplication
 * scans only com.branovik.store), and the stand-ins that answer every other service in this
 * process; Feign reaches them by service name through simple discovery.
 */
@Configuration(proxyBeanMethods = false)
@EnableFeignClients(clients = {MesApiClient.class, InnerFreezeFeignClient.class, InPurchaseOrderFeignClient.class})
@Import({WcsStandInController.class, OutStandInController.class, InStandInController.class, InnerStandInController.class,
        MesStandInController.class, FileStandInController.class, ImportStandInController.class, JobPlatformStandIn.class})
public class OtherServicesAutoConfiguration {
}
