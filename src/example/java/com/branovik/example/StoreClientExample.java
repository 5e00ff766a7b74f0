/*
 * Checks the store client against a live store. main first writes fresh records over plain HTTP,
 * then starts this application and reads them back through the Feign clients and the framework
 * services, printing each result. start is the only place the Spring context is built, and the
 * properties it passes override those of application.yml. The context must be up before any
 * getBean call, and it is closed when the try block ends.
 */
package com.branovik.example;

import com.alibaba.druid.spring.boot.autoconfigure.DruidDataSourceAutoConfigure;
import com.branovik.base.model.BarcodeInfo;
import com.branovik.base.model.CommonResult;
import com.branovik.base.service.BarcodeRecordService;
import com.branovik.base.service.BarcodeRuleService;
import com.branovik.base.service.ProjectUserService;
import com.branovik.base.service.WhCenterService;
import com.branovik.standin.OtherServicesAutoConfiguration;
import com.branovik.store.feignclient.WmsPartnerFeignClient;
import com.branovik.store.feignclient.WmsProjectFeignClient;
import com.branovik.store.feignclient.WmsWhcenterFeignClient;
import com.branovik.store.model.WmsPartner;
import com.branovik.store.model.WmsProject;
import com.branovik.store.model.WmsWhcenter;

import java.util.List;
import java.util.Map;

import org.redisson.spring.starter.RedissonAutoConfiguration;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.web.client.RestTemplate;

/**
 * A service that calls the store through its client library: it scans only its own
 * package, and StoreAutoConfiguration gives it the store's Feign clients and the StoreApi*Service
 * implementations of the framework's services. With the store running on localhost:8080, main saves
 * a warehouse centre (which brings its default partner) and a barcode rule over plain HTTP, then
 * reads them back through the clients and prints what comes back. Its other settings come from the
 * application.yml of this one classpath (the framework's data source, springfox's path matching); it
 * leaves out, as the store does, the Druid and Redisson auto-configuration, and the other services'
 * stand-ins, which the store hosts.
 */
@SpringBootApplication(exclude = {DruidDataSourceAutoConfigure.class, RedissonAutoConfiguration.class,
        OtherServicesAutoConfiguration.class})
public class StoreClientExample {

    /** Starts this service on a free port, its store clients pointed at storeUrl. */
    public static ConfigurableApplicationContext start(String storeUrl) {
        // Port 0 makes the embedded server take any free port. SQL init is turned off, and bean
        // overriding lets beans with the same name replace one another. The last property points
        // the store clients at storeUrl.
        return SpringApplication.run(StoreClientExample.class, "--server.port=0", "--spring.sql.init.mode=never",
                "--spring.main.allow-bean-definition-overriding=true", "--wms.eip-wms-store.client-url=" + storeUrl);
    }

    public static void main(String[] args) {
        // The first argument, when given, replaces the default store URL.
        String store = args.length > 0 ? args[0] : "http://localhost:8080";
        // This is a code for each run: the current milliseconds in base 36, upper-cased. For
        // example, 1000 ms gives "rs", so the code is "EXRS"; each run therefore saves under a
        // code that is new unless the millisecond repeats.
        String code = "EX" + Long.toString(System.currentTimeMillis(), 36).toUpperCase();
        RestTemplate http = new RestTemplate();
        // RestTemplate throws on an error status, so a failed save stops main before the context
        // starts. The manager account is the lower-cased code, which is looked up again below for
        // the user's projects.
        http.postForObject(store + "/wmsWhcenter/v1/save", Map.of("whCode", code, "whName", code, "type", 1,
                "managerAccount", code.toLowerCase(), "managerName", code, "managerPhone", "123"), String.class);
        // The rule splits on '*' and names one goodsCode parameter, which matches the "<code>*G1"
        // source built further down.
        http.postForObject(store + "/wmsBarcodeRule/v1/save", Map.of("ruleCode", code, "ownerCode", code, "enabled", 1,
                "rule", "{\"separator\":\"*\",\"content\":[{\"type\":\"param\",\"name\":\"goodsCode\"}]}"), String.class);

        // try-with-resources closes the context, and with it the server, when the block ends or a
        // call throws.
        try (ConfigurableApplicationContext context = start(store)) {
            // getValue unwraps the result; if no centre came back, centre is null and the getId
            // call two lines down throws.
            WmsWhcenter centre = context.getBean(WmsWhcenterFeignClient.class).getByCode(code).getValue();
            System.out.println("centre by code: " + centre);
            WmsPartner partner = context.getBean(WmsPartnerFeignClient.class).getCurrentCenterDefault(centre.getId()).getValue();
            System.out.println("its default partner: " + partner);
            // The whole result is kept, not only its value, because no project with this code was
            // saved and both state and value are printed.
            CommonResult<WmsProject> project = context.getBean(WmsProjectFeignClient.class).getProjectByCode(code);
            System.out.println("project by code (none saved): state " + project.getState() + ", value " + project.getValue());

            WhCenterService whCenters = context.getBean(WhCenterService.class);
            System.out.println("centre id: " + whCenters.getCenterIdByCode(code, null) + ", type "
                    + whCenters.getWhCenterType(centre.getId()) + "; partner code: " + whCenters.getCenterCodeById(partner.getId()));
            System.out.println("projects of the centre's manager: "
                    + context.getBean(ProjectUserService.class).getProjectIdsByUserId(code.toLowerCase()));
            System.out.println("barcode rules: " + context.getBean(BarcodeRuleService.class).getList(code));
            // The barcode is filled in the split form that the saved rule describes: owner code,
            // the source "<code>*G1" and goods code "G1".
            BarcodeInfo barcode = new BarcodeInfo();
            barcode.setOwnerCode(code);
            barcode.setSource(code + "*G1");
            barcode.setGoodsCode("G1");
            BarcodeRecordService records = context.getBean(BarcodeRecordService.class);
            // The record is saved first and then read back by owner code and source, so the read
            // sees the save.
            System.out.println("barcode saved: " + records.saveRecord(List.of(barcode)).getState()
                    + ", read back: " + records.getRecord(code, code + "*G1"));
        }
    }
}
