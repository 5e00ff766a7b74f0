/* Stand-in for the import system (at import.base-url), answering the store's ImportTemplateUtil in this process: written for this project from its callers. */
package com.branovik.standin;

import com.branovik.base.model.CommonResult;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryField;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.util.StringUtil;
import com.branovik.base.util.UniqueIdUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * The import system in memory: it gives a token for the configured import.sys-code and
 * import.secret-key, and answers a holder of a token with the custom templates saved here, each a
 * JSON object whose "key" is the template key (column key_).
 */
@RestController
public class ImportStandInController {

    private static final String KEY_COLUMN = "key_";

    @Value("${import.sys-code:}")
    private String sysCode;

    @Value("${import.secret-key:}")
    private String secretKey;

    private final Set<String> tokens = new HashSet<>();

    /** Template key to template. */
    private final Map<String, Map<String, Object>> templates = new LinkedHashMap<>();

    @GetMapping("/apiManager/getToken")
    public synchronized CommonResult<String> getToken(@RequestParam("sysCode") String sysCode, @RequestParam("secretKey") String secretKey) {
        if (StringUtil.isEmpty(this.sysCode) || !this.sysCode.equals(sysCode) || !this.secretKey.equals(secretKey)) {
            return CommonResult.error("Unknown system or wrong secret key");
        }
        String token = UniqueIdUtil.getSuid();
        tokens.add(token);
        return CommonResult.success(token);
    }

    /** The import system is given a custom template. */
    @PostMapping("/openApi/customTemplate/v1/save")
    public synchronized CommonResult<String> save(@RequestBody Map<String, Object> template) {
        Object key = template.get("key");
        if (key == null) {
            return CommonResult.error("No key");
        }
        templates.put(key.toString(), template);
        return new CommonResult<>();
    }

    /** The templates whose key is among the values of each key_ condition, or all without one. */
    @PostMapping("/openApi/customTemplate/v1/query")
    public synchronized ResponseEntity<PageList<Map<String, Object>>> query(@RequestHeader(value = "Authorization", required = false) String authorization,
                                                                            @RequestBody QueryFilter<Object> filter) {
        if (authorization == null || !tokens.contains(authorization.replaceFirst("^Bearer ", ""))) {
            return ResponseEntity.status(HttpStatus.UNAUTHORIZED).build();
        }
        List<Map<String, Object>> rows = new ArrayList<>(templates.values());
        for (QueryField field : filter.getQuerys()) {
            if (KEY_COLUMN.equals(field.getProperty())) {
                Collection<?> keys = field.getValue() instanceof Collection ? (Collection<?>) field.getValue() : List.of(String.valueOf(field.getValue()));
                Set<String> wanted = keys.stream().map(String::valueOf).collect(Collectors.toSet());
                rows = rows.stream().filter(t -> wanted.contains(String.valueOf(t.get("key")))).collect(Collectors.toList());
            }
        }
        PageList<Map<String, Object>> page = new PageList<>();
        page.setRows(rows);
        page.setTotal(rows.size());
        page.setPageSize(rows.size());
        return ResponseEntity.ok(page);
    }
}
