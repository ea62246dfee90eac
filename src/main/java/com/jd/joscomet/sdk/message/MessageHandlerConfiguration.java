/*
 * Supplies the minimum and maximum thread counts and the queue size for message handling.
 */
package com.jd.joscomet.sdk.message;

public interface MessageHandlerConfiguration {
    public int getMinThreads();
    public int getMaxThreads();
    public int getQueueSize();
}
