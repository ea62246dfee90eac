package com.jd.joscomet.sdk.message;

import com.jd.joscomet.sdk.connect.CometStreamRequest;
import com.jd.joscomet.sdk.connect.ConnectionLifeCycleListener;

/**
 * JosCometStreamFactory.getInstance builds a new CometStreamImpl per call, so listeners, start,
 * stop and added clients apply to that instance only.
 */
public interface CometStream {

    /**
     * set the connection life cycle listener
     */
    public void setConnectionListener(ConnectionLifeCycleListener listener);

    /**
     * set the message listener
     */
    public void setMessageListener(CometMessageListener listener);

    /**
     * start to connect ,receive and handle message
     */
    public void start();

    /**
     * stop to receive messages
     */
    public void stop();

    /**
     * add a new stream client for the given request
     */
    public void addNewStreamClient(CometStreamRequest cometRequest);

}
