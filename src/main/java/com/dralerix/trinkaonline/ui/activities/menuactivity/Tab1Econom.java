/*
 * Shows ten game tables numbered 101 to 110, each with a live player count, and opens the chosen
 * table when there is room. onCreate reads the ad switch from preferences, finds the views and
 * attaches one Realtime Database listener per table. Each listener turns the stored count into a
 * label such as "1/2", colours it, plays a sound, and keeps the label in a per-table string field.
 * onClick reads that field to refuse a full table or to start TableActivity with the table number.
 * Sounds are loaded in onResume and released in onPause, and onDestroy detaches all ten listeners.
 */
package com.dralerix.trinkaonline.ui.activities.menuactivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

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
import com.google.firebase.firestore.FirebaseFirestore;

import java.io.IOException;

/**
 * Table-choice screen: the ten FrameLayouts are the click targets, the ten TextViews show the
 * counts, and the ten txtG_ strings connect the database callbacks to the click handler.
 */
public class Tab1Econom extends BaseActivity implements View.OnClickListener {

    /**
     * Built once in onCreate and reused by every click; each click overwrites the same
     * USER_NOMER_TABLE_KEY extra, so only the last table number put in is sent.
     */
    Intent intent;
    
    /**
     * Click areas for the tables; frame_btn_st_1 through frame_btn_st_10 map in order to tables
     * 101 through 110 in both onCreate and onClick.
     */
    FrameLayout fraLay101;
    FrameLayout fraLay102;
    FrameLayout fraLay103;
    FrameLayout fraLay104;
    FrameLayout fraLay105;
    FrameLayout fraLay106;
    FrameLayout fraLay107;
    FrameLayout fraLay108;
    FrameLayout fraLay109;
    FrameLayout fraLay110;

    /**
     * Count labels for tables 101 to 110, found by the ids text_Ig1 to text_Ig10 and written only
     * from the database listeners.
     */
    TextView tvKolG_101;
    TextView tvKolG_102;
    TextView tvKolG_103;
    TextView tvKolG_104;
    TextView tvKolG_105;
    TextView tvKolG_106;
    TextView tvKolG_107;
    TextView tvKolG_108;
    TextView tvKolG_109;
    TextView tvKolG_110;

    /**
     * This tag is 27 characters long, over the 23-character limit that Android lint checks for log
     * tags, so every method that logs with it carries the LongLogTag suppression.
     */
    private static final String TAG = "CHERUS OnlineTableActivity ";
    FirebaseFirestore db = FirebaseFirestore.getInstance();
    /**
     * Last label text shown for each table, read by onClick; each starts empty, so a table whose
     * count has not arrived yet never counts as full and can be entered.
     */
    String txtG_101 = "";
    String txtG_102 = "";
    String txtG_103 = "";
    String txtG_104 = "";
    String txtG_105 = "";
    String txtG_106 = "";
    String txtG_107 = "";
    String txtG_108 = "";
    String txtG_109 = "";
    String txtG_110 = "";

    /**
     * Labels for 0, 1 and 2 players out of two seats; onClick treats a table as full only when its
     * stored text equals COUNT_GAMER22, that is "2/2".
     */
    String COUNT_GAMER02 = "0/2";
    String COUNT_GAMER12 = "1/2";
    String COUNT_GAMER22 = "2/2";

    String COUNT_GAMER_04 = "0/4";
    String COUNT_GAMER_14 = "1/4";
    String COUNT_GAMER_24 = "2/4";
    String COUNT_GAMER_34 = "3/4";
    String COUNT_GAMER_44 = "4/4";
    
    /**
     * A new instance is made in each onResume and released in onPause and onDestroy; the listeners
     * play zvukVhoda, the id that load returned, through whichever instance is current at that
     * moment.
     */
    SoundManager soundManager;  //Для игры звука
    //звуки
    int zvukVhoda;


    /**
     * Handle to the "data" preferences file, opened by readFileXML.
     */
    SharedPreferences sPref2;

    /**
     * Stays false, so the banner is shown, unless readFileXML finds the stored flag set; it must
     * be read before the ad block in onCreate checks it.
     */
    boolean m_off_advertising = false; //отключить рекламу

