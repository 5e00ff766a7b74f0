/* Stand-in for the maker's portal (service eip-portal), answering the framework's PortalFeignService in this process: written for this project from its callers. */
package com.branovik.base.feign.standin;

import com.branovik.standin.FileStandInController;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.ObjectProvider;
import org.springframework.core.env.Environment;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * The portal, in memory: system parameters are the settings portal.params.&lt;alias&gt;, and the
 * files are those of the file service's stand-in, answered in Base64.
 */
@RestController
@RequestMapping("/openApi/portal")
public class PortalStandInController {

    private final Environment environment;

    /** It is absent where the other services' stand-ins are left out. */
    private final ObjectProvider<FileStandInController> fileService;

    public PortalStandInController(Environment environment, ObjectProvider<FileStandInController> fileService) {
        this.environment = environment;
        this.fileService = fileService;
    }

    @GetMapping("/getByAlias")
    public String getByAlias(@RequestParam("alias") String alias, @RequestParam(value = "defaultValue", required = false) String defaultValue) {
        return environment.getProperty("portal.params." + alias, defaultValue);
    }

    @PostMapping("/getFileBytesByIds")
    public Map<String, String> getFileBytesByIds(@RequestBody List<String> fileIds) {
        Map<String, String> found = new LinkedHashMap<>();
        for (String id : fileIds) {
            FileStandInController files = fileService.getIfAvailable();
            byte[] content = files == null ? null : files.content(id);
            if (content != null) {
                found.put(id, java.util.Base64.getEncoder().encodeToString(content));
            }
        }
        return found;
    }
}
