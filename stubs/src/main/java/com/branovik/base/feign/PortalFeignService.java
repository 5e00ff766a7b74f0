/* Stand-in for the maker's framework (com.branovik.base): written for this project from its callers. */
package com.branovik.base.feign;

import java.util.List;
import java.util.Map;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * The portal: system parameters and stored files.
 */
@FeignClient(name = "eip-portal", contextId = "basePortalFeignService", path = "/openApi/portal", configuration = ContextHeadersFeignConfig.class)
public interface PortalFeignService {

    /** The system parameter called alias, or defaultValue when it is not set. */
    @GetMapping("/getByAlias")
    String getByAlias(@RequestParam("alias") String alias, @RequestParam(value = "defaultValue", required = false) String defaultValue);

    /** File id to the file's content in Base64, for the files that exist. */
    @PostMapping("/getFileBytesByIds")
    Map<String, String> getFileBytesByIds(@RequestBody List<String> fileIds);
}
