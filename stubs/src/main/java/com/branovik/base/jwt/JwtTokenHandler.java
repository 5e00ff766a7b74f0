/* Stand-in for the maker's framework (com.branovik.base): written for this project from its callers. */
package com.branovik.base.jwt;

import com.branovik.base.context.BaseContext;

/**
 * Tokens for calls between services. Sign-in is not rebuilt here: the token is the current user's
 * account, which the sign-in stand-in of the called service reads back.
 */
public class JwtTokenHandler {

    private final BaseContext baseContext;

    public JwtTokenHandler(BaseContext baseContext) {
        this.baseContext = baseContext;
    }

    public String generateFeignToken() {
        return baseContext.getCurrentUserId();
    }
}
