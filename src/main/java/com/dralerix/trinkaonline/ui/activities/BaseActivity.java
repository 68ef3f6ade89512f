/*
 * Gives the screens that extend it three shared helpers: a progress dialog built on first use,
 * toasts whose whole text is coloured and styled, and a background check that a web address
 * answers. All three public toast methods pass through one private method, which turns a colour
 * name and a style word into spans over the full text. ProgressTask is an inner class, so it is
 * created from an activity instance and starts the connection-lost screen from that activity when
 * the check fails. A system property, when set, replaces the address being checked.
 */
package com.dralerix.trinkaonline.ui.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Base of the app's screens: the progress dialog, the coloured toasts and the connection check.
 */
public class BaseActivity extends Activity {

    private static final String TAG = "CHERUS BaseActivity ";

    /**
     * When this system property is set, ProgressTask checks its address instead of the one it is
     * given, so runs and tests keep the check on this machine.
     */
    public static final String CHECK_URL_PROPERTY = "trinka.check.url";

    /**
     * Holds the last toast shown; each call to a toast helper replaces it.
     */
    protected Toast toast;

    /**
     * The local player's seat at a four-seat table.
     */
    public static int chechNomG;

    /**
     * Null until the first showProgressDialog call, then reused for every later show and hide.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Builds the dialog only on the first call, so repeated calls show the same dialog instead of
     * stacking new ones.
     */
    public void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("...");
            mProgressDialog.setIndeterminate(true);
        }
        mProgressDialog.show();
    }

    /**
     * Does nothing if the dialog was never built or is already hidden, so it can be called at any
     * time.
     */
    public void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public void showToastResColor(int res, String colour, String style, int x, int y) {
        showToast(getString(res), colour, style, x, y, Toast.LENGTH_SHORT);
    }

    public void showToastStringColor(String text, String colour, String style, int x, int y) {
        showToast(text, colour, style, x, y, Toast.LENGTH_SHORT);
    }

    public void showToastStringColorLong(String text, String colour, String style, int x, int y) {
        showToast(text, colour, style, x, y, Toast.LENGTH_LONG);
    }

    /**
     * Both spans cover the whole text, from 0 to its length. An empty text gives empty spans and
     * an empty toast.
     */
    private void showToast(String text, String colour, String style, int x, int y, int duration) {
        Spannable spText = new SpannableString(text);
        int len = text.length();
        // A null style makes the switch in typefaceStyle throw a NullPointerException, because
        // Java's switch on a String dereferences it.
        spText.setSpan(new StyleSpan(typefaceStyle(style)), 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Color.parseColor accepts "#RRGGBB", "#AARRGGBB" or a colour name such as "YELLOW",
        // matched without regard to case; any other string throws IllegalArgumentException.
        spText.setSpan(new ForegroundColorSpan(Color.parseColor(colour)), 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        toast = Toast.makeText(this, spText, duration);
        toast.setGravity(Gravity.CENTER, x, y);
        toast.show();
    }

    /**
     * Any word other than the three listed, including a lowercase "bold", falls to NORMAL.
     */
    private static int typefaceStyle(String style) {
        switch (style) {
            case "BOLD":
                return Typeface.BOLD;
            case "ITALIC":
                return Typeface.ITALIC;
            case "BOLD_ITALIC":
                return Typeface.BOLD_ITALIC;
            default:
                return Typeface.NORMAL;
        }
    }

    /**
     * Checks on a background thread whether the address given to execute answers, and opens
     * DisConnect when it doesn't. The caller's name goes to the log.
     */
    public class ProgressTask extends AsyncTask<String, Void, Boolean> {

        /**
         * Used only in the log line written when the check fails.
         */
        private final String caller;

        public ProgressTask(String caller) {
            this.caller = caller;
        }

        @Override
        protected Boolean doInBackground(String... urls) {
            try {
                // urls[0] is evaluated even when the property is set, so calling execute with no
                // address throws here and the check reports false.
                URL url = new URL(System.getProperty(CHECK_URL_PROPERTY, urls[0]));
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                // Connecting and reading each wait at most 3000 ms, so a silent address fails in
                // about 3 to 6 seconds instead of hanging.
                connection.setConnectTimeout(3000);
                connection.setReadTimeout(3000);
                // Any HTTP status, 404 or 500 included, counts as an answer; only a failure to
                // connect or read ends in the catch.
                connection.getResponseCode();
                connection.disconnect();
                return true;
            } catch (Exception e) {
                // Every exception, from a malformed URL to a timeout, becomes false, which opens
                // the connection-lost screen.
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean answers) {
            // Runs on the main thread after doInBackground. When the address answers, nothing is
            // logged or opened.
            if (!answers) {
                Log.d(TAG, caller + ": no connection");
                startActivity(new Intent(getApplicationContext(), DisConnect.class));
            }
        }
    }
}
