/*
 * Shows the table-choice screen as three tabs, each hosting its own activity (Tab1Econom,
 * Tab2Normal, Tab3Vip), under a header with the player's name, photo and credit count. onCreate
 * builds the tabs and opens the one whose index is held in the inherited nomTab field, and
 * onTabChanged writes each new selection back there. onStart refreshes the photo and credits every
 * time the screen becomes visible, and the store button opens OnlineStoreActivity.
 */
package com.dralerix.trinkaonline.ui.activities.menuactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.dralerix.trinkaonline.R;
import com.dralerix.trinkaonline.ui.activities.OnlineMenuActivity;
import com.dralerix.trinkaonline.ui.activities.OnlineStoreActivity;
import com.dralerix.trinkaonline.utils.MyTabs;
import com.dralerix.trinkaonline.utils.QueryPreferences;
import com.squareup.picasso.Picasso;

public class OnlineTableActivity2 extends MyTabs implements View.OnClickListener, TabHost.OnTabChangeListener{

    private ImageView imageViewFoto;
    Intent intent;
    private TextView textCredits;
    private static final String TAG = "CHERUS OnlineTableActivity ";
    TabHost tabHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_table2);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Tabs take indices 0, 1 and 2 in the order they are added here, and onTabChanged maps
        // tag1 to tag3 back to those same indices, so reordering the tabs means changing both
        // places.
        tabHost = getTabHost();
        // tab #1
        TabHost.TabSpec spec1 = tabHost.newTabSpec("tag1");
        spec1.setIndicator("ЭКОНОМ");
        Intent intent1 = new Intent(this, Tab1Econom.class);
        spec1.setContent(intent1);
        tabHost.addTab(spec1);
        // tab #2
        TabHost.TabSpec spec2 = tabHost.newTabSpec("tag2");
        spec2.setIndicator("НОРМА");
        Intent intent2 = new Intent(this, Tab2Normal.class);
        spec2.setContent(intent2);
        tabHost.addTab(spec2);
        // tab #3
        TabHost.TabSpec spec3 = tabHost.newTabSpec("tag3");
        spec3.setIndicator("VIP");
        Intent intent3 = new Intent(this, Tab3Vip.class);
        spec3.setContent(intent3);
        tabHost.addTab(spec3);
        // The saved tab is selected before the listener is registered, so this first selection
        // does not call onTabChanged.
        tabHost.setCurrentTab(nomTab);
        tabHost.setOnTabChangedListener(this);

        imageViewFoto = findViewById(R.id.imageViewFoto);
        TextView tvName = findViewById(R.id.textName);
        textCredits = findViewById(R.id.textView2);

        tvName.setText(QueryPreferences.getPrefName(this));

        ImageButton imButtMagaz = findViewById(R.id.imageBtnMagaz);
        imButtMagaz.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so a photo changed elsewhere shows on return; if Picasso rejects
        // the URL with IllegalArgumentException, the trace is printed and the header keeps its
        // current image.
        try {
            loadImageFromUrl(QueryPreferences.getPrefPhoto(this));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        // Concatenating with an empty string turns the count into text, so 150 is shown as "150".
        textCredits.setText("" + OnlineMenuActivity.valueCount);
    }

    /**
     * Picasso shows ic_person_white while loading and backhelp11 if loading fails; imageViewFoto
     * must already be set, which onCreate does before onStart runs.
     */
    private void loadImageFromUrl(String url) {
        Picasso.get().load(url).placeholder(R.drawable.ic_person_white)
                .error(R.drawable.backhelp11).into(imageViewFoto);
}

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.imageBtnMagaz:
                Intent intentMaz = new Intent(getApplicationContext(), OnlineStoreActivity.class);
                startActivity(intentMaz);
                break;
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onTabChanged(String tabId) {
        // The tags are the ones given in onCreate, and any other id leaves nomTab unchanged.
        if (tabId.equals("tag1"))nomTab = 0;
        if (tabId.equals("tag2"))nomTab = 1;
        if (tabId.equals("tag3"))nomTab = 2;
    }
}
