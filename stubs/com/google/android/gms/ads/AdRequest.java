/* Stand-in for the mobile ads SDK (not served here): only what this app calls, and no ad service. */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
