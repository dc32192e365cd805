/*
 * Builds a RecyclerAdapterHukamnama from two hand-written JSON lines parsed by Gson and binds each
 * row to a new view holder. It checks header text, trimming, visibility and text sizes. The
 * options are static fields of HukamnamaActivity that are set after the adapter is built, so
 * binding must read them at bind time.
 */
package com.galtezo.hukamnamasahib.modules.hukamnama;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import com.galtezo.hukamnamasahib.models.Hukamnama.TodayHukamnama;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecyclerAdapterHukamnamaTest {

    /**
     * Builds one line's JSON. Only the Gurmukhi and the Punjabi translation vary; the Devanagari
     * and English parts are fixed.
     */
    private static String line(String gurmukhi, String punjabi) {
        return "{\"line\":{\"gurmukhi\":{\"unicode\":\"" + gurmukhi + "\"},\"transliteration\":{\"devanagari\":{\"text\":\"देव\"}},"
                + "\"translation\":{\"english\":{\"default\":\"English \"},\"punjabi\":{\"default\":{\"unicode\":\"" + punjabi + "\"}}}}}";
    }

    @Test
    public void rowsShowTheHeaderAndOnlyTheChosenNonEmptyTranslationsAtTheirSizes() {
        // A plain Gson instance ignores @Expose. Parsing only the list leaves date and
        // hukamnamainfo null. The first line is padded with spaces and the second has an empty
        // Punjabi translation.
        TodayHukamnama answer = new Gson().fromJson("{\"hukamnama\":[" + line(" ਪਹਿਲੀ ", "ਅਰਥ") + "," + line("ਦੂਜੀ", "") + "]}", TodayHukamnama.class);
        // The date and the two-line writer and raag text are passed in, and the adapter joins them
        // into row 0's header.
        RecyclerAdapterHukamnama adapter = new RecyclerAdapterHukamnama(RuntimeEnvironment.getApplication(), answer.getHukamnama(), "DATE", "WRITER\nRAAG");
        // Set after construction, so these values reach the rows only if the adapter reads them
        // when binding.
        HukamnamaActivity.gurmukhiTextSize = 30;
        HukamnamaActivity.punjabiTextSize = 18;
        HukamnamaActivity.englishOption = 0;
        HukamnamaActivity.punjabiOption = 1;
        HukamnamaActivity.devanagriOption = 1;
        HukamnamaActivity.devanagriTextSize = 24;

        RecyclerAdapterHukamnama.ViewHolder first = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(first, 0);
        // Row 0 gets the date, writer and raag, a blank line, and the line trimmed of its
        // surrounding spaces.
        assertEquals("DATE\nWRITER\nRAAG\n\nਪਹਿਲੀ", first.textViewGurmukhi.getText().toString());
        // getTextSize returns pixels; the 30 sp expected here equals 30 only while the test
        // display maps one sp to one pixel.
        assertEquals(30f, first.textViewGurmukhi.getTextSize(), 0.01);
        assertEquals(View.VISIBLE, first.textViewPunjabi.getVisibility());
        assertEquals(18f, first.textViewPunjabi.getTextSize(), 0.01);
        assertEquals(24f, first.textViewDevanagri.getTextSize(), 0.01);
        // englishOption 0 hides English even though the line has English text.
        assertEquals(View.GONE, first.textViewEnglish.getVisibility());

        RecyclerAdapterHukamnama.ViewHolder second = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(second, 1);
        // Rows after the first carry no header.
        assertEquals("ਦੂਜੀ", second.textViewGurmukhi.getText().toString());
        // Punjabi is switched on, yet an empty translation is hidden.
        assertEquals(View.GONE, second.textViewPunjabi.getVisibility());
    }
}
