/*
 * Pairs an AdvancedAppInfo with an AppState that is computed once, at construction, from that info
 * and a DownloadState. changeToState reuses the current object when nothing relevant changed, so
 * an unchanged input gives back the same instance.
 */
package de.lanlenix.motec_store.business.products.model;

import de.lanlenix.motec_store.business.products.data.AdvancedAppInfo;

public class AdvancedAppInfoState extends AdvancedAppInfo {

    private final AppState appState;

    public AdvancedAppInfoState(final AdvancedAppInfo originalInfo,
                                final DownloadState downloadState) {
        super(originalInfo);
        appState = calculateAppState(originalInfo, downloadState);
    }

    private AppState calculateAppState(final AdvancedAppInfo originalInfo,
                                       final DownloadState downloadState) {
        AppState appState;

        // Checks run in priority order: DOWNLOADING wins, then ERROR, then the
        // installed/not-installed split. E.g. an installed app whose download failed becomes
        // UPDATE_ERROR, and a not-installed one becomes INSTALLATION_ERROR.
        if (DownloadState.DOWNLOADING.equals(downloadState)) {
            appState = AppState.DOWNLOADING;
        }
        else if (DownloadState.ERROR.equals(downloadState)) {
            appState = originalInfo.isInstalled() ? AppState.UPDATE_ERROR : AppState.INSTALLATION_ERROR;
        }
        else if (originalInfo.isInstalled()) {
            appState = calculateAppStateForInstalledApp(originalInfo, downloadState);
        }
        else {
            appState = calculateAppStateForNotInstalledApp(downloadState);
        }

        return appState;
    }

    private AppState calculateAppStateForInstalledApp(AdvancedAppInfo originalInfo, DownloadState downloadState) {
        AppState appState;

        if (originalInfo.isUpdatable()) {
            // A downloaded file (AVAILABLE) gives READY_TO_UPDATE; NOT_AVAILABLE or null only
            // offers the update. E.g. installed, updatable, NOT_AVAILABLE gives UPDATE_AVAILABLE.
            appState = (DownloadState.AVAILABLE.equals(downloadState)) ? AppState.READY_TO_UPDATE : AppState.UPDATE_AVAILABLE;
        }
        else {
            appState = AppState.UP_TO_DATE;
        }

        return appState;
    }

    private AppState calculateAppStateForNotInstalledApp(DownloadState downloadState) {
        return (DownloadState.AVAILABLE.equals(downloadState) ? AppState.READY_TO_INSTALL : AppState.INSTALLATION_AVAILABLE);
    }

    public AdvancedAppInfoState changeToState(final AdvancedAppInfo originalInfo, final DownloadState downloadState) {
        // Returns this when the inherited equality accepts the given info and the recomputed state
        // matches; otherwise builds a new object.
        return super.equals(originalInfo) && appState.equals(calculateAppState(originalInfo, downloadState)) ?
                this :
                new AdvancedAppInfoState(originalInfo, downloadState);
    }

    /**
     * Equality also needs the other object to be an AdvancedAppInfoState with the same state.
     * hashCode mixes appState in with factor 31 to match.
     */
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AdvancedAppInfoState)) return false;
        if (!super.equals(o)) return false;

        final AdvancedAppInfoState that = (AdvancedAppInfoState)o;

        return appState == that.appState;
    }

    public AppState getAppState() {
        return appState;
    }

    @Override public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + appState.hashCode();
        return result;
    }

    @Override public String toString() {
        return "AdvancedAppInfoState{" + "appState=" + appState + "} " + super.toString();
    }
}
