/*
 * Runs a local HTTP server, points the tracker at it through init, and reads each posted JSON body
 * from a queue. The first test checks event names, the ad's fields and the extra pairs end to end.
 * The second checks that null-AdInfo calls and a send to a closed port produce nothing at the
 * server.
 */
package com.lannevel.union.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.robolectric.RuntimeEnvironment;

import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.reporter.AdReporter;
import com.lannevel.union.sdk.tracker.AdEventTracker;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AdEventTrackerTest {
    private final BlockingQueue<JSONObject> received = new LinkedBlockingQueue<>();
    private HttpServer server;
    private String url;

    @Before
    public void serve() throws Exception {
        // Port 0 lets the system pick a free port, read back below to build the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/report", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                received.add(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Length -1 sends 204 with no body, which the tracker treats as success.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/report";
        AdUnionTool.getAdTool().init(RuntimeEnvironment.getApplication(), url);
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private JSONObject next() throws InterruptedException {
        // Returns null after 10 seconds with nothing received, so the next getString fails the
        // test with a NullPointerException.
        return received.poll(10, TimeUnit.SECONDS);
    }

    private static AdInfo adInfo() {
        AdInfo adInfo = new AdInfo();
        adInfo.slotId = "slot-1";
        adInfo.source = "tt";
        adInfo.id = "id-1";
        adInfo.adId = "ad-1";
        adInfo.cpm = "12.5";
        return adInfo;
    }

    @Test
    public void reportsReachTheEndpointWithTheAdAndTheCallsValues() throws Exception {
        AdEventTracker.reportClick(adInfo());
        JSONObject click = next();
        assertEquals("click", click.getString("event"));
        assertEquals("slot-1", click.getString("slotId"));
        assertEquals("tt", click.getString("source"));
        assertEquals("ad-1", click.getString("adId"));
        assertEquals("12.5", click.getString("cpm"));

        AdEventTracker.reportPlayDuration(adInfo(), 1500);
        assertEquals(1500, next().getLong("duration"));

        AdEventTracker.reportError("slot-2", "gdt", 60009, "5:bad");
        JSONObject error = next();
        assertEquals("error", error.getString("event"));
        assertEquals("slot-2", error.getString("slotId"));
        assertEquals(60009, error.getInt("code"));
        assertEquals("5:bad", error.getString("msg"));

        AdReporter.reportDownload("app.apk", adInfo());
        JSONObject download = next();
        assertEquals("download", download.getString("event"));
        assertEquals("app.apk", download.getString("downloadInfo"));
    }

    @Test
    public void nullAdInfoSendsNothingAndAFailedSendIsDropped() throws Exception {
        AdEventTracker.reportShow(null);
        // reportDownload goes through report, which drops a null adInfo before sending.
        AdReporter.reportDownload("app.apk", null);
        int closedPort;
        // Opening and then closing a socket yields a port with nothing listening, so the next POST
        // is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        AdUnionTool.getAdTool().init(RuntimeEnvironment.getApplication(), "http://127.0.0.1:" + closedPort + "/report");
        AdEventTracker.reportShow(adInfo());
        // send captured the closed port's URL when reportShow was called, so re-pointing now
        // affects only later events.
        AdUnionTool.getAdTool().init(RuntimeEnvironment.getApplication(), url);
        AdEventTracker.reportExposure(adInfo());
        // The single sender thread finishes the failed show attempt before posting exposure, so
        // exposure arriving first shows that nothing earlier got through.
        assertEquals("exposure", next().getString("event"));
        // A short extra wait confirms that nothing else arrives.
        assertNull(received.poll(200, TimeUnit.MILLISECONDS));
    }
}
