/* Stand-in for the maker's framework (com.branovik.base): written for this project from its callers. */
package com.branovik.base.context;

import com.branovik.base.util.HttpUtil;
import com.branovik.base.util.StringUtil;

import javax.servlet.http.HttpServletRequest;

/**
 * The signed-in user. Sign-in is not rebuilt: the user's account comes from the request header
 * X-User, else from the token of a call between services ("Authorization: Bearer account", as
 * JwtTokenHandler makes it); a request with neither, or work outside a request, runs as the
 * administrator "admin".
 */
public class BaseContext {

    public static final String USER_HEADER = "X-User";

    public static final String ADMIN = "admin";

    public String getCurrentUserId() {
        String user = header(USER_HEADER);
        String token = header("Authorization");
        if (StringUtil.isEmpty(user) && token != null && token.startsWith("Bearer ")) {
            user = token.substring("Bearer ".length()).trim();
        }
        return StringUtil.isEmpty(user) ? ADMIN : user;
    }

    public String getCurrentUserFullname() {
        return getCurrentUserId();
    }

    /** The tenant of the signed-in user. There is one tenant here, and it has no id. */
    public String getCurrentTenantId() {
        return null;
    }

    static String header(String name) {
        HttpServletRequest request = HttpUtil.getRequest();
        return request == null ? null : request.getHeader(name);
    }
}
