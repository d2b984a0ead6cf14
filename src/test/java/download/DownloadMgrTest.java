/*
 * Tests DownloadMgr downloads against a local HttpServer on a free loopback port. The server
 * returns a fixed 40000-byte body for any path without "missing", and a 404 with no body for the
 * rest. Start, progress, success and fail are registered as page callbacks, so results are read
 * from the logged JavaScript. A save name without a scheme is taken from the bundled assets.
 */
package download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import emu.AppTest;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import jni.Callback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class DownloadMgrTest extends AppTest {

    private HttpServer server;
    private String base;
    private final byte[] rom = new byte[40000];

    @Before
    public void serve() throws IOException {
        // The byte cast wraps, so values run 0..255 repeatedly, and a truncated or reordered copy
        // fails assertArrayEquals.
        for (int i = 0; i < rom.length; i++) rom[i] = (byte) i;
        // Port 0 binds any free port, and base uses the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                boolean found = !ex.getRequestURI().getPath().contains("missing");
                // Length -1 sends the 404 without a body.
                ex.sendResponseHeaders(found ? 200 : 404, found ? rom.length : -1);
                OutputStream out = ex.getResponseBody();
                if (found) out.write(rom);
                out.close();
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/files/";
        Callback.setDownloaderCallback("onStart", "onProgress", "onSuccess", "onFail");
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void downloadsAGameAndAnImage() throws Exception {
        String folder = grantStorage();
        jni.File.downloadGame("g1", base + "mario.smc");
        // The query follows the file name, so the saved extension must come from the path alone.
        jni.File.downloadImage("i1", base + "cover.png?size=2");
        awaitJS("onSuccess(\"g1\")");
        awaitJS("onSuccess(\"i1\")");

        assertTrue(js().contains("onStart(\"g1\")"));
        // The prefix picks the g1 progress call reporting per 100, which a 40000-byte body with a
        // known length reaches at its last chunk.
        assertEquals(100.0, arg(awaitJS("onProgress(\"{\\\"id\\\":\\\"g1\\\",\\\"per\\\":100")).getDouble("per"), 0);
        assertArrayEquals(rom, Files.readAllBytes(new File(folder + "g1.smc").toPath()));
        assertEquals(1, jni.File.checkGameAvailable("g1"));
        assertEquals(1, jni.File.checkImageAvailable("i1"));
        // A game id is not found as an image, so the two kinds are stored apart.
        assertEquals(0, jni.File.checkImageAvailable("g1"));
    }

    @Test
    public void aBadUrlFailsAndALostConnectionLeavesNoFile() throws Exception {
        grantStorage();
        // "http//" lacks the scheme's colon, so the URL does not parse and onFail arrives without
        // any request.
        jni.File.downloadGame("bad", "http//127.0.0.1/x.smc");
        awaitJS("onFail(\"bad\")");

        jni.File.downloadGame("g3", base + "missing.smc");
        // The 404 fails on a pool thread, so the test polls the download log for connectionLost,
        // for up to 500 × 20 ms.
        for (int i = 0; i < 500 && ShadowLog.getLogsForTag(DownloadMgr.DOWNLOAD_TAG).stream()
                .noneMatch(l -> l.msg.startsWith("connectionLost")); i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(0, jni.File.checkGameAvailable("g3"));
        assertFalse(js().toString().contains("onSuccess(\"g3\")"));
    }

    @Test
    public void aBundledGameIsCopiedAndOpened() throws Exception {
        String folder = grantStorage();
        Callback.setOpenRomSuccess("onOpen");
        // With no scheme, the name is read from the test assets, as the content check shows.
        jni.File.downloadGame("g2", "demo.smc");
        idle();
        assertTrue(js().contains("onOpen()"));
        assertEquals("test ROM bytes for the bundled game\n",
                new String(Files.readAllBytes(new File(folder + "g2.smc").toPath()), "UTF-8"));

        // A missing asset must call onFail and leave no game.
        jni.File.downloadGame("g4", "no-such-asset.smc");
        idle();
        assertTrue(js().contains("onFail(\"g4\")"));
        assertEquals(0, jni.File.checkGameAvailable("g4"));
    }
}
