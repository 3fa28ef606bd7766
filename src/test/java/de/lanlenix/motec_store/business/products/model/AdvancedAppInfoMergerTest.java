/*
 * Checks AdvancedAppInfoMerger, which combines installed and available apps into one map keyed by
 * app id. An app present in either list gets an entry carrying its installed flag and the offered
 * version. Emptying the available list keeps the installed app but removes its update. Emptying
 * both lists leaves the map empty.
 */
package de.lanlenix.motec_store.business.products.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.lanlenix.motec_store.business.products.data.AdvancedAppInfo;
import de.lanlenix.motec_store.business.products.data.AppInfo;
import de.lanlenix.motec_store.business.products.data.AvailableAppInfo;

import org.junit.Test;

import java.util.Collections;
import java.util.List;

public class AdvancedAppInfoMergerTest {

    @Test
    public void installedAndAvailableAppsAreMergedAndAnAppGoneFromBothDisappears() {
        AdvancedAppInfoMerger merger = new AdvancedAppInfoMerger();
        merger.setInstalledApps(List.of(new AppInfo("Beta", "de.motec_data.beta", null, "1.0.0")));
        merger.setAvailableApps(List.of(
                new AvailableAppInfo("Beta", "de.motec_data.beta", null, "standard", "1.1.0", "apk", "sum"),
                new AvailableAppInfo("Alpha", "de.motec_data.alpha", null, "standard", "2.0.0", "apk", "sum")));

        AdvancedAppInfo beta = (AdvancedAppInfo) merger.getAdvancedInfoMap().get("de.motec_data.beta");
        assertTrue(beta.isInstalled());
        // Installed 1.0.0 against offered 1.1.0 gives a new minor version of 1 and makes Beta
        // updatable.
        assertEquals(1, beta.getNewMinorVersion());
        assertTrue(beta.isUpdatable());
        AdvancedAppInfo alpha = (AdvancedAppInfo) merger.getAdvancedInfoMap().get("de.motec_data.alpha");
        assertFalse(alpha.isInstalled());
        // Alpha is only offered, so its entry exists with new major version 2 while it is not
        // installed.
        assertEquals(2, alpha.getNewMajorVersion());

        // Each setter replaces only its own list, so Beta stays in the map as installed only and
        // Alpha drops out.
        merger.setAvailableApps(Collections.emptyList());
        assertEquals(1, merger.getAdvancedInfoMap().allValues().size());
        assertFalse(((AdvancedAppInfo) merger.getAdvancedInfoMap().get("de.motec_data.beta")).isUpdatable());
        merger.setInstalledApps(Collections.emptyList());
        assertTrue(merger.getAdvancedInfoMap().allValues().isEmpty());
    }
}
