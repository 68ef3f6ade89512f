package com.dralerix.trinkaonline.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dralerix.trinkaonline.R;
import com.dralerix.trinkaonline.utils.QueryPreferences;

import java.util.UUID;

/**
 * Launcher screen standing in for the sign-in: the player types a name and enters the online menu.
 */
public class StartActivity extends BaseActivity implements View.OnClickListener {

    private EditText editName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        editName = findViewById(R.id.editName);
        editName.setText(QueryPreferences.getPrefName(this));
        findViewById(R.id.btnEnter).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Keys and moves are joined with "-", so a name holding one is refused.
        String name = editName.getText().toString().trim();
        if (name.isEmpty() || name.contains("-")) {
            showToastResColor(R.string.wrong_name, "YELLOW", "BOLD_ITALIC", 0, 100);
            return;
        }
        QueryPreferences.setPrefName(this, name);
        if (QueryPreferences.getPrefUID(this) == null) {
            QueryPreferences.setPrefUID(this, UUID.randomUUID().toString().replace("-", ""));
        }
        // "-" is the tables' mark for a player without a photo.
        QueryPreferences.setPrefPhoto(this, "-");
        startActivity(new Intent(this, OnlineMenuActivity.class));
        finish();
    }
}
