/*
 * Shows one coupon code taken from the launching Intent, copies it to the clipboard when tapped,
 * and opens the Intent's "app_link" for users without an account. onCreate wires the views, starts
 * loading an interstitial ad and shows the banner only when AppConstants reports a connection.
 * Every back action, from the system button or the ll_back view, goes through showFullScreenAd. It
 * plays the interstitial if it has loaded and finishes the screen when the ad closes, or else
 * falls back to normal back handling.
 */
package com.beldalix.cabcouponsforolataxi.Activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.beldalix.cabcouponsforolataxi.R;
import com.beldalix.cabcouponsforolataxi.Util.AppConstants;

public class DetailsActivity extends AppCompatActivity {
    LinearLayout ll_back, ll_button;
    private TextView codeTV, notHaveAccountTV;
    AdView adView;
    String app_link;
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_button = (LinearLayout) findViewById(R.id.ll_button);
        notHaveAccountTV = (TextView) findViewById(R.id.notHaveAccountTV);
        codeTV = (TextView) findViewById(R.id.codeTV);
        adView = (AdView) findViewById(R.id.adView);
        // The interstitial load starts at creation so it has the whole visit to finish;
        // showFullScreenAd shows it only if it is ready by then.
        loadFullAd();
        if (AppConstants.checkInternetConnection(this)) {
            adView.setVisibility(View.VISIBLE);
        } else {
            adView.setVisibility(View.GONE);
        }
        AppConstants.codeForBannerAd(this, adView);
        codeTV.setText(getIntent().getStringExtra("coupon_code"));

        app_link = getIntent().getStringExtra("app_link");

        codeTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The code text serves as both the clip label and its content; the toast confirms
                // the copy.
                ClipData clip = ClipData.newPlainText(codeTV.getText(), codeTV.getText());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(DetailsActivity.this, DetailsActivity.this.getResources().getString(R.string.getCode), Toast.LENGTH_SHORT).show();
            }
        });

        // Gives the code a pressed look: black with white text while held, then the accent colour
        // with grey text on release. It returns false so the touch is not consumed and the click
        // listener above still fires.
        codeTV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        codeTV.setBackgroundResource(R.color.black);
                        ((TextView) view).setTextColor(Color.WHITE);
                        break;

                    // ACTION_UP has no break and falls into ACTION_CANCEL, so a release and a
                    // cancelled gesture both restore the normal colours.
                    case MotionEvent.ACTION_UP:

                    case MotionEvent.ACTION_CANCEL:
                        codeTV.setBackgroundResource(R.color.colorAccent);
                        ((TextView) view).setTextColor(Color.parseColor("#4a4a4a"));
                        break;
                }
                return false;
            }
        });

        notHaveAccountTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myIntent = new Intent(Intent.ACTION_VIEW);
                myIntent.setData(Uri.parse(app_link));
                startActivity(myIntent);
            }
        });

        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routed through the overridden onBackPressed so this view behaves exactly like
                // the system back button.
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        showFullScreenAd();
    }

    /**
     * Builds a fresh ad with the unit id from resources and requests one, replacing any earlier
     * instance held in mInterstitialAd.
     */
    public void loadFullAd() {
        mInterstitialAd = new InterstitialAd(DetailsActivity.this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    public void showFullScreenAd() {
        // When no ad is ready, such as when offline or the load has not finished, back works
        // immediately instead of waiting.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            // The listener is attached after show, and finish runs only when the ad closes, so the
            // screen stays until the user dismisses the ad.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    finish();
                }
            });
        } else {
            // Calls the superclass directly; calling this.onBackPressed here would re-enter
            // showFullScreenAd.
            super.onBackPressed();
        }
    }
}
