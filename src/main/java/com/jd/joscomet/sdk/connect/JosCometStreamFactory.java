/*
 * Builds CometStream instances from one Configuration, which is checked for null once at
 * construction so that getInstance never passes a null configuration.
 */
package com.jd.joscomet.sdk.connect;

import com.jd.joscomet.sdk.common.Configuration;
import com.jd.joscomet.sdk.message.CometStream;
import com.jd.joscomet.sdk.message.CometStreamImpl;

public class JosCometStreamFactory {
    private Configuration configruation;

    public JosCometStreamFactory(Configuration configuration) {
        if(configuration == null) {
            throw new RuntimeException("configuration is must not null!");
        }
        this.configruation = configuration;
    }

    /**
     * Creates a new CometStreamImpl on each call and hands every one the same Configuration
     * reference.
     */
    public CometStream getInstance() {
        return new CometStreamImpl(configruation);
    }
}
