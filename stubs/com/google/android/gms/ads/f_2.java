// Stand-in for com.google.android.gms.ads.f_2, the ad request builder: a() builds the request that
// AdView.a takes. Nothing is fetched with it.
package com.google.android.gms.ads;

public class f_2 {

    public f_2 a() {
        return this;
    }
}
