package com.dralerix.trinkaonline.ui.activities;

import android.os.Bundle;

import com.dralerix.trinkaonline.R;

/**
 * Tells the player that the connection is lost; its one button closes it.
 */
public class DisConnect extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dis_connect);
        findViewById(R.id.btnClose).setOnClickListener(view -> finish());
    }
}
