package com.dralerix.trinkaonline.ui.activities;

import android.os.Bundle;

import com.dralerix.trinkaonline.R;

/**
 * The rules of the game: the scores of a hand and the four moves.
 */
public class HelpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
    }
}
