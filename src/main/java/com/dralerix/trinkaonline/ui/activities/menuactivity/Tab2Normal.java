/*
 * Shows five tables of one tier (301 to 305) with a live player count for each, read from the
 * Firebase Realtime Database, and lets the user join any table that is not full. onCreate finds
 * the views, builds one database reference per table and attaches a value listener to each. Each
 * change turns the stored number into a label such as "1/2", recolours it, may play an entry sound
 * and saves the label in a per-table field that onClick reads. Sounds are loaded in onResume and
 * released in onPause, and onDestroy detaches the listeners.
 */
package com.dralerix.trinkaonline.ui.activities.menuactivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dralerix.trinkaonline.R;
import com.dralerix.trinkaonline.ui.activities.BaseActivity;
import com.dralerix.trinkaonline.ui.activities.tables.TableActivity;
import com.dralerix.trinkaonline.utils.CleaningTable;
import com.dralerix.trinkaonline.utils.SoundManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.IOException;

public class Tab2Normal extends BaseActivity implements View.OnClickListener{

    /**
     * Tap targets for the five tables; each one's id selects its table in onClick.
     */
    FrameLayout fraLay301, fraLay302, fraLay303, fraLay304, fraLay305;
    /**
     * Count labels, one per table, rewritten by that table's database listener.
     */
    TextView tvKolG_301, tvKolG_302, tvKolG_303, tvKolG_304, tvKolG_305;
    CleaningTable mCleaningTable;
    /**
     * One Intent is reused for every table; each click overwrites USER_NOMER_TABLE_KEY before
     * starting it.
     */
    Intent intent;

    private static final String TAG = "CHERUS OnlineTableActivity ";

    /**
     * Last label shown for each table, compared with COUNT_GAMER22 in onClick; they start empty,
     * so a tap before the first database value arrives is treated as a free table.
     */
    String txtG_301 = "", txtG_302 = "", txtG_303 = "", txtG_304 = "", txtG_305 = "";

    /**
     * Labels for zero, one and two seated players out of two; only COUNT_GAMER22 makes onClick
     * refuse a table.
     */
    String COUNT_GAMER02 = "0/2";
    String COUNT_GAMER12 = "1/2";
    String COUNT_GAMER22 = "2/2";

    // Звуки
    SoundManager soundManager;
    /**
     * Sound id returned by SoundManager.load in onResume and passed to play01 by the listeners.
     */
    int zvukVhoda;

    // FireBase
    DatabaseReference nomRef301, nomRef302, nomRef303, nomRef304, nomRef305;
    /**
     * The listener handles are kept so onDestroy can remove each one from its matching reference.
     */
    ValueEventListener vEventNom301, vEventNom302, vEventNom303, vEventNom304, vEventNom305;

    // SharedPreferences
    SharedPreferences sPref2;

