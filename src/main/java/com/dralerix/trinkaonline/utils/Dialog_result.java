package com.dralerix.trinkaonline.utils;

import android.app.DialogFragment;

/**
 * The table's result dialog; the table creates it and does not show it.
 */
public class Dialog_result extends DialogFragment {
}
