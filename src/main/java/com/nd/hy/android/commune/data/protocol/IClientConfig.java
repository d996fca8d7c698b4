/*
 * Contract for supplying a base URL plus access and refresh token strings.
 */
package com.nd.hy.android.commune.data.protocol;

public interface IClientConfig {

    public abstract String getBaseUrl();

    public String getAccessToken();

    public String getRefreshToken();
}
