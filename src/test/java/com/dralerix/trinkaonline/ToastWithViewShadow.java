/*
 * A Robolectric shadow for Toast.makeText: it builds the toast through ShadowToast as usual, then
 * puts a TextView holding the text inside a LinearLayout and sets that as the toast's view, so
 * code that reads the toast's view finds the text.
 */
package com.dralerix.trinkaonline;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Gives each toast the text view that the platform's makeText gives apps targeting 29 or lower.
 */
@Implements(Toast.class)
public class ToastWithViewShadow extends ShadowToast {

    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = ShadowToast.makeText(context, text, duration);
        LinearLayout layout = new LinearLayout(context);
        TextView textView = new TextView(context);
        textView.setText(text);
        layout.addView(textView);
        toast.setView(layout);
        return toast;
    }

    @Implementation
    protected static Toast makeText(Context context, int resId, int duration) {
        // Resolves the resource text and delegates to the CharSequence form, so both overloads
        // attach the view.
        return makeText(context, context.getResources().getText(resId), duration);
    }
}
