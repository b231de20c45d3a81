/*
 * Runs a real getCity request against an in-process HTTP server on a free loopback port.
 * startServer points Engine at that port, answers every request with a fixed SOAP body, and
 * records the path and body it received. sendGetCity then polls the main looper until the
 * request's Handler gets a message, and each test checks the request shape and that message.
 * stopServer runs after every test and sets Engine back to a fixed address, so no later test
 * reaches a closed port.
 */
package com.dalvelix.traffic.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dalvelix.traffic.engine.Engine;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.serialization.SoapObject;
import org.robolectric.RobolectricTestRunner;

/** getCity through the real Request/ConnectionTask/TaskQueue against a SOAP endpoint on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class CityRequestSoapTest {

    /**
     * Two cities in one return element; the test expects them parsed in document order, with each
     * city's url read as its ip and its id as its area.
     */
    private static final String REPLY = "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
            + "<soap:Body><ns2:getCityResponse xmlns:ns2=\"http://cxf.com/\"><return>"
            + "<result>0</result>"
            + "<description>ok</description>"
            + "<city><address>盐城</address><spell>yancheng</spell><url>10.0.0.7:8080</url><id>320900</id></city>"
            + "<city><address>南京</address><spell>nanjing</spell><url>10.0.0.8:8080</url><id>320100</id></city>"
            + "</return></ns2:getCityResponse></soap:Body></soap:Envelope>";

    /**
     * A SOAP Fault body served with HTTP 200, so the error reaches the client only through the
     * envelope.
     */
    private static final String FAULT = "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
            + "<soap:Body><soap:Fault><faultcode>soap:Server</faultcode><faultstring>boom</faultstring>"
            + "</soap:Fault></soap:Body></soap:Envelope>";

    private HttpServer server;
    private volatile String requestPath;
    private volatile String requestBody;
    /**
     * Written by the Handler on the main looper and polled by sendGetCity; it stays null until the
     * first message arrives.
     */
    private Message received;

    private void startServer(final String reply) throws Exception {
        // Port 0 lets the OS pick a free port, which is read back through getAddress when building
        // the Engine address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requestPath = exchange.getRequestURI().getPath();
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n;
            // The body is read fully before replying, so requestBody holds the whole envelope the
            // client sent.
            while ((n = in.read(buf)) != -1) {
                bos.write(buf, 0, n);
            }
            requestBody = new String(bos.toByteArray(), StandardCharsets.UTF_8);
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/xml;charset=UTF-8");
            exchange.sendResponseHeaders(200, out.length);
            OutputStream os = exchange.getResponseBody();
            os.write(out);
            os.close();
        });
        server.start();
        Engine.getInstance().setWebService("127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
        Engine.getInstance().setWebService("ws.service.example:8080");
    }

    private Message sendGetCity() throws Exception {
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message.obtain takes a copy, since the looper recycles the original once
                // handleMessage returns.
                received = Message.obtain(msg);
            }
        };
        new CityRequest(handler, "user").getSOAPResponse();
        // Up to 500 rounds of idling plus a 20 ms sleep, about ten seconds in all, give the worker
        // thread time to post its reply.
        for (int i = 0; i < 500 && received == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("no message reached the handler", received);
        return received;
    }

    @Test
    public void getCityRoundTripParsesTheServersCities() throws Exception {
        startServer(REPLY);
        Message msg = sendGetCity();

        assertEquals("/CXFDemo/services/AutoBeautyService", requestPath);
        // Checks that the request wraps its argument in a namespaced getCity element, and that 1
        // is sent as that element's only child.
        assertTrue(requestBody, requestBody.matches("(?s).*<n0:getCity [^>]*xmlns:n0=\"http://cxf.com/\".*"));
        assertTrue(requestBody, requestBody.matches("(?s).*<getCity [^>]*>1</getCity></n0:getCity>.*"));

        assertEquals(300, msg.what);
        CityRenponse response = new CityRenponse((SoapObject) msg.obj);
        response.parseSoapObject();
        assertEquals(0, response.getResult());
        assertEquals("ok", response.getDescription());
        assertEquals(2, response.getCityList().size());
        City first = response.getCityList().get(0);
        assertEquals("盐城", first.getName());
        assertEquals("10.0.0.7:8080", first.getIp());
        assertEquals("320900", first.getArea());
        assertEquals("南京", response.getCityList().get(1).getName());
    }

    @Test
    public void soapFaultReachesTheHandlerAs500() throws Exception {
        startServer(FAULT);
        assertEquals(500, sendGetCity().what);
    }
}
