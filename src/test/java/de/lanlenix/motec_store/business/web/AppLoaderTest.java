/*
 * Checks that AppLoader reports a single download failure to its listener, and neither success nor
 * an exception, when the downloaded apk cannot be moved into place.
 */
package de.lanlenix.motec_store.business.web;

import static org.junit.Assert.assertEquals;

import de.lanlenix.motec_store.android.TestStoreServer;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class AppLoaderTest {

    @Test
    public void apkThatCannotBeMovedToItsTargetIsOnlyAFailure() throws Exception {
        byte[] apk = "the apk".getBytes();
        TestStoreServer server = new TestStoreServer();
        server.serve("/apks/alpha.apk", 200, apk);
        File folder = Files.createTempDirectory("apks").toFile();
        // Puts a non-empty directory named after the app id inside the target folder, which the
        // test relies on to block the move.
        new File(folder, "de.motec_data.alpha/left-over").mkdirs();
        AppLoader appLoader = new AppLoader(TestStoreServer.BASE + "/apks/alpha.apk", "de.motec_data.alpha", folder.getPath(), TestStoreServer.sha1(apk));
        List<String> reported = new ArrayList<>();
        appLoader.subscribe(new AppLoaderListener() {
            @Override
            public void downloadFailed() {
                reported.add("failed");
            }

            @Override
            public void downloadSucceeded(File file) {
                reported.add("succeeded");
            }
        });

        appLoader.startDownloadFile();
        // stop waits until the request is answered and the server has been quiet for 200 ms,
        // giving the download time to report before the check.
        server.stop();

        assertEquals(List.of("failed"), reported);
    }
}
