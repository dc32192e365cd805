/*
 * Shows a hukamnama fetched from a web API in a RecyclerView, either for today or for a date
 * picked from a calendar dialog, and lets the user share it, copy it, rate the app or change
 * settings. getRequest and getRequestbyDate each reset the subtitle and share strings, show the
 * progress overlay, and enqueue a Retrofit call. That call's callback fills the shared list
 * hukamnamData, builds the subtitle, Nanakshahi date and writer/raag header, attaches or refreshes
 * RecyclerAdapterHukamnama, and appends each line to the share text. The Connectivity.IsDataLoaded
 * flag is set when a request starts online, and it keeps the connectivity receiver from requesting
 * again. Display options live in static fields loaded from DatabaseHukamnamaOptions before an
 * adapter is attached and after the settings screen returns 101.
 */
package com.galtezo.hukamnamasahib.modules.hukamnama;

import android.app.DatePickerDialog;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.galtezo.hukamnamasahib.R;
import com.galtezo.hukamnamasahib.common.Connectivity;
import com.galtezo.hukamnamasahib.models.Hukamnama.Date;
import com.galtezo.hukamnamasahib.models.Hukamnama.Hukamnama;
import com.galtezo.hukamnamasahib.models.Hukamnama.Hukamnamainfo;
import com.galtezo.hukamnamasahib.models.Hukamnama.TodayHukamnama;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * SwipeRefreshLayout is used to refresh the layout so that user can refresh the data
 */
public class HukamnamaActivity extends AppCompatActivity {



    /**
     * Text sizes for each script, copied from DatabaseHukamnamaOptions by
     * UpdateStaticVariablesFromDatabase. Being static, they hold one value across all instances of
     * this activity and stay zero until that method first runs.
     */
    static int gurmukhiTextSize,punjabiTextSize,englishTextSize,devanagriTextSize;

    /**
     * Display options for each language, loaded alongside the text sizes and reloaded when the
     * settings screen reports result 101.
     */
    static int  punjabiOption,englishOption,devanagriOption;

    /**
     * Action bar subtitle, rebuilt on every request: it is reset to a fixed prefix, then the
     * response callback adds the page number and Gregorian date.
     */
    public static String subtitle;

    /**
     * Base address of the hukamnama web API that both requests use; a run or a test may point it
     * elsewhere.
     */
    public static String baseUrl = "https://api.gurbaninow.com/";

    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerViewHukamnama;
    LinearLayout linearLayoutProgress,linearLayoutNoConnection;
    /**
     * Scrolling on this manager is switched off while a request runs and back on in every callback
     * path. The same instance is set on the RecyclerView each time an adapter is attached.
     */
    CustomGridLayoutManager customGridLayoutManager;
    /**
     * Filled with today's date by openCalender so the date dialog opens on it.
     */
    int year, month, currentDate;
    /**
     * Header parts built from each response. The two share strings are reset and rebuilt by each
     * request, so sharing before a response arrives sends only the reset heading, a space and the
     * app link.
     */
    String writerAndRaag,nanakshahiYear, nanakshahiWeekDay, nanakshahiMonth, nanakshahiDay, gurmukhiDate,contentToShareHukamnamaGurmukhi = " ",contentToSharePunjabiTranslation = " " ;
    /**
     * Rows shown by the adapter, which is built on this same list, so the list is cleared and
     * refilled in place. In getRequest, whether this list is empty decides whether an adapter
     * already exists.
     */
    List<Hukamnama> hukamnamData = new ArrayList<Hukamnama>();
    /**
     * Replaced with a fresh object at the start of each response and of each date request, then
     * filled from the body.
     */
    Date nanakshahiDate = new Date();
    Hukamnamainfo hukamnamainfo = new Hukamnamainfo();
    RecyclerAdapterHukamnama adapter;
    private AdView adViewHukamnamaSahib;

    /**
     * Set in getRequest's callback to whether hukamnamData held rows before the new ones were
     * added.
     */
    boolean alreadyLoaded = false;

    /**
     * Opened in onCreate; it is the source of the values copied into the static size and option
     * fields.
     */
    DatabaseHukamnamaOptions databaseHukamnamaOptions;



