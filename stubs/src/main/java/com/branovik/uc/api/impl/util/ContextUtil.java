/* Stand-in for the user centre's context helper (com.branovik.uc): written for this project from its callers. */
package com.branovik.uc.api.impl.util;

import com.branovik.base.context.BaseContext;
import com.branovik.base.util.AppUtil;
import com.branovik.uc.api.model.IUser;

/**
 * The current user, read from the framework's BaseContext (request header X-User, else the
 * administrator "admin"). The user's id is its account.
 */
public final class ContextUtil {

    private ContextUtil() {
    }

    public static IUser getCurrentUser() {
        BaseContext baseContext = AppUtil.getBean(BaseContext.class);
        String account = baseContext.getCurrentUserId();
        String fullname = baseContext.getCurrentUserFullname();
        return new IUser() {
            @Override
            public String getUserId() {
                return account;
            }

            @Override
            public String getAccount() {
                return account;
            }

            @Override
            public String getFullname() {
                return fullname;
            }

            @Override
            public boolean isAdmin() {
                return BaseContext.ADMIN.equals(account);
            }
        };
    }

    public static String getCurrentUserId() {
        return AppUtil.getBean(BaseContext.class).getCurrentUserId();
    }
}
