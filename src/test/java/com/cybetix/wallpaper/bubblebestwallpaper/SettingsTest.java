/*
 * Starts the launcher screen once, then reads back the stored preferences and checks each group
 * against what its readers need: numbers that parse and fall in range, distinct network names,
 * slot lines that snooker accepts, key sets whose values are all present and distinct, and a
 * resource name that resolves.
 */
package com.cybetix.wallpaper.bubblebestwallpaper;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.cybetix.wallpaper.bubblebestwallpaper.Screens.*;
import static org.junit.Assert.*;

/** What the readers of the settings file need from it, as the first start stores it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private static final List<String> SLOT_KEYS = Arrays.asList("dine", "aachman", "asserts", "sheds",
            "showers", "vikranta", "suppress", "atreya", "organ", "hem", "objectives", "affirm", "nibodh",
            "security", "wrongful", "enforcing", "protesters", "parthapratim");
    private static final List<String> MARKERS = Arrays.asList("passages", "melt", "reminder", "providers", "salmon");
    private static final List<String> TEXTS = Arrays.asList("doses14", "doses15", "doses16", "doses24",
            "doses25", "doses26", "doses31", "doses32", "doses33", "doses34", "doses35", "doses36",
            "estimation", "muni", "ignition", "processes", "owen", "benjamin", "hemp", "line", "waive",
            "keeping", "chief", "medication", "hriday", "smarter", "taxpayer", "subjects", "terra", "preset",
            "tang", "kiss", "huthayfa", "yields", "rain", "vibhu", "dislike", "xbox", "unit", "moderators",
            "slut", "background", "fireworks", "neonatal", "stellar", "zakiy", "cradle", "avatar", "anshumat",
            "pediatrics", "describe", "squirrel", "quit", "estate");

    @Test
    public void aFirstStartStoresEverySettingInTheFormItsReadersNeed() {
        // Empties the remote wallpaper config before starting, so only what the first start stores
        // by itself is checked.
        startGallery();
        int quality = Integer.parseInt(setting("sponsoring"));
        assertTrue(quality >= 1 && quality <= 100);
        for (String number : new String[]{"nutrition", "rounds", "cheek", "criterion", "fran"}) {
            // Only parsing is checked: a value that is not a whole number within long range throws
            // and fails the test; no range applies.
            Long.parseLong(setting(number));
        }
        int share = Integer.parseInt(setting("sent"));
        assertTrue(share >= 0 && share <= 100);
        List<String> networks = Arrays.asList(setting("kinds"), setting("reign"), setting("theme"));
        // A set of the three keeps size 3 only when no two names are equal.
        assertEquals(3, new HashSet<>(networks).size());
        for (String line : new String[]{"doses11", "doses12", "doses13", "doses21", "doses22", "doses23"}) {
            // snooker leaves eighth empty for a malformed line, so this catches lines that fail to
            // parse; seventh must also name one of the three networks.
            snooker slot = new snooker(setting(line));
            assertFalse(line, slot.eighth.isEmpty());
            assertTrue(line, networks.contains(slot.seventh));
        }
        assertDistinctAndSet(SLOT_KEYS);
        assertDistinctAndSet(MARKERS);
        for (String text : TEXTS) assertFalse(text, setting(text).isEmpty());
        // Only one of the two has to be set.
        assertFalse((setting("excursion") + setting("deeptimoy")).isEmpty());
        String[] names = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.trials);
        // getIdentifier gives 0 when no resource has that name and type, so the first name in
        // trials must exist under the type stored in tional.
        assertNotEquals(0, RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(names[0], setting("tional"), RuntimeEnvironment.getApplication().getPackageName()));
    }

    /**
     * Every listed setting must be nonempty and unique: if two of the 18 slot keys shared a value,
     * the set would hold 17 and the last check fails.
     */
    private static void assertDistinctAndSet(List<String> names) {
        HashSet<String> values = new HashSet<>();
        for (String name : names) {
            assertFalse(name, setting(name).isEmpty());
            values.add(setting(name));
        }
        assertEquals(names.size(), values.size());
    }
}
