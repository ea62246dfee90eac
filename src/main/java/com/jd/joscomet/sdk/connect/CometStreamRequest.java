/*
 * Holds request parameters; its three parameter maps become the query string of a stream client
 * that is added later.
 */
package com.jd.joscomet.sdk.connect;

import com.jd.joscomet.sdk.util.RequestParametersHolder;

public class CometStreamRequest extends RequestParametersHolder {
}
