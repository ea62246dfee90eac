/*
 * A HashMap of String keys to String values, used for request parameters.
 */
package com.jd.joscomet.sdk.common;

import java.util.HashMap;

public class CometHashMap extends HashMap<String, String> {
}
