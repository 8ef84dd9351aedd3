/*
 * Shows short toasts from any thread, hopping to the main looper when needed.
 */
package com.project.gugu.music.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {

    /** Shows a short toast; may be called from any thread. */
    public static void show(Context context, String message) {
        // The application context keeps the toast from holding on to an activity.
        final Context app = context.getApplicationContext();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(app, message, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(
                    () -> Toast.makeText(app, message, Toast.LENGTH_SHORT).show());
        }
    }
}
