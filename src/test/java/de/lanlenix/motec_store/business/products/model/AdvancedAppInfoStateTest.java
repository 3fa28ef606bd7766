/*
 * Checks the AppState that AdvancedAppInfoState derives from an app's installed and offered info
 * together with its download state. It also checks that changeToState gives back an equal state
 * when nothing changes.
 */
package de.lanlenix.motec_store.business.products.model;

import static org.junit.Assert.assertEquals;

import de.lanlenix.motec_store.business.products.data.AdvancedAppInfo;
import de.lanlenix.motec_store.business.products.data.AppInfo;
import de.lanlenix.motec_store.business.products.data.AvailableAppInfo;

import org.junit.Test;

public class AdvancedAppInfoStateTest {

    private static final AppInfo INSTALLED = new AppInfo("App", "de.motec_data.app", null, "1.0.0");
    /**
     * Offers version 1.1.0 of the same id, newer than the installed 1.0.0, so INSTALLED paired
     * with OFFERED is an update.
     */
    private static final AppInfo OFFERED = new AvailableAppInfo("App", "de.motec_data.app", null, "standard", "1.1.0", "apk", "sum");

    private static AppState state(AppInfo installed, AppInfo available, DownloadState downloadState) {
        return new AdvancedAppInfoState(new AdvancedAppInfo(installed, available), downloadState).getAppState();
    }

    @Test
    public void appStateFollowsInstallationVersionAndDownloadState() {
        // Downloading wins over the rest. An error is an update error when the app is installed
        // and an installation error when it is not. A finished download is ready to update or
        // install. No download yet means an update or installation is available. Without an offer,
        // an installed app is up to date whatever the download state.
        assertEquals(AppState.DOWNLOADING, state(INSTALLED, OFFERED, DownloadState.DOWNLOADING));
        assertEquals(AppState.UPDATE_ERROR, state(INSTALLED, OFFERED, DownloadState.ERROR));
        assertEquals(AppState.INSTALLATION_ERROR, state(null, OFFERED, DownloadState.ERROR));
        assertEquals(AppState.READY_TO_UPDATE, state(INSTALLED, OFFERED, DownloadState.AVAILABLE));
        assertEquals(AppState.READY_TO_INSTALL, state(null, OFFERED, DownloadState.AVAILABLE));
        assertEquals(AppState.UPDATE_AVAILABLE, state(INSTALLED, OFFERED, DownloadState.NOT_AVAILABLE));
        assertEquals(AppState.INSTALLATION_AVAILABLE, state(null, OFFERED, DownloadState.NOT_AVAILABLE));
        assertEquals(AppState.UP_TO_DATE, state(INSTALLED, null, DownloadState.AVAILABLE));
        assertEquals(AppState.UP_TO_DATE, state(INSTALLED, null, DownloadState.NOT_AVAILABLE));
    }

    @Test
    public void changeToStateKeepsTheSameStateAndMakesANewOneOnChange() {
        AdvancedAppInfo info = new AdvancedAppInfo(null, OFFERED);
        AdvancedAppInfoState state = new AdvancedAppInfoState(info, DownloadState.NOT_AVAILABLE);

        // The same download state gives back a state equal to the original. Changing an
        // uninstalled app to AVAILABLE yields READY_TO_INSTALL.
        assertEquals(state, state.changeToState(info, DownloadState.NOT_AVAILABLE));
        assertEquals(AppState.READY_TO_INSTALL, state.changeToState(info, DownloadState.AVAILABLE).getAppState());
    }
}