    ///Detect connection status
    BroadcastReceiver broadcastReceiverInsideActivity = new BroadcastReceiver() {
        // Runs on each connectivity-change broadcast. It starts a request only while
        // Connectivity.IsDataLoaded is false, and both requests set that flag to false when they
        // start offline, so regaining a network retries the load.
        @Override
        public void onReceive(Context context, Intent intent)



        {
            Connectivity.getConnectionType(context);

            if(!Connectivity.IsDataLoaded)
                getRequest();

        }
    };




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hukamnama);
        // Clears the notifications this app has posted whenever the screen is created; onResume
        // does the same on each return.
        removeNotifications();

        //Initialize Database Connection
        databaseHukamnamaOptions = new DatabaseHukamnamaOptions(this);

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        linearLayoutProgress = findViewById(R.id.linearLayoutProgress);
        linearLayoutNoConnection = findViewById(R.id.linearLayoutNoConnection);

        // Both overlays start hidden: getRequest shows the no-connection panel when offline and
        // the progress panel while loading.
        linearLayoutNoConnection.setVisibility(View.INVISIBLE);
        linearLayoutProgress.setVisibility(View.INVISIBLE);
        recyclerViewHukamnama = findViewById(R.id.recyclerView);

       customGridLayoutManager = new CustomGridLayoutManager(this);

        //Register broadcast receiver for network state change
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered here and unregistered in onDestroy, tying the receiver to this activity's
        // lifetime.
        registerReceiver(broadcastReceiverInsideActivity, intentFilter);

        // The first load needs swipeRefreshLayout, both overlays and customGridLayoutManager,
        // which is why it runs only after they are set up.
        getRequest();

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getRequest();
                // The refresh spinner is turned off at once rather than in the callback. While
                // loading, getRequest shows the progress overlay instead and keeps the layout
                // disabled until a callback enables it.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        //google ads
        if(Connectivity.isNetworkAvailable(this))
        {
            // Ad initialization runs only while a network is available, but the banner load below
            // runs in both cases.
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
        }

        adViewHukamnamaSahib = findViewById(R.id.adViewHukamnamaSahib);
        AdRequest adRequest = new AdRequest.Builder().build();

        adViewHukamnamaSahib.loadAd(adRequest);

    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater menuInflater = new MenuInflater(this);
        menuInflater.inflate(R.menu.menu_hukamnama, menu);


        // Items are picked by position, not by id. The first two items of the inflated menu get
        // these show-as-action modes, so reordering the menu resource changes which items they
        // apply to.
        MenuItem menuItemShare = menu.getItem(0);

        menuItemShare.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        MenuItem menuItemCalendar = menu.getItem(1);

        menuItemCalendar.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);



        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        // The share text is built for every selection, though only the share and copy branches use
        // it. Its order is the Gurmukhi lines, a blank line, the Punjabi translations, then the
        // store link.
        String contentToShare = contentToShareHukamnamaGurmukhi+"\n\n"+contentToSharePunjabiTranslation;

        contentToShare += "\n\nDownload the Hukamnama Sahib app \n" +
                " " +
                "https://play.google.com/store/apps/details?id=com.galtezo.hukamnamasahib";

        if(item.getItemId()==R.id.action_calendar)
        {
            openCalender();
        }

        else if(item.getItemId()==R.id.actionShare)
        {
            // The text is URI-encoded so line breaks and Gurmukhi survive as query text. If no
            // installed app handles the scheme, startActivity throws ActivityNotFoundException and
            // a toast is shown instead.
            Uri uri = Uri.parse("whatsapp://send?text=" + Uri.encode(contentToShare));
            Intent intentWhatsApp = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intentWhatsApp);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(HukamnamaActivity.this, "WhatsApp is not installed", Toast.LENGTH_SHORT).show();
            }
        }

        else if(item.getItemId()==R.id.actionCopyToClipboard)
        {
            ClipboardManager clipboardManager = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("Today's Hukamnama Sahib", contentToShare);
            clipboardManager.setPrimaryClip(clipData);
            Toast.makeText(HukamnamaActivity.this, "Hukamnama Sahib is copied to clipboard", Toast.LENGTH_LONG).show();
        }

        else if (item.getItemId() ==R.id.actionSettings)
        {
            Intent intent = new Intent(this,HukamnamaSettings.class);

            // onActivityResult checks for request code 1 to pick up changed settings.
            startActivityForResult(intent,1);
        }

        else if(item.getItemId() == R.id.actionPrivacyPolicy)
        {
            Intent privacyPolicyIntent = new Intent(this,PrivacyPolicy.class);

            startActivity(privacyPolicyIntent);
        }

        else if(item.getItemId() ==R.id.actionRateUs)
        {

            // Opens the store listing through the market: scheme for this package; if no app can
            // handle it, a toast is shown.
            Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id="+getPackageName()));

            try {
                startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(HukamnamaActivity.this, "No app store is installed", Toast.LENGTH_SHORT).show();
            }
        }

        // Every item is reported as handled, including ids not matched above.
        return true;
    }

    private void openCalender() {

        // calender class's instance and get current date , month and year from calender
        final Calendar c = Calendar.getInstance();
        // These fields seed the dialog with today's date; the onDateSet parameter named year
        // shadows the field of the same name.
        year = c.get(Calendar.YEAR); // current year
        month = c.get(Calendar.MONTH); // current month
        currentDate = c.get(Calendar.DAY_OF_MONTH); // current day


        // date picker dialog
        DatePickerDialog datePicker = new DatePickerDialog(HukamnamaActivity.this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {


                        // monthOfYear is zero-based, as in Calendar; getRequestbyDate adds one
                        // when it builds the path.
                        getRequestbyDate(year, monthOfYear,dayOfMonth);

                    }
                }, year, month, currentDate);

        // The latest selectable date is now, so future dates cannot be picked.
        datePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePicker.show();

    }


    /**
     * Loads today's hukamnama. Swipe refresh is disabled here and re-enabled only in a callback,
     * so a second pull cannot start while a request is pending. The request is sent whether or not
     * the network check passed.
     */
    public void getRequest() {
        subtitle = "ਅੰਗ ";
        contentToShareHukamnamaGurmukhi = "*\u0A05\u0A71\u0A1C \u0A26\u0A3E \u0A2E\u0A41\u0A16\u0A35\u0A3E\u0A15* \n";
        contentToSharePunjabiTranslation = " ";

        swipeRefreshLayout.setEnabled(false);

        // When offline, it shows the no-connection panel and clears the loaded flag so the
        // connectivity receiver retries. When online, it marks data as loaded up front, which
        // stops the receiver from starting another request while this one runs.
        if (!Connectivity.isNetworkAvailable(this))  // network offline
            {
                linearLayoutNoConnection.setVisibility(View.VISIBLE);
                recyclerViewHukamnama.setVisibility(View.INVISIBLE);
               Connectivity.MakeIsDataLoadedFalse();
            }

         else // network online
            {
                linearLayoutNoConnection.setVisibility(View.INVISIBLE);
                recyclerViewHukamnama.setVisibility(View.VISIBLE);
                Connectivity.MakeIsDataLoadedTrue();
            }


        showProgressAndDisableScrolling();

        // A new Retrofit instance with a Gson converter is built from baseUrl on every call, so a
        // changed baseUrl takes effect on the next request.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create()).build();

        webApiToday webApiToday = retrofit.create(webApiToday.class);

        Call<TodayHukamnama> callToday = webApiToday.callTodayHukamnama();

        callToday.enqueue(new Callback<TodayHukamnama>() {
            @Override
            public void onResponse(Call<TodayHukamnama> call, Response<TodayHukamnama> response) {

                try
                {
                    // An empty hukamnama list only raises a toast, and processing continues. A
                    // non-2xx response has a null body, so this line throws and control goes to
                    // the catch.
                    if(response.body().getHukamnama().isEmpty())
                        Toast.makeText(HukamnamaActivity.this,"No access to the server",Toast.LENGTH_SHORT).show();

                    // subtitle ends up as "ਅੰਗ <page>    (<day> <month> <year>)". It is reset at
                    // the start of each request before this appending.
                    subtitle += response.body().getHukamnamainfo().getPageno().toString();
                    subtitle += "    (" + response.body().getDate().getGregorian().getDate() + " " +response.body().getDate().getGregorian().getMonth() + " " + response.body().getDate().getGregorian().getYear() +")";


                    getSupportActionBar().setSubtitle("");
                    getSupportActionBar().setSubtitle(subtitle);

                    // Fresh objects for each response, so values from an earlier load are not
                    // carried into this one.
                    nanakshahiDate = new Date();
                    hukamnamainfo = new Hukamnamainfo();

                    nanakshahiDate.setNanakshahi(response.body().getDate().getNanakshahi());
                    nanakshahiYear = nanakshahiDate.getNanakshahi().getPunjabi().getYear();
                    nanakshahiMonth = nanakshahiDate.getNanakshahi().getPunjabi().getMonth();
                    nanakshahiDay = nanakshahiDate.getNanakshahi().getPunjabi().getDate();
                    nanakshahiWeekDay = nanakshahiDate.getNanakshahi().getPunjabi().getDay();
                    // The order is day, month, a comma, a fixed calendar label, year, then weekday
                    // in parentheses. All four parts come from the Punjabi form of the Nanakshahi
                    // date.
                    gurmukhiDate = nanakshahiDay + " " + nanakshahiMonth + ", ਨਾਨਕਸ਼ਾਹੀ ਸੰਮਤ " + nanakshahiYear + " ("+nanakshahiWeekDay+")";


                    hukamnamainfo = response.body().getHukamnamainfo();

                    // Two-line header: the writer, wrapped in fixed Gurmukhi words, on the first
                    // line and the raag on the second. Both adapter paths receive it.
                    writerAndRaag = "ਬਾਣੀ " + hukamnamainfo.getWriter().getUnicode() + " ਦੀ\n" + hukamnamainfo.getRaag().getUnicode();

                    // The share heading gets the writer/raag, the finished subtitle and the
                    // Nanakshahi date before any hukamnama lines.
                    contentToShareHukamnamaGurmukhi += "\n"+writerAndRaag+"\n"+subtitle+"\n" + gurmukhiDate +"\n\n";

                    // A non-empty list means an earlier load already attached an adapter, so that
                    // adapter takes the new date and writer/raag and is notified. An empty list
                    // leads to a new adapter below.
                    if (hukamnamData.size()>0) {
                        alreadyLoaded = true;
                        hukamnamData.clear();
                    }
                    else
                        alreadyLoaded = false;



                    // New rows go into the same list the adapter holds, so a reused adapter only
                    // needs to be notified.
                    hukamnamData.addAll(response.body().getHukamnama());


                    if (alreadyLoaded) {
                        adapter.gurmukhiDate = gurmukhiDate;
                        adapter.writerAndRaag = writerAndRaag;
                        adapter.notifyDataSetChanged();
                    }


                    else  if((hukamnamData.size())>0)
                   {
                    // Reached only when there were no earlier rows and the response is non-empty.
                    // The static options are loaded before the adapter is attached. An empty
                    // response with no earlier rows attaches nothing.
                    adapter = new RecyclerAdapterHukamnama(HukamnamaActivity.this, hukamnamData, gurmukhiDate,writerAndRaag);

                    UpdateStaticVariablesFromDatabase();

                    recyclerViewHukamnama.setLayoutManager(customGridLayoutManager);
                    recyclerViewHukamnama.setAdapter(adapter);


                     Connectivity.IsDataLoaded = true;
                    }


                    // Each line's Gurmukhi text and default Punjabi translation are trimmed and
                    // appended to the two share strings, one per line. The translation string
                    // keeps its leading space.
                    for (int i = 0; i < response.body().getHukamnama().size(); i++) {
                        contentToShareHukamnamaGurmukhi += response.body().getHukamnama().get(i).getLine().getGurmukhi().getUnicode().trim();
                        contentToShareHukamnamaGurmukhi +="\n";
                        contentToSharePunjabiTranslation += response.body().getHukamnama().get(i).getLine().getTranslation().getPunjabi().getDefault().getUnicode().trim();
                        contentToSharePunjabiTranslation +="\n";

                    }


                    hideProgressAndEnableScrolling(); // hide horizontal progress bar
                    enableSwipeRefresh();

                }
                catch (Exception ex)
                {
                    // Any exception while reading the body or building views ends here. A toast is
                    // shown, the overlay is hidden and swipe refresh is re-enabled so the user can
                    // retry.
                    Toast.makeText(HukamnamaActivity.this,"An unexpected error occured",Toast.LENGTH_SHORT).show();
                    hideProgressAndEnableScrolling();
                    enableSwipeRefresh();
                }

            }

            @Override
            public void onFailure(Call<TodayHukamnama> call, Throwable t) {


                // A transport failure shows no message; it only hides the overlay and re-enables
                // pull-to-refresh.
                hideProgressAndEnableScrolling(); // hide horizontal progress bar
                enableSwipeRefresh();
            }
        });


    }


  /**
   * Called at the end of every callback path of both requests.
   */
  public void enableSwipeRefresh()
  {
      swipeRefreshLayout.setEnabled(true);
  }


    /**
     * Loads the hukamnama for a chosen date. Unlike getRequest, it builds a new adapter on every
     * successful response.
     */
    public void getRequestbyDate(int Year, int Month, int Day ) {

        subtitle = "ਅੰਗ ";
        contentToShareHukamnamaGurmukhi = "*\u0A05\u0A71\u0A1C \u0A26\u0A3E \u0A2E\u0A41\u0A16\u0A35\u0A3E\u0A15* \n";
        contentToSharePunjabiTranslation = " ";

        if (!Connectivity.isNetworkAvailable(this))  // network offline
        {
            linearLayoutNoConnection.setVisibility(View.VISIBLE);
            recyclerViewHukamnama.setVisibility(View.INVISIBLE);
            Connectivity.MakeIsDataLoadedFalse();
        }

        else // network online
        {
            linearLayoutNoConnection.setVisibility(View.INVISIBLE);
            recyclerViewHukamnama.setVisibility(View.VISIBLE);
            Connectivity.MakeIsDataLoadedTrue();
        }

        showProgressAndDisableScrolling();

        // The list is emptied and the old adapter notified before the call, so the previous
        // hukamnama disappears while loading. A later getRequest sees the refilled list as
        // non-empty and reuses the adapter built below.
        hukamnamData.clear();
        if (adapter != null)
            adapter.notifyDataSetChanged();

        nanakshahiDate = new Date();
        hukamnamainfo = new Hukamnamainfo();

        Retrofit retrofit = new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create()).build();

        // One is added because the dialog's month is zero-based, and no zero padding is applied.
        // Example: 5 March 2021 arrives as (2021, 2, 5) and gives 2021/3/5, so the request goes to
        // baseUrl followed by v2/hukamnama/2021/3/5.
        String date = Year +"/" + (Month + 1 ) + "/" + Day;

        String url = baseUrl + "v2/hukamnama/"+date;

        webApi webApi = retrofit.create(webApi.class);

        // The full URL is passed through @Url, so Retrofit uses it as given instead of joining it
        // to a fixed path.
        Call<TodayHukamnama> callDatewise = webApi.callDatewiseHukamnama(url);

        callDatewise.enqueue(new Callback<TodayHukamnama>() {
            @Override
            public void onResponse(Call<TodayHukamnama> call, Response<TodayHukamnama> response) {

                try {

                    if(response.body().getHukamnama().isEmpty())
                        Toast.makeText(HukamnamaActivity.this,"No access to the server",Toast.LENGTH_SHORT).show();

                    subtitle += response.body().getHukamnamainfo().getPageno().toString();
                    subtitle += "    (" + response.body().getDate().getGregorian().getDate() + " " + response.body().getDate().getGregorian().getMonth() + " " + response.body().getDate().getGregorian().getYear() + ")";


                    getSupportActionBar().setSubtitle(subtitle);

                    // Cleared again before filling so the list holds only this response's rows.
                    hukamnamData.clear();
                    hukamnamData.addAll(response.body().getHukamnama());


                    nanakshahiDate.setNanakshahi(response.body().getDate().getNanakshahi());
                    nanakshahiYear = nanakshahiDate.getNanakshahi().getPunjabi().getYear();
                    nanakshahiMonth = nanakshahiDate.getNanakshahi().getPunjabi().getMonth();
                    nanakshahiDay = nanakshahiDate.getNanakshahi().getPunjabi().getDate();
                    nanakshahiWeekDay = nanakshahiDate.getNanakshahi().getPunjabi().getDay();
                    gurmukhiDate = nanakshahiDay + " " + nanakshahiMonth + ", ਨਾਨਕਸ਼ਾਹੀ ਸੰਮਤ " + nanakshahiYear+ " ("+nanakshahiWeekDay+")";

                    hukamnamainfo = response.body().getHukamnamainfo();

                    writerAndRaag = "ਬਾਣੀ " + hukamnamainfo.getWriter().getUnicode() + " ਦੀ\n" + hukamnamainfo.getRaag().getUnicode();

                    contentToShareHukamnamaGurmukhi += "\n"+writerAndRaag+"\n"+subtitle+"\n" + gurmukhiDate +"\n\n";
                    for (int i = 0; i < hukamnamData.size(); i++) {
                        contentToShareHukamnamaGurmukhi += hukamnamData.get(i).getLine().getGurmukhi().getUnicode().trim() + "\n";
                        contentToSharePunjabiTranslation += hukamnamData.get(i).getLine().getTranslation().getPunjabi().getDefault().getUnicode().trim() + "\n";
                    }

                    // A new adapter is attached after every successful response here, even when
                    // the list is empty, with the static options loaded just after.
                    adapter = new RecyclerAdapterHukamnama(HukamnamaActivity.this, hukamnamData, gurmukhiDate,writerAndRaag);

                    UpdateStaticVariablesFromDatabase();
                    recyclerViewHukamnama.setLayoutManager(customGridLayoutManager);
                    recyclerViewHukamnama.setAdapter(adapter);


                    // Set once the adapter is attached; while it holds, the connectivity receiver
                    // will not reload.
                    Connectivity.IsDataLoaded = true;

                    hideProgressAndEnableScrolling(); // hide horizontal progress bar
                    enableSwipeRefresh();
                }

                catch (Exception ex)
                {
                    Toast.makeText(HukamnamaActivity.this,"An unexpected error occured",Toast.LENGTH_SHORT).show();
                    hideProgressAndEnableScrolling();
                    enableSwipeRefresh();
                }


            }

            @Override
            public void onFailure(Call<TodayHukamnama> call, Throwable t) {
                hideProgressAndEnableScrolling(); // hide horizontal progress bar
                enableSwipeRefresh();
            }
        });


    }


    /**
     * Called before each request is enqueued; scrolling stays off until
     * hideProgressAndEnableScrolling runs in a callback.
     */
    public void showProgressAndDisableScrolling() {
        customGridLayoutManager.setScrollEnabled(false); // lock grid layout manager

        linearLayoutProgress.setVisibility(View.VISIBLE); // show progress

    }

    public void hideProgressAndEnableScrolling() {

        linearLayoutProgress.setVisibility(View.INVISIBLE); // hide progress

        customGridLayoutManager.setScrollEnabled(true); //unlock grid layout manager

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Acts only when the settings request (code 1) returns 101: the options are re-read and
        // the current adapter redraws its rows. Any other result, or having no adapter yet,
        // changes nothing on screen.
        if (requestCode == 1) {

            if(resultCode == 101)
            {
                UpdateStaticVariablesFromDatabase();

                if(adapter!=null)
                        adapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Fixed path for today's hukamnama, resolved against baseUrl.
     */
    public interface webApiToday
    {
        @GET("v2/hukamnama/today")
        Call<TodayHukamnama> callTodayHukamnama();
    }

    /**
     * Takes a complete URL on each call; getRequestbyDate builds it from the picked date.
     */
    public interface webApi
    {
        @GET
        Call<TodayHukamnama> callDatewiseHukamnama(@Url String url);
    }

    /**
     * Copies all seven display settings from the database into the static fields. It is called
     * when a new adapter is attached and after the settings screen returns 101.
     */
    public void UpdateStaticVariablesFromDatabase()
    {
        gurmukhiTextSize =  databaseHukamnamaOptions.getGurmukhiTextSize();
        punjabiTextSize = databaseHukamnamaOptions.getPunjabiTextSize();
        englishTextSize = databaseHukamnamaOptions.getEnglishTextSize();
        devanagriTextSize= databaseHukamnamaOptions.getDevanagriTextSize();

        punjabiOption = databaseHukamnamaOptions.getPunjabiOption();
        englishOption = databaseHukamnamaOptions.getEnglishOption();
        devanagriOption = databaseHukamnamaOptions.getDevanagriOption();

    }

    /**
     * Time of the last back press. It starts at zero, so the first press only shows the hint.
     */
    private long pressedTime;
    @Override
    public void onBackPressed() {

        // Exits only if the previous press was less than 2000 ms ago. Example: a press at 10,000
        // ms stores 10,000; a press at 11,500 passes (12,000 > 11,500) and exits, while one at
        // 12,500 only shows the toast again. The time is stored on every press.
        if (pressedTime + 2000 > System.currentTimeMillis()) {
            super.onBackPressed();

        } else {
            Toast.makeText(getBaseContext(), "Press back again to exit", Toast.LENGTH_SHORT).show();
        }
        pressedTime = System.currentTimeMillis();

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the clearing from onCreate each time the screen returns to the foreground.
        removeNotifications();


    }

    @Override
    protected void onDestroy() {
        // Matches the registration in onCreate, so no broadcasts reach this activity after it is
        // destroyed.
        unregisterReceiver(broadcastReceiverInsideActivity);
        super.onDestroy();
    }

    public void removeNotifications()
    {
        NotificationManager notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        // cancelAll removes every notification this app has posted.
        notificationManager.cancelAll();
    }


}
