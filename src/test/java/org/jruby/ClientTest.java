/*
 * Tests JRubyClient by pointing it at a local ServerSocket and reading the one line it sends. Each
 * test opens a listener on a free port before it runs and closes it afterward. send builds the
 * client, whose constructor connects and writes, then accepts that connection and returns its
 * first line. Other tests cover Configuration defaults and how bad or missing arguments fail.
 */
package org.jruby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ClientTest {
    private ServerSocket server;

    @Before
    public void listen() throws IOException {
        // Port 0 lets the system pick a free port, read back later with getLocalPort.
        server = new ServerSocket(0);
        // Limits accept to five seconds, so a client that never connects fails the test rather
        // than hanging it.
        server.setSoTimeout(5000);
    }

    @After
    public void close() throws IOException {
        server.close();
    }

    private String send(String options) throws Exception {
        // All options travel as one string in a single array element.
        new JRubyClient(new String[] {"--port " + server.getLocalPort() + " " + options});
        try (Socket s = server.accept()) {
            return new BufferedReader(new InputStreamReader(s.getInputStream())).readLine();
        }
    }

    @Test
    public void sendsOneLine() throws Exception {
        assertEquals("START k1 puts 1", send("--key k1 --command puts 1"));
        assertEquals("NO_MORE k1", send("--key k1 --no-more"));
        // Option order does not matter: --key comes last here and k1 still appears.
        assertEquals("TERM k1", send("--terminate --no-more --key k1"));
    }

    @Test
    public void defaults() {
        JRubyService.Configuration conf = new JRubyService.Configuration("--debug");
        assertEquals(JRubyService.DEFAULT_PORT, conf.getPort());
        assertEquals(JRubyService.DEFAULT_KEY, conf.getKey());
        assertEquals("", conf.getCommand());
        assertTrue(conf.isDebug());
    }

    @Test(expected = IOException.class)
    public void nothingListening() throws Exception {
        int port = server.getLocalPort();
        server.close();
        // With the listener closed the connection is refused, so the constructor throws
        // IOException.
        new JRubyClient(new String[] {"--port " + port + " --no-more"});
    }

    @Test(expected = ArrayIndexOutOfBoundsException.class)
    public void noArgument() throws Exception {
        new JRubyClient(new String[0]);
    }

    @Test
    public void badPort() throws Exception {
        try {
            new JRubyClient(new String[] {"--port abc --no-more"});
            throw new AssertionError();
        } catch (IllegalArgumentException e) {
            assertEquals("invalid port: abc", e.getMessage());
        }
    }
}
