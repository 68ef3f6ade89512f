/*
 * Shows a menu of five game tables (501 to 505), each with a live player count out of two, and
 * opens the table screen for one that is not full. onCreate reads an ad-off flag from preferences,
 * loads a banner ad unless that flag is set, wires the five buttons, and attaches one realtime
 * database listener per table. Each listener writes the count as "0/2", "1/2" or "2/2" into its
 * TextView and into a cached string field, which onClick reads to refuse a full table. Sounds are
 * loaded in onResume and released in onPause. The database listeners stay attached until onDestroy
 * removes them.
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
import com.dralerix.trinkaonline.utils.SoundManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.IOException;

public class Tab3Vip extends BaseActivity implements View.OnClickListener{

    private static final String TAG = "CHERUS OnlineTableActivity ";

    SoundManager soundManager;
    SharedPreferences sPref2;

    /**
     * Sound id returned by soundManager.load in onResume; the listeners pass it to play01 when a
     * player arrives.
     */
    int zvukVhoda;

    FrameLayout fraLay501, fraLay502, fraLay503, fraLay504, fraLay505;
    TextView tvKolG_501, tvKolG_502, tvKolG_503, tvKolG_504, tvKolG_505;

    /**
     * One reference per table, all children of the same parent node; each node holds that table's
     * player count as an integer.
     */
    DatabaseReference nomRef501, nomRef502, nomRef503, nomRef504, nomRef505;
    /**
     * A single intent shared by all five buttons; each click overwrites the same extra key with
     * its table number before starting the activity.
     */
    Intent intent;

    /**
     * Kept so onDestroy can detach exactly the listeners it attached.
     */
    ValueEventListener vEventNom501, vEventNom502, vEventNom503, vEventNom504, vEventNom505;


    /**
     * Last text shown for each table, written only by its listener. It starts as "", so a table
     * counts as free until its first value arrives.
     */
    String txtG_501 = "", txtG_502 = "", txtG_503 = "", txtG_504 = "", txtG_505 = "";
    /**
     * Display texts for the three possible counts; COUNT_GAMER22 also marks a full table in
     * onClick.
     */
    String COUNT_GAMER02 = "0/2";
    String COUNT_GAMER12 = "1/2";
    String COUNT_GAMER22 = "2/2";

    /**
     * Filled by readFileXML; true disables the banner ad.
     */
    boolean m_off_advertising = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab3_vip);

        // Must run before the ad check below, otherwise the flag is still its default false and
        // the ad always loads.
        try {
            readFileXML();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The ad request is built and loaded only when the stored flag is false.
        if(!m_off_advertising) {
            AdView mAdView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }

        intent = new Intent(getApplicationContext(), TableActivity.class);

        fraLay501 = findViewById(R.id.frame_btn_st_501);
        fraLay501.setOnClickListener(this);
        fraLay502 = findViewById(R.id.frame_btn_st_502);
        fraLay502.setOnClickListener(this);
        fraLay503 = findViewById(R.id.frame_btn_st_503);
        fraLay503.setOnClickListener(this);
        fraLay504 = findViewById(R.id.frame_btn_st_504);
        fraLay504.setOnClickListener(this);
        fraLay505 = findViewById(R.id.frame_btn_st_505);
        fraLay505.setOnClickListener(this);


        // находим TextView для кнопок
        tvKolG_501 = findViewById(R.id.text_Ig501);
        tvKolG_502 = findViewById(R.id.text_Ig502);
        tvKolG_503 = findViewById(R.id.text_Ig503);
        tvKolG_504 = findViewById(R.id.text_Ig504);
        tvKolG_505 = findViewById(R.id.text_Ig505);

        // The paths are fixed strings; a table with no value under its path makes its listener's
        // unboxing throw (see the catch in onNomerGamer).
        nomRef501 = FirebaseDatabase.getInstance().getReference("Количество игроков/стол 501");
        nomRef502 = FirebaseDatabase.getInstance().getReference("Количество игроков/стол 502");
        nomRef503 = FirebaseDatabase.getInstance().getReference("Количество игроков/стол 503");
        nomRef504 = FirebaseDatabase.getInstance().getReference("Количество игроков/стол 504");
        nomRef505 = FirebaseDatabase.getInstance().getReference("Количество игроков/стол 505");


        // устанавливаем поток которым управляет клавиша
        setVolumeControlStream(AudioManager.STREAM_MUSIC);


        //получает количество игроков
        onNomerGamer();
    }

    /**
     * Reads "off_advertising" from the private "data" preferences, defaulting to false, so ads
     * appear when the flag was never stored.
     */
    void readFileXML() throws IOException {
        sPref2 = getSharedPreferences("data",MODE_PRIVATE);
        m_off_advertising = sPref2.getBoolean("off_advertising", false);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // менеджер загрузки и воспроизведения звуков; on each resume, since onPause releases them
        soundManager = new SoundManager(getApplicationContext());

        // ЗАГРУЖАЕМ ЗВУКИ В СОУНДПУЛ и привязываем индексы
        zvukVhoda = soundManager.load(R.raw.zvuk_vhoda);
    }

    /**
     * Each case compares the cached text for its table with "2/2". Any other text, including ""
     * before the first update, lets the player in.
     */
    @Override
    public void onClick(View view) {
        // по id определем кнопку, вызвавшую этот обработчик
        switch (view.getId()) {
            case R.id.frame_btn_st_501:
                // Example: the cache holds "1/2", so the check passes and table 501 is passed as
                // the extra.
                if(!txtG_501.equals(COUNT_GAMER22)) {
                    // The menu is finished before the table starts, so it is not left on the back
                    // stack under the table screen.
                    finish();
                    intent.putExtra("USER_NOMER_TABLE_KEY", 501);
                    startActivity(intent);
                } else { // если стол занят
                    // The table is full: the user gets a message and stays on this screen.
                    showToastResColor(R.string.table_busy, "YELLOW", "BOLD_ITALIC", 0, 100);
                }
                break;
            case R.id.frame_btn_st_502:
                if(!txtG_502.equals(COUNT_GAMER22)) {
                    finish();
                    intent.putExtra("USER_NOMER_TABLE_KEY", 502);
                    startActivity(intent);
                } else { // если стол занят
                    showToastResColor(R.string.table_busy, "YELLOW", "BOLD_ITALIC", 0, 100);
                }
                break;
            case R.id.frame_btn_st_503:
                if(!txtG_503.equals(COUNT_GAMER22)) {
                    finish();
                    intent.putExtra("USER_NOMER_TABLE_KEY", 503);
                    startActivity(intent);
                } else { // если стол занят
                    showToastResColor(R.string.table_busy, "YELLOW", "BOLD_ITALIC", 0, 100);
                }
                break;
            case R.id.frame_btn_st_504:
                if(!txtG_504.equals(COUNT_GAMER22)) {
                    finish();
                    intent.putExtra("USER_NOMER_TABLE_KEY", 504);
                    startActivity(intent);
                } else { // если стол занят
                    showToastResColor(R.string.table_busy, "YELLOW", "BOLD_ITALIC", 0, 100);
                }
                break;
            case R.id.frame_btn_st_505:
                if(!txtG_505.equals(COUNT_GAMER22)) {
                    finish();
                    intent.putExtra("USER_NOMER_TABLE_KEY", 505);
                    startActivity(intent);
                } else { // если стол занят
                    showToastResColor(R.string.table_busy, "YELLOW", "BOLD_ITALIC", 0, 100);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Attaches five listeners with identical logic, differing only in reference, TextView and
     * cache field. A listener fires once with the current value and again on every change, until
     * onDestroy removes it.
     */
    private void onNomerGamer() {
        vEventNom501 = nomRef501.addValueEventListener(new ValueEventListener() {
            // This field belongs to the listener and persists across callbacks. A count other than
            // 0, 1 or 2 leaves it unchanged, so the previous text is shown again. On a first event
            // with value 3, "" is written to the view and the cache.
            String txtG = "";
            @SuppressLint("LongLogTag")
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // значение в базе может отсутствовать (null)
                try{
                    // выясняем, что в стоке
                    int nomerGamer = snapshot.getValue(Integer.class);

                    // менять цвет текста в зависимости от количества игроков
                    if(nomerGamer == 0) { txtG = COUNT_GAMER02; tvKolG_501.setTextColor(Color.WHITE); }
                    // One or two players plays the entry sound; an empty table changes only the
                    // text and colour. Example: the value goes from 0 to 1, the text turns yellow
                    // "1/2" and the sound plays.
                    if(nomerGamer == 1) { txtG = COUNT_GAMER12; tvKolG_501.setTextColor(Color.YELLOW); soundManager.play01(zvukVhoda); }
                    // Orange marks a full table; the matching "2/2" stored below is what blocks
                    // entry in onClick.
                    if(nomerGamer == 2) { txtG = COUNT_GAMER22; tvKolG_501.setTextColor(getResources().getColor(R.color.colorOrange)); soundManager.play01(zvukVhoda); }

                    // The view and the cache are updated together so that what the user sees
                    // matches what onClick checks.
                    tvKolG_501.setText(txtG);
                    txtG_501 = txtG;

                } catch (NullPointerException e) {
                    // Reached when the node holds no value: getValue returns null and unboxing it
                    // to int throws. The view and the cache keep their previous contents.
                    Log.w(TAG, e);
                }
            }
            @SuppressLint("LongLogTag")
            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A cancelled listener only logs; the table keeps its last shown count, and
                // onClick still uses that cached text.
                Log.w(TAG, "loadPost:onCancelled", databaseError.toException());
            }
        });

        // Same handling as table 501, bound to table 502's view and cache.
        vEventNom502 = nomRef502.addValueEventListener(new ValueEventListener() {
            String txtG = "";
            @SuppressLint("LongLogTag")
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // значение в базе может отсутствовать (null)
                try{
                    // выясняем, что в стоке
                    int nomerGamer = snapshot.getValue(Integer.class);

                    // менять цвет текста в зависимости от количества игроков
                    if(nomerGamer == 0) { txtG = COUNT_GAMER02; tvKolG_502.setTextColor(Color.WHITE); }
                    if(nomerGamer == 1) { txtG = COUNT_GAMER12; tvKolG_502.setTextColor(Color.YELLOW); soundManager.play01(zvukVhoda); }
                    if(nomerGamer == 2) { txtG = COUNT_GAMER22; tvKolG_502.setTextColor(getResources().getColor(R.color.colorOrange)); soundManager.play01(zvukVhoda); }

                    tvKolG_502.setText(txtG);
                    txtG_502 = txtG;

                } catch (NullPointerException e) {
                    Log.w(TAG, e);
                }
            }
            @SuppressLint("LongLogTag")
            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.w(TAG, "loadPost:onCancelled", databaseError.toException());
            }
        });

        // Same handling as table 501, bound to table 503's view and cache.
        vEventNom503 = nomRef503.addValueEventListener(new ValueEventListener() {
            String txtG = "";
            @SuppressLint("LongLogTag")
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // значение в базе может отсутствовать (null)
                try{
                    // выясняем, что в стоке
                    int nomerGamer = snapshot.getValue(Integer.class);

                    // менять цвет текста в зависимости от количества игроков
                    if(nomerGamer == 0) { txtG = COUNT_GAMER02; tvKolG_503.setTextColor(Color.WHITE); }
                    if(nomerGamer == 1) { txtG = COUNT_GAMER12; tvKolG_503.setTextColor(Color.YELLOW); soundManager.play01(zvukVhoda); }
                    if(nomerGamer == 2) { txtG = COUNT_GAMER22; tvKolG_503.setTextColor(getResources().getColor(R.color.colorOrange)); soundManager.play01(zvukVhoda); }

                    tvKolG_503.setText(txtG);
                    txtG_503 = txtG;

                } catch (NullPointerException e) {
                    Log.w(TAG, e);
                }
            }
            @SuppressLint("LongLogTag")
            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.w(TAG, "loadPost:onCancelled", databaseError.toException());
            }
        });

        // Same handling as table 501, bound to table 504's view and cache.
        vEventNom504 = nomRef504.addValueEventListener(new ValueEventListener() {
            String txtG = "";
            @SuppressLint("LongLogTag")
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // значение в базе может отсутствовать (null)
                try{
                    // выясняем, что в стоке
                    int nomerGamer = snapshot.getValue(Integer.class);

                    // менять цвет текста в зависимости от количества игроков
                    if(nomerGamer == 0) { txtG = COUNT_GAMER02; tvKolG_504.setTextColor(Color.WHITE); }
                    if(nomerGamer == 1) { txtG = COUNT_GAMER12; tvKolG_504.setTextColor(Color.YELLOW); soundManager.play01(zvukVhoda); }
                    if(nomerGamer == 2) { txtG = COUNT_GAMER22; tvKolG_504.setTextColor(getResources().getColor(R.color.colorOrange)); soundManager.play01(zvukVhoda); }

                    tvKolG_504.setText(txtG);
                    txtG_504 = txtG;
                } catch (NullPointerException e) {
                    Log.w(TAG, e);
                }
            }
            @SuppressLint("LongLogTag")
            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.w(TAG, "loadPost:onCancelled", databaseError.toException());
            }
        });

        // Same handling as table 501, bound to table 505's view and cache.
        vEventNom505 = nomRef505.addValueEventListener(new ValueEventListener() {
            String txtG = "";
            @SuppressLint("LongLogTag")
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // значение в базе может отсутствовать (null)
                try{
                    // выясняем, что в стоке
                    int nomerGamer = snapshot.getValue(Integer.class);

                    // менять цвет текста в зависимости от количества игроков
                    if(nomerGamer == 0) { txtG = COUNT_GAMER02; tvKolG_505.setTextColor(Color.WHITE); }
                    if(nomerGamer == 1) { txtG = COUNT_GAMER12; tvKolG_505.setTextColor(Color.YELLOW); soundManager.play01(zvukVhoda); }
                    if(nomerGamer == 2) { txtG = COUNT_GAMER22; tvKolG_505.setTextColor(getResources().getColor(R.color.colorOrange)); soundManager.play01(zvukVhoda); }

                    tvKolG_505.setText(txtG);
                    txtG_505 = txtG;
                } catch (NullPointerException e) {
                    Log.w(TAG, e);
                }
            }
            @SuppressLint("LongLogTag")
            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.w(TAG, "loadPost:onCancelled", databaseError.toException());
            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Sounds are released whenever the screen is paused; onResume loads them again.
        soundManager.unloadAll();
    }

    @Override
    protected void onDestroy() {
        // Releases sounds again at teardown, after onPause has already done so.
        soundManager.unloadAll();

        // Detaching each listener stops further callbacks from writing to views or playing sounds
        // for this destroyed screen. The null checks skip any listener that was never assigned.
        if(vEventNom501 != null) nomRef501.removeEventListener(vEventNom501);
        if(vEventNom502 != null) nomRef502.removeEventListener(vEventNom502);
        if(vEventNom503 != null) nomRef503.removeEventListener(vEventNom503);
        if(vEventNom504 != null) nomRef504.removeEventListener(vEventNom504);
        if(vEventNom505 != null) nomRef505.removeEventListener(vEventNom505);
        super.onDestroy();
    }
}
