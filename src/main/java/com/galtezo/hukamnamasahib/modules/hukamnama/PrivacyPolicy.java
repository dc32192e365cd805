/*
 * Screen that sets its action bar title and shows the privacy policy by loading a fixed web page
 * into the layout's WebView when created.
 */
package com.galtezo.hukamnamasahib.modules.hukamnama;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.galtezo.hukamnamasahib.R;

public class PrivacyPolicy extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        getSupportActionBar().setTitle("Privacy Policy");
        WebView webView = findViewById(R.id.webView);
        webView.loadUrl("https://policy-host.example/privacy-policy");
    }


}