    // Реклама
    boolean m_off_advertising = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab2_normal);

        // The preference must be read before the check below, because m_off_advertising starts
        // false and the banner loads unless the stored flag says otherwise.
        try {
            readFileXML();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The banner ad is requested only when the off_advertising preference was true-less, that
        // is, not bought.
        if (!m_off_advertising) {
            AdView mAdView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }

        // Each FrameLayout click goes to onClick, which uses the view id to pick the table number.
        intent = new Intent(getApplicationContext(), TableActivity.class);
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

        // Each reference points at one table's player count under the same parent node; the path
        // text must match the keys stored in the database.
        nomRef301 = FirebaseDatabase.getInstance().getReference("Количество игроков/стол 301");
        nomRef302 = FirebaseDatabase.getInstance().getReference("Количество игроков/стол 302");
        nomRef303 = FirebaseDatabase.getInstance().getReference("Количество игроков/стол 303");
        nomRef304 = FirebaseDatabase.getInstance().getReference("Количество игроков/стол 304");
        nomRef305 = FirebaseDatabase.getInstance().getReference("Количество игроков/стол 305");

        // Makes the hardware volume keys adjust the music stream while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // Called last, because the listeners write to the labels and read the references assigned
        // above.
        onNomerGamer();
    }

    void readFileXML() throws IOException {
        // Читаем настройки о покупке отключения рекламы
        sPref2 = getSharedPreferences("data", MODE_PRIVATE);
        // Returns false when the "data" preferences hold no off_advertising key, so ads stay on by
        // default.
        m_off_advertising = sPref2.getBoolean("off_advertising", false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Загружаем звуки: on each resume, since onPause releases them
        soundManager = new SoundManager(getApplicationContext());
        zvukVhoda = soundManager.load(R.raw.zvuk_vhoda);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.frame_btn_st_301:
                // A stored label of "2/2" shows the table_busy toast and stays here; any other
                // label, including the initial empty one, joins the table.
                if (txtG_301.equals(COUNT_GAMER22)) {
                    showToastResColor(R.string.table_busy, "YELLOW", "BOLD_ITALIC", 0, 100);
                }else {
                    // finish() only marks this screen to close; the lines after it still run, so
                    // the extra is set and TableActivity is started.
                    finish();
                    // TableActivity receives the table number as an int under
                    // USER_NOMER_TABLE_KEY, e.g. 301 for the first frame.
                    intent.putExtra("USER_NOMER_TABLE_KEY", 301);
                    startActivity(intent);
                }
                break;
            case R.id.frame_btn_st_302:
                if (txtG_302.equals(COUNT_GAMER22)) {
                    showToastResColor(R.string.table_busy, "YELLOW", "BOLD_ITALIC", 0, 100);
                }else {
                    finish();
                    intent.putExtra("USER_NOMER_TABLE_KEY", 302);
                    startActivity(intent);
                }
                break;
            case R.id.frame_btn_st_303:
                if (txtG_303.equals(COUNT_GAMER22))  {
                    showToastResColor(R.string.table_busy, "YELLOW", "BOLD_ITALIC", 0, 100);
                }else {
                    finish();
                    intent.putExtra("USER_NOMER_TABLE_KEY", 303);
                    startActivity(intent);
                }
                break;
            case R.id.frame_btn_st_304:
                if (txtG_304.equals(COUNT_GAMER22))  {
                    showToastResColor(R.string.table_busy, "YELLOW", "BOLD_ITALIC", 0, 100);
                }else {
                    finish();
                    intent.putExtra("USER_NOMER_TABLE_KEY", 304);
                    startActivity(intent);
                }
                break;
            case R.id.frame_btn_st_305:
                if (txtG_305.equals(COUNT_GAMER22))  {
                    showToastResColor(R.string.table_busy, "YELLOW", "BOLD_ITALIC", 0, 100);
                }else {
                    finish();
                    intent.putExtra("USER_NOMER_TABLE_KEY", 305);
                    startActivity(intent);
                }
                break;
        }
    }

    private void onNomerGamer() {
        // Получаем данные из FireBase
        vEventNom301 = nomRef301.addValueEventListener(new ValueEventListener() {
            // Held by this listener between calls, so a value outside 0 to 2 matches no branch and
            // the label is rewritten with the previous text, or an empty one before any match.
            String txtG = "";

            @Override
            @SuppressLint("LongLogTag")
            public void onDataChange(DataSnapshot dataSnapshot) {
                try{
                    // getValue returns null when the node holds no value; unboxing it to int then
                    // throws NullPointerException, which the catch below logs, leaving the label
                    // and txtG_301 unchanged.
                    int value = dataSnapshot.getValue(Integer.class);
                    // 0 gives "0/2" in white without a sound; 1 gives "1/2" in yellow and 2 gives
                    // "2/2" in orange, and both of those play the entry sound.
                    if(value == 0){
                        txtG = COUNT_GAMER02;
                        tvKolG_301.setTextColor(Color.WHITE);
                    }
                    if(value == 1){
                        txtG = COUNT_GAMER12;
                        tvKolG_301.setTextColor(Color.YELLOW);
                        // Uses the sound id loaded in onResume; soundManager is created there, so
                        // it is set once the activity has resumed.
                        soundManager.play01(zvukVhoda);
                    }
                    if(value == 2){
                        txtG = COUNT_GAMER22;
                        tvKolG_301.setTextColor(getResources().getColor(R.color.colorOrange));
                        soundManager.play01(zvukVhoda);
                    }
                    tvKolG_301.setText(txtG);
                    // Saving the label lets onClick decide whether table 301 is full without
                    // another database read.
                    txtG_301 = txtG;
                }catch(NullPointerException e){
                    Log.w(TAG, e);
                }
            }
            // On a cancelled read only a warning is logged, so the label and txtG_301 keep their
            // last values and onClick goes on using them.
            @Override
            @SuppressLint("LongLogTag")
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.w(TAG, "loadPost:onCancelled", error.toException());
            }
        });
        // Same handling as table 301, writing to tvKolG_302 and txtG_302.
        vEventNom302 = nomRef302.addValueEventListener(new ValueEventListener() {
            String txtG = "";

            @Override
            @SuppressLint("LongLogTag")
            public void onDataChange(DataSnapshot dataSnapshot) {
                try{
                    int value = dataSnapshot.getValue(Integer.class);

                    if(value == 0){
                        txtG = COUNT_GAMER02;
                        tvKolG_302.setTextColor(Color.WHITE);
                    }
                    if(value == 1){
                        txtG = COUNT_GAMER12;
                        tvKolG_302.setTextColor(Color.YELLOW);
                        soundManager.play01(zvukVhoda);
                    }
                    if(value == 2){
                        txtG = COUNT_GAMER22;
                        tvKolG_302.setTextColor(getResources().getColor(R.color.colorOrange));
                        soundManager.play01(zvukVhoda);
                    }
                    tvKolG_302.setText(txtG);
                    txtG_302 = txtG;
                }catch(NullPointerException e){
                    Log.w(TAG, e);
                }
            }
            @Override
            @SuppressLint("LongLogTag")
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.w(TAG, "loadPost:onCancelled", error.toException());
            }
        });
        // Same handling as table 301, writing to tvKolG_303 and txtG_303.
        vEventNom303 = nomRef303.addValueEventListener(new ValueEventListener() {
            String txtG = "";

            @Override
            @SuppressLint("LongLogTag")
            public void onDataChange(DataSnapshot dataSnapshot) {
                try{
                    int value = dataSnapshot.getValue(Integer.class);
                    if(value == 0){
                        txtG = COUNT_GAMER02;
                        tvKolG_303.setTextColor(Color.WHITE);
                    }
                    if(value == 1){
                        txtG = COUNT_GAMER12;
                        tvKolG_303.setTextColor(Color.YELLOW);
                        soundManager.play01(zvukVhoda);
                    }
                    if(value == 2){
                        txtG = COUNT_GAMER22;
                        tvKolG_303.setTextColor(getResources().getColor(R.color.colorOrange));
                        soundManager.play01(zvukVhoda);
                    }
                    tvKolG_303.setText(txtG);
                    txtG_303 = txtG;
                }catch(NullPointerException e){
                    Log.w(TAG, e);
                }
            }
            @Override
            @SuppressLint("LongLogTag")
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.w(TAG, "loadPost:onCancelled", error.toException());
            }
        });
        // Same handling as table 301, writing to tvKolG_304 and txtG_304.
        vEventNom304 = nomRef304.addValueEventListener(new ValueEventListener() {
            String txtG = "";

            @Override
            @SuppressLint("LongLogTag")
            public void onDataChange(DataSnapshot dataSnapshot) {
                try{
                    int value = dataSnapshot.getValue(Integer.class);
                    if(value == 0){
                        txtG = COUNT_GAMER02;
                        tvKolG_304.setTextColor(Color.WHITE);
                    }
                    if(value == 1){
                        txtG = COUNT_GAMER12;
                        tvKolG_304.setTextColor(Color.YELLOW);
                        soundManager.play01(zvukVhoda);
                    }
                    if(value == 2){
                        txtG = COUNT_GAMER22;
                        tvKolG_304.setTextColor(getResources().getColor(R.color.colorOrange));
                        soundManager.play01(zvukVhoda);
                    }
                    tvKolG_304.setText(txtG);
                    txtG_304 = txtG;
                }catch(NullPointerException e){
                    Log.w(TAG, e);
                }
            }
            @Override
            @SuppressLint("LongLogTag")
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.w(TAG, "loadPost:onCancelled", error.toException());
            }
        });
        // Same handling as table 301, writing to tvKolG_305 and txtG_305.
        vEventNom305 = nomRef305.addValueEventListener(new ValueEventListener() {
            String txtG = "";

            @Override
            @SuppressLint("LongLogTag")
            public void onDataChange(DataSnapshot dataSnapshot) {
                try{
                    int value = dataSnapshot.getValue(Integer.class);
                    if(value == 0){
                        txtG = COUNT_GAMER02;
                        tvKolG_305.setTextColor(Color.WHITE);
                    }
                    if(value == 1){
                        txtG = COUNT_GAMER12;
                        tvKolG_305.setTextColor(Color.YELLOW);
                        soundManager.play01(zvukVhoda);
                    }
                    if(value == 2){
                        txtG = COUNT_GAMER22;
                        tvKolG_305.setTextColor(getResources().getColor(R.color.colorOrange));
                        soundManager.play01(zvukVhoda);
                    }
                    tvKolG_305.setText(txtG);
                    txtG_305 = txtG;
                }catch(NullPointerException e){
                    Log.w(TAG, e);
                }
            }
            @Override
            @SuppressLint("LongLogTag")
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.w(TAG, "loadPost:onCancelled", error.toException());
            }
        });
    }

    @Override
    protected void onPause() {
        // Sounds are released here and loaded again in onResume, so each visible period holds a
        // freshly created SoundManager.
        super.onPause();
        // Отключаем звуки
        soundManager.unloadAll();
    }

    /**
     * Removing each listener stops database callbacks from updating the labels and playing sounds
     * after this activity is gone; each check skips a handle that was never assigned.
     */
    @Override
    protected void onDestroy() {
        // Отключаем звуки
        soundManager.unloadAll();
        // Будем удалять слушателя
        if (vEventNom301 != null) {
            nomRef301.removeEventListener(vEventNom301);
        }
        if (vEventNom302 != null) {
            nomRef302.removeEventListener(vEventNom302);
        }
        if (vEventNom303 != null) {
            nomRef303.removeEventListener(vEventNom303);
        }
        if (vEventNom304 != null) {
            nomRef304.removeEventListener(vEventNom304);
        }
        if (vEventNom305 != null) {
            nomRef305.removeEventListener(vEventNom305);
        }
        // The base class teardown runs only after all the listeners have been removed.
        super.onDestroy();
    }
}
