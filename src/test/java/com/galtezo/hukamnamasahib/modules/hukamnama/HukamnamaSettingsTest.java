/*
 * Checks that the settings screen opens showing the stored switches, sliders and size labels, and
 * that flipping one switch writes to storage at once without changing the other options. Values
 * are stored before the activity is built, so the screen must read them when it is created.
 */
package com.galtezo.hukamnamasahib.modules.hukamnama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.galtezo.hukamnamasahib.R;
import com.google.android.material.slider.Slider;
import com.google.android.material.switchmaterial.SwitchMaterial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HukamnamaSettingsTest {

    @Test
    public void opensWithTheStoredValuesAndAFlipKeepsTheOtherOptions() {
        // Written through a separate instance before the screen opens, so the screen must load
        // them from storage, not from defaults.
        DatabaseHukamnamaOptions database = new DatabaseHukamnamaOptions(RuntimeEnvironment.getApplication());
        // English off, Punjabi on, Devanagari on.
        database.updateSwitchValues(0, 1, 1);
        // Gurmukhi 20, Punjabi 18, English 24, Devanagari 26, in the same order as the arrays
        // below.
        database.updateTextSize(20, 18, 24, 26);

        HukamnamaSettings settings = Robolectric.buildActivity(HukamnamaSettings.class).setup().get();
        assertFalse(((SwitchMaterial) settings.findViewById(R.id.switchEnglish)).isChecked());
        assertTrue(((SwitchMaterial) settings.findViewById(R.id.switchDevanagri)).isChecked());
        int[] sliders = {R.id.sliderGurmukhi, R.id.sliderPunjabi, R.id.sliderEnglish, R.id.sliderDevanagri};
        int[] labels = {R.id.textViewGurmukhiTextSize, R.id.textViewPunjabiTextSize, R.id.textViewEnglishTextSize, R.id.textViewDevanagriTextSize};
        int[] sizes = {20, 18, 24, 26};
        for (int i = 0; i < sizes.length; i++) {
            // Slider values are floats, so they are compared with a delta of zero against the
            // stored integers.
            assertEquals(sizes[i], ((Slider) settings.findViewById(sliders[i])).getValue(), 0);
            assertEquals(Integer.toString(sizes[i]), ((TextView) settings.findViewById(labels[i])).getText().toString());
        }

        SwitchMaterial punjabi = settings.findViewById(R.id.switchPunjabi);
        assertTrue(punjabi.isChecked());
        // The click flips Punjabi from on to off.
        punjabi.performClick();
        // The test's own instance reads the new values, so each getter fetches from storage.
        // English stays 0 and Devanagari stays 1.
        assertEquals(0, database.getEnglishOption());
        assertEquals(0, database.getPunjabiOption());
        assertEquals(1, database.getDevanagriOption());
    }
}
