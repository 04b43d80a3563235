/*
 * Lists other apps read from a spreadsheet range over the network and keeps a copy in the local
 * database for offline use. onCreate, and onResume when AppConstants.bool_more_app_for_resume is
 * set, either call SendRequest when online or bind a MoreAppsAdapter built from DatabaseHandler
 * rows. SendRequest turns each reply row into a BeanMoreApp, replaces the stored rows, and binds
 * the new list. On a parse or network error, showStoredApps binds the stored rows instead. The
 * banner ad shows only when online, and leaving takes two back presses within two seconds.
 */
package com.beldalix.cabcouponsforolataxi.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdView;
import com.beldalix.cabcouponsforolataxi.Adapter.MoreAppsAdapter;
import com.beldalix.cabcouponsforolataxi.BeanClass.BeanMoreApp;
import com.beldalix.cabcouponsforolataxi.R;
import com.beldalix.cabcouponsforolataxi.SQLiteDatabase.DatabaseHandler;
import com.beldalix.cabcouponsforolataxi.Util.AppConstants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreAppsActivity extends AppCompatActivity implements View.OnClickListener {
    AdView adView;
    /**
     * Rebuilt on every SendRequest and handed to the adapter after a successful parse.
     */
    List<BeanMoreApp> beanMoreAppList;
    ImageView startBTN;
    /**
     * Written only by the Volley callbacks and read as SendRequest's return value.
     */
    private boolean intenetAccess = false;
    /**
     * Requests rows from column A to C starting at row 2, each row as one inner array under
     * "values". The host comes from the sheets_api system property and defaults to the Sheets API
     * host.
     */
    private final String url = System.getProperty("sheets_api", "https://sheets.googleapis.com") + "/v4/spreadsheets/YOUR_SPREADSHEET_ID/values/Sheet1!A2:C?majorDimension=ROWS&fields=values&key=YOUR_API_KEY";
    ProgressDialog mProgressDialog;
    RequestQueue reQueue;
    RecyclerView recyclerView;
    MoreAppsAdapter mAdapter;
    TextView moreAppsBTN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_apps);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mProgressDialog = new ProgressDialog(MoreAppsActivity.this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        reQueue = Volley.newRequestQueue(this);
        startBTN = (ImageView) findViewById(R.id.startBTN);
        moreAppsBTN = (TextView) findViewById(R.id.moreAppsBTN);
        startBTN.setOnClickListener(this);

        adView = (AdView) findViewById(R.id.adView);
        AppConstants.codeForBannerAd(this, adView);
        if (AppConstants.checkInternetConnection(this)) {
            SendRequest();
            adView.setVisibility(View.VISIBLE);
        } else {
            adView.setVisibility(View.GONE);
            // Offline with no stored rows, the recycler view is left without an adapter and shows
            // nothing. Each new DatabaseHandler(...).getAllMoreApps() runs its own query.
            if (new DatabaseHandler(this).getAllMoreApps() != null && new DatabaseHandler(this).getAllMoreApps().size() > 0) {
                // The dialog is shown and dismissed in the same UI-thread pass, so it has no time
                // to appear.
                mProgressDialog.setMessage("Loading...");
                mProgressDialog.setCancelable(true);
                mProgressDialog.show();
                mAdapter = new MoreAppsAdapter(this, new DatabaseHandler(this).getAllMoreApps());
                LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(mAdapter);
                mProgressDialog.dismiss();
            }
        }

        moreAppsBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myIntent = new Intent(Intent.ACTION_VIEW);
                myIntent.setData(Uri.parse(AppConstants.developer_id_link));
                startActivity(myIntent);
            }
        });
    }

    public boolean SendRequest() {
        // A new list on each call stops a repeat request from adding to rows left by the last one.
        beanMoreAppList = new ArrayList<>();
        mProgressDialog.setMessage("Loading...");
        mProgressDialog.setCancelable(true);
        // The dialog stays open until a callback dismisses it or the user cancels it.
        mProgressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.e("MyResponseis", "  <><><>  " + s);
                try {
                    JSONObject secJsonObj = new JSONObject(s);
                    JSONArray secJsonArray = secJsonObj.getJSONArray("values");
                    BeanMoreApp moreApp;
                    List<BeanMoreApp> cachedList = new ArrayList<>();
                    // For a reply {"values":[["a","T","i"],["b","U","j"]]}, this loop makes two
                    // beans for each list. A row with fewer than three cells makes getString throw
                    // JSONException, which jumps to the catch before the stored rows are touched.
                    for (int arrayIndex = 0; arrayIndex < secJsonArray.length(); arrayIndex++) {
                        JSONArray jsonArray = secJsonArray.getJSONArray(arrayIndex);
                        moreApp = new BeanMoreApp();
                        moreApp.setApp_id(jsonArray.getString(0));
                        moreApp.setTitle(jsonArray.getString(1));
                        moreApp.setImg_link(jsonArray.getString(2));
                        cachedList.add(moreApp);
                        // The displayed beans take arrayIndex as their first constructor argument,
                        // 0 and 1 in the example. The cached beans are built through setters and
                        // never get that value.
                        beanMoreAppList.add(new BeanMoreApp(arrayIndex, jsonArray.getString(0), jsonArray.getString(1), jsonArray.getString(2)));
                    }
                    // The cache is cleared only after the reply holds a "values" array and every row
                    // has three cells. Otherwise the catch below keeps the old rows and shows them.
                    if (new DatabaseHandler(MoreAppsActivity.this).getAllMoreApps() != null && new DatabaseHandler(MoreAppsActivity.this).getAllMoreApps().size() > 0) {
                        // The delete runs only when stored rows exist.
                        new DatabaseHandler(MoreAppsActivity.this).deleteMoreApps();
                    }
                    for (BeanMoreApp cachedApp : cachedList) {
                        // Inserts one row at a time, each through a fresh handler.
                        new DatabaseHandler(MoreAppsActivity.this).addMoreApps(cachedApp);
                    }

                    // The screen shows beanMoreAppList, not the rows just written to the database.
                    mAdapter = new MoreAppsAdapter(MoreAppsActivity.this, beanMoreAppList);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.setAdapter(mAdapter);
                    mProgressDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    showStoredApps();
                }
                // Set to true even after a parse failure, because the server did answer.
                intenetAccess = true;
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network or HTTP failure clears the flag and falls back to the stored rows.
                intenetAccess = false;
                showStoredApps();
            }
        });
        try {
            reQueue.add(stringRequest);
        } catch (Exception s) {
        }
        // Volley delivers the reply later, so this returns the flag as it stood when the request
        // was queued: false on the first call, or the previous request's outcome afterwards. No
        // caller in this file uses the result.
        return intenetAccess;
    }

    /**
     * Shows the stored rows in place of a fetch that failed or whose reply could not be used.
     */
    private void showStoredApps() {
        // Also dismisses the dialog that SendRequest opened. The layout is reset here but no item
        // animator is set.
        mAdapter = new MoreAppsAdapter(this, new DatabaseHandler(this).getAllMoreApps());
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setAdapter(mAdapter);
        mProgressDialog.dismiss();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.startBTN) {
            // The dashboard opens on top of this screen without finishing it, so back returns
            // here.
            startActivity(new Intent(this, DashboardActivity.class));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so each time it is set elsewhere it causes one
        // refresh.
        if (AppConstants.bool_more_app_for_resume) {
            AppConstants.bool_more_app_for_resume = false;
            if (AppConstants.checkInternetConnection(this)) {
                SendRequest();
            } else {
                if (new DatabaseHandler(this).getAllMoreApps() != null && new DatabaseHandler(this).getAllMoreApps().size() > 0) {
                    mProgressDialog.setMessage("Loading...");
                    mProgressDialog.setCancelable(true);
                    mProgressDialog.show();
                    mAdapter = new MoreAppsAdapter(this, new DatabaseHandler(this).getAllMoreApps());
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.setAdapter(mAdapter);
                    mProgressDialog.dismiss();
                }
            }
        }
    }

    /**
     * True only during the two-second window after a first back press.
     */
    private boolean doubleBackToExitPressedOnce = false;

    @Override
    public void onBackPressed() {
        // A second press inside the window runs the normal back handling and leaves.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Press BACK again to exit", Toast.LENGTH_SHORT).show();
        // Posts to the main thread's looper; after 2000 ms the flag resets, so a later press just
        // shows the toast again.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

}