    //Вход в комнаты
    DatabaseReference nomRef101;
    /**
     * Together with nomRef101 above, each points to one table's player-count node under the same
     * parent path; onDestroy uses the same reference to detach the listener it carries.
     */
    DatabaseReference nomRef102;
    DatabaseReference nomRef103;
    DatabaseReference nomRef104;
    DatabaseReference nomRef105;
    DatabaseReference nomRef106;
    DatabaseReference nomRef107;
    DatabaseReference nomRef108;
    DatabaseReference nomRef109;
    DatabaseReference nomRef110;

    /**
     * Returned by addValueEventListener and kept so that onDestroy can pass the same object back
     * to removeEventListener; a listener not removed there would keep updating this activity after
     * it is gone.
     */
    ValueEventListener vEventNom101;
    ValueEventListener vEventNom102;
    ValueEventListener vEventNom103;
    ValueEventListener vEventNom104;
    ValueEventListener vEventNom105;
    ValueEventListener vEventNom106;
    ValueEventListener vEventNom107;
    ValueEventListener vEventNom108;
    ValueEventListener vEventNom109;
    ValueEventListener vEventNom110;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The steps run in a fixed order: layout, preferences, ad, intent, views, database
        // references, then listeners, because each step uses fields that an earlier step sets.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab1_econom);
        ButterKnife.bind(this);

        // readFileXML must run before the ad check just below, otherwise m_off_advertising would
        // still hold its default of false and the banner would always load.
        try {
            readFileXML();  //Считываем данные с файла настроек
        } catch (IOException e) {
            e.printStackTrace();
        }

//Реклама
        if (!m_off_advertising) {
            // The request is built and loaded only when ads are not switched off; when they are,
            // the AdView stays in the layout with no request made.
            AdView adView = findViewById(R.id.adView);
            adView.loadAd(new AdRequest.Builder().build());
        }

        // Uses the application context, and TableActivity reads the table number from the extra
        // that each click adds.
        intent = new Intent(getApplicationContext(), TableActivity.class);

        //Столы
        fraLay101 = findViewById(R.id.frame_btn_st_1);
        // Every frame shares this activity as its listener; onClick tells them apart by view id,
        // so a new frame needs both a listener here and its own case there.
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

        // Found before the listeners are attached, because every onDataChange writes into these
        // views.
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


        //Вход в комнаты
        nomRef101 = FirebaseDatabase.getInstance().getReference("Количество игроков/стол 101");
        // Each table has a child named by its number under the same parent node; the number in the
        // path must match the number that onClick puts into the intent for the same frame.
        nomRef102 = FirebaseDatabase.getInstance().getReference("Количество игроков/стол 102");
        nomRef103 = FirebaseDatabase.getInstance().getReference("Количество игроков/стол 103");
        nomRef104 = FirebaseDatabase.getInstance().getReference("Количество игроков/стол 104");
        nomRef105 = FirebaseDatabase.getInstance().getReference("Количество игроков/стол 105");
        nomRef106 = FirebaseDatabase.getInstance().getReference("Количество игроков/стол 106");
        nomRef107 = FirebaseDatabase.getInstance().getReference("Количество игроков/стол 107");
        nomRef108 = FirebaseDatabase.getInstance().getReference("Количество игроков/стол 108");
        nomRef109 = FirebaseDatabase.getInstance().getReference("Количество игроков/стол 109");
        nomRef110 = FirebaseDatabase.getInstance().getReference("Количество игроков/стол 110");

