/*
 * Checks that DatabaseHukamnamaOptions seeds one row of defaults, that its two update methods
 * persist, and that a database left at version 3 comes back with the defaults. Each check reads
 * values through a fresh instance, so what is tested is stored data, not fields held in memory.
 */
package com.galtezo.hukamnamasahib.modules.hukamnama;

import static org.junit.Assert.assertArrayEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHukamnamaOptionsTest {

    /**
     * Each Robolectric test gets a fresh application, so the first construction in a test meets an
     * empty database.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Row count, options English, Punjabi, Devanagari, then sizes Gurmukhi, Punjabi, English, Devanagari. */
    private static int[] stored(DatabaseHukamnamaOptions database) {
        // The array order matches the javadoc above, so the expected arrays read as count, three
        // options, then four sizes.
        return new int[]{database.getDataCount(), database.getEnglishOption(), database.getPunjabiOption(), database.getDevanagriOption(),
                database.getGurmukhiTextSize(), database.getPunjabiTextSize(), database.getEnglishTextSize(), database.getDevanagriTextSize()};
    }

    @Test
    public void seedsTheDefaultsAndUpdatesTheStoredRow() {
        DatabaseHukamnamaOptions database = new DatabaseHukamnamaOptions(context);
        // Defaults: one row, English and Punjabi on, Devanagari off, and sizes 22, 16, 16 and 22.
        assertArrayEquals(new int[]{1, 1, 1, 0, 22, 16, 16, 22}, stored(database));

        // The arguments run English, Punjabi, Devanagari, so the stored options become 0, 1 and 1.
        database.updateSwitchValues(0, 1, 1);
        // The arguments run Gurmukhi, Punjabi, English, Devanagari, the same order as the sizes in
        // stored.
        database.updateTextSize(30, 18, 20, 24);
        // The row count stays 1, so the update changes the row in place and does not add one.
        assertArrayEquals(new int[]{1, 0, 1, 1, 30, 18, 20, 24}, stored(new DatabaseHukamnamaOptions(context)));
    }

    @Test
    public void anUpgradeReseedsTheDefaults() {
        // Builds by hand a database under the helper's file name, holding a non-default row.
        SQLiteDatabase old = context.openOrCreateDatabase("dbHukamnamaOptions", Context.MODE_PRIVATE, null);
        old.execSQL("Create table dbHukamnamaOptions(entry INT, englishOption INT, punjabiOption INT, devanagriOption INT, gurmukhiTextSize INT, punjabiTextSize INT, englishTextSize INT, devanagriTextSize INT)");
        old.execSQL("Insert into dbHukamnamaOptions values (?, ?, ?, ?, ?, ?, ?, ?)", new Object[]{1, 0, 0, 1, 30, 30, 30, 30});
        // Marking the file as version 3 is what the test relies on to trigger the upgrade when the
        // helper opens it.
        old.setVersion(3);
        old.close();

        // The old row's 0, 0, 1 and sizes of 30 are gone, and exactly one default row remains.
        assertArrayEquals(new int[]{1, 1, 1, 0, 22, 16, 16, 22}, stored(new DatabaseHukamnamaOptions(context)));
    }
}
