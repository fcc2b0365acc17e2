// Stand-in for android.support.v7.app.e, the support library's activity base class (no served
// package has this name): a platform Activity whose g() gives the action bar.
package android.support.v7.app;

import android.app.Activity;

public class e extends Activity {

    public a g() {
        return new a(getActionBar());
    }
}
