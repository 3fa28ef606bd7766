/*
 * Checks how AppInfo parses a version string into major, minor and patch numbers plus a flavor. It
 * also checks when AdvancedAppInfo counts an installed app as updatable against an offered one.
 */
package de.lanlenix.motec_store.business.products.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AppInfoTest {

    /**
     * Renders the parsed parts as "major.minor.patch flavor", for example "1.2.3 standard".
     */
    private static String parsed(String versionString) {
        AppInfo info = new AppInfo("App", "de.motec_data.app", null, versionString);
        return info.getMajorVersion() + "." + info.getMinorVersion() + "." + info.getPatchVersion() + " " + info.getFlavor();
    }

    private static AvailableAppInfo available(String version, String flavor) {
        return new AvailableAppInfo("App", "de.motec_data.app", null, flavor, version, "apk", "sum");
    }

    @Test
    public void versionAndFlavorAreParsedFromTheVersionString() {
        assertEquals("1.2.3 standard", parsed(" 1.2.3 "));
        // A missing patch number defaults to 0.
        assertEquals("4.5.0 standard", parsed("4.5"));
        // "Flavor: PRO" gives "pro", so the label's case is ignored and the flavor comes out
        // lowercased.
        assertEquals("2.0.1 pro", parsed("2.0.1 Flavor: PRO"));
        // For "full-demo", only the part after the hyphen is kept.
        assertEquals("2.0.1 demo", parsed("2.0.1 flavor: full-demo"));
        // Text without numbers, and null, both fall back to 0.0.0 standard instead of failing.
        assertEquals("0.0.0 standard", parsed("beta"));
        assertEquals("0.0.0 standard", parsed(null));
    }

    @Test
    public void anAppIsUpdatableByANewerVersionOrAnotherFlavor() {
        AppInfo installed = new AppInfo("App", "de.motec_data.app", null, "1.2.3");

        assertTrue(new AdvancedAppInfo(installed, available("1.2.4", "standard")).isUpdatable());
        assertTrue(new AdvancedAppInfo(installed, available("1.3.0", "standard")).isUpdatable());
        assertTrue(new AdvancedAppInfo(installed, available("2.0.0", "standard")).isUpdatable());
        // The same version in another flavor counts as an update. The same version and flavor, an
        // older version, or no offer at all do not.
        assertTrue(new AdvancedAppInfo(installed, available("1.2.3", "pro")).isUpdatable());
        assertFalse(new AdvancedAppInfo(installed, available("1.2.3", "standard")).isUpdatable());
        assertFalse(new AdvancedAppInfo(installed, available("1.1.9", "standard")).isUpdatable());
        assertFalse(new AdvancedAppInfo(installed, null).isUpdatable());
    }
}
