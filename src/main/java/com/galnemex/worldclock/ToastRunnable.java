/*
 * Shows a message as a long toast when run; because it is a Runnable, it can be handed to the UI
 * thread, where toasts must be shown.
 */
package com.galnemex.worldclock;

import android.content.Context;
import android.widget.Toast;

public class ToastRunnable implements Runnable {
    Context context;
    String message;
    
    public ToastRunnable(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
