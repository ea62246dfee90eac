/*
 * Callback contract for connection life events: the moment before connecting, maximum read
 * timeouts, and thrown errors.
 */
package com.jd.joscomet.sdk.connect;

public interface ConnectionLifeCycleListener {
    public void onBeforeConnect();
    public void onMaxReadTimeoutException();
    public void onException(Throwable e);
}
