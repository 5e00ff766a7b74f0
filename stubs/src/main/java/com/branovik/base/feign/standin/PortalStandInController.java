/* Stand-in for the maker's portal (service eip-portal), answering the framework's PortalFeignService in this process: written for this project from its callers. */
package com.branovik.base.feign.standin;

import com.branovik.base.util.UniqueIdUtil;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.core.env.Environment;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * The portal, in memory: system parameters are the settings portal.params.&lt;alias&gt;, and the
 * files are those uploaded here since the start (their content kept in Base64).
 */
@RestController
@RequestMapping("/openApi/portal")
public class PortalStandInController {

    private final Environment environment;

    /** file id -> content in Base64 */
    private final Map<String, String> files = new ConcurrentHashMap<>();

    public PortalStandInController(Environment environment) {
        this.environment = environment;
    }

    @GetMapping("/getByAlias")
    public String getByAlias(@RequestParam("alias") String alias, @RequestParam(value = "defaultValue", required = false) String defaultValue) {
        return environment.getProperty("portal.params." + alias, defaultValue);
    }

    @PostMapping("/getFileBytesByIds")
    public Map<String, String> getFileBytesByIds(@RequestBody List<String> fileIds) {
        Map<String, String> found = new LinkedHashMap<>();
        fileIds.stream().filter(files::containsKey).forEach(id -> found.put(id, files.get(id)));
        return found;
    }

    /** keeps the file and answers its id */
    @PostMapping("/uploadFile")
    public String uploadFile(@RequestParam("file") MultipartFile file) throws IOException {
        String id = UniqueIdUtil.getSuid();
        files.put(id, java.util.Base64.getEncoder().encodeToString(file.getBytes()));
        return id;
    }
}
