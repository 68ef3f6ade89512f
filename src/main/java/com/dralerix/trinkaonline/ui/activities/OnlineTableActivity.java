/*
 * Shows a lobby of two-seat online tables, keeps each table's seat count current from the Firebase
 * Realtime Database, and opens the game screen for a table the user taps. onCreate binds
 * twenty-five tappable tiles and count labels and builds one database reference per table. On the
 * first start only, onStart attaches one value listener per table through onNomerGamer. Each
 * listener turns the stored integer into a "0/2", "1/2" or "2/2" label, colours it, plays a join
 * sound for 1 or 2, and records the label in a per-table String field. onClick reads that field to
 * refuse a full table, or to finish this screen and start TableActivity with the table number.
 * onResume and onPause create and release the SoundManager, and onDestroy detaches every table
 * listener that was attached.
 */
package com.dralerix.trinkaonline.ui.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralerix.trinkaonline.R;
import com.dralerix.trinkaonline.ui.activities.tables.TableActivity;
import com.dralerix.trinkaonline.utils.QueryPreferences;
import com.dralerix.trinkaonline.utils.SoundManager;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;

/**
 * Implements View.OnClickListener itself, so every table tile and the store button share one
 * onClick dispatcher, which tells them apart by view id. Per-table state is spread over five
 * parallel field groups that must stay in step: reference, listener handle, tile, count label and
 * last label text. Adding a table therefore needs a field in each group, lines in onCreate, a case
 * in onClick, a listener in onNomerGamer and a removal in onDestroy.
 */
