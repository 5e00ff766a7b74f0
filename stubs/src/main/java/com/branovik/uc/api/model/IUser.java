/* Stand-in for the user centre's user view (com.branovik.uc): written for this project from its callers. */
package com.branovik.uc.api.model;

/**
 * The signed-in user as the callers see it.
 */
public interface IUser {

    String getUserId();

    String getAccount();

    String getFullname();

    boolean isAdmin();
}
