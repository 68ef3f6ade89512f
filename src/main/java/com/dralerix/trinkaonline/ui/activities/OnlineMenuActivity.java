/*
 * Main menu of the online game. It reads an ad-off flag from the "data" preferences and shows
 * banner and interstitial ads unless that flag is set. It builds the player's "Кредиты/name-uid"
 * and "Дата/name-uid" Firebase paths from QueryPreferences values, and onCreate must set these
 * before onStart uses them. Each onStart shows the name and photo, hides the progress dialog after
 * two seconds, attaches one live credits listener that seeds 1000 credits when the node is empty,
 * records today's day number and shows a one-off system message. onResume and the back button show
 * or request an interstitial, onDestroy detaches the credits listener, and the buttons open the
 * other screens.
 */
package com.dralerix.trinkaonline.ui.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralerix.trinkaonline.R;
import com.dralerix.trinkaonline.ui.activities.menuactivity.OnlineTableActivity2;
import com.dralerix.trinkaonline.utils.CleaningTable;
import com.dralerix.trinkaonline.utils.QueryPreferences;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;

import java.io.IOException;

@SuppressWarnings("all")
public class OnlineMenuActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG="CHERUS OnlineMenuActivity ";
    /**
     * Static, so every instance shares it and it survives recreation of the screen. It holds the
     * Integer read by the credits listener, null when the node is empty, or the String restored
     * from a saved state.
     */
    static public Object valueCount = 0;

    Button btnTable;
    Button btnRecord;
    Button btnOptions;
    Button btnExit;
    Button btnMagaz;
    ImageButton imageBtnMagaze;

    private TextView textCredits;

    /**
     * Root reference. The credits listener writes the starting 1000 through it, at the same
     * "Кредиты/name-uid" path that credGamer watches.
     */
    DatabaseReference mDatabase2 = FirebaseDatabase.getInstance().getReference();
    DatabaseReference recordRef = FirebaseDatabase.getInstance().getReference("Кредиты");
    DatabaseReference credGamer;
    /**
     * Source of the system message, read once per start. A value of "-" or no value means no
     * message is shown.
     */
    private DatabaseReference mMessageSystem = FirebaseDatabase.getInstance().getReference("Смс/Системное");
    private ImageView imageViewFoto;
    TextView textName;
    ValueEventListener valueEventCredit;
    CleaningTable mCleaningTable;

    Intent intent;
    String name;
    String photo;
    String email;
    String uid;

    private InterstitialAd interstitial;
    /**
     * Set by readFileXML before any ad code runs. When it is true, all ad setup is skipped and
     * interstitial stays null.
     */
    boolean m_off_advertising = false;

    @Override
    @SuppressLint("LongLogTag")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_menu);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //read data
        try {
            // Must run before the ad block below, because it sets m_off_advertising from the
            // preferences.
            readFileXML();
        } catch (IOException e) {
            e.printStackTrace();
        }

        //AD
        if (!m_off_advertising) {
            MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            AdView mAdView = findViewById(R.id.adView);

            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);

            //For full screen banner:
            interstitial = new InterstitialAd(this);
            interstitial.setAdUnitId("ca-app-pub-YYYYYYYYYYYYYYYY/YYYYYYYYYY");
            AdRequest adRequest1 = new AdRequest.Builder().build();
            interstitial.loadAd(adRequest1);

            // Once the user closes an interstitial, requestNewInterstitial requests the next one,
            // so a loaded ad is ready for the next resume or back press.
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    requestNewInterstitial();
                }
            });
        }

        name = QueryPreferences.getPrefName(this);
        email = QueryPreferences.getPrefEmail(this);
        uid = QueryPreferences.getPrefUID(this);
        photo = QueryPreferences.getPrefPhoto(this);
        dataEnter = FirebaseDatabase.getInstance().getReference("Дата/" + name+"-"+uid);



        // Stays up until the delayed task posted in onStart hides it two seconds later.
        showProgressDialog();
        imageViewFoto = findViewById(R.id.imageViewFoto);
        textName = findViewById(R.id.textName);
        textCredits = findViewById(R.id.textView2);

        imageBtnMagaze = findViewById(R.id.imageBtnMagaz);
        imageBtnMagaze.setOnClickListener(this);
        btnTable = findViewById(R.id.btnTable);
        btnTable.setOnClickListener(this);
        btnOptions = findViewById(R.id.btnOptions);
        btnOptions.setOnClickListener(this);
        btnMagaz = findViewById(R.id.btnMagaz);
        btnMagaz.setOnClickListener(this);
        btnRecord = findViewById(R.id.btnRecord);
        btnRecord.setOnClickListener(this);
        btnExit = findViewById(R.id.btnExit);
        btnExit.setOnClickListener(this);

        if (savedInstanceState == null) {
            Log.d(TAG, "запускается впервые");

        } else {
            Log.d(TAG, "уже создавалось");
            // On recreation the saved name, photo and credits string replace the values read
            // above, so credGamer below is built from the saved name.
            try {
                name = savedInstanceState.getString(USER_NAME_KEY);
                photo = savedInstanceState.getString(USER_FOTO_KEY);
                valueCount = savedInstanceState.getString(USER_CREDITS_KEY);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        // Built last so it uses the final name. For name "Ann" and uid "x1" it points at
        // "Кредиты/Ann-x1", the key format that the leaderboard screen splits on "-".
        credGamer = FirebaseDatabase.getInstance().getReference("Кредиты/" + name+"-"+uid);
    }

    //проверка даты входа_________________________________________________________
   DatabaseReference dataEnter;
    int days;
    private void setDate() {
        // Whole days since the Unix epoch, truncated. For example, 1,700,000,000,000 ms divided by
        // 86,400,000 is 19675.9, which is stored as 19675.
        days = (int)(System.currentTimeMillis()/DateUtils.DAY_IN_MILLIS);
        // Overwrites the previous value on every onStart, so the node holds the day of the latest
        // start of this screen.
        dataEnter.setValue(days);
    }


    //readfile XML________________________________________________________________
    SharedPreferences sPref2;
    void readFileXML() throws IOException {
        sPref2 = getSharedPreferences("data", Context.MODE_PRIVATE);
        m_off_advertising = sPref2.getBoolean("off_advertising", false);
    }

    //advertising__________________________________________________________________
    public void displayInterstitial() {
        // Does nothing when ads are switched off. When they are on, interstitial was created in
        // onCreate, so requestNewInterstitial can call it directly.
        if (!m_off_advertising) {
            if (interstitial != null && interstitial.isLoaded()) {
                interstitial.show();
            } else {
                requestNewInterstitial();
            }
        }
    }

    /**
     * Loader shared by displayInterstitial and the close listener. It calls interstitial directly,
     * so it relies on ads being on.
     */
    private void requestNewInterstitial() {

        // Skips the request while one is in flight or an ad is already waiting, so repeated
        // resumes and back presses do not stack loads.
        if (!interstitial.isLoading() && !interstitial.isLoaded()) {
            AdRequest adRequest2 = new AdRequest.Builder().build();
            interstitial.loadAd(adRequest2);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        textName.setText(name);
        try {
            // An empty photo string makes Picasso throw IllegalArgumentException, and the catch
            // lets the rest of onStart still run.
            loadImageFromUrl(photo);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        //отложенный запуск
        final Handler handler = new Handler();
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                hideProgressDialog();
                // Each time the delayed run fires, it also starts a ProgressTask with this URL.
                new ProgressTask("").execute("https://www.google.com");
            }
        };

        // The Handler was created on the main thread, so the runnable runs there after two seconds
        // and can touch the dialog. Every onStart posts another run.
        handler.postDelayed(runnable, 2000);

        // One credits listener for the whole life of the screen: it stays attached while the
        // screen is stopped and goes in onDestroy.
        if (valueEventCredit == null) {
            getCreditsGamer();
        }

        // Runs on every start, including returns from the other screens, so the stored day and the
        // system toast repeat then too.
        setDate();
        messagesSystem();
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            // Runs on every resume, so coming back from any child screen tries to show an
            // interstitial.
            displayInterstitial();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    //удалить записи кредитов с короткими ключами
    private void cleaningKredits() {
        // Reads all credits once, ordered by value. The loop deletes each entry whose key is
        // shorter than 30 characters, and counts and logs players with 1000 credits or fewer.
        recordRef.orderByValue().addListenerForSingleValueEvent(new ValueEventListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                int count = 0;
                int count2 = 0;
                //удаление записей с ключом короче 30 символов, вывод игроков до 1000 кредитов
                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    count++;
                    String name = ds.getKey();
                    int len = name.length();
                    // The Firebase database returns whole numbers as Long, which this cast
                    // expects.
                    Long credits = (Long) ds.getValue();

                    // A key such as "Ann-x1" has 6 characters and is removed; keys of 30
                    // characters or more stay.
                    if (len < 30) {
                        DatabaseReference shortKeyCredits = FirebaseDatabase.getInstance().getReference("Кредиты/" + name);
                        shortKeyCredits.removeValue();
                    }

                    if (credits <= 1000) {
                        count2++;
                        Log.d(TAG, "Кредиты игроков============="+credits);
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    //сообщения системы___________________________________________________
    private void messagesSystem() {
        mMessageSystem.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // getValue(String.class) gives null when the node is missing, and the check below
                // treats that the same as "-".
                String postText = dataSnapshot.getValue(String.class);
                if (postText != null && !postText.equals("-")) {
                    showToastStringColorLong(postText, "YELLOW", "BOLD_ITALIC", 0, 100);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    private static final String USER_NAME_KEY = "USER_NAME_KEY";
    private static final String USER_FOTO_KEY = "USER_FOTO_KEY";
    private static final String USER_CREDITS_KEY = "USER_CREDITS_KEY";

    @Override
    @SuppressLint("LongLogTag")
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d(TAG, "onSaveInstanceState");
        try {
            outState.putString(USER_NAME_KEY, name);
            outState.putString(USER_FOTO_KEY, photo);
            // Stored as a String whatever type valueCount holds, which is why onCreate reads it
            // back with getString.
            outState.putString(USER_CREDITS_KEY, valueCount.toString());

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    //Фото с устройства или из интернета
    private void loadImageFromUrl(String url) {
        // The placeholder shows while the image loads, and the error drawable shows if the
        // download or decode fails.
        Picasso.get().load(url).
                placeholder(R.drawable.ic_person_white).
                error(R.drawable.backhelp11).
                into(imageViewFoto);
    }

    @Override
    public void onClick(View v) {

        Intent intent;
        // Both store buttons open the same screen. Exit finishes this activity, which the back
        // button does not do.
        switch (v.getId()) {
            case R.id.btnOptions:
                intent = new Intent(getApplicationContext(), HelpActivity.class);
                startActivity(intent);
                break;
            case R.id.btnTable:
                intent = new Intent(getApplicationContext(), OnlineTableActivity2.class);
                startActivity(intent);
                break;
            case R.id.btnRecord:
                intent = new Intent(getApplicationContext(), OnlineRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.btnExit:
                finish();
                break;
            case R.id.imageBtnMagaz:
                intent = new Intent(getApplicationContext(), OnlineStoreActivity.class);
                startActivity(intent);
                break;
            case R.id.btnMagaz:
                intent = new Intent(getApplicationContext(), OnlineStoreActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Attaches a listener that fires once now and again on every later change to the player's
     * credits node, keeping textCredits current.
     */
    private void getCreditsGamer() {
        ValueEventListener postListener = new ValueEventListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    // Gives null when the node does not exist. A value that cannot convert to
                    // Integer throws, and valueCount keeps its previous value.
                    valueCount = dataSnapshot.getValue(Integer.class);
                }catch (Exception e){
                    // значение не читается как число: обработка в finally
                }
                finally {
                    // For a new player the first pass sees null and writes 1000, so the text
                    // briefly reads "null" until the listener fires again with 1000. An empty name
                    // skips the seed, so no "-uid" key is created.
                    if (valueCount == null && !name.equals("")) {
                        mDatabase2.child("Кредиты/" + name + "-" + uid).setValue(1000);
                    }

                    textCredits.setText("" + valueCount);
                }



            }

            @SuppressLint("LongLogTag")
            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Getting Post failed, log a message
                Log.w(TAG, "loadPost:onCancelled", databaseError.toException());
            }
        };

        // Keeps the returned listener so that onStart attaches only one and onDestroy can remove
        // it.
        valueEventCredit = credGamer.addValueEventListener(postListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is detached only here, not in onStop, so credit updates keep arriving while
        // another screen is in front.
        if (valueEventCredit != null) {
            credGamer.removeEventListener(valueEventCredit);
        }
    }

    /**
     * super is not called, so the back button never closes this screen; it only shows or requests
     * an interstitial, and Exit is the way out.
     */
    @Override
    public void onBackPressed() {
        try {
            displayInterstitial();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
