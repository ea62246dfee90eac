/*
 * Runs a stream against a local HTTP server and checks the exact order of listener calls. It
 * covers line dispatch, discarded messages, reconnect pauses, giving up after failed retries,
 * added clients with encoded query parameters, and stop. One proxy serves as the configuration and
 * as both listeners, so every call is written to a single event list.
 */
package com.jd.joscomet.sdk.message;

import static org.junit.Assert.assertEquals;

import com.jd.joscomet.sdk.common.*;
import com.jd.joscomet.sdk.connect.*;
import com.sun.net.httpserver.HttpServer;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.util.*;
import org.junit.Test;

public class CometStreamTest {
    private CometStream stream;

    // connections get the bodies in turn, "?" is the query and header, "" silence; a msg is a pause in ms
    @Test
    public void handsOnLinesReconnectsGivesUpAndStops() throws Exception {
        List<String> events = new Vector<>();
        Iterator<String> bodies = List.of("500", "connect hi\nmsg 200\nmsg x\nmsg y\nupgrade u", "rehash", "what", "", "500",
                "500", "clientkickoff", "connect ?\nmsg late").iterator();
        HttpServer server = HttpServer.create(new InetSocketAddress(0), 0);
        server.createContext("/", exchange -> {
            String body = bodies.next().replace("?", exchange.getRequestURI().getRawQuery()
                    + exchange.getRequestHeaders().get("X"));
            // A length of 0 streams the body, so the connection stays open until close.
            exchange.sendResponseHeaders(body.equals("500") ? 500 : 200, 0);
            // With an empty body the exchange is never closed, so the client's 200 ms read times
            // out.
            if (!body.isEmpty()) {
                exchange.getResponseBody().write((body + "\n").getBytes());
                exchange.close();
            }
        });
        server.start();
        Object all = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Configuration.class,
                ConnectionLifeCycleListener.class, CometMessageListener.class}, (proxy, method, args) -> {
            String name = method.getName();
            if (name.startsWith("get")) {
                // Timeouts are 200 ms and the upgrade pause is 400 ms. Every other getter gives 1,
                // so there is one pool thread, a queue of one, one retry and 1 ms intervals.
                return name.equals("getConnectUrl") ? "http://localhost:" + server.getAddress().getPort() + "/"
                        : name.equals("getRequestHeader") ? Map.of("X", "h") : name.endsWith("Timeout") ? 200
                        : name.endsWith("Upgrade") ? 400 : 1;
            }
            // Drops the "on" prefix and adds the first argument. The greedy regex cuts an
            // exception's class name, so 'java.lang.NumberFormatException: For input string: "x"'
            // becomes 'Exception "x"'.
            String event = (name.substring(2) + (args == null ? "" : " " + args[0])).replaceAll(" .*: ", " ");
            if (name.equals("onReceiveMsg")) {
                // "msg 200" keeps the single thread busy for 200 ms, so "x" waits in the queue and
                // "y" is discarded. "x" then fails to parse, which gives the Exception event.
                Thread.sleep(Long.parseLong((String) args[0]));
            }
            events.add(event);
            // The second added client's ConnectMsg starts with "a" from its query, and stopping
            // here keeps "msg late" from being handled.
            if (event.startsWith("ConnectMsg a")) {
                stream.stop();
            }
            return null;
        });
        stream = new JosCometStreamFactory((Configuration) all).getInstance();
        stream.setConnectionListener((ConnectionLifeCycleListener) all);
        stream.setMessageListener((CometMessageListener) all);
        CometStreamRequest request = new CometStreamRequest();
        request.setApplicationParams(new CometHashMap() {{ put("m", "1"); put("a", "b c&"); }});
        stream.start();
        Thread.sleep(1500);
        // The first added client gets clientkickoff and stops. The second one connects with the
        // encoded parameters and the header.
        for (int i = 0; i < 2; i++) {
            events.add("add");
            stream.addNewStreamClient(request);
            Thread.sleep(300);
        }
        assertEquals("BeforeConnect,Exception HTTP 500,BeforeConnect,ConnectMsg hi,DiscardMsg y,ServerUpgrade u,"
                + "ReceiveMsg 200,Exception \"x\",BeforeConnect,ServerRehash,BeforeConnect,OtherMsg what,"
                + "BeforeConnect,MaxReadTimeoutException,BeforeConnect,Exception HTTP 500,BeforeConnect,Exception HTTP 500,"
                + "add,BeforeConnect,ClientKickOff,add,BeforeConnect,ConnectMsg a=b+c%26&m=1[h]", String.join(",", events));
    }
}
