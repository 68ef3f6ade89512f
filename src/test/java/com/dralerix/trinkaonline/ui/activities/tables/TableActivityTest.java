/*
 * Drives one seat of table 101 through the real screen, while the test writes the other player's
 * seat, cards and moves into the database as his device would. enter stores this player's credits,
 * starts TableActivity with the table-number extra and runs the looper. idle moves looper time
 * forward, so delayed work such as the deal wait, message hiding and move timeouts gets to run. A
 * move is a dash-joined string of name, uid, action and, for a raise, an amount. The assertions
 * trace credits and bank step by step.
 */
package com.dralerix.trinkaonline.ui.activities.tables;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralerix.trinkaonline.R;
import com.dralerix.trinkaonline.TestSupport;
import com.dralerix.trinkaonline.ui.activities.OnlineStoreActivity;
import com.dralerix.trinkaonline.ui.activities.OnlineTableActivity;
import com.dralerix.trinkaonline.utils.CalculateCard;
import com.dralerix.trinkaonline.utils.CleaningTable;
import com.dralerix.trinkaonline.utils.QueryPreferences;
import com.dralerix.trinkaonline.utils.Users;
import com.google.firebase.database.FirebaseDatabase;
import com.michaelmuenzer.android.scrollablennumberpicker.ScrollableNumberPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static com.dralerix.trinkaonline.TestSupport.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Plays one seat of a two-player table through its own buttons; the other player's seat, cards and
 * moves are written to the database as the other device writes them.
 */
@RunWith(RobolectricTestRunner.class)
public class TableActivityTest {

    private static final int TABLE = 101;
    private static final String SEAT1 = "Столы/стол 101/1 игрок";
    private static final String SEAT2 = "Столы/стол 101/2 игрок";
    private static final String COUNT = "Количество игроков/стол 101";
    private static final String MOVES = "Ходы/стол 101";
    /**
     * Ivan-uid1 joins the name and uid that setUp stores; move strings begin with the same pair.
     */
    private static final String CREDITS = "Кредиты/Ivan-uid1";

