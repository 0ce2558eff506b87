/*
 * onCreate publishes the instance in a static field that other classes use to read resources, so
 * they rely on it having run. The dialog is one field shared by every screen, so showing a new one
 * first dismisses whatever was showing.
 */
package com.galsaza.app;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.widget.Toast;

/**
 * The application: keeps the one instance, the screen width, and the progress dialog and toasts
 * that every screen shows.
 */
public final class WAApplication extends Application
{
    public static WAApplication instance;
    public int screenWidth;
    private ProgressDialog progressDialog;

    @Override
    public final void onCreate()
    {
        super.onCreate();
        instance = this;
        // Measured once at start and not updated afterwards.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Shows the progress dialog with the message over the activity, or hides it when show is
     * false.
     */
    public final void showProgressDialog(Activity activity, boolean show, String message)
    {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        progressDialog = null;
        // A missing or finishing activity gets no dialog, because a dialog needs a live window to
        // attach to.
        if (show && activity != null && !activity.isFinishing())
            progressDialog = ProgressDialog.show(activity, null, message);
    }

    public final void showToast(Activity activity, String text)
    {
        // Without an activity, the toast uses the application context.
        Toast.makeText(activity == null ? this : activity, text, Toast.LENGTH_SHORT).show();
    }
}