        // While this screen is in front, the hardware volume keys change the music stream, the one
        // the sounds are expected to play on.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // The listeners write into the label views and play the sound loaded in onResume, so they
        // are attached last.
        onNomerGamer();
    }

    /**
     * Missing file or key both yield false, so ads stay on by default; the IOException in the
     * signature is what makes onCreate wrap the call in a try block.
     */
    void readFileXML() throws IOException { //Читаем XML файл
        sPref2 = getSharedPreferences("data", Context.MODE_PRIVATE);

        m_off_advertising = sPref2.getBoolean("off_advertising", false); //Отключение рекламы

    }

    @Override
    protected void onResume() {
        // onPause calls unloadAll, so a fresh SoundManager and sound id are needed each time the
        // screen comes back to the front.
        super.onResume();
        //звуки: loaded again on each resume, since onPause releases them
        soundManager = new SoundManager(getApplicationContext());
        zvukVhoda = soundManager.load(R.raw.zvuk_vhoda);
    }

    @Override
    public void onClick(View v) {
        // Each case follows one pattern: if the table's stored label is "2/2" show the busy
        // message, otherwise close this screen and open the table; a view id with no case does
        // nothing.
        switch (v.getId()) {
            case R.id.frame_btn_st_1:
                // Example: when the table 101 listener last saw a count of 2, txtG_101 is "2/2",
                // this test is true and only the busy toast appears; with a count of 0 or 1 the
                // table is opened.
                if (txtG_101.equals(COUNT_GAMER22)) {
                    showToastResColor(R.string.table_busy, "YELLOW", "BOLD_ITALIC", 0, 100);
                } else {
                    // The screen finishes before TableActivity starts, so it is not left on the
                    // back stack, and going back from the table does not return here.
                    finish();
                    // The number sent is the table number, 101 here, not the frame's position;
                    // frame_btn_st_1 opens table 101.
                    intent.putExtra("USER_NOMER_TABLE_KEY", 101);
                    startActivity(intent);
                }
                break;

            case R.id.frame_btn_st_2:
                if (txtG_102.equals(COUNT_GAMER22)) {
                    showToastResColor(R.string.table_busy, "YELLOW", "BOLD_ITALIC", 0, 100);
                } else {
                    // Same flow as table 101, sending 102.
                    finish();
                    intent.putExtra("USER_NOMER_TABLE_KEY", 102);
                    startActivity(intent);

                }
                break;

            case R.id.frame_btn_st_3:
                if (txtG_103.equals(COUNT_GAMER22)) {
                    showToastResColor(R.string.table_busy, "YELLOW", "BOLD_ITALIC", 0, 100);
                } else {
                    // Same flow, sending 103; the busy test reads txtG_103, which the table 103
                    // listener fills.
                    finish();
                    intent.putExtra("USER_NOMER_TABLE_KEY", 103);
                    startActivity(intent);

                }
                break;

            case R.id.frame_btn_st_4:
                if (txtG_104.equals(COUNT_GAMER22)) {
                    showToastResColor(R.string.table_busy, "YELLOW", "BOLD_ITALIC", 0, 100);
                } else {
                    finish();
                    intent.putExtra("USER_NOMER_TABLE_KEY", 104);
                    startActivity(intent);

                }
                break;

            case R.id.frame_btn_st_5:
                if (txtG_105.equals(COUNT_GAMER22)) {
                    showToastResColor(R.string.table_busy, "YELLOW", "BOLD_ITALIC", 0, 100);
                } else {
                    // Same flow, sending 105.
                    finish();
                    intent.putExtra("USER_NOMER_TABLE_KEY", 105);
                    startActivity(intent);

                }
                break;

            case R.id.frame_btn_st_6:
                if (txtG_106.equals(COUNT_GAMER22)) {
                    showToastResColor(R.string.table_busy, "YELLOW", "BOLD_ITALIC", 0, 100);
                } else {
                    finish();
                    intent.putExtra("USER_NOMER_TABLE_KEY", 106);
                    startActivity(intent);

                }
                break;

            case R.id.frame_btn_st_7:
                if (txtG_107.equals(COUNT_GAMER22)) {
                    showToastResColor(R.string.table_busy, "YELLOW", "BOLD_ITALIC", 0, 100);
                } else {
                    // Same flow, sending 107.
                    finish();
                    intent.putExtra("USER_NOMER_TABLE_KEY", 107);
                    startActivity(intent);

                }
                break;

            case R.id.frame_btn_st_8:
                if (txtG_108.equals(COUNT_GAMER22)) {
                    showToastResColor(R.string.table_busy, "YELLOW", "BOLD_ITALIC", 0, 100);
                } else {
                    finish();
                    intent.putExtra("USER_NOMER_TABLE_KEY", 108);
                    startActivity(intent);

                }
                break;

            case R.id.frame_btn_st_9:
                if (txtG_109.equals(COUNT_GAMER22)) {
                    showToastResColor(R.string.table_busy, "YELLOW", "BOLD_ITALIC", 0, 100);
                } else {
                    // Same flow, sending 109.
                    finish();
                    intent.putExtra("USER_NOMER_TABLE_KEY", 109);
                    startActivity(intent);

                }
                break;

            case R.id.frame_btn_st_10:
                if (txtG_110.equals(COUNT_GAMER22)) {
                    showToastResColor(R.string.table_busy, "YELLOW", "BOLD_ITALIC", 0, 100);
                } else {
                    // Same flow for the last frame, sending 110; this case, the frame field and
                    // the text_Ig10 label all refer to the tenth table.
                    finish();
                    intent.putExtra("USER_NOMER_TABLE_KEY", 110);
                    startActivity(intent);

                }
                break;

        }
    }

    //метод определения количества игроков
    private void onNomerGamer() {

        // Firebase calls this once with the current value as soon as the listener is attached, and
        // again on every change, on the main thread, so every open of the screen fills the labels
        // and may play the sound at once.
        vEventNom101 = nomRef101.addValueEventListener(new ValueEventListener() {


            @SuppressLint("LongLogTag")
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The catch turns any NullPointerException inside this block into a warning in the
                // log; the label and the stored text keep whatever values they had before.
                try {
                    //Количество игроков
                    Integer count_gamer = dataSnapshot.getValue(Integer.class);

                    // Unboxing count_gamer for this comparison throws NullPointerException when
                    // the node holds no value, so a missing count goes straight to the catch and
                    // no branch runs.
                    if (count_gamer == 0) {
                        txtG_101 = COUNT_GAMER02;
                        tvKolG_101.setTextColor(Color.WHITE);
                    }
                    // A count of 1 gives "1/2" in yellow and plays the entry sound; the three
                    // tests are separate ifs, but only one can match a given value.
                    if (count_gamer == 1) {
                        txtG_101 = COUNT_GAMER12;
                        tvKolG_101.setTextColor(Color.YELLOW);
                        soundManager.play01(zvukVhoda); //проигрываем мелодию

                    }
                    // A count of 2 gives "2/2" in orange; this is the text that makes onClick
                    // refuse table 101, and the entry sound plays here as well.
                    if (count_gamer == 2) {
                        txtG_101 = COUNT_GAMER22;
                        tvKolG_101.setTextColor(getResources().getColor(R.color.colorOrange));

                        soundManager.play01(zvukVhoda); //проигрываем мелодию
                    }

                    // For a count outside 0 to 2, none of the branches runs, so this shows the
                    // text left from the last update, or an empty label if there was none.
                    tvKolG_101.setText(txtG_101);

                }catch (NullPointerException ex) {
                    // Logged with the shared tag and the exception; nothing is shown to the user.
                    Log.w(TAG, ex);
                }
            }

            // Called if the database refuses or ends the listen; the error is only logged and the
            // label keeps its last text.
            @SuppressLint("LongLogTag")
            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Getting Post failed, log a message
                Log.w(TAG, "loadPost:onCancelled", databaseError.toException());
            }
        });

        // Unlike table 101, this listener builds the label in its own txtG field and copies it to
        // txtG_102 only after setText succeeds, so a failure stops both the view and the stored
        // text from changing.
        vEventNom102 = nomRef102.addValueEventListener(new ValueEventListener() {
            String txtG = "";

            @SuppressLint("LongLogTag")
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    //Количество игроков
                    Integer count_gamer = dataSnapshot.getValue(Integer.class);

                    if (count_gamer == 0) {
                        txtG = COUNT_GAMER02;
                        tvKolG_102.setTextColor(Color.WHITE);
                    }
                    if (count_gamer == 1) {
                        txtG = COUNT_GAMER12;
                        tvKolG_102.setTextColor(Color.YELLOW);
                        soundManager.play01(zvukVhoda); //проигрываем мелодию

                    }
                    if (count_gamer == 2) {
                        txtG = COUNT_GAMER22;
                        tvKolG_102.setTextColor(getResources().getColor(R.color.colorOrange));

                        soundManager.play01(zvukVhoda); //проигрываем мелодию
                    }

                    tvKolG_102.setText(txtG);
                    // This copy is what onClick later reads; when the count is outside 0 to 2,
                    // txtG still holds the earlier label, so the stored text stays the same.
                    txtG_102 = txtG;

                }catch (NullPointerException ex) {
                    Log.w(TAG, ex);
                }
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Getting Post failed, log a message
                Log.w(TAG, "loadPost:onCancelled", databaseError.toException());
            }
        });

        // Same mapping as table 102, writing tvKolG_103 and txtG_103 from table 103's node.
        vEventNom103 = nomRef103.addValueEventListener(new ValueEventListener() {
            String txtG = "";

            @SuppressLint("LongLogTag")
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    //Количество игроков
                    Integer count_gamer = dataSnapshot.getValue(Integer.class);

                    if (count_gamer == 0) {
                        txtG = COUNT_GAMER02;
                        tvKolG_103.setTextColor(Color.WHITE);
                    }
                    if (count_gamer == 1) {
                        txtG = COUNT_GAMER12;
                        tvKolG_103.setTextColor(Color.YELLOW);
                        soundManager.play01(zvukVhoda); //проигрываем мелодию

                    }
                    if (count_gamer == 2) {
                        txtG = COUNT_GAMER22;
                        tvKolG_103.setTextColor(getResources().getColor(R.color.colorOrange));

                        soundManager.play01(zvukVhoda); //проигрываем мелодию
                    }

                    tvKolG_103.setText(txtG);
                    // Copied after setText, so a NullPointerException before this line leaves
                    // txtG_103 unchanged.
                    txtG_103 = txtG;

                }catch (NullPointerException ex) {
                    Log.w(TAG, ex);
                }
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Getting Post failed, log a message
                Log.w(TAG, "loadPost:onCancelled", databaseError.toException());
            }
        });

        // Same mapping for table 104: 0 white, 1 yellow with the sound, 2 orange with the sound.
        vEventNom104 = nomRef104.addValueEventListener(new ValueEventListener() {
            String txtG = "";

            @SuppressLint("LongLogTag")
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    //Количество игроков
                    Integer count_gamer = dataSnapshot.getValue(Integer.class);

                    if (count_gamer == 0) {
                        txtG = COUNT_GAMER02;
                        tvKolG_104.setTextColor(Color.WHITE);
                    }
                    if (count_gamer == 1) {
                        txtG = COUNT_GAMER12;
                        tvKolG_104.setTextColor(Color.YELLOW);
                        soundManager.play01(zvukVhoda); //проигрываем мелодию

                    }
                    if (count_gamer == 2) {
                        txtG = COUNT_GAMER22;
                        tvKolG_104.setTextColor(getResources().getColor(R.color.colorOrange));

                        soundManager.play01(zvukVhoda); //проигрываем мелодию
                    }

                    tvKolG_104.setText(txtG);
                    txtG_104 = txtG;

                }catch (NullPointerException ex) {
                    Log.w(TAG, ex);
                }
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Getting Post failed, log a message
                Log.w(TAG, "loadPost:onCancelled", databaseError.toException());
            }
        });

        // Same mapping for table 105, filling tvKolG_105 and txtG_105.
        vEventNom105 = nomRef105.addValueEventListener(new ValueEventListener() {
            String txtG = "";

            @SuppressLint("LongLogTag")
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    //Количество игроков
                    Integer count_gamer = dataSnapshot.getValue(Integer.class);

                    if (count_gamer == 0) {
                        txtG = COUNT_GAMER02;
                        tvKolG_105.setTextColor(Color.WHITE);
                    }
                    if (count_gamer == 1) {
                        txtG = COUNT_GAMER12;
                        tvKolG_105.setTextColor(Color.YELLOW);
                        soundManager.play01(zvukVhoda); //проигрываем мелодию

                    }
                    if (count_gamer == 2) {
                        txtG = COUNT_GAMER22;
                        tvKolG_105.setTextColor(getResources().getColor(R.color.colorOrange));

                        soundManager.play01(zvukVhoda); //проигрываем мелодию
                    }

                    tvKolG_105.setText(txtG);
                    // For example a stored count of 2 sets txtG_105 to "2/2", so the fifth frame
                    // then shows the busy message.
                    txtG_105 = txtG;

                }catch (NullPointerException ex) {
                    Log.w(TAG, ex);
                }
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Getting Post failed, log a message
                Log.w(TAG, "loadPost:onCancelled", databaseError.toException());
            }
        });

        // Same mapping for table 106.
        vEventNom106 = nomRef106.addValueEventListener(new ValueEventListener() {
            String txtG = "";

            @SuppressLint("LongLogTag")
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    //Количество игроков
                    Integer count_gamer = dataSnapshot.getValue(Integer.class);

                    if (count_gamer == 0) {
                        txtG = COUNT_GAMER02;
                        tvKolG_106.setTextColor(Color.WHITE);
                    }
                    if (count_gamer == 1) {
                        txtG = COUNT_GAMER12;
                        tvKolG_106.setTextColor(Color.YELLOW);
                        soundManager.play01(zvukVhoda); //проигрываем мелодию

                    }
                    if (count_gamer == 2) {
                        txtG = COUNT_GAMER22;
                        tvKolG_106.setTextColor(getResources().getColor(R.color.colorOrange));

                        soundManager.play01(zvukVhoda); //проигрываем мелодию
                    }

                    tvKolG_106.setText(txtG);
                    txtG_106 = txtG;

                }catch (NullPointerException ex) {
                    Log.w(TAG, ex);
                }
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Getting Post failed, log a message
                Log.w(TAG, "loadPost:onCancelled", databaseError.toException());
            }
        });

        // Same mapping for table 107.
        vEventNom107 = nomRef107.addValueEventListener(new ValueEventListener() {
            String txtG = "";

            @SuppressLint("LongLogTag")
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    //Количество игроков
                    Integer count_gamer = dataSnapshot.getValue(Integer.class);

                    if (count_gamer == 0) {
                        txtG = COUNT_GAMER02;
                        tvKolG_107.setTextColor(Color.WHITE);
                    }
                    if (count_gamer == 1) {
                        txtG = COUNT_GAMER12;
                        tvKolG_107.setTextColor(Color.YELLOW);
                        soundManager.play01(zvukVhoda); //проигрываем мелодию

                    }
                    if (count_gamer == 2) {
                        txtG = COUNT_GAMER22;
                        tvKolG_107.setTextColor(getResources().getColor(R.color.colorOrange));

                        soundManager.play01(zvukVhoda); //проигрываем мелодию
                    }

                    tvKolG_107.setText(txtG);
                    txtG_107 = txtG;

                }catch (NullPointerException ex) {
                    Log.w(TAG, ex);
                }
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Getting Post failed, log a message
                Log.w(TAG, "loadPost:onCancelled", databaseError.toException());
            }
        });

        // Same mapping for table 108.
        vEventNom108 = nomRef108.addValueEventListener(new ValueEventListener() {
            String txtG = "";

            @SuppressLint("LongLogTag")
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    //Количество игроков
                    Integer count_gamer = dataSnapshot.getValue(Integer.class);

                    if (count_gamer == 0) {
                        txtG = COUNT_GAMER02;
                        tvKolG_108.setTextColor(Color.WHITE);
                    }
                    if (count_gamer == 1) {
                        txtG = COUNT_GAMER12;
                        tvKolG_108.setTextColor(Color.YELLOW);
                        soundManager.play01(zvukVhoda); //проигрываем мелодию

                    }
                    if (count_gamer == 2) {
                        txtG = COUNT_GAMER22;
                        tvKolG_108.setTextColor(getResources().getColor(R.color.colorOrange));

                        soundManager.play01(zvukVhoda); //проигрываем мелодию
                    }

                    tvKolG_108.setText(txtG);
                    txtG_108 = txtG;

                }catch (NullPointerException ex) {
                    Log.w(TAG, ex);
                }
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Getting Post failed, log a message
                Log.w(TAG, "loadPost:onCancelled", databaseError.toException());
            }
        });

        // Same mapping for table 109.
        vEventNom109 = nomRef109.addValueEventListener(new ValueEventListener() {
            String txtG = "";

            @SuppressLint("LongLogTag")
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    //Количество игроков
                    Integer count_gamer = dataSnapshot.getValue(Integer.class);

                    if (count_gamer == 0) {
                        txtG = COUNT_GAMER02;
                        tvKolG_109.setTextColor(Color.WHITE);
                    }
                    if (count_gamer == 1) {
                        txtG = COUNT_GAMER12;
                        tvKolG_109.setTextColor(Color.YELLOW);
                        soundManager.play01(zvukVhoda); //проигрываем мелодию

                    }
                    if (count_gamer == 2) {
                        txtG = COUNT_GAMER22;
                        tvKolG_109.setTextColor(getResources().getColor(R.color.colorOrange));

                        soundManager.play01(zvukVhoda); //проигрываем мелодию
                    }

                    tvKolG_109.setText(txtG);
                    txtG_109 = txtG;

                }catch (NullPointerException ex) {
                    Log.w(TAG, ex);
                }
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Getting Post failed, log a message
                Log.w(TAG, "loadPost:onCancelled", databaseError.toException());
            }
        });

        // Same mapping for table 110, the last of the ten listeners that onDestroy detaches.
        vEventNom110 = nomRef110.addValueEventListener(new ValueEventListener() {
            String txtG = "";

            @SuppressLint("LongLogTag")
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    //Количество игроков
                    Integer count_gamer = dataSnapshot.getValue(Integer.class);

                    if (count_gamer == 0) {
                        txtG = COUNT_GAMER02;
                        tvKolG_110.setTextColor(Color.WHITE);
                    }
                    if (count_gamer == 1) {
                        txtG = COUNT_GAMER12;
                        tvKolG_110.setTextColor(Color.YELLOW);
                        soundManager.play01(zvukVhoda); //проигрываем мелодию

                    }
                    if (count_gamer == 2) {
                        txtG = COUNT_GAMER22;
                        tvKolG_110.setTextColor(getResources().getColor(R.color.colorOrange));

                        soundManager.play01(zvukVhoda); //проигрываем мелодию
                    }

                    tvKolG_110.setText(txtG);
                    // Stored for the frame_btn_st_10 case of onClick.
                    txtG_110 = txtG;

                }catch (NullPointerException ex) {
                    Log.w(TAG, ex);
                }
            }

            // As for the other tables, a cancelled listen is only logged.
            @SuppressLint("LongLogTag")
            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Getting Post failed, log a message
                Log.w(TAG, "loadPost:onCancelled", databaseError.toException());
            }
        });

    }


    @Override
    protected void onPause() {
        // The listeners stay attached while the screen is paused, so a count change can arrive
        // after unloadAll; onResume sets up the sounds again.
        super.onPause();
        // Releases what onResume loaded; a pause followed by a resume loads the sound again into a
        // new manager.
        soundManager.unloadAll();

    }

    @Override
    protected void onDestroy() {
        // Releases the sounds again before detaching; onPause has already run by this point in the
        // normal lifecycle.
        soundManager.unloadAll();

        // Each listener is removed from the same reference it was added to; passing it to another
        // node would leave it attached.
        if (vEventNom101 != null) {
            nomRef101.removeEventListener(vEventNom101);
        }
        // The null checks skip any listener that never got a handle, so the remaining tables are
        // still detached.
        if (vEventNom102 !=null) {
            nomRef102.removeEventListener(vEventNom102);
        }
        if (vEventNom103 != null) {
            nomRef103.removeEventListener(vEventNom103);
        }
        if (vEventNom104 !=null) {
            nomRef104.removeEventListener(vEventNom104);
        }
        if (vEventNom105 != null) {
            nomRef105.removeEventListener(vEventNom105);
        }
        if (vEventNom106 !=null) {
            nomRef106.removeEventListener(vEventNom106);
        }
        if (vEventNom107 != null) {
            nomRef107.removeEventListener(vEventNom107);
        }
        if (vEventNom108 !=null) {
            nomRef108.removeEventListener(vEventNom108);
        }
        if (vEventNom109 != null) {
            nomRef109.removeEventListener(vEventNom109);
        }
        if (vEventNom110 !=null) {
            nomRef110.removeEventListener(vEventNom110);
        }
        // The parent onDestroy is called last, after all listeners are removed and the sounds are
        // released.
        super.onDestroy();

    }
}
