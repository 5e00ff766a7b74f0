/* Stand-in for the maker's framework (com.branovik.base): written for this project from its callers. */
package com.branovik.base.autoconfigure;

import com.branovik.base.conf.WmsYmlConfig;
import com.branovik.base.feign.PortalFeignService;
import com.branovik.base.feign.UCFeignService;
import com.branovik.base.feign.standin.PortalStandInController;
import com.branovik.base.feign.standin.UCStandInController;
import com.branovik.base.generator.BatchNoGenerator;
import com.branovik.base.groovy.GroovyScriptEngine;
import com.branovik.base.parser.impl.BarcodeRuleParser;
import com.branovik.base.service.BarcodeParserService;
import com.branovik.base.service.BarcodeRecordService;
import com.branovik.base.service.BarcodeRuleService;
import com.branovik.base.service.RedisLock;

import org.springframework.beans.factory.ListableBeanFactory;
import org.springframework.beans.factory.ObjectProvider;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

/**
 * The framework's services: locks, Groovy, barcode parsing, the user centre and portal clients and
 * the in-process stand-ins that answer them.
 */
@Configuration(proxyBeanMethods = false)
@EnableFeignClients(clients = {UCFeignService.class, PortalFeignService.class})
@Import({UCStandInController.class, PortalStandInController.class})
public class BaseServiceAutoConfiguration {

    @Bean
    public RedisLock redisLock() {
        return new RedisLock();
    }

    @Bean
    public GroovyScriptEngine groovyScriptEngine(ListableBeanFactory beanFactory) {
        return new GroovyScriptEngine(beanFactory);
    }

    @Bean
    public BarcodeRuleParser barcodeRuleParser() {
        return new BarcodeRuleParser();
    }

    @Bean
    public BarcodeParserService barcodeParserService(ObjectProvider<BarcodeRecordService> recordService,
                                                     ObjectProvider<BarcodeRuleService> ruleService, BarcodeRuleParser barcodeRuleParser) {
        return new BarcodeParserService(recordService, ruleService, barcodeRuleParser);
    }

    @Bean
    public BatchNoGenerator batchNoGenerator() {
        return new BatchNoGenerator();
    }

    @Bean
    public WmsYmlConfig wmsYmlConfig() {
        return new WmsYmlConfig();
    }
}
