/*
 * Keeps a static tab number, starting at 1, shared across the app.
 */
package com.dralerix.trinkaonline.utils;

import android.app.TabActivity;

public class MyTabs extends TabActivity {
    public static int nomTab = 1;
}
