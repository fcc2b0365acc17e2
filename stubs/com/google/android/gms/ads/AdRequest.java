// Stand-in for com.google.android.gms.ads.AdRequest and its Builder: build() makes the request that
// AdView.loadAd takes. Nothing is fetched with it.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
