/*
 * Tests DywInjectInit in three cases. init runs on the application context, the
 * valnenex_hotfix_open flag is polled, and a copied asset is looked for. downlaodFile is run
 * against the stub server, first for a file offered as version 3.1.0 and then for an address with
 * nothing behind it. Finally downlaodFile meets a bare socket that answers with one chunk and
 * closes. downlaodFile's boolean result is asserted directly, while the saved file's length is
 * polled.
 */
package com.valnenex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.nk.hcrmnzz.vivo.AppTestSupport;
import com.valnenex.mobile.utils.ImageUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubs.platform.PlatformServer;

// The hot fix copies assets/dex into the app's files and loads that folder; a fix file downloads, and a later one
// that is not served or is cut off midway fails.
@RunWith(RobolectricTestRunner.class)
public class DywInjectInitTest {

    private final PlatformServer server = new PlatformServer();
    @Rule
    public final ExternalResource platform = AppTestSupport.running(server);

    @Test
    public void initCopiesTheDexAssetsAndLoadsThatFolder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();

        DywInjectInit.init(context);

        // The flag is polled, so init may finish off the calling thread; the readme found under
        // files/assets_classes then proves the asset folder was copied there.
        AppTestSupport.waitFor("the hot fix", () -> ImageUtils.getStringKeyForBoolValue(context, "valnenex_hotfix_open"));
        File copied = new File(context.getFilesDir(), "assets_classes/readme.txt");
        assertTrue(copied.isFile());
    }

    @Test
    public void downloadSavesTheServedFile() throws Exception {
        // After this offer the server answers the matching download path; the body it returns is
        // checked below as "version file 3.1.0".
        server.setOfferedVersion("3.1.0", 2);
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "fix");

        assertTrue(DywInjectInit.downlaodFile(server.getBaseUrl() + "/download/game_3.1.0.apk", dir.getPath(), "fix.apk"));

        File saved = new File(dir, "fix.apk");
        // The length is polled before reading, in case the bytes are written after downlaodFile
        // returns.
        AppTestSupport.waitFor("the saved file", () -> saved.length() > 0);
        assertEquals("version file 3.1.0", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));

        // A later download from an address that serves nothing fails.
        assertFalse(DywInjectInit.downlaodFile(server.getBaseUrl() + "/download/none.apk", dir.getPath(), "none.apk"));
    }

    @Test
    public void aDownloadCutOffMidwayFails() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 1 is enough for the single
        // connection made here; try-with-resources closes the listener after the assertion.
        try (ServerSocket cut = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                // The accepted socket closes right after the write, so the client sees the stream
                // end after one 4-byte chunk and without the final zero-length chunk that chunked
                // encoding needs.
                try (Socket s = cut.accept()) {
                    // Reads up to 4096 bytes of the request before answering, so the reply is sent
                    // only after the client has sent its request.
                    s.getInputStream().read(new byte[4096]);
                    // the connection drops after the first part of the file
                    s.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n4\r\npart\r\n".getBytes(StandardCharsets.UTF_8));
                } catch (IOException e) {
                    // the download below then fails
                }
            }).start();
            File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "fix");

            assertFalse(DywInjectInit.downlaodFile("http://127.0.0.1:" + cut.getLocalPort() + "/fix.apk", dir.getPath(), "cut.apk"));
        }
    }
}
