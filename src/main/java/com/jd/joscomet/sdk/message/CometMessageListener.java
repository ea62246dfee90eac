/*
 * Registered on a CometStream through setMessageListener, it splits stream traffic into hooks for
 * connect, heartbeat, received, discarded and other messages, server and client events, and
 * exceptions.
 */
package com.jd.joscomet.sdk.message;

public interface CometMessageListener {

    public void onConnectMsg(String msg);

    public void onHeartBeat();

    public void onReceiveMsg(String msg);

    public void onDiscardMsg(String msg);

    public void onServerUpgrade(String msg);

    public void onServerRehash();

    public void onServerKickOff();

    public void onClientKickOff();

    public void onLinkFullKickOff();

    public void onOtherMsg(String msg);

    public void onException(Exception e);

}
