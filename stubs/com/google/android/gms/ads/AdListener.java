/* Stand-in for the mobile ads SDK (not served here): only what this app calls, and no ad service. */
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
