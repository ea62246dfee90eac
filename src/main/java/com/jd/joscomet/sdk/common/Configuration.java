/*
 * Joins the HTTP connection settings and the message handler settings into one interface that the
 * stream reads.
 */
package com.jd.joscomet.sdk.common;

import com.jd.joscomet.sdk.connect.HttpConnectionConfiguration;
import com.jd.joscomet.sdk.message.MessageHandlerConfiguration;

public interface Configuration extends HttpConnectionConfiguration, MessageHandlerConfiguration {
}