    private ActivityController<TableActivity> controller;
    private TableActivity table;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        // strSvara is static, so it outlives every activity in the test process; setting it to
        // empty keeps a svara from an earlier test out of this one.
        Field svara = TableActivity.class.getDeclaredField("strSvara");
        svara.setAccessible(true);
        svara.set(null, "");
        Context context = RuntimeEnvironment.getApplication();
        // This device's player; a photo of "-" means no picture is loaded.
        QueryPreferences.setPrefName(context, "Ivan");
        QueryPreferences.setPrefUID(context, "uid1");
        QueryPreferences.setPrefPhoto(context, "-");
    }

    /**
     * Runs the looper after each write, so every listener has seen the value before the next step.
     */
    private static void write(String path, Object value) {
        FirebaseDatabase.getInstance().getReference(path).setValue(value);
        idle(0);
    }

    private static void idle(int seconds) {
        // idleFor moves the looper clock forward by the given seconds and runs the tasks that fall
        // due; the plain idle then runs whatever those tasks posted for now. With 0 no time
        // passes.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        shadowOf(getMainLooper()).idle();
    }

    private void enter(int credits) {
        // Written before the screen is built, so the entry sees this balance; the first deal's
        // ante of 10 turns 1000 into the 990 that later checks expect.
        write(CREDITS, credits);
        controller = Robolectric.buildActivity(TableActivity.class,
                new Intent().putExtra("USER_NOMER_TABLE_KEY", TABLE)).setup();
        table = controller.get();
        // Three seconds of looper time let the entry's delayed steps run before the test looks at
        // the screen.
        idle(3);
    }

    private String text(int id) {
        return ((TextView) table.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        table.findViewById(id).performClick();
        idle(0);
    }

    /** Enters as the second player beside Petr, who deals: Petr's cards and then ours are stored. */
    private void enterAsSeat2(String petrCards, String myCards) {
        // Petr sits in seat 1 and seat 2 is empty (name "-") with a count of 1, so this player
        // takes seat 2 and the count becomes 2.
        write(COUNT, 1);
        write(SEAT1, new Users("-", "Petr", "-"));
        write(SEAT2, new Users("-", "-", "-"));
        write(MOVES, "-");
        write("Смс/стол 101", "-");
        enter(1000);
        assertEquals(2L, read(COUNT));
        // Waits out the eleven seconds before a deal; Petr deals, so the two writes that follow
        // store both hands as his device would.
        idle(11);
        write(SEAT1 + "/cards", petrCards);
        write(SEAT2 + "/cards", myCards);
    }

    @Test
    public void playersSeatAndTheDealAlternates() {
        enter(1000);
        // Seat 1 was empty, so this player takes it, and the missing count becomes 1.
        assertEquals("Ivan", read(SEAT1 + "/name"));
        assertEquals(1L, read(COUNT));

        // Petr joins seat 2: his name shows at once, and after the eleven-second wait this seat,
        // in seat 1, deals both hands.
        write(SEAT2, new Users("-", "Petr", "-"));
        write(COUNT, 2);
        assertEquals("Petr", text(R.id.textName1));
        idle(11);
        // Each hand has four dash-separated parts: three cards, then their score.
        String[] mine = ((String) read(SEAT1 + "/cards")).split("-");
        String[] petr = ((String) read(SEAT2 + "/cards")).split("-");
        assertEquals(4, mine.length);
        assertEquals(4, petr.length);
        // The fourth part must be the CalculateCard score of the first three, and the screen shows
        // that same part.
        int score = new CalculateCard().calculateCard(Integer.parseInt(mine[0]), Integer.parseInt(mine[1]),
                Integer.parseInt(mine[2]));
        assertEquals(String.valueOf(score), mine[3]);
        assertEquals(mine[3], text(R.id.textMyBall));
        for (int id : new int[]{R.id.imageMyLeft, R.id.imageMyCenter, R.id.imageMyRite}) {
            // None of the three own card images may still show the rubaha_null picture.
            assertNotEquals(R.drawable.rubaha_null,
                    shadowOf(((ImageView) table.findViewById(id)).getDrawable()).getCreatedFromResId());
        }
        // 1000 less the ante of 10 taken at the deal.
        assertEquals(990L, read(CREDITS));
        assertEquals(View.VISIBLE, table.findViewById(R.id.btnUp).getVisibility());

        // Fold: the next deal is seat 2's, so this seat waits for its cards.
        click(R.id.btnDown);
        assertEquals("Ivan-uid1-Упал", read(MOVES));
        idle(11);
        // After the wait this seat's cards are unchanged, because seat 2 deals now; the write that
        // follows plays that deal, and the screen shows its fourth part, 33.
        assertEquals(String.join("-", mine), read(SEAT1 + "/cards"));
        write(SEAT1 + "/cards", "11-19-29-33");
        assertEquals("33", text(R.id.textMyBall));

        // Two more deals, then leaving: later cards reach no listener of this table.
        write(MOVES, "Petr-uid2-Упал");
        // Petr's fold and then this seat's fold each end a round, and a wait of eleven seconds
        // follows each one; the score on screen is noted before leaving.
        idle(11);
        click(R.id.btnDown);
        idle(11);
        String shown = text(R.id.textMyBall);
        click(R.id.imgBtnExit);
        controller.pause().stop().destroy();
        write(SEAT1 + "/cards", "6-7-8-99");
        // The destroyed screen no longer listens, so a new hand in seat 1 leaves the old score on
        // screen.
        assertEquals(shown, text(R.id.textMyBall));
    }

    @Test
    public void aTableWhoseCountIsGoneIsEnteredAsEmpty() {
        write(CREDITS, 1000);
        controller = Robolectric.buildActivity(TableActivity.class,
                new Intent().putExtra("USER_NOMER_TABLE_KEY", TABLE)).setup();
        table = controller.get();
        idle(0);
        // The count node is removed after only the first pass of the looper, before this player's
        // name has shown.
        FirebaseDatabase.getInstance().getReference(COUNT).removeValue();
        // One task at a time, so that a seat transaction retried without end fails here.
        for (int i = 0; i < 200 && text(R.id.textNameMy).isEmpty(); i++) {
            shadowOf(getMainLooper()).runOneTask();
        }
        // Even with no count node, the entry takes a seat and writes a count of 1.
        assertEquals("Ivan", text(R.id.textNameMy));
        assertEquals(1L, read(COUNT));
    }

    @Test
    public void ownRaiseCallAndOpenMoveCreditsAndBank() {
        enterAsSeat2("6-7-8-21", "11-19-29-33");
        // Petr raises to 20 on top of the two antes of 10, so the bank shows 40.
        write(MOVES, "Petr-uid2-Поднял-20");
        assertEquals(View.VISIBLE, table.findViewById(R.id.btnUp).getVisibility());
        assertTrue(text(R.id.textBank).endsWith(" 40"));

        ScrollableNumberPicker picker = table.findViewById(R.id.snp_vertical);
        // Twenty clicks on the picker's child at index 2 bring its value to 100, as the next
        // assertion checks.
        for (int i = 0; i < 20; i++) {
            picker.getChildAt(2).performClick();
        }
        assertEquals(100, picker.getValue());
        // A raise of 100 leaves 890 of 990 and puts the bank at 140; the raise button is disabled
        // afterwards.
        click(R.id.btnUp);
        assertEquals("Ivan-uid1-Поднял-100", read(MOVES));
        assertEquals(890L, read(CREDITS));
        assertTrue(text(R.id.textBank).endsWith(" 140"));
        assertFalse(table.findViewById(R.id.btnUp).isEnabled());

        // Petr raises 100 (bank 240); calling costs this seat 100 more, leaving 790, and brings
        // the bank to 340.
        write(MOVES, "Petr-uid2-Поднял-100");
        click(R.id.btnPodd);
        assertEquals("Ivan-uid1-Поддержал", read(MOVES));
        assertEquals(790L, read(CREDITS));
        assertTrue(text(R.id.textBank).endsWith(" 340"));

        // Petr's call adds 100 (bank 440); opening pays 100 more for a bank of 540, which 33 wins
        // against Petr's 21: 790 - 100 + 540.
        write(MOVES, "Petr-uid2-Поддержал");
        click(R.id.btnVskr);
        assertEquals("Ivan-uid1-Вскрыл", read(MOVES));
        assertEquals(790L + 540 - 100, read(CREDITS));
    }

    /** Petr raises to 20 and this seat opens: the credits after the showdown. */
    private Object showdown(String petrCards, String myCards) {
        enterAsSeat2(petrCards, myCards);
        write(MOVES, "Petr-uid2-Поднял-20");
        // Opening over Petr's raise of 20 costs 20, so 990 becomes 970 and the bank 60, which goes
        // to the higher score.
        click(R.id.btnVskr);
        assertEquals("Ivan-uid1-Вскрыл", read(MOVES));
        return read(CREDITS);
    }

    @Test
    public void showdownWithTheHigherScoreWinsTheBank() {
        // 33 beats 21: 970 plus the bank of 60.
        assertEquals(990L + 60 - 20, showdown("6-7-8-21", "11-19-29-33"));
    }

    @Test
    public void showdownWithTheLowerScoreLosesTheStakes() {
        // 21 loses to 33: the ante of 10 and the call of 20 are gone, so 1000 - 30 = 970.
        assertEquals(970L, showdown("11-19-29-33", "6-7-8-21"));
    }

    @Test
    public void svaraKeepsTheBankForANewDeal() {
        // Both hands score 21, a svara: nobody is paid, and 15 seconds later the new deal starts
        // with the bank of 60 still in play and the credits still at 970.
        assertEquals(970L, showdown("6-7-8-21", "14-15-16-21"));
        idle(15);
        assertTrue(text(R.id.textBank).endsWith(" 60"));
        assertEquals(970L, read(CREDITS));
    }

    @Test
    public void otherPlayersRaiseCallAndFoldArriveThroughTheMoves() {
        enterAsSeat2("6-7-8-21", "11-19-29-33");
        // Petr's raise of 50 shows as the bet and adds 50 to the 20 of antes (bank 70); his call
        // adds 50 more (120), and his fold gives this seat the whole 120.
        write(MOVES, "Petr-uid2-Поднял-50");
        assertTrue(text(R.id.textBat).endsWith(" 50"));
        assertTrue(text(R.id.textBank).endsWith(" 70"));
        assertEquals(View.VISIBLE, table.findViewById(R.id.btnPodd).getVisibility());
        write(MOVES, "Petr-uid2-Поддержал");
        assertTrue(text(R.id.textBank).endsWith(" 120"));
        write(MOVES, "Petr-uid2-Упал");
        assertEquals(990L + 120, read(CREDITS));
    }

    @Test
    public void otherPlayersOpenComparesTheScores() {
        enterAsSeat2("6-7-8-21", "11-19-29-33");
        // Petr's own open shows his score of 21 next to this seat's 33, and this seat is paid 30.
        write(MOVES, "Petr-uid2-Вскрыл");
        assertEquals("21", text(R.id.textBall));
        assertEquals(990L + 30, read(CREDITS));
    }

    @Test
    public void fullTableRefusesEntry() {
        // Both seats are named and the count is 2, so entry is refused with the table_busy toast,
        // the screen finishes and the count stays 2.
        write(COUNT, 2);
        write(SEAT1, new Users("-", "Petr", "-"));
        write(SEAT2, new Users("-", "Olga", "-"));
        write("Смс/стол 101", "-");
        enter(1000);
        assertTrue(table.isFinishing());
        assertEquals(table.getString(R.string.table_busy), ShadowToast.getTextOfLatestToast().toString());
        assertEquals(2L, read(COUNT));
    }

    @Test
    public void cleaningCorrectsTheCountFromTheSeatNames() {
        write(COUNT, 2);
        write(SEAT1, new Users("-", "Petr", "-"));
        write(SEAT2, new Users("-", "-", "-"));
        // cleaningTable recounts from the seat names, where "-" is an empty seat: one named seat
        // gives 1, then none gives 0, whatever count was stored.
        new CleaningTable().cleaningTable(TABLE);
        idle(1);
        assertEquals(1L, read(COUNT));
        write(SEAT1, new Users("-", "-", "-"));
        new CleaningTable().cleaningTable(TABLE);
        idle(1);
        assertEquals(0L, read(COUNT));
    }

    @Test
    public void quickMessagesGoToTheOtherPlayerForThreeSeconds() {
        enterAsSeat2("6-7-8-21", "11-19-29-33");
        View topMessage = table.findViewById(R.id.imageTopMsg);
        // The own message button opens the quick-message panel; picking txtShok writes this uid
        // and the message number, "uid1-1", shows the own bubble and leaves Petr's hidden.
        click(R.id.imageMyMsg);
        assertEquals(View.VISIBLE, table.findViewById(R.id.layoutMyText).getVisibility());
        click(R.id.txtShok);
        assertEquals("uid1-1", read("Смс/стол 101"));
        assertEquals(View.VISIBLE, table.findViewById(R.id.imageMyText).getVisibility());
        assertEquals(View.INVISIBLE, topMessage.getVisibility());
        // After three seconds the own bubble hides and the message node goes back to "-".
        idle(3);
        assertEquals(View.INVISIBLE, table.findViewById(R.id.imageMyText).getVisibility());
        assertEquals("-", read("Смс/стол 101"));

        // A message from another uid shows the top bubble for three seconds and then resets the
        // node the same way.
        write("Смс/стол 101", "uid2-3");
        assertEquals(View.VISIBLE, topMessage.getVisibility());
        idle(3);
        assertEquals(View.INVISIBLE, topMessage.getVisibility());
        assertEquals("-", read("Смс/стол 101"));
    }

    @Test
    public void otherPlayersTimeoutFreesItsSeat() {
        enterAsSeat2("6-7-8-21", "11-19-29-33");
        // Petr makes no move for 31 seconds, so his seat is cleared to "-" and the count drops to
        // 1, while this seat stays.
        idle(31);
        assertEquals("-", read(SEAT1 + "/name"));
        assertEquals("Ivan", read(SEAT2 + "/name"));
        assertEquals(1L, read(COUNT));
    }

    @Test
    public void ownTimeoutLeadsToTheLobby() {
        enterAsSeat2("6-7-8-21", "11-19-29-33");
        write(MOVES, "Petr-uid2-Поднял-20");
        // Petr has raised, so the turn is this seat's; letting 31 seconds pass without a move
        // sends this player to the OnlineTableActivity lobby.
        idle(31);
        assertEquals(OnlineTableActivity.class.getName(),
                shadowOf(table).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void exitFreesTheSeatAndWritesTheCredits() {
        enterAsSeat2("6-7-8-21", "11-19-29-33");
        click(R.id.imgBtnExit);
        assertTrue(table.isFinishing());
        // The test pauses the screen and runs a second of looper time before it checks the result:
        // seat 2 freed, Petr kept, a count of 1 and 990 credits, the ante already gone.
        controller.pause();
        idle(1);
        assertEquals("-", read(SEAT2 + "/name"));
        assertEquals("Petr", read(SEAT1 + "/name"));
        assertEquals(1L, read(COUNT));
        assertEquals(990L, read(CREDITS));
    }

    @Test
    public void tooLittleMoneyWarnsAndAnEmptyBankOpensTheStore() {
        enterAsSeat2("6-7-8-21", "11-19-29-33");
        write(CREDITS, 15);
        write(MOVES, "Petr-uid2-Поднял-20");
        // 15 credits can't cover Petr's 20, so the call is refused with the no_money toast and no
        // move is written.
        click(R.id.btnPodd);
        assertEquals(table.getString(R.string.no_money), ShadowToast.getTextOfLatestToast().toString());
        assertEquals("Petr-uid2-Поднял-20", read(MOVES));
        write(CREDITS, 60);   // enough to call 20, not to raise to 100
        ScrollableNumberPicker picker = table.findViewById(R.id.snp_vertical);
        for (int i = 0; i < 8; i++) {
            picker.getChildAt(2).performClick();
        }
        // A raise set with eight picker clicks is not made with 60 credits: both the credits and
        // the move stay unchanged.
        click(R.id.btnUp);
        assertEquals(60L, read(CREDITS));
        assertEquals("Petr-uid2-Поднял-20", read(MOVES));
        write(CREDITS, 0);
        // With the credits at 0, a call opens the store instead of showing the warning.
        click(R.id.btnPodd);
        assertEquals(OnlineStoreActivity.class.getName(),
                shadowOf(table).getNextStartedActivity().getComponent().getClassName());
    }
}
