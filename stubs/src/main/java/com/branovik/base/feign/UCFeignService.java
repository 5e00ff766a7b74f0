/* Stand-in for the maker's framework (com.branovik.base): written for this project from its callers. */
package com.branovik.base.feign;

import com.branovik.base.model.CommonResult;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;

import java.util.Map;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * The user centre: users of organisations (warehouse centres, partners). A user's id is its
 * account.
 */
@FeignClient(name = "eip-uc", contextId = "baseUCFeignService", path = "/openApi/uc", configuration = ContextHeadersFeignConfig.class)
public interface UCFeignService {

    /**
     * Adds (or replaces) the user: account, userName, mobile, orgCode, orgName, type
     * ("warehouse_admin", "partner_admin") and whCenterId (the organisation's id).
     */
    @PostMapping("/addWmsOrgUser")
    CommonResult<String> addWmsOrgUser(@RequestBody Map<String, Object> params);

    /** Removes the users of account, a comma-separated list of accounts. */
    @PostMapping("/deleteWmsOrgUser")
    CommonResult<String> deleteWmsOrgUser(@RequestBody Map<String, Object> params);

    /** Renames the organisation of its users. */
    @PostMapping("/updateNameByCode")
    CommonResult<String> updateNameByCode(@RequestParam("orgCode") String orgCode, @RequestParam("orgName") String orgName);

    /** Drops what the user centre caches of these organisations (comma-separated codes). */
    @PostMapping("/clearOrgUserCacheByOrgCode")
    CommonResult<String> clearOrgUserCacheByOrgCode(@RequestParam("orgCodes") String orgCodes);

    /**
     * The user (id, account, fullname, mobile), or null when there is none; a non-empty orgCode
     * requires the user to belong to that organisation.
     */
    @GetMapping("/getUser")
    JsonNode getUser(@RequestParam("account") String account, @RequestParam(value = "orgCode", required = false) String orgCode);

    /** The users of the comma-separated accounts that exist. */
    @GetMapping("/getUserByAccounts")
    ArrayNode getUserByAccounts(@RequestParam("accounts") String accounts);

    /**
     * Whether the current user administers the warehouse centre (null: the current one): true for
     * the administrator and for the centre's warehouse_admin users.
     */
    @GetMapping("/isWhAdmin")
    CommonResult<Boolean> isWhAdmin(@RequestParam(value = "whcenterId", required = false) String whcenterId);
}
