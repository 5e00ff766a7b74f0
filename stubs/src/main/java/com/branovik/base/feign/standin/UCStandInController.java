/* Stand-in for the maker's user centre (service eip-uc), answering the framework's UCFeignService in this process: written for this project from its callers. */
package com.branovik.base.feign.standin;

import com.branovik.base.context.BaseContext;
import com.branovik.base.context.WmsContext;
import com.branovik.base.model.CommonResult;
import com.branovik.base.util.JsonUtil;
import com.branovik.base.util.StringUtil;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * The user centre, in memory: it knows the administrator "admin" and the users added with
 * addWmsOrgUser, until they are deleted. A user's id is its account.
 */
@RestController
@RequestMapping("/openApi/uc")
public class UCStandInController {

    private static final String WAREHOUSE_ADMIN = "warehouse_admin";

    /** Account to user (id, account, fullname, mobile, orgCode, orgName, type, whCenterId). */
    private final Map<String, ObjectNode> users = new LinkedHashMap<>();

    private final BaseContext baseContext;

    private final WmsContext wmsContext;

    public UCStandInController(BaseContext baseContext, WmsContext wmsContext) {
        this.baseContext = baseContext;
        this.wmsContext = wmsContext;
        ObjectNode admin = JsonUtil.createObjectNode();
        admin.put("id", BaseContext.ADMIN).put("account", BaseContext.ADMIN).put("fullname", BaseContext.ADMIN);
        users.put(BaseContext.ADMIN, admin);
    }

    @PostMapping("/addWmsOrgUser")
    public synchronized CommonResult<String> addWmsOrgUser(@RequestBody Map<String, Object> params) {
        String account = text(params.get("account"));
        if (StringUtil.isEmpty(account)) {
            return CommonResult.error("No account");
        }
        ObjectNode user = JsonUtil.createObjectNode();
        user.put("id", account).put("account", account).put("fullname", text(params.get("userName")))
                .put("mobile", text(params.get("mobile"))).put("orgCode", text(params.get("orgCode")))
                .put("orgName", text(params.get("orgName"))).put("type", text(params.get("type")))
                .put("whCenterId", text(params.get("whCenterId")));
        users.put(account, user);
        return new CommonResult<>(true, null, account);
    }

    @PostMapping("/deleteWmsOrgUser")
    public synchronized CommonResult<String> deleteWmsOrgUser(@RequestBody Map<String, Object> params) {
        String accounts = text(params.get("account"));
        if (StringUtil.isNotEmpty(accounts)) {
            Arrays.stream(accounts.split(",")).map(String::trim).filter(a -> !BaseContext.ADMIN.equals(a)).forEach(users::remove);
        }
        return new CommonResult<>();
    }

    @PostMapping("/updateNameByCode")
    public synchronized CommonResult<String> updateNameByCode(@RequestParam("orgCode") String orgCode, @RequestParam("orgName") String orgName) {
        users.values().stream().filter(u -> orgCode.equals(u.path("orgCode").asText())).forEach(u -> u.put("orgName", orgName));
        return new CommonResult<>();
    }

    /** Nothing is cached here. */
    @PostMapping("/clearOrgUserCacheByOrgCode")
    public CommonResult<String> clearOrgUserCacheByOrgCode() {
        return new CommonResult<>();
    }

    @GetMapping("/getUser")
    public synchronized JsonNode getUser(@RequestParam("account") String account, @RequestParam(value = "orgCode", required = false) String orgCode) {
        ObjectNode user = users.get(account);
        if (user == null || (StringUtil.isNotEmpty(orgCode) && !orgCode.equals(user.path("orgCode").asText()))) {
            return null;
        }
        return user.deepCopy();
    }

    @GetMapping("/getUserByAccounts")
    public synchronized ArrayNode getUserByAccounts(@RequestParam("accounts") String accounts) {
        ArrayNode found = JsonUtil.createObjectNode().arrayNode();
        Arrays.stream(accounts.split(",")).map(String::trim).map(users::get).filter(Objects::nonNull).forEach(u -> found.add(u.deepCopy()));
        return found;
    }

    @GetMapping("/isWhAdmin")
    public synchronized CommonResult<Boolean> isWhAdmin(@RequestParam(value = "whcenterId", required = false) String whcenterId) {
        String account = baseContext.getCurrentUserId();
        if (BaseContext.ADMIN.equals(account)) {
            return CommonResult.success(true);
        }
        String centre = StringUtil.isEmpty(whcenterId) ? wmsContext.getCurrentWhcenterId(false) : whcenterId;
        ObjectNode user = users.get(account);
        boolean admin = user != null && StringUtil.isNotEmpty(centre) && WAREHOUSE_ADMIN.equals(user.path("type").asText())
                && centre.equals(user.path("whCenterId").asText());
        return CommonResult.success(admin);
    }

    private static String text(Object value) {
        return value == null ? null : value.toString();
    }
}
