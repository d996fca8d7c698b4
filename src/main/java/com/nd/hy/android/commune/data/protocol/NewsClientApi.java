/*
 * Holds, as a constant, the relative path of a password-change endpoint.
 */
package com.nd.hy.android.commune.data.protocol;

public interface NewsClientApi {
    //修改密码
    String CHANGE_PASSWORD_AUC = "/v1/user/aucpassword/edit";
}
