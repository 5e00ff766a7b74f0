/* Stand-in for the maker's framework (com.branovik.base): written for this project from its callers. */
package com.branovik.base.util;

import com.branovik.base.context.BaseContext;

import javax.servlet.http.HttpServletRequest;

/**
 * Whether a user has signed in. Sign-in is not rebuilt: a request signed in carries the header X-User.
 */
public final class AuthenticationUtil {

    private AuthenticationUtil() {
    }

    /** True outside a request, or for a request that names no user (no X-User header, no token). */
    public static boolean authenticationEmpty() {
        HttpServletRequest request = HttpUtil.getRequest();
        return request == null || (StringUtil.isEmpty(request.getHeader(BaseContext.USER_HEADER)) && StringUtil.isEmpty(request.getHeader("Authorization")));
    }
}
