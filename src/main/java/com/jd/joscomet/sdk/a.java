/*
 * Declares an empty public class with no declared fields or methods.
 */
package com.jd.joscomet.sdk;

public class a {
}
