/*
 * Mutable bean that groups request parameters into three CometHashMap buckets: the protocalMust,
 * protocalOpt and application parameter maps. Getters return the stored map objects directly and
 * setters replace them, so the caller and the holder share one map and changes made by either side
 * are visible to both.
 */
package com.jd.joscomet.sdk.util;

import com.jd.joscomet.sdk.common.CometHashMap;

public class RequestParametersHolder {
    
    /**
     * Each bucket stays null until its setter is called, so readers must handle a null map.
     */
    private CometHashMap protocalMustParams;
    private CometHashMap protocalOptParams;

    private CometHashMap applicationParams;

    public CometHashMap getProtocalMustParams() {
        return protocalMustParams;
    }

    public void setProtocalMustParams(CometHashMap protocalMustParams) {
        this.protocalMustParams = protocalMustParams;
    }

    public CometHashMap getProtocalOptParams() {
        return protocalOptParams;
    }

    public void setProtocalOptParams(CometHashMap protocalOptParams) {
        this.protocalOptParams = protocalOptParams;
    }

    public CometHashMap getApplicationParams() {
        return applicationParams;
    }

    public void setApplicationParams(CometHashMap applicationParams) {
        this.applicationParams = applicationParams;
    }

}
