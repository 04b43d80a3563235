/*
 * Inflates the dashboard layout and, on a fresh start only, adds an Ola fragment to its container.
 */
package com.beldalix.cabcouponsforolataxi.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.beldalix.cabcouponsforolataxi.Fragments.Ola;
import com.beldalix.cabcouponsforolataxi.R;

/**
 * Shows the coupon list.
 */
public class DashboardActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        // On recreation the fragment manager restores the old fragment itself, so adding again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new Ola()).commit();
        }
    }
}