public class OnlineTableActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the Intent built in onClick for the chosen table. It is reassigned on every join and
     * is not read anywhere else in this class, so it carries no state from one click to the next.
     */
    Intent intent;
    private static final String TAG = "CHERUS OnlineTableActivity ";
    /**
     * Avatar view filled by loadImageFromUrl from the photo string kept in QueryPreferences.
     */
    private ImageView imageViewFoto;
    /**
     * textName is set once in onCreate from the stored name. textCredits is refreshed in every
     * onStart from OnlineMenuActivity.valueCount, so a balance changed on another screen shows
     * when this screen becomes visible again.
     */
    private TextView textName, textCredits;
    /**
     * Recreated in every onResume and released in onPause and onDestroy. The table listeners call
     * play01 on whichever instance this field holds at the moment a count arrives.
     */
    SoundManager soundManager;
    /**
     * This is the sound id returned by soundManager.load in onResume. It is passed to play01
     * whenever a table's count becomes 1 or 2.
     */
    int zvukVhoda;

    /**
     * connectedRef points at the database's special .info/connected node, which reports the
     * client's connection state as a boolean; only onConnectOnline listens to it. Each nomRef
     * field points at one table's player-count child under a shared parent path, named with the
     * table number. All of them are built once in onCreate.
     */
    DatabaseReference connectedRef, nomRef101, nomRef102, nomRef103, nomRef104, nomRef105, nomRef106, nomRef107,
            nomRef108, nomRef109, nomRef110, nomRef111, nomRef112, nomRef113, nomRef114, nomRef115, nomRef116, nomRef117,
            nomRef118, nomRef119, nomRef120, nomRef301, nomRef302, nomRef303, nomRef304, nomRef305;
    /**
     * Handles returned by addValueEventListener, kept so onDestroy can detach the exact same
     * objects. vEventNom101 also serves as the "already attached" flag that onStart checks,
     * because onNomerGamer assigns it first.
     */
    ValueEventListener vEventConn, vEventNom101, vEventNom102, vEventNom103, vEventNom104, vEventNom105, vEventNom106, vEventNom107, vEventNom108, vEventNom109, vEventNom110,
            vEventNom111, vEventNom112, vEventNom113, vEventNom114, vEventNom115, vEventNom116, vEventNom117, vEventNom118, vEventNom119, vEventNom120,
            vEventNom301, vEventNom302, vEventNom303, vEventNom304, vEventNom305;
    /**
     * Tappable table tiles. The layout ids do not match the table numbers one for one:
     * frame_btn_st_1 through frame_btn_st_20 belong to tables 101 through 120, while
     * frame_btn_st_301 through frame_btn_st_305 belong to tables 301 through 305.
     */
    FrameLayout fraLay101, fraLay102, fraLay103, fraLay104, fraLay105, fraLay106, fraLay107, fraLay108, fraLay109,
            fraLay110, fraLay111, fraLay112, fraLay113, fraLay114, fraLay115, fraLay116, fraLay117, fraLay118, fraLay119,
            fraLay120, fraLay301, fraLay302, fraLay303, fraLay304, fraLay305;
    /**
     * Count labels under the tiles, following the same id scheme: text_Ig1 is table 101, text_Ig20
     * is table 120 and text_Ig301 is table 301. Each one is written only from the matching
     * listener's onDataChange.
     */
    TextView tvKolG_101, tvKolG_102, tvKolG_103, tvKolG_104, tvKolG_105, tvKolG_106, tvKolG_107, tvKolG_108, tvKolG_109,
            tvKolG_110, tvKolG_111, tvKolG_112, tvKolG_113, tvKolG_114, tvKolG_115, tvKolG_116, tvKolG_117, tvKolG_118,
            tvKolG_119, tvKolG_120, tvKolG_301, tvKolG_302, tvKolG_303, tvKolG_304, tvKolG_305;

    /**
     * Store button, registered with the same onClick handler as the tiles.
     */
    private ImageButton imageBtnMagaze;
    /**
     * Last label text each listener produced for its table, read by onClick to decide whether the
     * table is full. They start empty, and an empty value is not equal to "2/2", so a tap on a
     * table whose first snapshot has not arrived yet goes straight to TableActivity.
     */
    String txtG_101 = "", txtG_102 = "", txtG_103 = "", txtG_104 = "", txtG_105 = "", txtG_106 = "",
            txtG_107 = "", txtG_108 = "", txtG_109 = "", txtG_110 = "", txtG_111 = "", txtG_112 = "",
            txtG_113 = "", txtG_114 = "", txtG_115 = "", txtG_116 = "", txtG_117 = "", txtG_118 = "",
            txtG_119 = "", txtG_120 = "", txtG_301 = "", txtG_302 = "", txtG_303 = "", txtG_304 = "", txtG_305 = "";
    /**
     * Seat-count labels for a two-seat table. COUNT_GAMER22 is also the busy marker: onClick
     * compares each txtG field against it with equals, so a listener must store this exact text
     * for its table to be refused.
     */
    String COUNT_GAMER02 = "0/2", COUNT_GAMER12 = "1/2", COUNT_GAMER22 = "2/2";

    /**
     * Builds everything that lives as long as the activity: the layout, the fullscreen window,
     * click wiring for the 25 tiles and the store button, and one database reference per table. No
     * table listener is attached here; that waits for onStart.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below. Otherwise every lookup returns
        // null and the first setOnClickListener throws.
        setContentView(R.layout.activity_online_table);
        // FLAG_FULLSCREEN is passed as both the flag and the mask, so only that window flag
        // changes and the status bar is hidden for this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Only a reference is built here. Nothing listens to it unless onConnectOnline is called.
        connectedRef = FirebaseDatabase.getInstance().getReference(".info/connected");
        // Tables 101 to 110. Each tile is looked up and given this activity as its click listener,
        // so taps land in onClick.
        fraLay101 = findViewById(R.id.frame_btn_st_1);
        fraLay101.setOnClickListener(this);
        fraLay102 = findViewById(R.id.frame_btn_st_2);
        fraLay102.setOnClickListener(this);
        fraLay103 = findViewById(R.id.frame_btn_st_3);
        fraLay103.setOnClickListener(this);
        fraLay104 = findViewById(R.id.frame_btn_st_4);
        fraLay104.setOnClickListener(this);
        fraLay105 = findViewById(R.id.frame_btn_st_5);
        fraLay105.setOnClickListener(this);
        fraLay106 = findViewById(R.id.frame_btn_st_6);
        fraLay106.setOnClickListener(this);
        fraLay107 = findViewById(R.id.frame_btn_st_7);
        fraLay107.setOnClickListener(this);
        fraLay108 = findViewById(R.id.frame_btn_st_8);
        fraLay108.setOnClickListener(this);
        fraLay109 = findViewById(R.id.frame_btn_st_9);
        fraLay109.setOnClickListener(this);
        fraLay110 = findViewById(R.id.frame_btn_st_10);
        fraLay110.setOnClickListener(this);
        // Count labels for tables 101 to 110. Their text and colour stay as the layout defines
        // them until the listeners attached in onNomerGamer deliver a value.
        tvKolG_101 = findViewById(R.id.text_Ig1);
        tvKolG_102 = findViewById(R.id.text_Ig2);
        tvKolG_103 = findViewById(R.id.text_Ig3);
        tvKolG_104 = findViewById(R.id.text_Ig4);
        tvKolG_105 = findViewById(R.id.text_Ig5);
        tvKolG_106 = findViewById(R.id.text_Ig6);
        tvKolG_107 = findViewById(R.id.text_Ig7);
        tvKolG_108 = findViewById(R.id.text_Ig8);
        tvKolG_109 = findViewById(R.id.text_Ig9);
        tvKolG_110 = findViewById(R.id.text_Ig10);
        // One reference per table. Building a DatabaseReference does not contact the server; reads
        // start only when onNomerGamer attaches listeners.
        nomRef101 = FirebaseDatabase.getInstance().getReference("Количество игроков/стол 101");
        nomRef102 = FirebaseDatabase.getInstance().getReference("Количество игроков/стол 102");
        nomRef103 = FirebaseDatabase.getInstance().getReference("Количество игроков/стол 103");
        nomRef104 = FirebaseDatabase.getInstance().getReference("Количество игроков/стол 104");
        nomRef105 = FirebaseDatabase.getInstance().getReference("Количество игроков/стол 105");
        nomRef106 = FirebaseDatabase.getInstance().getReference("Количество игроков/стол 106");
        nomRef107 = FirebaseDatabase.getInstance().getReference("Количество игроков/стол 107");
        nomRef108 = FirebaseDatabase.getInstance().getReference("Количество игроков/стол 108");
        nomRef109 = FirebaseDatabase.getInstance().getReference("Количество игроков/стол 109");
        nomRef110 = FirebaseDatabase.getInstance().getReference("Количество игроков/стол 110");

        // Tables 111 to 120 go through the same three steps: tiles, labels, references.
        fraLay111 = findViewById(R.id.frame_btn_st_11);
        fraLay111.setOnClickListener(this);
        fraLay112 = findViewById(R.id.frame_btn_st_12);
        fraLay112.setOnClickListener(this);
        fraLay113 = findViewById(R.id.frame_btn_st_13);
        fraLay113.setOnClickListener(this);
        fraLay114 = findViewById(R.id.frame_btn_st_14);
        fraLay114.setOnClickListener(this);
        fraLay115 = findViewById(R.id.frame_btn_st_15);
        fraLay115.setOnClickListener(this);
        fraLay116 = findViewById(R.id.frame_btn_st_16);
        fraLay116.setOnClickListener(this);
        fraLay117 = findViewById(R.id.frame_btn_st_17);
        fraLay117.setOnClickListener(this);
        fraLay118 = findViewById(R.id.frame_btn_st_18);
        fraLay118.setOnClickListener(this);
        fraLay119 = findViewById(R.id.frame_btn_st_19);
        fraLay119.setOnClickListener(this);
        fraLay120 = findViewById(R.id.frame_btn_st_20);
        fraLay120.setOnClickListener(this);
        tvKolG_111 = findViewById(R.id.text_Ig11);
        tvKolG_112 = findViewById(R.id.text_Ig12);
        tvKolG_113 = findViewById(R.id.text_Ig13);
        tvKolG_114 = findViewById(R.id.text_Ig14);
        tvKolG_115 = findViewById(R.id.text_Ig15);
        tvKolG_116 = findViewById(R.id.text_Ig16);
        tvKolG_117 = findViewById(R.id.text_Ig17);
        tvKolG_118 = findViewById(R.id.text_Ig18);
        tvKolG_119 = findViewById(R.id.text_Ig19);
        tvKolG_120 = findViewById(R.id.text_Ig20);
        nomRef111 = FirebaseDatabase.getInstance().getReference("Количество игроков/стол 111");
        nomRef112 = FirebaseDatabase.getInstance().getReference("Количество игроков/стол 112");
        nomRef113 = FirebaseDatabase.getInstance().getReference("Количество игроков/стол 113");
        nomRef114 = FirebaseDatabase.getInstance().getReference("Количество игроков/стол 114");
        nomRef115 = FirebaseDatabase.getInstance().getReference("Количество игроков/стол 115");
        nomRef116 = FirebaseDatabase.getInstance().getReference("Количество игроков/стол 116");
        nomRef117 = FirebaseDatabase.getInstance().getReference("Количество игроков/стол 117");
        nomRef118 = FirebaseDatabase.getInstance().getReference("Количество игроков/стол 118");
        nomRef119 = FirebaseDatabase.getInstance().getReference("Количество игроков/стол 119");
        nomRef120 = FirebaseDatabase.getInstance().getReference("Количество игроков/стол 120");

        // Tables 301 to 305 use the same steps, but their layout ids carry the full table number.
        fraLay301 = findViewById(R.id.frame_btn_st_301);
        fraLay301.setOnClickListener(this);
        fraLay302 = findViewById(R.id.frame_btn_st_302);
        fraLay302.setOnClickListener(this);
        fraLay303 = findViewById(R.id.frame_btn_st_303);
        fraLay303.setOnClickListener(this);
        fraLay304 = findViewById(R.id.frame_btn_st_304);
        fraLay304.setOnClickListener(this);
        fraLay305 = findViewById(R.id.frame_btn_st_305);
        fraLay305.setOnClickListener(this);
        tvKolG_301 = findViewById(R.id.text_Ig301);
        tvKolG_302 = findViewById(R.id.text_Ig302);
        tvKolG_303 = findViewById(R.id.text_Ig303);
        tvKolG_304 = findViewById(R.id.text_Ig304);
        tvKolG_305 = findViewById(R.id.text_Ig305);
        nomRef301 = FirebaseDatabase.getInstance().getReference("Количество игроков/стол 301");
        nomRef302 = FirebaseDatabase.getInstance().getReference("Количество игроков/стол 302");
        nomRef303 = FirebaseDatabase.getInstance().getReference("Количество игроков/стол 303");
        nomRef304 = FirebaseDatabase.getInstance().getReference("Количество игроков/стол 304");
        nomRef305 = FirebaseDatabase.getInstance().getReference("Количество игроков/стол 305");
        // Profile header. The name is read from preferences once here, while the photo and credits
        // are filled in onStart.
        imageViewFoto = findViewById(R.id.imageViewFoto);
        textName = findViewById(R.id.textName);
        textCredits=findViewById(R.id.textView2);
        textName.setText(QueryPreferences.getPrefName(this));
        // The store button goes through the same onClick as the tiles and is told apart by its id.
        imageBtnMagaze = findViewById(R.id.imageBtnMagaz);
        imageBtnMagaze.setOnClickListener(this);
        // Makes the hardware volume keys adjust the music stream while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    /**
     * Runs after onStart each time the screen comes to the front, before the user can tap a tile.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The sound is loaded on each resume, since onPause releases it, and the returned id is
        // reused by every table listener.
        soundManager = new SoundManager(getApplicationContext());
        zvukVhoda = soundManager.load(R.raw.zvuk_vhoda);
    }

    /**
     * Refreshes the header every time the screen becomes visible, then attaches the table
     * listeners if they are not attached yet.
     */
    @Override
    protected void onStart() {
        super.onStart();
        try {
            // getPrefPhoto supplies whatever photo string was stored. If Picasso rejects it with
            // IllegalArgumentException, the trace is printed and onStart still goes on to the
            // credits and listeners, leaving the avatar as it was.
            loadImageFromUrl(QueryPreferences.getPrefPhoto(this));
        }catch (IllegalArgumentException e){
            e.printStackTrace();
        }
        // valueCount is a static field of OnlineMenuActivity. Concatenating it with an empty
        // string turns it into label text, so a value of 150 shows as 150.
        textCredits.setText(""+OnlineMenuActivity.valueCount);
        // The listeners are attached on the first start only; they stay until onDestroy.
        if (vEventNom101 == null) {
            // A listener attached here fires once right away with the current count and again on
            // every change. On the first start every label fills in, and the join sound can play
            // once for each table that already holds 1 or 2 players.
            onNomerGamer();
        }
    }


    /**
     * Loads the avatar asynchronously into imageViewFoto. The same ic_person_white drawable is the
     * placeholder while loading and the error image, so a failed download still leaves a person
     * icon.
     */
    private void loadImageFromUrl(String url) {
        Picasso.get().load(url).placeholder(R.drawable.ic_person_white).error(R.drawable.ic_person_white).into(imageViewFoto);
    }

    /**
     * Single click handler for all twenty-five table tiles and the store button. Every table case
     * follows one rule. If the last label recorded for that table is anything but "2/2", including
     * the empty start value, the lobby is finished and TableActivity is started with the table
     * number under USER_NOMER_TABLE_KEY. Otherwise a busy toast is shown and the user stays on
     * this screen.
     */
    @Override
    public void onClick(View v) {
        // Switching on R.id values needs them to be compile-time constants, as they are in an
        // application module.
        switch (v.getId()) {
            case R.id.frame_btn_st_1:
                // The decision rests on the last snapshot this screen received, not on a fresh
                // read, and nothing is written to the database here.
                if (!txtG_101.equals(COUNT_GAMER22))
                {
                    // finish() only marks this activity to close, so the startActivity call below
                    // still runs, and the lobby is not kept underneath TableActivity.
                    finish();
                    intent = new Intent(getApplicationContext(), TableActivity.class);
                    // The key string and the int type must match what TableActivity reads. Table
                    // 101 is sent as the int 101, the same number that appears in its database
                    // path.
                    intent.putExtra("USER_NOMER_TABLE_KEY", 101);
                    startActivity(intent);
                }
                else{
                    // Shown only when txtG_101 is exactly "2/2". The busy message comes from a
                    // string resource; the styling arguments go to the inherited showToastResColor
                    // helper.
                    showToastResColor(R.string.table_busy, "YELLOW", "BOLD_ITALIC", 0, 100);
                }
                break;
            // Tables 102 to 120 repeat the 101 case with their own label field and table number. A
            // copy made for a new table needs its case id, txtG field and extra value changed
            // together, or a tap can check one table and open another.
            case R.id.frame_btn_st_2:
                if (!txtG_102.equals(COUNT_GAMER22))
                {
                    finish();
                    intent = new Intent(getApplicationContext(), TableActivity.class);
                    intent.putExtra("USER_NOMER_TABLE_KEY", 102);
                    startActivity(intent);
                }
                else{
                    showToastResColor(R.string.table_busy, "YELLOW", "BOLD_ITALIC", 0, 100);
                }
                break;
            case R.id.frame_btn_st_3:
                if (!txtG_103.equals(COUNT_GAMER22)) {
                    finish();
                    intent = new Intent(getApplicationContext(), TableActivity.class);
                    intent.putExtra("USER_NOMER_TABLE_KEY", 103);
                    startActivity(intent);
                } else {
                    showToastResColor(R.string.table_busy, "YELLOW", "BOLD_ITALIC", 0, 100);
                }
                break;
            case R.id.frame_btn_st_4:
                if (!txtG_104.equals(COUNT_GAMER22)) {
                    finish();
                    intent = new Intent(getApplicationContext(), TableActivity.class);
                    intent.putExtra("USER_NOMER_TABLE_KEY", 104);
                    startActivity(intent);
                } else {
                    showToastResColor(R.string.table_busy, "YELLOW", "BOLD_ITALIC", 0, 100);
                }
                break;
            case R.id.frame_btn_st_5:
                if (!txtG_105.equals(COUNT_GAMER22)) {
                    finish();
                    intent = new Intent(getApplicationContext(), TableActivity.class);
                    intent.putExtra("USER_NOMER_TABLE_KEY", 105);
                    startActivity(intent);
                } else {
                    showToastResColor(R.string.table_busy, "YELLOW", "BOLD_ITALIC", 0, 100);
                }
                break;
            case R.id.frame_btn_st_6:
                if (!txtG_106.equals(COUNT_GAMER22)) {
                    finish();
                    intent = new Intent(getApplicationContext(), TableActivity.class);
                    intent.putExtra("USER_NOMER_TABLE_KEY", 106);
                    startActivity(intent);
                } else {
                    showToastResColor(R.string.table_busy, "YELLOW", "BOLD_ITALIC", 0, 100);
                }
                break;
            case R.id.frame_btn_st_7:
                if (!txtG_107.equals(COUNT_GAMER22)) {
                    finish();
                    intent = new Intent(getApplicationContext(), TableActivity.class);
                    intent.putExtra("USER_NOMER_TABLE_KEY", 107);
                    startActivity(intent);
                } else {
                    showToastResColor(R.string.table_busy, "YELLOW", "BOLD_ITALIC", 0, 100);
                }
                break;
            case R.id.frame_btn_st_8:
                if (!txtG_108.equals(COUNT_GAMER22)) {
                    finish();
                    intent = new Intent(getApplicationContext(), TableActivity.class);
                    intent.putExtra("USER_NOMER_TABLE_KEY", 108);
                    startActivity(intent);
                } else {
                    showToastResColor(R.string.table_busy, "YELLOW", "BOLD_ITALIC", 0, 100);
                }
                break;
            case R.id.frame_btn_st_9:
                if (!txtG_109.equals(COUNT_GAMER22)) {
                    finish();
                    intent = new Intent(getApplicationContext(), TableActivity.class);
                    intent.putExtra("USER_NOMER_TABLE_KEY", 109);
                    startActivity(intent);
                } else {
                    showToastResColor(R.string.table_busy, "YELLOW", "BOLD_ITALIC", 0, 100);
                }
                break;
            // frame_btn_st_10 is table 110, not table 10, so the extra sent here is 110.
            case R.id.frame_btn_st_10:
                if (!txtG_110.equals(COUNT_GAMER22)) {
                    finish();
                    intent = new Intent(getApplicationContext(), TableActivity.class);
                    intent.putExtra("USER_NOMER_TABLE_KEY", 110);
                    startActivity(intent);
                } else {
                    showToastResColor(R.string.table_busy, "YELLOW", "BOLD_ITALIC", 0, 100);
                }
                break;
            // Second block of the id scheme: frame_btn_st_11 maps to table 111, and so on through
            // frame_btn_st_20 for table 120.
            case R.id.frame_btn_st_11:
                if (!txtG_111.equals(COUNT_GAMER22)) {
                    finish();
                    intent = new Intent(getApplicationContext(), TableActivity.class);
                    intent.putExtra("USER_NOMER_TABLE_KEY", 111);
                    startActivity(intent);
                } else {
                    showToastResColor(R.string.table_busy, "YELLOW", "BOLD_ITALIC", 0, 100);
                }
                break;
            case R.id.frame_btn_st_12:
                if (!txtG_112.equals(COUNT_GAMER22)) {
                    finish();
                    intent = new Intent(getApplicationContext(), TableActivity.class);
                    intent.putExtra("USER_NOMER_TABLE_KEY", 112);
                    startActivity(intent);
                } else {
                    showToastResColor(R.string.table_busy, "YELLOW", "BOLD_ITALIC", 0, 100);
                }
                break;
            case R.id.frame_btn_st_13:
                if (!txtG_113.equals(COUNT_GAMER22)) {
                    finish();
                    intent = new Intent(getApplicationContext(), TableActivity.class);
                    intent.putExtra("USER_NOMER_TABLE_KEY", 113);
                    startActivity(intent);
                } else {
                    showToastResColor(R.string.table_busy, "YELLOW", "BOLD_ITALIC", 0, 100);
                }
                break;
            case R.id.frame_btn_st_14:
                if (!txtG_114.equals(COUNT_GAMER22)) {
                    finish();
                    intent = new Intent(getApplicationContext(), TableActivity.class);
                    intent.putExtra("USER_NOMER_TABLE_KEY", 114);
                    startActivity(intent);
                } else {
                    showToastResColor(R.string.table_busy, "YELLOW", "BOLD_ITALIC", 0, 100);
                }
                break;
            case R.id.frame_btn_st_15:
                if (!txtG_115.equals(COUNT_GAMER22)) {
                    finish();
                    intent = new Intent(getApplicationContext(), TableActivity.class);
                    intent.putExtra("USER_NOMER_TABLE_KEY", 115);
                    startActivity(intent);
                } else {
                    showToastResColor(R.string.table_busy, "YELLOW", "BOLD_ITALIC", 0, 100);
                }
                break;
            case R.id.frame_btn_st_16:
                if (!txtG_116.equals(COUNT_GAMER22)) {
                    finish();
                    intent = new Intent(getApplicationContext(), TableActivity.class);
                    intent.putExtra("USER_NOMER_TABLE_KEY", 116);
                    startActivity(intent);
                } else {
                    showToastResColor(R.string.table_busy, "YELLOW", "BOLD_ITALIC", 0, 100);
                }
                break;
            case R.id.frame_btn_st_17:
                if (!txtG_117.equals(COUNT_GAMER22)) {
                    finish();
                    intent = new Intent(getApplicationContext(), TableActivity.class);
                    intent.putExtra("USER_NOMER_TABLE_KEY", 117);
                    startActivity(intent);
                } else {
                    showToastResColor(R.string.table_busy, "YELLOW", "BOLD_ITALIC", 0, 100);
                }
                break;
            case R.id.frame_btn_st_18:
                if (!txtG_118.equals(COUNT_GAMER22)) {
                    finish();
                    intent = new Intent(getApplicationContext(), TableActivity.class);
                    intent.putExtra("USER_NOMER_TABLE_KEY", 118);
                    startActivity(intent);
                } else {
                    showToastResColor(R.string.table_busy, "YELLOW", "BOLD_ITALIC", 0, 100);
                }
                break;
            case R.id.frame_btn_st_19:
                if (!txtG_119.equals(COUNT_GAMER22)) {
                    finish();
                    intent = new Intent(getApplicationContext(), TableActivity.class);
                    intent.putExtra("USER_NOMER_TABLE_KEY", 119);
                    startActivity(intent);
                } else {
                    showToastResColor(R.string.table_busy, "YELLOW", "BOLD_ITALIC", 0, 100);
                }
                break;
            case R.id.frame_btn_st_20:
                if (!txtG_120.equals(COUNT_GAMER22)) {
                    finish();
                    intent = new Intent(getApplicationContext(), TableActivity.class);
                    intent.putExtra("USER_NOMER_TABLE_KEY", 120);
                    startActivity(intent);
                } else {
                    showToastResColor(R.string.table_busy, "YELLOW", "BOLD_ITALIC", 0, 100);
                }
                break;
            // The 300 series keeps the table number in the id, so frame_btn_st_301 sends 301.
            case R.id.frame_btn_st_301:
                if (!txtG_301.equals(COUNT_GAMER22)) {
                    finish();
                    intent = new Intent(getApplicationContext(), TableActivity.class);
                    intent.putExtra("USER_NOMER_TABLE_KEY", 301);
                    startActivity(intent);
                } else {
                    showToastResColor(R.string.table_busy, "YELLOW", "BOLD_ITALIC", 0, 100);
                }
                break;
            case R.id.frame_btn_st_302:
                if (!txtG_302.equals(COUNT_GAMER22)) {
                    finish();
                    intent = new Intent(getApplicationContext(), TableActivity.class);
                    intent.putExtra("USER_NOMER_TABLE_KEY", 302);
                    startActivity(intent);
                } else {
                    showToastResColor(R.string.table_busy, "YELLOW", "BOLD_ITALIC", 0, 100);
                }
                break;
            case R.id.frame_btn_st_303:
                if (!txtG_303.equals(COUNT_GAMER22)) {
                    finish();
                    intent = new Intent(getApplicationContext(), TableActivity.class);
                    intent.putExtra("USER_NOMER_TABLE_KEY", 303);
                    startActivity(intent);
                } else {
                    showToastResColor(R.string.table_busy, "YELLOW", "BOLD_ITALIC", 0, 100);
                }
                break;
            case R.id.frame_btn_st_304:
                if (!txtG_304.equals(COUNT_GAMER22)) {
                    finish();
                    intent = new Intent(getApplicationContext(), TableActivity.class);
                    intent.putExtra("USER_NOMER_TABLE_KEY", 304);
                    startActivity(intent);
                } else {
                    showToastResColor(R.string.table_busy, "YELLOW", "BOLD_ITALIC", 0, 100);
                }
                break;
            case R.id.frame_btn_st_305:
                if (!txtG_305.equals(COUNT_GAMER22)) {
                    finish();
                    intent = new Intent(getApplicationContext(), TableActivity.class);
                    intent.putExtra("USER_NOMER_TABLE_KEY", 305);
                    startActivity(intent);
                } else {
                    showToastResColor(R.string.table_busy, "YELLOW", "BOLD_ITALIC", 0, 100);
                }
                break;
            // The store opens on top of the lobby without finish(). The lobby stays on the back
            // stack, and when it is shown again onStart refreshes the credits label.
            case R.id.imageBtnMagaz:

                startActivity(new Intent(getApplicationContext(), OnlineStoreActivity.class));
                break;
            // Any other view id that reaches this handler is ignored.
            default:
                break;
        }
    }

    // onDataChange передает нам boolean в переменную connected
    // Если она false, то закрываем экран и открываем DisConnect
    private void onConnectOnline() {
        // The handle is kept in vEventConn. The true case only writes a log line, while
        // onCancelled closes this screen and opens DisConnect as well, so a failed listen is
        // handled like a lost connection.
        vEventConn = connectedRef.addValueEventListener(new ValueEventListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                boolean connected = snapshot.getValue(Boolean.class);
                if (connected) {

                    Log.w(TAG, "true");                }
                else {
                    // finish comes before the start so that this screen is not kept underneath
                    // DisConnect.
                    finish();
                    Intent intent = new Intent(getApplicationContext(), DisConnect.class);
                    startActivity(intent);                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // A cancelled listen, for example one refused by the database rules, takes the
                // same path as a false connection state.
                finish();
                Intent intent = new Intent(getApplicationContext(), DisConnect.class);
                startActivity(intent);            }
        });
    }

    /**
     * Attaches one ValueEventListener per table and stores each handle in its vEventNom field for
     * onDestroy. Each onDataChange reads the table's value as an Integer. It maps 0, 1 and 2 to
     * "0/2", "1/2" and "2/2" in white, yellow and orange text, plays the join sound for 1 and 2,
     * and saves the label in the table's txtG field for onClick. The callbacks arrive on the main
     * thread, so they set views directly. A second call would attach a second set of listeners
     * whose first handles are lost to onDestroy, which is why onStart guards this call.
     */
    private void onNomerGamer() {
        // Table 101's listener writes straight into txtG_101, while the others build the label in
        // their own txtG field first. Both ways end with the same text in the activity field and
        // in the label.
        vEventNom101 = nomRef101.addValueEventListener(new ValueEventListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                try {
                    // The three if blocks are not chained with else, but only one can match. A
                    // value outside 0 to 2, for example 3, matches none, so txtG_101 and the label
                    // keep their previous text and colour; if 3 is the very first value, the label
                    // is set to the empty start text.
                    int nomer = snapshot.getValue(Integer.class);
                    if (nomer == 0) {
                        txtG_101 = COUNT_GAMER02;
                        tvKolG_101.setTextColor(Color.WHITE);
                    }
                    if (nomer == 1) {
                        txtG_101 = COUNT_GAMER12;
                        tvKolG_101.setTextColor(Color.YELLOW);
                        // The join sound plays whenever a snapshot with 1 or 2 arrives: the first
                        // one right after attaching, a join from 1 to 2 and a leave from 2 to 1. A
                        // value of 0 is silent.
                        soundManager.play01(zvukVhoda);
                    }
                    if (nomer == 2) {
                        txtG_101 = COUNT_GAMER22;
                        // Orange comes from the app's colour resource, while white and yellow are
                        // framework constants.
                        tvKolG_101.setTextColor(getResources().getColor(R.color.colorOrange));
                        soundManager.play01(zvukVhoda);
                    }
                    // The label is written after the branches, so it shows whatever txtG_101 now
                    // holds, new or previous.
                    tvKolG_101.setText(txtG_101);
                } catch (NullPointerException e) {
                    // Only NullPointerException is caught, and it is only logged. When it comes
                    // from unboxing a missing value, nothing has been changed yet, so the label
                    // and txtG_101 keep their last state.
                    Log.w(TAG, e);
                }
            }

            // A cancelled listen is only logged. The label keeps its last text and txtG_101 its
            // last value, so onClick goes on deciding from that value.
            @SuppressLint("LongLogTag")
            @Override
            public void onCancelled(DatabaseError error) {
                // Getting Post failed, log a message
                Log.w(TAG, "loadPost:onCancelled", error.toException());
            }
        });
        // From table 102 on, each listener keeps its own txtG field inside the anonymous class,
        // starting empty, and copies it into the activity field after the branches.
        vEventNom102 = nomRef102.addValueEventListener(new ValueEventListener() {
            // Belongs to this listener object only and persists between callbacks, which is what
            // lets an out-of-range value leave the previous label in place.
            String txtG = "";

            @SuppressLint("LongLogTag")
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                try {
                    // Example: the server value goes from 1 to 2. The callback sets txtG to "2/2",
                    // turns the label orange and plays the sound. Then txtG_102 becomes "2/2", and
                    // a tap on frame_btn_st_2 shows the busy toast.
                    int nomer = snapshot.getValue(Integer.class);
                    if (nomer == 0) {
                        txtG = COUNT_GAMER02;
                        tvKolG_102.setTextColor(Color.WHITE);
                    }
                    if (nomer == 1) {
                        txtG = COUNT_GAMER12;
                        tvKolG_102.setTextColor(Color.YELLOW);
                        soundManager.play01(zvukVhoda);
                    }
                    if (nomer == 2) {
                        txtG = COUNT_GAMER22;
                        tvKolG_102.setTextColor(getResources().getColor(R.color.colorOrange));
                        soundManager.play01(zvukVhoda);
                    }
                    // Copying into txtG_102 after the branches makes the new state visible to
                    // onClick. The label and the field always get the same text.
                    txtG_102 = txtG;
                    tvKolG_102.setText(txtG);
                } catch (NullPointerException e) {
                    Log.w(TAG, e);
                }
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onCancelled(DatabaseError error) {
                // Getting Post failed, log a message
                Log.w(TAG, "loadPost:onCancelled", error.toException());
            }
        });
        // Table 103 listener. It updates text_Ig3 and txtG_103, the field onClick reads when
        // frame_btn_st_3 is tapped.
        vEventNom103 = nomRef103.addValueEventListener(new ValueEventListener() {
            String txtG = "";

            @SuppressLint("LongLogTag")
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                try {
                    // Example: a player leaves and the value drops to 0. The label shows "0/2" in
                    // white with no sound, and the tile becomes joinable again.
                    int nomer = snapshot.getValue(Integer.class);
                    if (nomer == 0) {
                        txtG = COUNT_GAMER02;
                        tvKolG_103.setTextColor(Color.WHITE);
                    }
                    if (nomer == 1) {
                        txtG = COUNT_GAMER12;
                        tvKolG_103.setTextColor(Color.YELLOW);
                        soundManager.play01(zvukVhoda);
                    }
                    if (nomer == 2) {
                        txtG = COUNT_GAMER22;
                        tvKolG_103.setTextColor(getResources().getColor(R.color.colorOrange));
                        soundManager.play01(zvukVhoda);
                    }
                    txtG_103 = txtG;
                    tvKolG_103.setText(txtG);
                } catch (NullPointerException e) {
                    Log.w(TAG, e);
                }
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onCancelled(DatabaseError error) {
                // Getting Post failed, log a message
                Log.w(TAG, "loadPost:onCancelled", error.toException());
            }
        });
        // Table 104 listener, paired with text_Ig4 and frame_btn_st_4.
        vEventNom104 = nomRef104.addValueEventListener(new ValueEventListener() {
            String txtG = "";

            @SuppressLint("LongLogTag")
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                try {
                    // If the table's node is absent, getValue returns null and its unboxing throws
                    // before any branch runs. The catch below logs it, and the label keeps showing
                    // the last count.
                    int nomer = snapshot.getValue(Integer.class);
                    if (nomer == 0) {
                        txtG = COUNT_GAMER02;
                        tvKolG_104.setTextColor(Color.WHITE);
                    }
                    if (nomer == 1) {
                        txtG = COUNT_GAMER12;
                        tvKolG_104.setTextColor(Color.YELLOW);
                        soundManager.play01(zvukVhoda);
                    }
                    if (nomer == 2) {
                        txtG = COUNT_GAMER22;
                        tvKolG_104.setTextColor(getResources().getColor(R.color.colorOrange));
                        soundManager.play01(zvukVhoda);
                    }
                    txtG_104 = txtG;
                    tvKolG_104.setText(txtG);
                } catch (NullPointerException e) {
                    Log.w(TAG, e);
                }
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onCancelled(DatabaseError error) {
                // Getting Post failed, log a message
                Log.w(TAG, "loadPost:onCancelled", error.toException());
            }
        });
        // Table 105 listener, paired with text_Ig5 and frame_btn_st_5.
        vEventNom105 = nomRef105.addValueEventListener(new ValueEventListener() {
            String txtG = "";

            @SuppressLint("LongLogTag")
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                try {
                    int nomer = snapshot.getValue(Integer.class);
                    if (nomer == 0) {
                        txtG = COUNT_GAMER02;
                        tvKolG_105.setTextColor(Color.WHITE);
                    }
                    if (nomer == 1) {
                        txtG = COUNT_GAMER12;
                        tvKolG_105.setTextColor(Color.YELLOW);
                        // Joining from 1 to 2 and leaving from 2 to 1 both reach a branch that
                        // calls play01, so the sound marks any change that ends with someone
                        // seated.
                        soundManager.play01(zvukVhoda);
                    }
                    if (nomer == 2) {
                        txtG = COUNT_GAMER22;
                        tvKolG_105.setTextColor(getResources().getColor(R.color.colorOrange));
                        soundManager.play01(zvukVhoda);
                    }
                    txtG_105 = txtG;
                    tvKolG_105.setText(txtG);
                } catch (NullPointerException e) {
                    Log.w(TAG, e);
                }
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onCancelled(DatabaseError error) {
                // Getting Post failed, log a message
                Log.w(TAG, "loadPost:onCancelled", error.toException());
            }
        });
        // Table 106 listener, paired with text_Ig6 and frame_btn_st_6.
        vEventNom106 = nomRef106.addValueEventListener(new ValueEventListener() {
            String txtG = "";

            @SuppressLint("LongLogTag")
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                try {
                    int nomer = snapshot.getValue(Integer.class);
                    if (nomer == 0) {
                        txtG = COUNT_GAMER02;
                        tvKolG_106.setTextColor(Color.WHITE);
                    }
                    if (nomer == 1) {
                        txtG = COUNT_GAMER12;
                        tvKolG_106.setTextColor(Color.YELLOW);
                        soundManager.play01(zvukVhoda);
                    }
                    if (nomer == 2) {
                        txtG = COUNT_GAMER22;
                        tvKolG_106.setTextColor(getResources().getColor(R.color.colorOrange));
                        soundManager.play01(zvukVhoda);
                    }
                    // Until this line runs for the first time, txtG_106 still holds the empty
                    // start value, and a tap on the tile opens the table.
                    txtG_106 = txtG;
                    tvKolG_106.setText(txtG);
                } catch (NullPointerException e) {
                    Log.w(TAG, e);
                }
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onCancelled(DatabaseError error) {
                // Getting Post failed, log a message
                Log.w(TAG, "loadPost:onCancelled", error.toException());
            }
        });
        // Table 107 listener, paired with text_Ig7 and frame_btn_st_7.
        vEventNom107 = nomRef107.addValueEventListener(new ValueEventListener() {
            String txtG = "";

            @SuppressLint("LongLogTag")
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                try {
                    int nomer = snapshot.getValue(Integer.class);
                    if (nomer == 0) {
                        txtG = COUNT_GAMER02;
                        tvKolG_107.setTextColor(Color.WHITE);
                    }
                    if (nomer == 1) {
                        txtG = COUNT_GAMER12;
                        tvKolG_107.setTextColor(Color.YELLOW);
                        soundManager.play01(zvukVhoda);
                    }
                    if (nomer == 2) {
                        txtG = COUNT_GAMER22;
                        tvKolG_107.setTextColor(getResources().getColor(R.color.colorOrange));
                        soundManager.play01(zvukVhoda);
                    }
                    txtG_107 = txtG;
                    tvKolG_107.setText(txtG);
                } catch (NullPointerException e) {
                    Log.w(TAG, e);
                }
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onCancelled(DatabaseError error) {
                // Getting Post failed, log a message
                Log.w(TAG, "loadPost:onCancelled", error.toException());
            }
        });
        // Table 108 listener, paired with text_Ig8 and frame_btn_st_8.
        vEventNom108 = nomRef108.addValueEventListener(new ValueEventListener() {
            String txtG = "";

            @SuppressLint("LongLogTag")
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                try {
                    int nomer = snapshot.getValue(Integer.class);
                    if (nomer == 0) {
                        txtG = COUNT_GAMER02;
                        tvKolG_108.setTextColor(Color.WHITE);
                    }
                    if (nomer == 1) {
                        txtG = COUNT_GAMER12;
                        tvKolG_108.setTextColor(Color.YELLOW);
                        soundManager.play01(zvukVhoda);
                    }
                    if (nomer == 2) {
                        txtG = COUNT_GAMER22;
                        // Orange marks the full state, the same state that makes onClick refuse
                        // this tile.
                        tvKolG_108.setTextColor(getResources().getColor(R.color.colorOrange));
                        soundManager.play01(zvukVhoda);
                    }
                    txtG_108 = txtG;
                    tvKolG_108.setText(txtG);
                } catch (NullPointerException e) {
                    Log.w(TAG, e);
                }
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onCancelled(DatabaseError error) {
                // Getting Post failed, log a message
                Log.w(TAG, "loadPost:onCancelled", error.toException());
            }
        });
        // Table 109 listener, paired with text_Ig9 and frame_btn_st_9.
        vEventNom109 = nomRef109.addValueEventListener(new ValueEventListener() {
            String txtG = "";

            @SuppressLint("LongLogTag")
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                try {
                    int nomer = snapshot.getValue(Integer.class);
                    if (nomer == 0) {
                        txtG = COUNT_GAMER02;
                        tvKolG_109.setTextColor(Color.WHITE);
                    }
                    if (nomer == 1) {
                        txtG = COUNT_GAMER12;
                        tvKolG_109.setTextColor(Color.YELLOW);
                        soundManager.play01(zvukVhoda);
                    }
                    if (nomer == 2) {
                        txtG = COUNT_GAMER22;
                        tvKolG_109.setTextColor(getResources().getColor(R.color.colorOrange));
                        soundManager.play01(zvukVhoda);
                    }
                    txtG_109 = txtG;
                    tvKolG_109.setText(txtG);
                } catch (NullPointerException e) {
                    Log.w(TAG, e);
                }
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onCancelled(DatabaseError error) {
                // Getting Post failed, log a message
                Log.w(TAG, "loadPost:onCancelled", error.toException());
            }
        });
        // Table 110 listener, the last of the first block, paired with text_Ig10 and
        // frame_btn_st_10.
        vEventNom110 = nomRef110.addValueEventListener(new ValueEventListener() {
            String txtG = "";

            @SuppressLint("LongLogTag")
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                try {
                    int nomer = snapshot.getValue(Integer.class);
                    if (nomer == 0) {
                        txtG = COUNT_GAMER02;
                        tvKolG_110.setTextColor(Color.WHITE);
                    }
                    if (nomer == 1) {
                        txtG = COUNT_GAMER12;
                        tvKolG_110.setTextColor(Color.YELLOW);
                        soundManager.play01(zvukVhoda);
                    }
                    if (nomer == 2) {
                        txtG = COUNT_GAMER22;
                        tvKolG_110.setTextColor(getResources().getColor(R.color.colorOrange));
                        soundManager.play01(zvukVhoda);
                    }
                    txtG_110 = txtG;
                    tvKolG_110.setText(txtG);
                } catch (NullPointerException e) {
                    Log.w(TAG, e);
                }
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onCancelled(DatabaseError error) {
                // Getting Post failed, log a message
                Log.w(TAG, "loadPost:onCancelled", error.toException());
            }
        });
        // Table 111 listener. The second block starts here: text_Ig11 and frame_btn_st_11 belong
        // to table 111.
        vEventNom111 = nomRef111.addValueEventListener(new ValueEventListener() {
            String txtG = "";

            @SuppressLint("LongLogTag")
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                try {
                    // Each callback receives the whole current value of the node, not a
                    // difference. A jump from 0 straight to 2 still ends with the right label and
                    // plays the sound once.
                    int nomer = snapshot.getValue(Integer.class);
                    if (nomer == 0) {
                        txtG = COUNT_GAMER02;
                        tvKolG_111.setTextColor(Color.WHITE);
                    }
                    if (nomer == 1) {
                        txtG = COUNT_GAMER12;
                        tvKolG_111.setTextColor(Color.YELLOW);
                        soundManager.play01(zvukVhoda);
                    }
                    if (nomer == 2) {
                        txtG = COUNT_GAMER22;
                        tvKolG_111.setTextColor(getResources().getColor(R.color.colorOrange));
                        soundManager.play01(zvukVhoda);
                    }
                    txtG_111 = txtG;
                    tvKolG_111.setText(txtG);
                } catch (NullPointerException e) {
                    Log.w(TAG, e);
                }
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onCancelled(DatabaseError error) {
                // Getting Post failed, log a message
                Log.w(TAG, "loadPost:onCancelled", error.toException());
            }
        });
        // Table 112 listener, paired with text_Ig12 and frame_btn_st_12.
        vEventNom112 = nomRef112.addValueEventListener(new ValueEventListener() {
            String txtG = "";

            @SuppressLint("LongLogTag")
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                try {
                    int nomer = snapshot.getValue(Integer.class);
                    if (nomer == 0) {
                        txtG = COUNT_GAMER02;
                        tvKolG_112.setTextColor(Color.WHITE);
                    }
                    if (nomer == 1) {
                        txtG = COUNT_GAMER12;
                        tvKolG_112.setTextColor(Color.YELLOW);
                        soundManager.play01(zvukVhoda);
                    }
                    if (nomer == 2) {
                        txtG = COUNT_GAMER22;
                        tvKolG_112.setTextColor(getResources().getColor(R.color.colorOrange));
                        soundManager.play01(zvukVhoda);
                    }
                    txtG_112 = txtG;
                    tvKolG_112.setText(txtG);
                } catch (NullPointerException e) {
                    Log.w(TAG, e);
                }
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onCancelled(DatabaseError error) {
                // Getting Post failed, log a message
                Log.w(TAG, "loadPost:onCancelled", error.toException());
            }
        });
        // Table 113 listener, paired with text_Ig13 and frame_btn_st_13.
        vEventNom113 = nomRef113.addValueEventListener(new ValueEventListener() {
            String txtG = "";

            @SuppressLint("LongLogTag")
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                try {
                    int nomer = snapshot.getValue(Integer.class);
                    if (nomer == 0) {
                        txtG = COUNT_GAMER02;
                        tvKolG_113.setTextColor(Color.WHITE);
                    }
                    if (nomer == 1) {
                        txtG = COUNT_GAMER12;
                        tvKolG_113.setTextColor(Color.YELLOW);
                        soundManager.play01(zvukVhoda);
                    }
                    if (nomer == 2) {
                        txtG = COUNT_GAMER22;
                        tvKolG_113.setTextColor(getResources().getColor(R.color.colorOrange));
                        soundManager.play01(zvukVhoda);
                    }
                    txtG_113 = txtG;
                    tvKolG_113.setText(txtG);
                } catch (NullPointerException e) {
                    Log.w(TAG, e);
                }
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onCancelled(DatabaseError error) {
                // Getting Post failed, log a message
                Log.w(TAG, "loadPost:onCancelled", error.toException());
            }
        });
        // Table 114 listener, paired with text_Ig14 and frame_btn_st_14.
        vEventNom114 = nomRef114.addValueEventListener(new ValueEventListener() {
            String txtG = "";

            @SuppressLint("LongLogTag")
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                try {
                    int nomer = snapshot.getValue(Integer.class);
                    if (nomer == 0) {
                        txtG = COUNT_GAMER02;
                        tvKolG_114.setTextColor(Color.WHITE);
                    }
                    if (nomer == 1) {
                        txtG = COUNT_GAMER12;
                        tvKolG_114.setTextColor(Color.YELLOW);
                        soundManager.play01(zvukVhoda);
                    }
                    if (nomer == 2) {
                        txtG = COUNT_GAMER22;
                        tvKolG_114.setTextColor(getResources().getColor(R.color.colorOrange));
                        soundManager.play01(zvukVhoda);
                    }
                    txtG_114 = txtG;
                    tvKolG_114.setText(txtG);
                } catch (NullPointerException e) {
                    Log.w(TAG, e);
                }
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onCancelled(DatabaseError error) {
                // Getting Post failed, log a message
                Log.w(TAG, "loadPost:onCancelled", error.toException());
            }
        });
        // Table 115 listener, paired with text_Ig15 and frame_btn_st_15.
        vEventNom115 = nomRef115.addValueEventListener(new ValueEventListener() {
            String txtG = "";

            @SuppressLint("LongLogTag")
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                try {
                    int nomer = snapshot.getValue(Integer.class);
                    if (nomer == 0) {
                        txtG = COUNT_GAMER02;
                        tvKolG_115.setTextColor(Color.WHITE);
                    }
                    if (nomer == 1) {
                        txtG = COUNT_GAMER12;
                        tvKolG_115.setTextColor(Color.YELLOW);
                        soundManager.play01(zvukVhoda);
                    }
                    if (nomer == 2) {
                        txtG = COUNT_GAMER22;
                        tvKolG_115.setTextColor(getResources().getColor(R.color.colorOrange));
                        soundManager.play01(zvukVhoda);
                    }
                    txtG_115 = txtG;
                    tvKolG_115.setText(txtG);
                } catch (NullPointerException e) {
                    Log.w(TAG, e);
                }
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onCancelled(DatabaseError error) {
                // Getting Post failed, log a message
                Log.w(TAG, "loadPost:onCancelled", error.toException());
            }
        });
        // Table 116 listener, paired with text_Ig16 and frame_btn_st_16.
        vEventNom116 = nomRef116.addValueEventListener(new ValueEventListener() {
            String txtG = "";

            @SuppressLint("LongLogTag")
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                try {
                    int nomer = snapshot.getValue(Integer.class);
                    if (nomer == 0) {
                        txtG = COUNT_GAMER02;
                        tvKolG_116.setTextColor(Color.WHITE);
                    }
                    if (nomer == 1) {
                        txtG = COUNT_GAMER12;
                        tvKolG_116.setTextColor(Color.YELLOW);
                        soundManager.play01(zvukVhoda);
                    }
                    if (nomer == 2) {
                        txtG = COUNT_GAMER22;
                        tvKolG_116.setTextColor(getResources().getColor(R.color.colorOrange));
                        soundManager.play01(zvukVhoda);
                    }
                    txtG_116 = txtG;
                    tvKolG_116.setText(txtG);
                } catch (NullPointerException e) {
                    Log.w(TAG, e);
                }
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onCancelled(DatabaseError error) {
                // Getting Post failed, log a message
                Log.w(TAG, "loadPost:onCancelled", error.toException());
            }
        });
        // Table 117 listener, paired with text_Ig17 and frame_btn_st_17.
        vEventNom117 = nomRef117.addValueEventListener(new ValueEventListener() {
            String txtG = "";

            @SuppressLint("LongLogTag")
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                try {
                    int nomer = snapshot.getValue(Integer.class);
                    if (nomer == 0) {
                        txtG = COUNT_GAMER02;
                        tvKolG_117.setTextColor(Color.WHITE);
                    }
                    if (nomer == 1) {
                        txtG = COUNT_GAMER12;
                        tvKolG_117.setTextColor(Color.YELLOW);
                        soundManager.play01(zvukVhoda);
                    }
                    if (nomer == 2) {
                        txtG = COUNT_GAMER22;
                        tvKolG_117.setTextColor(getResources().getColor(R.color.colorOrange));
                        soundManager.play01(zvukVhoda);
                    }
                    txtG_117 = txtG;
                    tvKolG_117.setText(txtG);
                } catch (NullPointerException e) {
                    Log.w(TAG, e);
                }
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onCancelled(DatabaseError error) {
                // Getting Post failed, log a message
                Log.w(TAG, "loadPost:onCancelled", error.toException());
            }
        });
        // Table 118 listener, paired with text_Ig18 and frame_btn_st_18.
        vEventNom118 = nomRef118.addValueEventListener(new ValueEventListener() {
            String txtG = "";

            @SuppressLint("LongLogTag")
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                try {
                    int nomer = snapshot.getValue(Integer.class);
                    if (nomer == 0) {
                        txtG = COUNT_GAMER02;
                        tvKolG_118.setTextColor(Color.WHITE);
                    }
                    if (nomer == 1) {
                        txtG = COUNT_GAMER12;
                        tvKolG_118.setTextColor(Color.YELLOW);
                        soundManager.play01(zvukVhoda);
                    }
                    if (nomer == 2) {
                        txtG = COUNT_GAMER22;
                        tvKolG_118.setTextColor(getResources().getColor(R.color.colorOrange));
                        soundManager.play01(zvukVhoda);
                    }
                    txtG_118 = txtG;
                    tvKolG_118.setText(txtG);
                } catch (NullPointerException e) {
                    Log.w(TAG, e);
                }
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onCancelled(DatabaseError error) {
                // Getting Post failed, log a message
                Log.w(TAG, "loadPost:onCancelled", error.toException());
            }
        });
        // Table 119 listener, paired with text_Ig19 and frame_btn_st_19.
        vEventNom119 = nomRef119.addValueEventListener(new ValueEventListener() {
            String txtG = "";

            @SuppressLint("LongLogTag")
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                try {
                    int nomer = snapshot.getValue(Integer.class);
                    if (nomer == 0) {
                        txtG = COUNT_GAMER02;
                        tvKolG_119.setTextColor(Color.WHITE);
                    }
                    if (nomer == 1) {
                        txtG = COUNT_GAMER12;
                        tvKolG_119.setTextColor(Color.YELLOW);
                        soundManager.play01(zvukVhoda);
                    }
                    if (nomer == 2) {
                        txtG = COUNT_GAMER22;
                        tvKolG_119.setTextColor(getResources().getColor(R.color.colorOrange));
                        soundManager.play01(zvukVhoda);
                    }
                    txtG_119 = txtG;
                    tvKolG_119.setText(txtG);
                } catch (NullPointerException e) {
                    Log.w(TAG, e);
                }
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onCancelled(DatabaseError error) {
                // Getting Post failed, log a message
                Log.w(TAG, "loadPost:onCancelled", error.toException());
            }
        });
        // Table 120 listener, the last of the second block, paired with text_Ig20 and
        // frame_btn_st_20.
        vEventNom120 = nomRef120.addValueEventListener(new ValueEventListener() {
            String txtG = "";

            @SuppressLint("LongLogTag")
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                try {
                    int nomer = snapshot.getValue(Integer.class);
                    if (nomer == 0) {
                        txtG = COUNT_GAMER02;
                        tvKolG_120.setTextColor(Color.WHITE);
                    }
                    if (nomer == 1) {
                        txtG = COUNT_GAMER12;
                        tvKolG_120.setTextColor(Color.YELLOW);
                        soundManager.play01(zvukVhoda);
                    }
                    if (nomer == 2) {
                        txtG = COUNT_GAMER22;
                        tvKolG_120.setTextColor(getResources().getColor(R.color.colorOrange));
                        soundManager.play01(zvukVhoda);
                    }
                    txtG_120 = txtG;
                    tvKolG_120.setText(txtG);
                } catch (NullPointerException e) {
                    Log.w(TAG, e);
                }
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onCancelled(DatabaseError error) {
                // Getting Post failed, log a message
                Log.w(TAG, "loadPost:onCancelled", error.toException());
            }
        });
        // Table 301 listener, the first of the 300 series. Its ids carry the full table number:
        // text_Ig301, frame_btn_st_301 and txtG_301.
        vEventNom301 = nomRef301.addValueEventListener(new ValueEventListener() {
            String txtG = "";

            @SuppressLint("LongLogTag")
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                try {
                    // The 300 series uses the same two-seat labels, colours and sound as the 100
                    // series; nothing here treats these tables differently.
                    int nomer = snapshot.getValue(Integer.class);
                    if (nomer == 0) {
                        txtG = COUNT_GAMER02;
                        tvKolG_301.setTextColor(Color.WHITE);
                    }
                    if (nomer == 1) {
                        txtG = COUNT_GAMER12;
                        tvKolG_301.setTextColor(Color.YELLOW);
                        soundManager.play01(zvukVhoda);
                    }
                    if (nomer == 2) {
                        txtG = COUNT_GAMER22;
                        tvKolG_301.setTextColor(getResources().getColor(R.color.colorOrange));
                        soundManager.play01(zvukVhoda);
                    }
                    txtG_301 = txtG;
                    tvKolG_301.setText(txtG);
                } catch (NullPointerException e) {
                    Log.w(TAG, e);
                }
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onCancelled(DatabaseError error) {
                // Getting Post failed, log a message
                Log.w(TAG, "loadPost:onCancelled", error.toException());
            }
        });
        // Table 302 listener, paired with text_Ig302 and frame_btn_st_302.
        vEventNom302 = nomRef302.addValueEventListener(new ValueEventListener() {
            String txtG = "";

            @SuppressLint("LongLogTag")
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                try {
                    int nomer = snapshot.getValue(Integer.class);
                    if (nomer == 0) {
                        txtG = COUNT_GAMER02;
                        tvKolG_302.setTextColor(Color.WHITE);
                    }
                    if (nomer == 1) {
                        txtG = COUNT_GAMER12;
                        tvKolG_302.setTextColor(Color.YELLOW);
                        soundManager.play01(zvukVhoda);
                    }
                    if (nomer == 2) {
                        txtG = COUNT_GAMER22;
                        tvKolG_302.setTextColor(getResources().getColor(R.color.colorOrange));
                        soundManager.play01(zvukVhoda);
                    }
                    txtG_302 = txtG;
                    tvKolG_302.setText(txtG);
                } catch (NullPointerException e) {
                    Log.w(TAG, e);
                }
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onCancelled(DatabaseError error) {
                // Getting Post failed, log a message
                Log.w(TAG, "loadPost:onCancelled", error.toException());
            }
        });
        // Table 303 listener, paired with text_Ig303 and frame_btn_st_303.
        vEventNom303 = nomRef303.addValueEventListener(new ValueEventListener() {
            String txtG = "";

            @SuppressLint("LongLogTag")
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                try {
                    int nomer = snapshot.getValue(Integer.class);
                    if (nomer == 0) {
                        txtG = COUNT_GAMER02;
                        tvKolG_303.setTextColor(Color.WHITE);
                    }
                    if (nomer == 1) {
                        txtG = COUNT_GAMER12;
                        tvKolG_303.setTextColor(Color.YELLOW);
                        soundManager.play01(zvukVhoda);
                    }
                    if (nomer == 2) {
                        txtG = COUNT_GAMER22;
                        tvKolG_303.setTextColor(getResources().getColor(R.color.colorOrange));
                        soundManager.play01(zvukVhoda);
                    }
                    txtG_303 = txtG;
                    tvKolG_303.setText(txtG);
                } catch (NullPointerException e) {
                    Log.w(TAG, e);
                }
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onCancelled(DatabaseError error) {
                // Getting Post failed, log a message
                Log.w(TAG, "loadPost:onCancelled", error.toException());
            }
        });
        // Table 304 listener, paired with text_Ig304 and frame_btn_st_304.
        vEventNom304 = nomRef304.addValueEventListener(new ValueEventListener() {
            String txtG = "";

            @SuppressLint("LongLogTag")
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                try {
                    int nomer = snapshot.getValue(Integer.class);
                    if (nomer == 0) {
                        txtG = COUNT_GAMER02;
                        tvKolG_304.setTextColor(Color.WHITE);
                    }
                    if (nomer == 1) {
                        txtG = COUNT_GAMER12;
                        tvKolG_304.setTextColor(Color.YELLOW);
                        soundManager.play01(zvukVhoda);
                    }
                    if (nomer == 2) {
                        txtG = COUNT_GAMER22;
                        tvKolG_304.setTextColor(getResources().getColor(R.color.colorOrange));
                        soundManager.play01(zvukVhoda);
                    }
                    txtG_304 = txtG;
                    tvKolG_304.setText(txtG);
                } catch (NullPointerException e) {
                    Log.w(TAG, e);
                }
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onCancelled(DatabaseError error) {
                // Getting Post failed, log a message
                Log.w(TAG, "loadPost:onCancelled", error.toException());
            }
        });
        // Table 305 listener, the last one attached. Its handle is also the last one onDestroy
        // removes.
        vEventNom305 = nomRef305.addValueEventListener(new ValueEventListener() {
            String txtG = "";

            @SuppressLint("LongLogTag")
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                try {
                    int nomer = snapshot.getValue(Integer.class);
                    if (nomer == 0) {
                        txtG = COUNT_GAMER02;
                        tvKolG_305.setTextColor(Color.WHITE);
                    }
                    if (nomer == 1) {
                        txtG = COUNT_GAMER12;
                        tvKolG_305.setTextColor(Color.YELLOW);
                        soundManager.play01(zvukVhoda);
                    }
                    if (nomer == 2) {
                        txtG = COUNT_GAMER22;
                        tvKolG_305.setTextColor(getResources().getColor(R.color.colorOrange));
                        soundManager.play01(zvukVhoda);
                    }
                    txtG_305 = txtG;
                    tvKolG_305.setText(txtG);
                } catch (NullPointerException e) {
                    Log.w(TAG, e);
                }
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onCancelled(DatabaseError error) {
                // Getting Post failed, log a message
                Log.w(TAG, "loadPost:onCancelled", error.toException());
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the loaded sounds whenever the screen leaves the foreground. The table
        // listeners stay attached, so labels and txtG fields keep updating while paused.
        soundManager.unloadAll();
    }

    /**
     * Unloads the sounds again and detaches every table listener before super.onDestroy. Each
     * removal is guarded by a null check because the handles exist only if onStart reached
     * onNomerGamer, which attaches them all in one call.
     */
    @Override
    protected void onDestroy() {
        soundManager.unloadAll();
        // removeValueEventListener, когда Activity дестроится
        if (vEventNom101 != null)
            nomRef101.removeEventListener(vEventNom101);
        // Each listener is removed from the same reference it was added to; removing it through a
        // different reference would leave it attached.
        if (vEventNom102 != null)
            nomRef102.removeEventListener(vEventNom102);
        if (vEventNom103 != null)
            nomRef103.removeEventListener(vEventNom103);
        if (vEventNom104 != null)
            nomRef104.removeEventListener(vEventNom104);
        if (vEventNom105 != null)
            nomRef105.removeEventListener(vEventNom105);
        if (vEventNom106 != null)
            nomRef106.removeEventListener(vEventNom106);
        if (vEventNom107 != null)
            nomRef107.removeEventListener(vEventNom107);
        if (vEventNom108 != null)
            nomRef108.removeEventListener(vEventNom108);
        if (vEventNom109 != null)
            nomRef109.removeEventListener(vEventNom109);
        if (vEventNom110 != null)
            nomRef110.removeEventListener(vEventNom110);
        if (vEventNom111 != null)
            nomRef111.removeEventListener(vEventNom111);
        if (vEventNom112 != null)
            nomRef112.removeEventListener(vEventNom112);
        if (vEventNom113 != null)
            nomRef113.removeEventListener(vEventNom113);
        if (vEventNom114 != null)
            nomRef114.removeEventListener(vEventNom114);
        if (vEventNom115 != null)
            nomRef115.removeEventListener(vEventNom115);
        if (vEventNom116 != null)
            nomRef116.removeEventListener(vEventNom116);
        if (vEventNom117 != null)
            nomRef117.removeEventListener(vEventNom117);
        if (vEventNom118 != null)
            nomRef118.removeEventListener(vEventNom118);
        if (vEventNom119 != null)
            nomRef119.removeEventListener(vEventNom119);
        if (vEventNom120 != null)
            nomRef120.removeEventListener(vEventNom120);
        if (vEventNom301 != null)
            nomRef301.removeEventListener(vEventNom301);
        if (vEventNom302 != null)
            nomRef302.removeEventListener(vEventNom302);
        if (vEventNom303 != null)
            nomRef303.removeEventListener(vEventNom303);
        if (vEventNom304 != null)
            nomRef304.removeEventListener(vEventNom304);
        if (vEventNom305 != null)
            nomRef305.removeEventListener(vEventNom305);
        // The platform's own teardown runs last, after all table listeners have been detached.
        super.onDestroy();
    }

    /**
     * Defers entirely to the default behaviour, which finishes this activity; the table listeners
     * are then detached in onDestroy.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
