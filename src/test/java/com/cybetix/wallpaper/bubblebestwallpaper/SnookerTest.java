/*
 * Checks how snooker splits a comma-separated slot line into six numbers, a network and a unit.
 */
package com.cybetix.wallpaper.bubblebestwallpaper;

import org.junit.Test;

import static org.junit.Assert.*;

public class SnookerTest {
    @Test
    public void aGoodLineGivesItsEightFieldsWithTheStepAtLeastOne() {
        // Fields are trimmed, "Ad Mob" becomes "admob", the fifth field 0 is raised to 1, and the
        // ninth field is ignored.
        snooker slot = new snooker(" 10, 20, 30, 4, 0, 6, Ad Mob, ca-app-pub-1/2 ,extra");
        assertArrayEquals(new long[]{10, 20, 30, 4, 1, 6},
                new long[]{slot.first, slot.second, slot.third, slot.fourth, slot.fifth, slot.sixth});
        assertEquals("admob", slot.seventh);
        assertEquals("ca-app-pub-1/2", slot.eighth);
    }

    @Test
    public void aShortOrMalformedLineGivesAnEmptySlot() {
        for (String line : new String[]{"10, 20, 30, 4, 5, 6, admob", "x, 20, 30, 4, 5, 6, admob, u",
                "10, 20, 30, , 5, 6, admob, u", "10, 20, 30, 4, , 6, admob, u", "10, 20, 30, x, 5, 6, admob, u",
                "10, 20, 30, 4, x, 6, admob, u", "10, 20, 30, 4, 5, x, admob, u", "10, 20, 30, 4, 5, , admob, u"}) {
            snooker slot = new snooker(line);
            assertEquals(line, "", slot.eighth);
            // A kept first field of 10 would make this sum nonzero, so the numbers, fifth
            // included, must all be dropped.
            assertEquals(line, 0, slot.first + slot.fifth);
        }
    }
}
