/*
 * Checks that AvailableAppInfoCollectionConverter turns a list of apps into a string and back
 * without change. The converter is built from a MapConverter, a CollectionConverter, and an
 * AvailableAppInfoConverter that shares the same MapConverter. A further test checks that the
 * MapConverter refuses a map string without its brackets.
 */
package de.lanlenix.motec_store.business.products.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import de.lanlenix.android_util.business.persistence.CollectionConverter;
import de.lanlenix.android_util.business.persistence.MapConverter;
import de.lanlenix.motec_store.business.products.data.AvailableAppInfo;

import org.junit.Test;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class AvailableAppInfoCollectionConverterTest {

    private final MapConverter mapConverter = new MapConverter();
    private final AvailableAppInfoCollectionConverter converter = new AvailableAppInfoCollectionConverter(
            mapConverter, new CollectionConverter(), new AvailableAppInfoConverter(mapConverter));

    @Test
    public void appInfosWithEscapedCharactersComeBackUnchanged() {
        List<AvailableAppInfo> apps = List.of(
                new AvailableAppInfo("Say \"hi\", [all] = \\ok", "de.motec_data.a", "http://host/a.png", "pro", 1, 2, 3, "http://host/a.apk?x=1,2", "abc"),
                new AvailableAppInfo("Beta", "de.motec_data.b", "http://host/b.png", "standard", 0, 9, 0, "http://host/b.apk", "def"));

        assertEquals(apps, converter.convertToBean(converter.convertToString(apps)));
    }

    @Test
    public void emptyListComesBackEmpty() {
        // An empty list must come back as an empty collection, not as a failure or null.
        assertTrue(((Collection) converter.convertToBean(converter.convertToString(Collections.emptyList()))).isEmpty());
    }

    @Test
    public void mapStringWithoutBracketsIsRefused() {
        assertThrows(IllegalArgumentException.class, () -> mapConverter.convertString("\"key\"=\"value\""));
    }
}
