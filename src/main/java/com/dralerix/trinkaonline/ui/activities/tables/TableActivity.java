/*
 * Runs one two-seat card table on the Firebase Realtime Database. On entry it claims a seat by
 * atomically raising the table's player counter, writes its profile into that seat and mirrors the
 * other seat's profile. Each move is sent as one dash-separated string to the table's "Ходы/"
 * node, and both clients listen to that node, so the stake, pot and turn timers are driven from
 * the same value on each side. Deals alternate by the parity of razdachaGamer: the dealing seat
 * shuffles, computes both hands and writes them to the seats' "cards" nodes, and the other seat
 * reads its hand from there. Credits live under "Кредиты/" and are rewritten after each stake,
 * payout or reset; pausing the screen gives the seat back and lowers the counter.
 */
package com.dralerix.trinkaonline.ui.activities.tables;

import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dralerix.trinkaonline.R;
import com.dralerix.trinkaonline.ui.activities.BaseActivity;
import com.dralerix.trinkaonline.ui.activities.OnlineStoreActivity;
import com.dralerix.trinkaonline.ui.activities.OnlineTableActivity;
import com.dralerix.trinkaonline.ui.activities.menuactivity.OnlineTableActivity2;
import com.dralerix.trinkaonline.utils.CalculateCard;
import com.dralerix.trinkaonline.utils.CleaningTable;
import com.dralerix.trinkaonline.utils.ColodaRazdacha;
import com.dralerix.trinkaonline.utils.CreateTables;
import com.dralerix.trinkaonline.utils.Dialog_result;
import com.dralerix.trinkaonline.utils.GameManager;
import com.dralerix.trinkaonline.utils.MessageUsers;
import com.dralerix.trinkaonline.utils.QueryPreferences;
import com.dralerix.trinkaonline.utils.RazdachaOneGamer;
import com.dralerix.trinkaonline.utils.StepFishki;
import com.dralerix.trinkaonline.utils.Users;
import com.dralerix.trinkaonline.utils.VskritieStavokGamers;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;
import com.michaelmuenzer.android.scrollablennumberpicker.ScrollableNumberPicker;

import java.util.Random;

/**
 * Registered in onCreate as the click listener for the exit button, both player photos and the
 * four move buttons, which all go through onClick.
 */
