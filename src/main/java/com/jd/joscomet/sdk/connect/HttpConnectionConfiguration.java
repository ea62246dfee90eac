/*
 * Read-only contract that supplies HTTP connection settings: the target URL, connect and read
 * timeouts, retry and reconnect timing, a wait used during server upgrade, and request headers.
 */
package com.jd.joscomet.sdk.connect;

import java.util.Map;

public interface HttpConnectionConfiguration {

    public String getConnectUrl();

    public int getHttpConnectionTimeout();

    public int getHttpReadTimeout();

    public int getHttpConnectRetryCount();

    public int getHttpConnectRetryInterval();

    public int getSleepTimeOfServerInUpgrade();


    public int getHttpReconnectInterval();

    public Map<String,String> getRequestHeader();

}
