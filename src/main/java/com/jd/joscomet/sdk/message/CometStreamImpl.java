/*
 * Keeps one long-lived HTTP connection per URL, each on its own thread, and passes every line the
 * server sends to the listeners. A line's first word picks the listener call, and it also decides
 * whether and when to reconnect. "msg" lines are handed to a bounded thread pool, and a message is
 * discarded when the pool rejects it. The volatile running flag, set by start and cleared by stop,
 * is the only signal that ends the client threads. The listeners must be set before start, since
 * the client threads call them without a null check.
 */
package com.jd.joscomet.sdk.message;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.jd.joscomet.sdk.common.*;
import com.jd.joscomet.sdk.connect.*;
import com.jd.joscomet.sdk.exception.CometSysErrorException;
import java.io.*;
import java.net.*;
import java.util.*;
import java.util.concurrent.*;

public class CometStreamImpl implements CometStream {
    private final Configuration configuration;
    /**
     * The configured URL comes first; addNewStreamClient appends more, and start launches a client
     * for every URL listed at that time.
     */
    private final List<String> urls = new ArrayList<>();
    private ConnectionLifeCycleListener connectionListener;
    private CometMessageListener messageListener;
    private ThreadPoolExecutor pool;
    private volatile boolean running;

    public CometStreamImpl(Configuration configuration) {
        this.configuration = configuration;
        urls.add(configuration.getConnectUrl());
    }

    public void setConnectionListener(ConnectionLifeCycleListener listener) {
        this.connectionListener = listener;
    }

    public void setMessageListener(CometMessageListener listener) {
        this.messageListener = listener;
    }

    public void start() {
        pool = new ThreadPoolExecutor(configuration.getMinThreads(), configuration.getMaxThreads(), 60, TimeUnit.SECONDS,
                new ArrayBlockingQueue<>(configuration.getQueueSize()));
        running = true;
        urls.forEach(url -> new Thread(() -> runClient(url)).start());
    }

    public void stop() {
        // Client threads notice this between lines or after their pause, while already queued
        // messages still run to completion.
        running = false;
        pool.shutdown();
    }

    public void addNewStreamClient(CometStreamRequest cometRequest) {
        StringBuilder url = new StringBuilder(configuration.getConnectUrl());
        for (CometHashMap params : Arrays.asList(cometRequest.getProtocalMustParams(),
                cometRequest.getProtocalOptParams(), cometRequest.getApplicationParams())) {
            if (params != null) {
                // A '?' is written only while the URL holds none; after that each pair is joined
                // with '&'. URLEncoder turns "b c&" into "b+c%26".
                params.forEach((key, value) -> url.append(url.indexOf("?") < 0 ? '?' : '&')
                        .append(URLEncoder.encode(key, UTF_8)).append('=').append(URLEncoder.encode(value, UTF_8)));
            }
        }
        urls.add(url.toString());
        // Added before start, the URL still gets its thread when start runs.
        if (running) {
            new Thread(() -> runClient(url.toString())).start();
        }
    }

    private void runClient(String url) {
        // A pause of -1 ends the loop; the first connection waits 0 ms.
        for (int failures = 0, pause = 0; pause >= 0; ) {
            try {
                Thread.sleep(pause);
                if (!running) {
                    return;
                }
                connectionListener.onBeforeConnect();
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(configuration.getHttpConnectionTimeout());
                connection.setReadTimeout(configuration.getHttpReadTimeout());
                configuration.getRequestHeader().forEach(connection::setRequestProperty);
                // getResponseCode opens the connection; any status other than 200 counts as a
                // failed attempt.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new CometSysErrorException("HTTP " + connection.getResponseCode());
                }
                // Only consecutive failures use up the retry budget.
                failures = 0;
                pause = read(connection);
            } catch (Throwable e) {
                connectionListener.onException(e);
                // With a retry count of 1, the first failure waits the retry interval and the
                // second one in a row ends the client.
                pause = ++failures > configuration.getHttpConnectRetryCount() ? -1
                        : configuration.getHttpConnectRetryInterval();
            }
        }
    }

    /**
     * Returns the pause before the next connection, or -1 to stop. Read errors other than timeouts
     * reach runClient as failures.
     */
    private int read(HttpURLConnection connection) throws IOException {
        int reconnect = configuration.getHttpReconnectInterval();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), UTF_8))) {
            // Once running is false the loop leaves after the current line and returns the
            // reconnect pause; runClient then sees the flag and returns.
            for (String line; (line = reader.readLine()) != null && running; ) {
                // For a line with no space, indexOf gives -1, so the text is the whole line.
                String text = line.substring(line.indexOf(' ') + 1);
                switch (line.split(" ")[0]) {
                    case "connect": messageListener.onConnectMsg(text); break;
                    case "heartbeat": messageListener.onHeartBeat(); break;
                    case "msg": handle(text); break;
                    case "upgrade": messageListener.onServerUpgrade(text); return configuration.getSleepTimeOfServerInUpgrade();
                    case "rehash": messageListener.onServerRehash(); return reconnect;
                    case "serverkickoff": messageListener.onServerKickOff(); return reconnect;
                    case "linkfull": messageListener.onLinkFullKickOff(); return reconnect;
                    case "clientkickoff": messageListener.onClientKickOff(); return -1;
                    default: messageListener.onOtherMsg(line);
                }
            }
        } catch (SocketTimeoutException e) {
            connectionListener.onMaxReadTimeoutException();
        }
        return reconnect;
    }

    private void handle(String text) {
        try {
            pool.execute(() -> {
                try {
                    messageListener.onReceiveMsg(text);
                } catch (Exception e) {
                    messageListener.onException(e);
                }
            });
        } catch (RejectedExecutionException e) {
            messageListener.onDiscardMsg(text);
        }
    }
}
