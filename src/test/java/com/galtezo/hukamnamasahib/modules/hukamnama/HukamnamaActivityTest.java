/*
 * Robolectric tests that drive HukamnamaActivity against a local HukamnamaApiServer. Before each
 * activity is built, the server's address is placed in the static HukamnamaActivity.baseUrl. A
 * test starts the activity, pumps the main looper until the progress layout hides and rows exist,
 * and then acts through menu clicks, dialogs, activity results and broadcasts. It reads the
 * outcome back from views, the clipboard, started intents and toasts. Settings flows run a second
 * activity, HukamnamaSettings, and hand its result back by hand. State shared across these steps
 * lives in the static baseUrl, the DatabaseHukamnamaOptions storage and the activity's static
 * option fields.
 */
package com.galtezo.hukamnamasahib.modules.hukamnama;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galtezo.hukamnamasahib.R;
import com.google.android.material.slider.Slider;
import com.google.android.material.switchmaterial.SwitchMaterial;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URI;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import hukamnamaapi.HukamnamaApiServer;

/** The jobs of the main screen, against the hukamnama API replacement in stubs/. */
@RunWith(RobolectricTestRunner.class)
public class HukamnamaActivityTest {

    /**
     * A new server for each test, started before and stopped after it.
     */
    private HukamnamaApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new HukamnamaApiServer();
        // This must run before any activity is built, since the activity fetches from the static
        // baseUrl during setup.
        HukamnamaActivity.baseUrl = server.baseUrl();
    }

    @After
    public void stopServer() {
        // @After runs even when the test fails, so the port is always released.
        server.stop();
    }

    /**
     * Polls for up to 400 tries of 25 ms, about ten seconds. The sleep lets network work finish
     * off the main thread, and idle() runs what it posted to the paused main looper. The final
     * assertTrue turns a timeout into a failure.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static void waitForRows(HukamnamaActivity activity) throws InterruptedException {
        // Both conditions are required: the progress layout must be hidden and at least one row
        // must be laid out.
        waitFor(() -> activity.linearLayoutProgress.getVisibility() == View.INVISIBLE && activity.recyclerViewHukamnama.getChildCount() > 0);
    }

    private static HukamnamaActivity startAndWait() throws InterruptedException {
        // setup() carries the activity through create, start, postCreate and resume, which begins
        // the first fetch.
        HukamnamaActivity activity = Robolectric.buildActivity(HukamnamaActivity.class).setup().get();
        waitForRows(activity);
        return activity;
    }

    private static View row(HukamnamaActivity activity, int position, int id) {
        // getChildAt counts laid-out children, so position matches the adapter position only while
        // the list sits at its top, as it does in these tests.
        return activity.recyclerViewHukamnama.getChildAt(position).findViewById(id);
    }

    private static String subtitle(Activity activity) {
        return ((HukamnamaActivity) activity).getSupportActionBar().getSubtitle().toString();
    }

    @Test
    public void startShowsTodaysHukamnama() throws Exception {
        HukamnamaActivity activity = startAndWait();
        LocalDate today = LocalDate.now();
        // The expected shape is a Gurmukhi label, digits, four spaces, then the day unpadded, the
        // full English month and the year in parentheses. For 5 March 2021 the ending is "(5 March
        // 2021)".
        assertTrue(subtitle(activity).matches("ਅੰਗ \\d+    \\(" + today.getDayOfMonth() + " "
                + today.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH) + " " + today.getYear() + "\\)"));
        String first = ((TextView) row(activity, 0, R.id.textViewGurmukhi)).getText().toString();
        // (?s) lets . cross newlines. Row 0 must carry a date heading of fixed shape, the writer
        // line that starts and ends with fixed Gurmukhi words, the raag line and an empty line,
        // followed by the line itself.
        assertTrue(first.matches("(?s)\\S+ \\S+, ਨਾਨਕਸ਼ਾਹੀ ਸੰਮਤ \\S+ \\(\\S+\\)\nਬਾਣੀ .+ ਦੀ\n.+\n\n.+"));
    }

    private static String firstRow(HukamnamaActivity activity) {
        return ((TextView) row(activity, 0, R.id.textViewGurmukhi)).getText().toString();
    }

    /** Picks 5 March 2021 in the calendar and waits for its rows. */
    private static DatePickerDialog pickDate(HukamnamaActivity activity) throws InterruptedException {
        shadowOf(activity).clickMenuItem(R.id.action_calendar);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month index 2 is March.
        picker.updateDate(2021, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the subtitle first and then for loading to finish, so the rows read afterwards
        // belong to the picked date.
        waitFor(() -> subtitle(activity).endsWith("(5 March 2021)"));
        waitForRows(activity);
        return picker;
    }

    @Test
    public void pullToRefreshFetchesAgainIntoTheSameAdapter() throws Exception {
        // Captures today's row 0 first, so the test can later prove that a refresh returns to
        // today after a date was picked.
        HukamnamaActivity activity = startAndWait();
        String today = firstRow(activity);
        pickDate(activity);
        RecyclerView.Adapter<?> adapter = activity.recyclerViewHukamnama.getAdapter();
        // SwipeRefreshLayout has no public way to fire its listener, so the test reads the private
        // mListener field. This depends on that field name in the library version in use.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);

        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.swipeRefreshLayout)).onRefresh();
        // Checked right after onRefresh and before the looper is pumped, so disabling the swipe
        // and showing the progress must happen inside the refresh call itself.
        assertFalse(activity.swipeRefreshLayout.isEnabled());
        assertEquals(View.VISIBLE, activity.linearLayoutProgress.getVisibility());
        waitForRows(activity);
        assertTrue(activity.swipeRefreshLayout.isEnabled());
        // A refresh updates the adapter already set, unlike the calendar, which sets a new one.
        assertSame(adapter, activity.recyclerViewHukamnama.getAdapter());
        // Row 0 heads today's lines with today's date, writer and raag, not the picked date's.
        waitFor(() -> today.equals(firstRow(activity)));
    }

    @Test
    public void calendarLoadsThePickedDate() throws Exception {
        HukamnamaActivity activity = startAndWait();
        RecyclerView.Adapter<?> adapter = activity.recyclerViewHukamnama.getAdapter();
        DatePickerDialog picker = pickDate(activity);
        // The picker's maximum date is set to about now, within 60 seconds, so future days cannot
        // be picked.
        assertTrue(Math.abs(picker.getDatePicker().getMaxDate() - System.currentTimeMillis()) < 60_000);
        // Picking a date installs a new adapter instance.
        assertNotSame(adapter, activity.recyclerViewHukamnama.getAdapter());

        // Copy (and share) send the picked date's hukamnama.
        shadowOf(activity).clickMenuItem(R.id.actionCopyToClipboard);
        // After a date is picked, copy must use the loaded date's lines and subtitle, not today's.
        assertHukamnamaText(activity, clipboardText(activity));
    }

    /** The shared text: heading, writer and raag, page and date, the lines and the store link. */
    private static void assertHukamnamaText(HukamnamaActivity activity, String text) {
        // The text must open with a starred heading, a space, a blank line, and then the writer
        // line with its fixed first word.
        assertTrue(text.matches("(?s)\\*[^*]+\\* \n\nਬਾਣੀ .+"));
        // Page and date are checked by looking for the whole action bar subtitle inside the text.
        assertTrue(text.contains(subtitle(activity)));
        for (int i = 0; i < activity.recyclerViewHukamnama.getChildCount(); i++) {
            String[] gurmukhi = ((TextView) row(activity, i, R.id.textViewGurmukhi)).getText().toString().split("\n");
            // Only the last newline-separated piece of each row is looked for, which drops the
            // header that row 0 carries above its line.
            assertTrue(text.contains(gurmukhi[gurmukhi.length - 1]));
            TextView punjabi = (TextView) row(activity, i, R.id.textViewPunjabi);
            // Only a Punjabi translation shown on screen is required to be in the text.
            assertTrue(punjabi.getVisibility() != View.VISIBLE || text.contains(punjabi.getText()));
        }
        // The text must end with the app's store page address.
        assertTrue(text.endsWith("https://play.google.com/store/apps/details?id=com.galtezo.hukamnamasahib"));
    }

    /** Selects a menu item and gives the activity it started. */
    private static Intent select(HukamnamaActivity activity, int item) {
        shadowOf(activity).clickMenuItem(item);
        // getNextStartedActivity removes the intent from Robolectric's queue and gives null if
        // nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void shareSendsTheHukamnamaToWhatsApp() throws Exception {
        HukamnamaActivity activity = startAndWait();
        Intent intent = select(activity, R.id.actionShare);
        // Sharing opens a view intent on the messaging app's send scheme, with the text as a query
        // parameter.
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getDataString().startsWith("whatsapp://send?text="));
        // The URI constructor throws on raw spaces or newlines, so it succeeds only when the text
        // is percent-encoded.
        new URI(intent.getDataString()); // the text is encoded
        // getQueryParameter decodes the parameter, giving back the plain text to compare with the
        // screen.
        assertHukamnamaText(activity, intent.getData().getQueryParameter("text"));

        // Without WhatsApp, sharing says so instead of crashing.
        shadowOf(activity.getApplication()).checkActivities(true);
        // After checkActivities(true), starting an intent that no installed activity resolves
        // throws ActivityNotFoundException. The toast shows that the menu action survives this.
        shadowOf(activity).clickMenuItem(R.id.actionShare);
        assertEquals("WhatsApp is not installed", ShadowToast.getTextOfLatestToast());
    }

    private static String clipboardText(HukamnamaActivity activity) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the first item of the primary clip; with nothing copied, getPrimaryClip is null
        // and this throws.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void copyPutsTheHukamnamaOnTheClipboard() throws Exception {
        HukamnamaActivity activity = startAndWait();
        shadowOf(activity).clickMenuItem(R.id.actionCopyToClipboard);
        assertHukamnamaText(activity, clipboardText(activity));
        // The toast confirms the copy only after the clipboard already holds the text.
        assertEquals("Hukamnama Sahib is copied to clipboard", ShadowToast.getTextOfLatestToast());
    }

    private static HukamnamaSettings openSettings(HukamnamaActivity activity) {
        shadowOf(activity).clickMenuItem(R.id.actionSettings);
        // peek leaves the request in the queue, so backTo can remove it later and answer it.
        ShadowActivity.IntentForResult request = shadowOf(activity).peekNextStartedActivityForResult();
        // The settings screen is started for a result with request code 1.
        assertEquals(1, request.requestCode);
        // Robolectric does not launch the started activity, so the test builds HukamnamaSettings
        // itself from the same intent.
        return Robolectric.buildActivity(HukamnamaSettings.class, request.intent).setup().get();
    }

    private static void backTo(HukamnamaActivity activity, HukamnamaSettings settings) {
        // Pressing back must finish settings with result code 101, which the main screen treats as
        // the cue to reload the options.
        settings.onBackPressed();
        assertTrue(settings.isFinishing());
        assertEquals(101, shadowOf(settings).getResultCode());
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Robolectric does not route results between activities, so the test delivers the settings
        // result to the main activity by hand.
        shadowOf(activity).receiveResult(request, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        // Runs whatever the result handler posted, so the rows are redrawn before the caller
        // asserts.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void settingsChooseWhichTranslationsShow() throws Exception {
        HukamnamaActivity activity = startAndWait();
        // By default the Devanagari text is hidden in the rows.
        assertEquals(View.GONE, row(activity, 0, R.id.textViewDevanagri).getVisibility());
        HukamnamaSettings settings = openSettings(activity);
        // Clicking the Devanagari row layout, not its switch, must toggle the option; the English
        // switch is clicked directly and turns English off.
        settings.findViewById(R.id.linearLayoutDevanagri).performClick();
        ((SwitchMaterial) settings.findViewById(R.id.switchEnglish)).performClick();

        backTo(activity, settings);
        assertEquals(View.VISIBLE, row(activity, 0, R.id.textViewDevanagri).getVisibility());
        assertEquals(View.GONE, row(activity, 0, R.id.textViewEnglish).getVisibility());
    }

    @Test
    public void settingsSetTheTextSizes() throws Exception {
        HukamnamaActivity activity = startAndWait();
        HukamnamaSettings settings = openSettings(activity);
        ((Slider) settings.findViewById(R.id.sliderGurmukhi)).setValue(30);
        // Moving a slider updates its size label at once, before the screen is left.
        assertEquals("30", ((TextView) settings.findViewById(R.id.textViewGurmukhiTextSize)).getText().toString());

        backTo(activity, settings);
        // getTextSize returns pixels, so the expected value is 30 sp converted with the test
        // display's metrics.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 30, activity.getResources().getDisplayMetrics());
        assertEquals(px, ((TextView) row(activity, 0, R.id.textViewGurmukhi)).getTextSize(), 0.01);
    }

    @Test
    public void aResultOtherThan101RedrawsNothing() throws Exception {
        HukamnamaActivity activity = startAndWait();
        shadowOf(activity).clickMenuItem(R.id.actionSettings);
        // The stored options are changed to English off, Punjabi off and Devanagari on, while
        // settings is open.
        new DatabaseHukamnamaOptions(activity).updateSwitchValues(0, 0, 1);
        // Answering with RESULT_CANCELED and no data must leave the rows as they were, even though
        // the stored options differ.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, row(activity, 0, R.id.textViewEnglish).getVisibility());
        assertEquals(View.GONE, row(activity, 0, R.id.textViewDevanagri).getVisibility());
    }

    @Test
    public void privacyPolicyShowsThePolicyPage() throws Exception {
        HukamnamaActivity activity = startAndWait();
        // The policy activity is built from the intent the menu item started, so the test covers
        // what the menu passes to it.
        PrivacyPolicy policy = Robolectric.buildActivity(PrivacyPolicy.class, select(activity, R.id.actionPrivacyPolicy)).setup().get();
        assertEquals("Privacy Policy", policy.getSupportActionBar().getTitle());
        // The WebView's last loaded address must be the fixed policy page.
        assertEquals("https://policy-host.example/privacy-policy", shadowOf((WebView) policy.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void rateUsOpensTheStore() throws Exception {
        HukamnamaActivity activity = startAndWait();
        Intent intent = select(activity, R.id.actionRateUs);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Rating opens a view intent on the market scheme for this package.
        assertEquals("market://details?id=com.galtezo.hukamnamasahib", intent.getDataString());

        // Without an app store, rating says so instead of crashing.
        shadowOf(activity.getApplication()).checkActivities(true);
        // With activity checking on, the missing store is reported with a toast instead of a
        // crash.
        shadowOf(activity).clickMenuItem(R.id.actionRateUs);
        assertEquals("No app store is installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineShowsNoConnectionAndReconnectingFetches() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the current network info so that it can be restored later for the reconnect.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network, Connectivity.getConnectionType gives -1, so the activity sees
        // itself as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // A server that has been started and stopped yields an address on which connections fail,
        // so no request can succeed while offline.
        HukamnamaApiServer unreachable = new HukamnamaApiServer();
        HukamnamaActivity.baseUrl = unreachable.baseUrl();
        unreachable.stop();

        HukamnamaActivity activity = Robolectric.buildActivity(HukamnamaActivity.class).setup().get();
        // While offline, the progress layout must still hide, and the no-connection layout takes
        // the list's place.
        waitFor(() -> activity.linearLayoutProgress.getVisibility() == View.INVISIBLE);
        assertEquals(View.VISIBLE, activity.linearLayoutNoConnection.getVisibility());
        assertEquals(View.INVISIBLE, activity.recyclerViewHukamnama.getVisibility());

        // Points the fetch at the live server before the network returns, so the next request
        // succeeds.
        HukamnamaActivity.baseUrl = server.baseUrl();
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // The broadcast reaches the activity's connectivity receiver, which must fetch again and
        // show the rows.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitForRows(activity);
        assertEquals(View.INVISIBLE, activity.linearLayoutNoConnection.getVisibility());
        assertEquals(View.VISIBLE, activity.recyclerViewHukamnama.getVisibility());
    }

    @Test
    public void backTwiceExits() throws Exception {
        HukamnamaActivity activity = startAndWait();
        // The first back press only warns with a toast; the second must finish the activity.
        activity.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void notificationsAreClearedOnCreateAndResume() throws Exception {
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Posted before the activity exists, so the empty count after setup shows clearing in
        // onCreate or onResume.
        notifications.notify(1, new Notification());
        ActivityController<HukamnamaActivity> controller = Robolectric.buildActivity(HukamnamaActivity.class).setup();
        assertEquals(0, shadowOf(notifications).size());
        controller.pause();
        // Posted while the activity is paused, so the empty count after resume shows clearing on
        // resume.
        notifications.notify(2, new Notification());
        controller.resume();
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void bannerAdIsLoaded() throws Exception {
        HukamnamaActivity activity = Robolectric.buildActivity(HukamnamaActivity.class).setup().get();
        // The view under the banner id is expected to be a TextView reading Ad once setup ends;
        // the test does not wait for the rows.
        assertEquals("Ad", ((TextView) activity.findViewById(R.id.adViewHukamnamaSahib)).getText().toString());
    }
}
