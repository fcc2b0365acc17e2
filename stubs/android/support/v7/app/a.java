// Stand-in for android.support.v7.app.a, the support library's action bar: each call is handed on
// to the platform's ActionBar.
package android.support.v7.app;

import android.app.ActionBar;

public class a {
    private final ActionBar actionBar;

    a(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void a(boolean showHome) {
        actionBar.setDisplayShowHomeEnabled(showHome);
    }

    public void a(int iconId) {
        actionBar.setIcon(iconId);
    }

    public void b(int indicatorId) {
        actionBar.setHomeAsUpIndicator(indicatorId);
    }
}