public class TableActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "CHERUS TableActivity ";

    RelativeLayout layoutDownGamer;
    RelativeLayout layoutTopGamer;

    TextView textNameTop;
    TextView textNameMy;
    TextView textBank;
    TextView textBat;
    TextView textMyBank;
    TextView textMyBall;
    TextView textTopBall;
    TextView textTimerStart;

    /**
     * nameTop and fotoTop are rewritten by the other seat's profile listener in setImageAndNameTop
     * and drive the top name and photo.
     */
    String nameTop = "";
    String fotoTop = "";

    String cardsTop = "";
    String nameDown = "";
    String fotoDown = "";
    String cardsDown = "";

    /**
     * users is built from this player's photo and name and written into the seat it claims.
     * usersNull is all "-" and is written to give a seat back; every reader here treats a seat
     * name of "-" as a free seat.
     */
    public static Users users;
    public static Users usersNull;

    ImageButton btnExitGame;
    ImageView imageMyMsg;
    ImageView imageTopMsg;
    ImageView imageMyText;
    ImageView imageFoto1;
    ImageView imageFotoMy;
    TextView textShok;
    TextView textRwu;
    TextView textEs;
    TextView textNo;
    TextView textStr;
    TextView textGo;
    TextView textMag;
    LinearLayout mLayoutMyText;

    RazdachaOneGamer mRazdachaOneGamer;
    VskritieStavokGamers mVskritieStavokGamers;
    StepFishki mStepFishki;
    MessageUsers mMessageUsers;

    /**
     * Deck of 24 card codes. Before each deal this client makes, razdacha passes it to
     * colodaPeretasovka and then reads only its first six entries: indices 0–2 become the dealer's
     * own hand and 3–5 the other seat's hand.
     */
    public int[] coloda = {6, 7, 8, 9, 10, 11,
            14, 15, 16, 17, 18, 19,
            24, 25, 26, 27, 28, 29,
            34, 35, 36, 37, 38, 39};

    /**
     * a, b, c are this player's three card codes and a2, b2, c2 the other seat's. They come either
     * from the local shuffle or from parsing the seat's "cards" node, and a2..c2 feed the reveal
     * of the opponent's cards in stepUserTop and onClick.
     */
    public int a = 0;
    public int b = 0;
    public int c = 0;
    public int a2 = 0;
    public int b2 = 0;
    public int c2 = 0;

    /**
     * String copies of the six card codes, used only to build the "a-b-c-sum" value written to the
     * "cards" nodes.
     */
    public String sa = "";
    public String sb = "";
    public String sc = "";
    public String sa2 = "";
    public String sb2 = "";
    public String sc2 = "";

    /**
     * Current stake that a call or reveal must match. It starts at stavkaMin, is raised by either
     * player's raise, and sbrosView and the one-player reset put it back to stavkaMin.
     */
    int stavka = 10;
    int stavkaMin;
    int stavkaMax;

    /**
     * sumMyIgrok and sumTopIgrok are the hand values that GameManager compares on a reveal.
     * razdachaGamer counts deals since the table last dropped to one player, and its parity picks
     * who deals and who acts first.
     */
    int sumMyIgrok = 0;
    int sumTopIgrok = 0;
    int razdachaGamer = 0;

    /**
     * Set only when this player taps the reveal button, so sravnSumm can take the stake just paid
     * off the payout; razdacha and sravnSumm clear it.
     */
    boolean flagOpen = false;

    /**
     * Every reference below is built in onCreate from the table number, so all of them point into
     * the same table's subtree.
     */
    DatabaseReference mDatabase;
    DatabaseReference cGamer;
    DatabaseReference zapisName1;
    DatabaseReference zapisName2;
    DatabaseReference zapisFoto1;
    DatabaseReference zapisFoto2;
    DatabaseReference zapisUser1;
    DatabaseReference zapisUser2;
    DatabaseReference nomerRef;
    DatabaseReference connRefOnl;
    DatabaseReference stepUsersDB;
    DatabaseReference messageUsersDB;
    DatabaseReference zapisCardsDB1;
    DatabaseReference zapisCardsDB2;

    /**
     * Handles to the registered listeners, kept so that onDestroy and the re-deal in razdacha can
     * remove exactly the ones that were added.
     */
    ValueEventListener zapisUserG1;
    ValueEventListener zapisUserG2;
    ValueEventListener zapisWaitUserG1;
    ValueEventListener zapisWaitUserG2;
    ValueEventListener cListener;
    ValueEventListener txtCardsListenerTop;
    ValueEventListener txtCardsListenerDown;
    ValueEventListener countUsersListener;
    ValueEventListener valueOnline;
    ValueEventListener stepUsersListener;
    ValueEventListener messageUsersListener;

    String name;
    String email;
    String uid;
    String photo;

    /**
     * myBank mirrors this player's credits node through cListener. bank is the local pot for the
     * current hand and is never read back from the database.
     */
    int myBank = 0;
    int bank = 0;

    /**
     * Table number from the launching Intent. It is static, so it is shared by every instance of
     * this screen in the process.
     */
    private static int nomStol;
    ColodaRazdacha colodaRazdacha;
    CalculateCard calculateCard;
    GameManager gameManager;
    CleaningTable mCleaningTable;
    private String strNomStol = "стол ";
    /**
     * Seat number this client holds, 1 or 2, set from the counter transaction. It is static like
     * strSvara and waitGamer.
     */
    private static int countGamer;
    /**
     * Last result string from sravnSumm. While it equals "Свара!", timerStartGame, sbrosView and
     * razdacha keep the pot and chips for the next deal.
     */
    private static String strSvara = "";

    /**
     * timerStartG counts down to the next deal. timerWaitG times this player's turn and
     * timerWaitGTop the opponent's; each is null until it is first started.
     */
    CountDownTimer timerStartG;
    CountDownTimer timerWaitG;
    CountDownTimer timerWaitGTop;
    /**
     * True when the table was found full. While it is set, the move buttons, endTopTime and
     * exitOutGame do nothing, and the photo clicks retry entry.
     */
    private static boolean waitGamer;
    TextView textTimerWaitG;
    TextView textTimerWaitGTop;
    ImageView imgTopLeft;
    ImageView imgTopCenter;
    ImageView imgTopRight;
    ImageView imgMyLeft;
    ImageView imgMyCenter;
    ImageView imgMyRight;
    Button btnDown;
    Button btnPodd;
    Button btnUp;
    Button btnVskr;
    ScrollableNumberPicker scrollableNumberPicker;

    ImageView imgMyFishka1;
    ImageView imgMyFishka2;
    ImageView imgTopFishka1;
    ImageView imgTopFishka2;
    ImageView imgCenterFishki;

    DialogFragment dialogFragResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_table1);
        ButterKnife.bind(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        name = QueryPreferences.getPrefName(this);
        email = QueryPreferences.getPrefEmail(this);
        uid = QueryPreferences.getPrefUID(this);
        photo = QueryPreferences.getPrefPhoto(this);

        Intent intent = getIntent();
        // A missing extra gives table 0, which falls into the lowest stake range below.
        nomStol = intent.getIntExtra("USER_NOMER_TABLE_KEY", 0);

        // Stake range by table number: under 300 gives 10–100, 300–499 gives 100–1000, and 500 or
        // more gives 1000–10000; table 350, for example, plays 100 to 1000.
        if (nomStol < 300) {
            stavkaMin = 10;
            stavkaMax = 100;
        } else if ((nomStol >= 300) && (nomStol < 500)) {
            stavkaMin = 100;
            stavkaMax = 1000;
        } else {
            stavkaMin = 1000;
            stavkaMax = 10000;
        }
        stavka = stavkaMin;

        scrollableNumberPicker = findViewById(R.id.snp_vertical);
        scrollableNumberPicker.setValue(stavkaMin);
        scrollableNumberPicker.setMinValue(stavkaMin);
        // The step equals the minimum, so the picker moves in multiples of it. At table 350 it
        // offers 100, 200, … 1000, and the top value is what onClick compares with stavkaMax to
        // disable raising.
        scrollableNumberPicker.setStepSize(stavkaMin);
        scrollableNumberPicker.setMaxValue(stavkaMax);
        // The ".info/connected" reference is kept so onDestroy can remove the valueOnline listener
        // from it.
        connRefOnl = FirebaseDatabase.getInstance().getReference(".info/connected");
        mDatabase = FirebaseDatabase.getInstance().getReference();
        // Credits are keyed by display name plus "-" plus UID, so one account always maps to one
        // credits node.
        cGamer = FirebaseDatabase.getInstance()
                .getReference("Кредиты/" + name + "-" + uid);
        // Player counter for this table. The seat claim, the opponent-timeout path and the exit
        // path all change it only by transactions.
        nomerRef = FirebaseDatabase.getInstance()
                .getReference("Количество игроков/" + strNomStol + nomStol);
        // Each seat node holds a Users object. Its "name", "profileImg" and "cards" children are
        // also referenced directly, so they can be read or reset alone.
        zapisName1 = FirebaseDatabase.getInstance()
                .getReference("Столы/" + strNomStol + nomStol + "/1 игрок" + "/name");
        zapisName2 = FirebaseDatabase.getInstance()
                .getReference("Столы/" + strNomStol + nomStol + "/2 игрок" + "/name");
        zapisFoto1 = FirebaseDatabase.getInstance()
                .getReference("Столы/" + strNomStol + nomStol + "/1 игрок" + "/profileImg");
        zapisFoto2 = FirebaseDatabase.getInstance()
                .getReference("Столы/" + strNomStol + nomStol + "/2 игрок" + "/profileImg");
        zapisUser1 = FirebaseDatabase.getInstance()
                .getReference("Столы/" + strNomStol + nomStol + "/1 игрок");
        zapisUser2 = FirebaseDatabase.getInstance()
                .getReference("Столы/" + strNomStol + nomStol + "/2 игрок");
        // "Ходы/" holds the single latest move string and "Смс/" the latest quick message; each is
        // overwritten, not appended.
        stepUsersDB = FirebaseDatabase.getInstance()
                .getReference("Ходы/" + strNomStol + nomStol);
        messageUsersDB = FirebaseDatabase.getInstance()
                .getReference("Смс/" + strNomStol + nomStol);
        zapisCardsDB1 = FirebaseDatabase.getInstance()
                .getReference("Столы/" + strNomStol + nomStol + "/1 игрок" + "/cards");
        zapisCardsDB2 = FirebaseDatabase.getInstance()
                .getReference("Столы/" + strNomStol + nomStol + "/2 игрок" + "/cards");

        btnExitGame = findViewById(R.id.imgBtnExit);
        btnExitGame.setOnClickListener(this);

        imageFoto1 = findViewById(R.id.imageFoto1);
        imageFoto1.setOnClickListener(this);
        imageFotoMy = findViewById(R.id.imageFotoMy);
        imageFotoMy.setOnClickListener(this);
        imgTopLeft = findViewById(R.id.imageUpLeft);
        imgTopCenter = findViewById(R.id.imageUpCenter);
        imgTopRight = findViewById(R.id.imageUpRite);
        imgMyLeft = findViewById(R.id.imageMyLeft);
        imgMyCenter = findViewById(R.id.imageMyCenter);
        imgMyRight = findViewById(R.id.imageMyRite);
        textNameTop = findViewById(R.id.textName1);
        textNameMy = findViewById(R.id.textNameMy);
        textBank = findViewById(R.id.textBank);
        textBat = findViewById(R.id.textBat);
        textMyBank = findViewById(R.id.textMyBank);
        textMyBall = findViewById(R.id.textMyBall);
        textTopBall = findViewById(R.id.textBall);
        textTimerStart = findViewById(R.id.txtTimerStart);

        imgCenterFishki = findViewById(R.id.imageCenterFishki);
        imgMyFishka1 = findViewById(R.id.imageMyFishka1);
        imgMyFishka2 = findViewById(R.id.imageMyFishka2);
        imgTopFishka1 = findViewById(R.id.imageTopFishka1);
        imgTopFishka2 = findViewById(R.id.imageTopFishka2);

        imageMyMsg = findViewById(R.id.imageMyMsg);
        imageTopMsg = findViewById(R.id.imageTopMsg);
        imageMyText = findViewById(R.id.imageMyText);
        textShok = findViewById(R.id.txtShok);
        textRwu = findViewById(R.id.txtRwu);
        textEs = findViewById(R.id.txtEs);
        textNo = findViewById(R.id.txtNo);
        textStr = findViewById(R.id.txtStr);
        textGo = findViewById(R.id.txtGo);
        textMag = findViewById(R.id.txtMag);
        mLayoutMyText = findViewById(R.id.layoutMyText);

        btnDown = findViewById(R.id.btnDown);
        btnDown.setOnClickListener(this);
        btnUp = findViewById(R.id.btnUp);
        btnUp.setOnClickListener(this);
        btnPodd = findViewById(R.id.btnPodd);
        btnPodd.setOnClickListener(this);
        btnVskr = findViewById(R.id.btnVskr);
        btnVskr.setOnClickListener(this);
        textTimerWaitG = findViewById(R.id.txtTimerWait);
        textTimerWaitGTop = findViewById(R.id.txtTimerWaitTop);
        layoutTopGamer = findViewById(R.id.linearLayout);
        layoutDownGamer = findViewById(R.id.linearLayout2);

        dialogFragResult = new Dialog_result();

        // Both photos start disabled. Their clicks act only while waitGamer is set (see onClick).
        imageFoto1.setEnabled(false);
        imageFotoMy.setEnabled(false);

        users = new Users(photo, name, "-");
        usersNull = new Users("-", "-", "-");
        new CreateTables().getNomerTable(nomStol);
        colodaRazdacha = new ColodaRazdacha();
        calculateCard = new CalculateCard();
        gameManager = new GameManager();
        mRazdachaOneGamer = new RazdachaOneGamer();
        mVskritieStavokGamers = new VskritieStavokGamers();
        mStepFishki = new StepFishki();
        mMessageUsers = new MessageUsers();
        mCleaningTable = new CleaningTable();
        mCleaningTable.cleaningTable(nomStol);
        // The move buttons and picker stay hidden until oneStep or an opponent's raise or call
        // gives this player the turn.
        buttonInvisible();

        // Entry is delayed by 300 to 2299 ms (nextInt(2000) returns 0–1999, plus 300), with the
        // progress dialog shown until enterToGame runs.
        int time = new Random().nextInt(2000) + 300;
        showProgressDialog();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                enterToGame();
                hideProgressDialog();
            }
        }, time);
    }

    public void enterToGame() {
        // Starts the quick-message display for the opponent's bubble before any seat is claimed.
        mMessageUsers.messageUsers(imageTopMsg, nomStol);

        // Each change to the credits node refreshes myBank, which every stake check and every
        // credit write in this screen reads.
        cListener = cGamer.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                myBank = dataSnapshot.getValue(Integer.class);
                textMyBank.setText("" + myBank);
                new ProgressTask("TableActivity").execute("https://www.google.com");
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.w(TAG, "loadPost:onCancelled", databaseError.toException());
                textMyBank.setText("" + myBank);
                new ProgressTask("TableActivity").execute("https://www.google.com");
            }
        });
        // The seat claim runs only after the credits listener is registered; exceptions are only
        // printed, so a failure here leaves the player unseated.
        try {
            onNomerGamer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setCardsTop(String cardsTop) {
        this.cardsTop = cardsTop;
    }

    private void setCardsDown(String cardsDown) {
        this.cardsDown = cardsDown;
    }

    private void onNomerGamer() throws Exception {
        // Makes the countdown text visible and clears waitGamer before each seat-claim attempt,
        // including retries.
        textTimerStart.setVisibility(View.VISIBLE);
        waitGamer = false;
        Random random = new Random();
        // The progress dialog is hidden after a random 0–999 ms, independent of when the
        // transaction finishes.
        int time = random.nextInt(1000);
        showProgressDialog();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideProgressDialog();
            }
        }, time);
        nomerRef.runTransaction(new Transaction.Handler() {
            // Holds the counter value last read inside doTransaction, so onComplete can tell a
            // full table (2) from a successful claim.
            int value = 0;

            @Override
            public Transaction.Result doTransaction(MutableData mutableData) {
                // A missing counter reads as 0, so the first player at an empty table gets seat 1.
                value = mutableData.getValue() == null ? 0 : mutableData.getValue(Integer.class);
                // The table is full: waitGamer is set, the screen closes and the counter is
                // written back unchanged.
                if (value == 2) {
                    waitGamer = true;
                    showToastResColor(R.string.table_busy, "YELLOW", "BOLD_ITALIC", 0, 100);
                    finish();
                    return Transaction.success(mutableData);
                }
                // Seat number is the old count plus one: 0 gives seat 1 and 1 gives seat 2. The
                // same value is written back as the new count.
                countGamer = value + 1;
                mutableData.setValue(countGamer);
                return Transaction.success(mutableData);
            }

            @Override
            public void onComplete(DatabaseError databaseError,
                                   boolean b,
                                   DataSnapshot dataSnapshot) {
                Log.d(TAG, "postTransaction:onComplete:" + databaseError);
                // Seats the player only when the write committed and the table was not full.
                if (b && value != 2) {
                    onNomerGamer2(countGamer);
                }
                // On a database error the whole claim is retried; if the table was full it closes
                // instead.
                if (databaseError != null) {
                    if (value != 2) {
                        try {
                            onNomerGamer();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        waitGamer = true;
                        finish();
                        showToastResColor(R.string.table_busy, "YELLOW", "BOLD_ITALIC", 0, 100);
                    }
                }
            }
        });
    }

    /**
     * Continues the claim once the counter has given a seat number. It writes the profile only
     * into a seat whose name reads "-", then watches the counter for the start and end of play.
     */
    public void onNomerGamer2(int nomerGamer) {
        if (nomerGamer == 1) {
            zapisName1.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    String name0 = dataSnapshot.getValue(String.class);
                    try {
                        // A seat name of "-" means free. A missing name throws
                        // NullPointerException, which is caught and only printed, so no seat is
                        // written.
                        if (name0.equals("-")) {
                            setImageAndName(nomerGamer);
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancelled(DatabaseError error) {
                }
            });
        } else if (nomerGamer == 2) {
            zapisName2.addListenerForSingleValueEvent(new ValueEventListener() {//проверка, свободно ли второе место
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    try {
                        String name0 = dataSnapshot.getValue(String.class);
                        if (name0.equals("-")) {
                            setImageAndName(nomerGamer);
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    new ProgressTask("TableActivity").execute("https://www.google.com");
                }
            });
            // Seat 2 also reads seat 1, and if that one reads "-" it calls setImageAndName(1), so
            // this client writes its profile into seat 1 as well.
            zapisName1.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    String name0 = dataSnapshot.getValue(String.class);
                    try {
                        if (name0.equals("-")) {
                            setImageAndName(1);
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    new ProgressTask("TableActivity").execute("https://www.google.com");
                }
            });
        }
        countUsersListener = nomerRef.addValueEventListener(new ValueEventListener() {//следим за количеством игроков за столом
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The counter change drives the table: 2 players starts the pre-deal countdown,
                // and a drop to 1 resets this client to a waiting table.
                int value0 = dataSnapshot.getValue(Integer.class);

                if (value0 == 2) {
                    // 10000 ms countdown before the first deal; timerStartGame then calls
                    // startGame.
                    timerStartGame(10000);
                }

                if (value0 == 1) {
                    // The opponent left: hide the controls, reset the stake, picker, deal counter,
                    // cards, chips and labels to their starting state.
                    buttonInvisible();
                    scrollableNumberPicker.setMinValue(stavkaMin);
                    scrollableNumberPicker.setValue(stavkaMin);
                    // Resetting the deal counter means the next deal is number 1 (odd), so seat 1
                    // deals first again.
                    razdachaGamer = 0;
                    textTimerWaitG.setText("30");
                    stavka = stavkaMin;
                    textBat.setText(getResources().getString(R.string.bat) + " " + stavka);
                    imgTopLeft.setImageResource(R.drawable.rubaha_null);
                    imgTopCenter.setImageResource(R.drawable.rubaha_null);
                    imgTopRight.setImageResource(R.drawable.rubaha_null);
                    imgMyLeft.setImageResource(R.drawable.rubaha_null);
                    imgMyCenter.setImageResource(R.drawable.rubaha_null);
                    imgMyRight.setImageResource(R.drawable.rubaha_null);
                    imgMyFishka1.setImageResource(R.drawable.fishka_null);
                    imgMyFishka2.setImageResource(R.drawable.fishka_null);
                    imgTopFishka1.setImageResource(R.drawable.fishka_null);
                    imgTopFishka2.setImageResource(R.drawable.fishka_null);
                    imgCenterFishki.setImageResource(R.drawable.fishka_null);
                    textBank.setText(getResources().getString(R.string.bank_0));
                    // The unfinished pot goes back to this player's credits; for example myBank
                    // 480 and bank 40 write 520 before bank is zeroed.
                    cGamer.setValue(myBank + bank);
                    bank = 0;
                    // Both seats' cards are set to "-", which the card listeners in razdacha skip.
                    zapisCardsDB1.setValue("-");
                    zapisCardsDB2.setValue("-");
                    textMyBall.setText("");
                    textTopBall.setText("");
                    // Each running timer is stopped and its label and background restored, so no
                    // deal or timeout fires after the opponent is gone.
                    if (timerStartG != null) {
                        timerStartG.cancel();
                        textTimerStart.setVisibility(View.INVISIBLE);
                        textTimerWaitG.setText("30");
                        layoutDownGamer.setBackgroundColor(Color.WHITE);
                    }
                    if (timerWaitG != null) {
                        timerWaitG.cancel();
                    }
                    if (timerWaitGTop != null) {
                        timerWaitGTop.cancel();
                        textTimerWaitGTop.setText("30");
                        layoutTopGamer.setBackgroundColor(Color.WHITE);
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                new ProgressTask("TableActivity").execute("https://www.google.com");
            }
        });
    }

    /**
     * Writes this player into the given seat, shows its own name and photo, starts the move
     * listener and then starts watching the other seat.
     */
    private void setImageAndName(int nomerGamer) {
        if (nomerGamer == 1) {
            zapisName2.addListenerForSingleValueEvent(new ValueEventListener() {//проверка, не сидит ли этот игрок уже на втором месте
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    String name0 = dataSnapshot.getValue(String.class);
                    // If this account's name already sits in the other seat, the client leaves
                    // through exitOutGame and closes, so one account never plays both seats.
                    if (name0.equals(name)) {
                        try {
                            exitOutGame();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        finish();
                        showToastResColor(R.string.error_to_enter, "YELLOW", "BOLD_ITALIC", 0, 100);
                    }
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    new ProgressTask("TableActivity").execute("https://www.google.com");
                }
            });
            // The profile is written without waiting for the check above, which runs
            // asynchronously.
            mDatabase.child("Столы/" + strNomStol + nomStol + "/1 игрок").setValue(users);

            textNameMy.setText(name);
            try {
                loadImageFromUrlTable(photo, imageFotoMy);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            try {
                // The move listener starts only once a seat is taken, so only seated clients react
                // to "Ходы/" changes.
                stepUsersEL();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (nomerGamer == 2) {
            zapisName1.addListenerForSingleValueEvent(new ValueEventListener() {//проверка, не сидит ли этот игрок уже на первом месте
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    String name0 = dataSnapshot.getValue(String.class);
                    if (name0.equals(name)) {
                        try {
                            exitOutGame();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        finish();
                        showToastResColor(R.string.error_to_enter, "YELLOW", "BOLD_ITALIC", 0, 100);
                    }
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    new ProgressTask("TableActivity").execute("https://www.google.com");
                }
            });
            mDatabase.child("Столы/" + strNomStol + nomStol + "/2 игрок").setValue(users);

            textNameMy.setText(name);
            try {
                loadImageFromUrlTable(photo, imageFotoMy);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            try {
                stepUsersEL();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs for both seat numbers after the profile has been written.
        setImageAndNameTop(nomerGamer);
    }

    /**
     * Seat 2 watches seat 1's profile and seat 1 watches seat 2's, so the top of the screen always
     * shows the other seat.
     */
    public void setImageAndNameTop(int nomerGamer) {
        if (nomerGamer == 2) {
            zapisUserG1 = zapisUser1.addValueEventListener(new ValueEventListener() {//добавление данных  первого игрока в UI
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    Users user = dataSnapshot.getValue(Users.class);
                    // The seat node may not exist yet, in which case getValue returns null and the
                    // update is skipped.
                    if (user == null) {
                        return;
                    }
                    nameTop = user.getName();
                    fotoTop = user.getProfileImg();
                    // A seat holding this player's own name is not shown as the opponent.
                    if (!nameTop.equals(name)) {
                        textNameTop.setText(nameTop);
                        // A photo of "-" (as in usersNull) clears the opponent's picture instead
                        // of loading it.
                        if (!fotoTop.equals("-")) {
                            try {
                                loadImageFromUrlTable(fotoTop, imageFoto1);
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            }
                        } else deleteImageFromView(imageFoto1);
                    }
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    new ProgressTask("TableActivity").execute("https://www.google.com");
                }
            });
        }
        if (nomerGamer == 1) {
            zapisUserG2 = zapisUser2.addValueEventListener(new ValueEventListener() {//добавление данных второго игрока в UI
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    Users user = dataSnapshot.getValue(Users.class);
                    if (user == null) {
                        return;
                    }
                    nameTop = user.getName();
                    fotoTop = user.getProfileImg();
                    if (!nameTop.equals(name)) {
                        textNameTop.setText(nameTop);
                        if (!fotoTop.equals("-")) {
                            try {
                                loadImageFromUrlTable(fotoTop, imageFoto1);
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            }
                        } else deleteImageFromView(imageFoto1);
                    }
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    new ProgressTask("TableActivity").execute("https://www.google.com");
                }
            });
        }
    }

    /**
     * Starts the countdown to the next deal. Unless the last result was "Свара!", the pot is
     * cleared first; after a "Свара!" it carries into the next deal.
     */
    private void timerStartGame(int time) {
        if (!strSvara.equals("Свара!")) {
            textBank.setText(getResources().getString(R.string.bank_0));
            bank = 0;
        }
        // Ticks every 1000 ms and shows whole seconds left by integer division, for example 9999
        // ms shows 9.
        timerStartG = new CountDownTimer(time, 1000) {//запускаем игру
            @Override
            public void onTick(long millisUntilFinished) {
                textTimerStart.setVisibility(View.VISIBLE);
                try {
                    textTimerStart.setText(getResources().getString(R.string.timer_start_game) + millisUntilFinished / 1000);
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the ball label is cleared and the next deal starts.
                textTimerStart.setVisibility(View.INVISIBLE);
                textTopBall.setText("");
                startGame();
            }
        }.start();
    }

    /**
     * Glide shows the ic_plus drawable while loading and backhelp11 on failure. The view must be
     * an ImageView because of the cast.
     */
    public void loadImageFromUrlTable(String url, View view) {
        Glide.with(this)
                .load(url)
                .placeholder(R.drawable.ic_plus)
                .error(R.drawable.backhelp11)
                .into((ImageView) view);
    }

    /**
     * Clears any Glide request and image on the view, used when the opponent has no photo.
     */
    private void deleteImageFromView(View view) {
        Glide.with(this).clear(view);
    }

    private void stepUsersEL() throws Exception {//считываем все действия от игроков
        stepUsersListener = stepUsersDB.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                String valueStep = dataSnapshot.getValue(String.class);//берем значение кто, что и на сколько
                String nameStep = "";
                String stavkaStep = "";
                String userUid = "";
                String stavka = "";
                // The move string is "name-uid-move" or "name-uid-Поднял-stake". The "-" written
                // by exitOutGame and endTopTime splits into an empty array, the index exception is
                // caught, userUid stays "" and neither branch below runs.
                String[] str = valueStep.split("-");

                try {
                    nameStep = str[0];
                    userUid = str[1];
                    stavkaStep = str[2];
                    stavka = str[3];
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }

                // This player's own move comes back through the same listener; here the turn ends
                // and the 30-second countdown is stopped.
                if (userUid.equals(uid)) {//если UID равен моему
                    buttonInvisible();
                    timerWaitG.cancel();
                    textTimerWaitG.setText("30");
                    layoutDownGamer.setBackgroundColor(Color.WHITE);
                }
                // A move from the other seat ends the opponent's countdown, and stepUserTop
                // applies it. The empty-UID check keeps the cleared "-" value from acting.
                if ((!userUid.equals(uid))
                        && (!userUid.equals(""))) {
                    if (timerWaitGTop != null) {
                        timerWaitGTop.cancel();
                    }
                    textTimerWaitGTop.setText("30");
                    layoutTopGamer.setBackgroundColor(Color.WHITE);
                    stepUserTop(nameStep, stavkaStep, stavka, userUid);
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                new ProgressTask("TableActivity").execute("https://www.google.com");
            }
        });
    }

    private void stepUserTop(String nameStep, String stavkaStep, String stavka, String userUid) {// передаем значения шагов второго игрока
        // The toast field is also assigned by the toast helpers in this screen. Cancelling it
        // keeps an old message from covering the new one.
        if (toast != null) toast.cancel();
        // Opponent raised: the stake becomes the sent value and the picker minimum follows it. For
        // example, a raise to 50 sets stavka to 50, adds 50 to the pot and gives this player the
        // turn with a 30-second timer.
        if (stavkaStep.equals("Поднял")) {
            this.stavka = Integer.valueOf(stavka);
            scrollableNumberPicker.setMinValue(this.stavka);
            textBat.setText(getResources().getString(R.string.bat) + " " + this.stavka);
            showToastStringColor(nameStep + " " + getResources().getString(R.string.raised_to) + " " + stavka, "YELLOW",
                    "BOLD_ITALIC", 0, 100);
            mStepFishki.stepFishki(this, 2, imgMyFishka1, imgMyFishka2, imgTopFishka1, imgTopFishka2, imgCenterFishki);
            bank = bank + this.stavka;
            textBank.setText(getResources().getString(R.string.bank) + " " + bank);
            buttonVisible();
            waiteStep();
        }
        // Opponent called: the pot grows by the current stake and the turn passes here.
        if (stavkaStep.equals("Поддержал")) {
            showToastStringColor(nameStep + " " + getResources().getString(R.string.supported), "YELLOW",
                    "BOLD_ITALIC", 0, 100);
            mStepFishki.stepFishki(this, 2, imgMyFishka1, imgMyFishka2, imgTopFishka1, imgTopFishka2, imgCenterFishki);
            bank = bank + this.stavka;
            textBank.setText(getResources().getString(R.string.bank) + " " + bank);
            buttonVisible();
            waiteStep();
        }
        // Opponent folded: this player's credits gain the whole pot, the chips and stake reset,
        // and a new 10-second countdown starts.
        if (stavkaStep.equals("Упал")) {
            showToastStringColor(nameStep + " " + getResources().getString(R.string.upal), "YELLOW",
                    "BOLD_ITALIC", 0, 100);
            cGamer.setValue(myBank + bank);
            sbrosView();
            timerStartGame(10000);
        }
        // Opponent revealed: their matching stake joins the pot, their three cards are shown, and
        // the two hand values are compared. The result string drives sravnSumm.
        if (stavkaStep.equals("Вскрыл")) {
            showToastStringColor(nameStep + " " + getResources().getString(R.string.open), "YELLOW",
                    "BOLD_ITALIC", 0, 100);
            mStepFishki.stepFishki(this, 2, imgMyFishka1, imgMyFishka2, imgTopFishka1, imgTopFishka2, imgCenterFishki);
            bank = bank + this.stavka;
            mVskritieStavokGamers.vskritieStavkiVtorIgrok(a2, b2, c2, imgTopLeft,
                    imgTopCenter, imgTopRight);
            String svara = gameManager.sravnenSumPerAndVtor(sumMyIgrok, sumTopIgrok);
            sravnSumm(svara);
            sbrosView();
        }
    }

    /**
     * Handles the move buttons, exit and the photo retry. Every move writes one string to "Ходы/",
     * which the other client applies in stepUserTop.
     */
    @Override
    public void onClick(View v) {
        // With no credits every click, including exit, is redirected to the store screen instead.
        if (myBank <= 0) {
            vashBankPust();
            return;
        }
        switch (v.getId()) {
            // Folding writes no credits here; the other client pays itself the pot when it reads
            // "Упал".
            case R.id.btnDown:
                if (!waitGamer) {
                    mDatabase.child("Ходы/" + strNomStol + nomStol).setValue(name + "-" + uid + "-Упал");
                    sbrosView();
                    timerStartGame(10000);
                }
                break;
            case R.id.btnUp:
                // A raise needs at least the picker value in credits.
                if (myBank < scrollableNumberPicker.getValue()) {
                    noMoney();
                    return;
                }
                if (!waitGamer) {
                    int pickerValue = scrollableNumberPicker.getValue();
                    // Picking the top of the range disables raising until razdacha re-enables it
                    // at the next deal.
                    if (pickerValue == stavkaMax) {
                        btnUp.setEnabled(false);
                    }
                    // Only a strictly higher value counts as a raise. For example, stavka 10 and
                    // picker 30 send "name-uid-Поднял-30", take 30 from credits, add 30 to the pot
                    // and start the opponent's 30-second timer.
                    if (pickerValue > stavka) {
                        stavka = pickerValue;
                        scrollableNumberPicker.setMinValue(stavka);
                        mDatabase.child("Ходы/" + strNomStol + nomStol).setValue(name + "-" + uid + "-Поднял-" + stavka);
                        textBat.setText(getResources().getString(R.string.bat) + " " + stavka);
                        cGamer.setValue(myBank - stavka);
                        bank = bank + stavka;
                        textBank.setText(getResources().getString(R.string.bank) + " " + bank);
                        mStepFishki.stepFishki(this, 1, imgMyFishka1, imgMyFishka2, imgTopFishka1, imgTopFishka2, imgCenterFishki);
                        waiteStepTop();
                    }
                }
                break;
            case R.id.btnVskr:
                if (myBank < stavka) {
                    noMoney();
                    return;
                }
                if (!waitGamer) {
                    // Marks that this player revealed, so a win in sravnSumm takes this stake off
                    // the payout.
                    flagOpen = true;
                    mDatabase.child("Ходы/" + strNomStol + nomStol).setValue(name + "-" + uid + "-Вскрыл");
                    // The reveal pays the current stake, shows the opponent's cards and compares
                    // sums on this side at once; the other client does the same when it reads
                    // "Вскрыл".
                    cGamer.setValue(myBank - stavka);
                    bank = bank + stavka;
                    mStepFishki.stepFishki(this, 1, imgMyFishka1, imgMyFishka2, imgTopFishka1, imgTopFishka2, imgCenterFishki);
                    showToastResColor(R.string.showdown, "YELLOW", "BOLD_ITALIC", 0, 100);
                    mVskritieStavokGamers.vskritieStavkiVtorIgrok(a2, b2, c2, imgTopLeft,
                            imgTopCenter, imgTopRight);
                    String svara = gameManager.sravnenSumPerAndVtor(sumMyIgrok, sumTopIgrok);
                    sravnSumm(svara);
                    sbrosView();
                }
                break;
            // A call pays the current stake into the pot and hands the turn to the opponent.
            case R.id.btnPodd:
                if (myBank < stavka) {
                    noMoney();
                    return;
                }
                if (!waitGamer) {
                    mDatabase.child("Ходы/" + strNomStol + nomStol).setValue(name + "-" + uid + "-Поддержал");
                    cGamer.setValue(myBank - stavka);
                    bank = bank + stavka;
                    textBank.setText(getResources().getString(R.string.bank) + " " + bank);
                    mStepFishki.stepFishki(this, 1, imgMyFishka1, imgMyFishka2, imgTopFishka1, imgTopFishka2, imgCenterFishki);
                    waiteStepTop();
                }
                break;
            // The exit button only closes the screen and opens the table list; the seat is given
            // back by onPause.
            case R.id.imgBtnExit:
                finish();
                startActivity(new Intent(this, OnlineTableActivity2.class));
                break;
            // Both photo clicks act only after a full-table refusal: they remove the matching wait
            // listener, clear waitGamer and retry the whole entry.
            case R.id.imageFoto1:
                if (waitGamer) {
                    imageFoto1.setEnabled(false);
                    waitGamer = false;
                    zapisUser1.removeEventListener(zapisWaitUserG1);
                    enterToGame();
                }
                break;
            case R.id.imageFotoMy:
                if (waitGamer) {
                    imageFotoMy.setEnabled(false);
                    waitGamer = false;
                    zapisUser2.removeEventListener(zapisWaitUserG2);
                    enterToGame();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the empty-credits toast with a picture and opens the store screen.
     */
    private void vashBankPust() {
        toast = Toast.makeText(this, R.string.vashbankpust, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        LinearLayout linearLayout = (LinearLayout) toast.getView();
        ImageView view = new ImageView(this);
        view.setImageResource(R.drawable.raspaslcov01);
        linearLayout.addView(view, 0);
        toast.show();
        startActivity(new Intent(this, OnlineStoreActivity.class));
    }

    private void noMoney() {
        toast = Toast.makeText(this, R.string.no_money, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        LinearLayout linearLayout = (LinearLayout) toast.getView();
        ImageView view = new ImageView(this);
        view.setImageResource(R.drawable.raspaslcov01);
        linearLayout.addView(view, 0);
        toast.show();
    }

    /**
     * Acts on GameManager's comparison result. It shows the opponent's sum, pays out on a win, and
     * restarts the deal countdown after 4 seconds, or calls svara() after 4 seconds on a "Свара!".
     */
    private void sravnSumm(String svara) {
        textTopBall.setText("" + sumTopIgrok);
        // The result is stored so a following "Свара!" keeps the pot and chips in timerStartGame,
        // sbrosView and razdacha.
        strSvara = svara;
        if (svara.equals("Ваша сумма выше!")) {
            // On a win the whole pot is added to credits, minus the stake when this player
            // revealed. For example, myBank 500, bank 60 and stavka 20 give 540 after an own
            // reveal, or 560 when the opponent revealed.
            if (flagOpen) {
                cGamer.setValue(myBank + bank - stavka);
            } else {
                cGamer.setValue(myBank + bank);
            }
            flagOpen = false;
            textMyBank.setText("" + myBank);
            String resultText = getResources().getString(R.string.vusnyalibank) + " " + bank + " !!!";
            Spannable spText2 = new SpannableString(resultText);
            int len = resultText.length();
            spText2.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spText2.setSpan(new ForegroundColorSpan(Color.YELLOW), 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            toast = Toast.makeText(this, spText2, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            LinearLayout linearLayout = (LinearLayout) toast.getView();
            ImageView view = new ImageView(this);
            view.setImageResource(R.drawable.bank2);
            linearLayout.addView(view, 0);
            toast.show();
            // The 4-second delay lets the result toast show before the next countdown starts.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    timerStartGame(10000);
                }
            }, 4000);
        }
        // A loss writes no credits, since this player's stakes were already taken as they were
        // placed.
        if (svara.equals("Ваша сумма меньше!")) {
            String resultText = getResources().getString(R.string.vuproigrali);
            Spannable spText2 = new SpannableString(resultText);
            int len = resultText.length();
            spText2.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spText2.setSpan(new ForegroundColorSpan(Color.YELLOW), 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            toast = Toast.makeText(this, spText2, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            LinearLayout linearLayout = (LinearLayout) toast.getView();
            ImageView view = new ImageView(this);
            view.setImageResource(R.drawable.raspaslcov01);
            linearLayout.addView(view, 0);
            toast.show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    timerStartGame(10000);
                }
            }, 4000);
        }
        // After a "Свара!" the pot stays, and svara() runs after 4 seconds instead of
        // timerStartGame directly.
        if (svara.equals("Свара!")) {
            String resultText = getResources().getString(R.string.svara);
            Spannable spText2 = new SpannableString(resultText);
            int len = resultText.length();
            spText2.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spText2.setSpan(new ForegroundColorSpan(Color.YELLOW), 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            toast = Toast.makeText(this, spText2, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            LinearLayout linearLayout = (LinearLayout) toast.getView();
            ImageView view = new ImageView(this);
            view.setImageResource(R.drawable.raspaslcov01);
            linearLayout.addView(view, 0);
            toast.show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    svara();
                }
            }, 4000);
        }
    }

    /**
     * Hides the controls and restarts the countdown; the pot carries because strSvara still holds
     * "Свара!".
     */
    private void svara() {
        buttonInvisible();
        timerStartGame(10000);
    }

    /**
     * Resets the table after a hand: the chips clear unless the hand ended in "Свара!", and the
     * stake and its label always return to the minimum.
     */
    void sbrosView() {
        if (!strSvara.equals("Свара!")) {
            imgMyFishka1.setImageResource(R.drawable.fishka_null);
            imgMyFishka2.setImageResource(R.drawable.fishka_null);
            imgTopFishka1.setImageResource(R.drawable.fishka_null);
            imgTopFishka2.setImageResource(R.drawable.fishka_null);
            imgCenterFishki.setImageResource(R.drawable.fishka_null);
        }

        stavka = stavkaMin;
        textBat.setText(getResources().getString(R.string.bat) + " " + stavka);
    }

    /**
     * The order matters: the chip animation runs first, then razdacha sets the hands and the deal
     * counter, and oneStep reads that counter to pick who acts.
     */
    private void startGame() {// сдача карт и старт игры
        mStepFishki.stepFishki(this, 0, imgMyFishka1, imgMyFishka2, imgTopFishka1, imgTopFishka2, imgCenterFishki);
        razdacha();
        oneStep();
    }

    /**
     * Gives this player 30 seconds to act, showing whole seconds left and highlighting their area
     * in yellow.
     */
    private void waiteStep() {
        timerWaitG = new CountDownTimer(30000, 1000) {//ждём хода текущего игрока
            @Override
            public void onTick(long millisUntilFinished) {
                textTimerWaitG.setText("" + millisUntilFinished / 1000);
                layoutDownGamer.setBackgroundColor(Color.YELLOW);
            }

            @Override
            public void onFinish() {
                // If this player does not act in time, a toast is shown and the table list screen
                // is opened.
                showToastResColor(R.string.you_do_not_go, "YELLOW", "BOLD_ITALIC", 0, 100);
                Intent intent = new Intent(getApplicationContext(), OnlineTableActivity.class);
                startActivity(intent);
            }
        }.start();
    }

    /**
     * Gives the opponent 30 seconds, highlighting the top area. A move from them cancels it in
     * stepUsersEL.
     */
    private void waiteStepTop() {
        timerWaitGTop = new CountDownTimer(30000, 1000) {//ждём хода второго игрока
            @Override
            public void onTick(long millisUntilFinished) {
                textTimerWaitGTop.setText("" + millisUntilFinished / 1000);
                layoutTopGamer.setBackgroundColor(Color.YELLOW);
            }

            @Override
            public void onFinish() {
                // When the opponent runs out of time they are treated as gone, through endTopTime.
                showToastResColor(R.string.player_came, "YELLOW", "BOLD_ITALIC", 0, 100);
                endTopTime();
            }
        }.start();
    }

    /**
     * Removes the timed-out opponent: clears the move node, frees any seat not holding this
     * player's name, and lowers the counter from 2 to 1.
     */
    private void endTopTime() {
        if (!waitGamer) {
            mDatabase.child("Ходы/" + strNomStol + nomStol).setValue("-");
            zapisName1.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    String name1 = dataSnapshot.getValue(String.class);
                    // Only the seat whose name differs from this player's is reset to usersNull,
                    // so this player's own seat stays.
                    if (!name1.equals(name)) {
                        mDatabase.child("Столы/" + strNomStol + nomStol + "/1 игрок").setValue(usersNull);
                    }
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    new ProgressTask("TableActivity").execute("https://www.google.com");
                }
            });
            zapisName2.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    String name2 = dataSnapshot.getValue(String.class);
                    if (!name2.equals(name)) {
                        mDatabase.child("Столы/" + strNomStol + nomStol + "/2 игрок").setValue(usersNull);
                    }
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    new ProgressTask("TableActivity").execute("https://www.google.com");
                }
            });
            // Only a count of 2 drops to 1; any other value is written back unchanged. Reaching 1
            // fires the counter listener's reset path on this client.
            nomerRef.runTransaction(new Transaction.Handler() {
                @Override
                public Transaction.Result doTransaction(MutableData mutableData) {
                    int i = mutableData.getValue() == null ? 0 : mutableData.getValue(Integer.class);
                    if (i == 2) {
                        i = 1;
                    }
                    mutableData.setValue(i);
                    return Transaction.success(mutableData);
                }

                @Override
                public void onComplete(DatabaseError databaseError,
                                       boolean b,
                                       DataSnapshot dataSnapshot) {
                    Log.d(TAG, "postTransaction:onComplete:" + databaseError);
                    // On a database error the whole removal is retried.
                    if (databaseError != null) {
                        new ProgressTask("TableActivity").execute("https://www.google.com");
                        endTopTime();
                    }
                }
            });
        }
    }

    /**
     * Picks who acts first from the deal parity. On odd deals seat 1 gets the controls and seat 2
     * runs the opponent timer; on even deals the roles swap, so deal 1 starts with seat 1 and deal
     * 2 with seat 2.
     */
    private void oneStep() {
        if (razdachaGamer % 2 == 1) {
            if (countGamer == 1) {
                buttonVisible();
                waiteStep();
            }
            if (countGamer == 2) {
                waiteStepTop();
            }
        }
        if (razdachaGamer % 2 == 0) {
            if (countGamer == 2) {
                buttonVisible();
                waiteStep();
            }
            if (countGamer == 1) {
                waiteStepTop();
            }
        }
    }

    /**
     * Deals one hand. The seat matching the deal parity shuffles and writes both hands, and the
     * other seat listens to the "cards" nodes and shows its own hand from there.
     */
    private void razdacha() {//раздача карт
        flagOpen = false;
        // The counter rises before any parity check, so the first deal after a reset is 1 (odd)
        // and is dealt by seat 1.
        razdachaGamer++;
        btnUp.setEnabled(true);
        if (!strSvara.equals("Свара!")) {
            // Unless a "Свара!" pot is carried, this player pays the current stake and the pot is
            // seeded with both players' minimum stakes, for example 200 at table 350.
            cGamer.setValue(myBank - stavka);
            bank = stavkaMin + stavkaMin;
        }
        // The carry-over flag is cleared here, so a "Свара!" pot carries into one deal only.
        strSvara = "";

        textBank.setText(getResources().getString(R.string.bank) + " " + bank);
        scrollableNumberPicker.setMinValue(stavkaMin);
        scrollableNumberPicker.setValue(stavkaMin);
        // Odd deals: seat 1 deals and seat 2 reads.
        if (razdachaGamer % 2 == 1) {
            if (countGamer == 1) {
                colodaRazdacha.colodaPeretasovka(coloda);

                a = coloda[0];
                b = coloda[1];
                c = coloda[2];
                a2 = coloda[3];
                b2 = coloda[4];
                c2 = coloda[5];

                sa = "" + (a);
                sb = "" + (b);
                sc = "" + (c);
                sa2 = "" + (a2);
                sb2 = "" + (b2);
                sc2 = "" + (c2);

                sumMyIgrok = calculateCard.calculateCard(a, b, c);
                sumTopIgrok = calculateCard.calculateCard(a2, b2, c2);

                // Each hand is written as "a-b-c-sum". The dealer writes its own hand to its
                // seat's node and the opponent's hand to the other seat's node.
                zapisCardsDB1.setValue(sa + "-" + sb + "-" + sc + "-" + sumMyIgrok);
                zapisCardsDB2.setValue(sa2 + "-" + sb2 + "-" + sc2 + "-" + sumTopIgrok);

                textMyBall.setText("" + sumMyIgrok);
                mRazdachaOneGamer.razdachaOneGamer(a, b, c, imgMyLeft, imgMyCenter, imgMyRight);
                animSdachaCard();
            }
            if (countGamer == 2) {
                // The previous deal's card listeners are removed first, so only one pair stays
                // registered after each deal.
                if (txtCardsListenerDown != null) {
                    zapisCardsDB2.removeEventListener(txtCardsListenerDown);
                    zapisCardsDB1.removeEventListener(txtCardsListenerTop);
                }
                // Seat 2 reads its own hand from seat 2's node, then shows the cards and sum. A
                // "-" value, written when the table resets, is skipped.
                txtCardsListenerDown = zapisCardsDB2.addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        String cards = dataSnapshot.getValue(String.class);
                        if (!cards.equals("-")) {
                            String[] str = cards.split("-");
                            try {
                                a = Integer.parseInt(str[0]);
                                b = Integer.parseInt(str[1]);
                                c = Integer.parseInt(str[2]);
                                sumMyIgrok = Integer.parseInt(str[3]);
                            } catch (ArrayIndexOutOfBoundsException e) {
                                e.printStackTrace();
                            }
                            textMyBall.setText("" + sumMyIgrok);
                            mRazdachaOneGamer.razdachaOneGamer(a, b, c, imgMyLeft, imgMyCenter, imgMyRight);
                            animSdachaCard();
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                        new ProgressTask("TableActivity").execute("https://www.google.com");
                    }
                });
                // The opponent's hand is only stored, not shown, until a reveal passes a2, b2 and
                // c2 to the reveal helper.
                txtCardsListenerTop = zapisCardsDB1.addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        String cards = dataSnapshot.getValue(String.class);
                        if (!cards.equals("-")) {
                            String[] str = cards.split("-");
                            try {
                                a2 = Integer.parseInt(str[0]);
                                b2 = Integer.parseInt(str[1]);
                                c2 = Integer.parseInt(str[2]);
                                sumTopIgrok = Integer.parseInt(str[3]);
                            } catch (ArrayIndexOutOfBoundsException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                        new ProgressTask("TableActivity").execute("https://www.google.com");
                    }
                });
            }
        }

        // Even deals: seat 2 deals, writing its own hand to seat 2's node and the opponent's to
        // seat 1's.
        if (razdachaGamer % 2 == 0) {
            if (countGamer == 2) {
                colodaRazdacha.colodaPeretasovka(coloda);

                a = coloda[0];
                b = coloda[1];
                c = coloda[2];
                a2 = coloda[3];
                b2 = coloda[4];
                c2 = coloda[5];

                sa = "" + (a);
                sb = "" + (b);
                sc = "" + (c);
                sa2 = "" + (a2);
                sb2 = "" + (b2);
                sc2 = "" + (c2);

                sumMyIgrok = calculateCard.calculateCard(a, b, c);
                sumTopIgrok = calculateCard.calculateCard(a2, b2, c2);

                zapisCardsDB2.setValue(sa + "-" + sb + "-" + sc + "-" + sumMyIgrok);
                zapisCardsDB1.setValue(sa2 + "-" + sb2 + "-" + sc2 + "-" + sumTopIgrok);

                textMyBall.setText("" + sumMyIgrok);
                mRazdachaOneGamer.razdachaOneGamer(a, b, c, imgMyLeft, imgMyCenter, imgMyRight);
                animSdachaCard();
            }
            // Seat 1 reads its own hand from seat 1's node and keeps seat 2's hand hidden,
            // mirroring the odd-deal branch.
            if (countGamer == 1) {
                if (txtCardsListenerDown != null) {
                    zapisCardsDB1.removeEventListener(txtCardsListenerDown);
                    zapisCardsDB2.removeEventListener(txtCardsListenerTop);
                }
                txtCardsListenerDown = zapisCardsDB1.addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        String cards = dataSnapshot.getValue(String.class);
                        if (!cards.equals("-")) {
                            String[] str = cards.split("-");
                            try {
                                a = Integer.parseInt(str[0]);
                                b = Integer.parseInt(str[1]);
                                c = Integer.parseInt(str[2]);
                                sumMyIgrok = Integer.parseInt(str[3]);
                            } catch (ArrayIndexOutOfBoundsException e) {
                                e.printStackTrace();
                            }
                            textMyBall.setText("" + sumMyIgrok);
                            mRazdachaOneGamer.razdachaOneGamer(a, b, c, imgMyLeft, imgMyCenter, imgMyRight);
                            animSdachaCard();
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                        new ProgressTask("TableActivity").execute("https://www.google.com");
                    }
                });
                txtCardsListenerTop = zapisCardsDB2.addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        String cards = dataSnapshot.getValue(String.class);
                        if (!cards.equals("-")) {
                            String[] str = cards.split("-");
                            try {
                                a2 = Integer.parseInt(str[0]);
                                b2 = Integer.parseInt(str[1]);
                                c2 = Integer.parseInt(str[2]);
                                sumTopIgrok = Integer.parseInt(str[3]);
                            } catch (ArrayIndexOutOfBoundsException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                        new ProgressTask("TableActivity").execute("https://www.google.com");
                    }
                });
            }
        }
    }

    /**
     * Sets the opponent's three cards face down and starts the three deal animations on both rows.
     * This player's faces were set by razdachaOneGamer just before.
     */
    private void animSdachaCard() {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.peremeshen);
        Animation anim2 = AnimationUtils.loadAnimation(this, R.anim.peremeshen2);
        Animation anim3 = AnimationUtils.loadAnimation(this, R.anim.peremeshen3);
        imgTopLeft.setImageResource(R.drawable.rubaha);
        imgTopCenter.setImageResource(R.drawable.rubaha);
        imgTopRight.setImageResource(R.drawable.rubaha);
        imgTopLeft.startAnimation(anim2);
        imgTopCenter.startAnimation(anim);
        imgTopRight.startAnimation(anim3);
        imgMyLeft.startAnimation(anim2);
        imgMyCenter.startAnimation(anim);
        imgMyRight.startAnimation(anim3);
    }

    /**
     * buttonInvisible and buttonVisible switch the four move buttons and the stake picker
     * together, so the controls show only while it is this player's turn.
     */
    private void buttonInvisible() {
        btnUp.setVisibility(View.INVISIBLE);
        btnDown.setVisibility(View.INVISIBLE);
        btnPodd.setVisibility(View.INVISIBLE);
        btnVskr.setVisibility(View.INVISIBLE);
        scrollableNumberPicker.setVisibility(View.INVISIBLE);
    }

    private void buttonVisible() {
        btnUp.setVisibility(View.VISIBLE);
        btnDown.setVisibility(View.VISIBLE);
        btnPodd.setVisibility(View.VISIBLE);
        btnVskr.setVisibility(View.VISIBLE);
        scrollableNumberPicker.setVisibility(View.VISIBLE);
    }

    /**
     * Gives the seat back: clears the move and message nodes, writes credits back as myBank (the
     * local pot is not added), frees only the seat holding this player's name, and lowers the
     * counter.
     */
    private void exitOutGame() throws Exception {
        if (!waitGamer) {
            mDatabase.child("Ходы/" + strNomStol + nomStol).setValue("-");
            messageUsersDB.setValue("-");
            cGamer.setValue(myBank);
            zapisName1.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    String name1 = dataSnapshot.getValue(String.class);
                    try {
                        // A seat is freed only if it holds this player's name, so the opponent's
                        // seat is left alone.
                        if (name1.equals(name)) {
                            mDatabase.child("Столы/" + strNomStol + nomStol + "/1 игрок").setValue(usersNull);
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    new ProgressTask("TableActivity").execute("https://www.google.com");
                }
            });
            zapisName2.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    String name2 = dataSnapshot.getValue(String.class);
                    try {
                        if (name2.equals(name)) {
                            mDatabase.child("Столы/" + strNomStol + nomStol + "/2 игрок").setValue(usersNull);
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    new ProgressTask("TableActivity").execute("https://www.google.com");
                }
            });
            // The counter drops by one from 1 or 2; a value of 0 is written back as 0.
            nomerRef.runTransaction(new Transaction.Handler() {
                @Override
                public Transaction.Result doTransaction(MutableData mutableData) {
                    int i = mutableData.getValue() == null ? 0 : mutableData.getValue(Integer.class);
                    if (i == 1) {
                        i = 0;
                    } else if (i == 2) {
                        i = 1;
                    }
                    mutableData.setValue(i);
                    return Transaction.success(mutableData);
                }

                @Override
                public void onComplete(DatabaseError databaseError,
                                       boolean b,
                                       DataSnapshot dataSnapshot) {
                    Log.d(TAG, "postTransaction:onComplete:" + databaseError);
                    // On a database error the whole exit is retried.
                    if (databaseError != null) {
                        new ProgressTask("TableActivity").execute("https://www.google.com");
                        try {
                            exitOutGame();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Every handle is null-checked because which listeners and timers exist depends on the seat
     * and on how far joining got.
     */
    @Override
    protected void onDestroy() {
        mMessageUsers.deleteMessageListener();
        if (valueOnline != null) {
            connRefOnl.removeEventListener(valueOnline);
        }
        if (zapisUserG1 != null) {
            zapisUser1.removeEventListener(zapisUserG1);
        }
        if (zapisUserG2 != null) {
            zapisUser2.removeEventListener(zapisUserG2);
        }
        if (stepUsersListener != null) {
            stepUsersDB.removeEventListener(stepUsersListener);
        }
        if (zapisWaitUserG1 != null) {
            zapisUser1.removeEventListener(zapisWaitUserG1);
        }
        if (zapisWaitUserG2 != null) {
            zapisUser2.removeEventListener(zapisWaitUserG2);
        }
        if (countUsersListener != null) {
            nomerRef.removeEventListener(countUsersListener);
        }
        if (messageUsersListener != null) {
            messageUsersDB.removeEventListener(messageUsersListener);
        }
        if (cListener != null) {
            cGamer.removeEventListener(cListener);
        }
        // The card listeners are removed from both cards nodes, because which node each was added
        // to depends on the parity of the last deal.
        if (txtCardsListenerTop != null) {
            zapisCardsDB1.removeEventListener(txtCardsListenerTop);
            zapisCardsDB2.removeEventListener(txtCardsListenerTop);
        }
        if (txtCardsListenerDown != null) {
            zapisCardsDB2.removeEventListener(txtCardsListenerDown);
            zapisCardsDB1.removeEventListener(txtCardsListenerDown);
        }
        if (timerStartG != null) {
            timerStartG.cancel();
            textTimerStart.setVisibility(View.INVISIBLE);
        }
        if (timerWaitG != null) {
            timerWaitG.cancel();
        }
        if (timerWaitGTop != null) {
            timerWaitGTop.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The counter listener is removed before leaving, so this client's own decrement does not
        // run the reset path; then the seat is given back and the screen closes whenever it is
        // paused.
        if (countUsersListener != null) {
            nomerRef.removeEventListener(countUsersListener);
        }
        try {
            exitOutGame();
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Shows the chosen speech bubble locally and sends "uid-N" to "Смс/", with N from 1 to 7 by
     * the tapped text.
     */
    public void onClickText(View view) {
        switch (view.getId()) {
            case R.id.txtShok:
                imageMyText.setVisibility(View.VISIBLE);
                imageMyText.setImageResource(R.drawable.speak_shok);
                messageUsersDB.setValue(uid + "-" + 1);
                break;
            case R.id.txtRwu:
                imageMyText.setVisibility(View.VISIBLE);
                imageMyText.setImageResource(R.drawable.speak_rwu);
                messageUsersDB.setValue(uid + "-" + 2);
                break;
            case R.id.txtNo:
                imageMyText.setVisibility(View.VISIBLE);
                imageMyText.setImageResource(R.drawable.speak_no);
                messageUsersDB.setValue(uid + "-" + 3);
                break;
            case R.id.txtEs:
                imageMyText.setVisibility(View.VISIBLE);
                imageMyText.setImageResource(R.drawable.speak_es);
                messageUsersDB.setValue(uid + "-" + 4);
                break;
            case R.id.txtStr:
                imageMyText.setVisibility(View.VISIBLE);
                imageMyText.setImageResource(R.drawable.speak_str);
                messageUsersDB.setValue(uid + "-" + 5);
                break;
            case R.id.txtGo:
                imageMyText.setVisibility(View.VISIBLE);
                imageMyText.setImageResource(R.drawable.speak_go);
                messageUsersDB.setValue(uid + "-" + 6);
                break;
            case R.id.txtMag:
                imageMyText.setVisibility(View.VISIBLE);
                imageMyText.setImageResource(R.drawable.speak_mag);
                messageUsersDB.setValue(uid + "-" + 7);
                break;
            default:
                break;
        }
        // The choice panel closes at once, and after 3 seconds the bubble hides and the message
        // icon returns.
        mLayoutMyText.setVisibility(View.INVISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                imageMyText.setVisibility(View.INVISIBLE);
                imageMyMsg.setVisibility(View.VISIBLE);
            }
        }, 3000);
    }

    /**
     * Opens the quick-message panel and hides the message icon until a message is chosen.
     */
    public void onClickMyImageText(View view) {
        mLayoutMyText.setVisibility(View.VISIBLE);
        imageMyMsg.setVisibility(View.INVISIBLE);
    }

    private void tabloResult(String svara) {

    }

    @Override
    public void onBackPressed() {
        // кнопка "Назад" отключена
    }
}
