/*
 * Leaderboard screen showing the ten players with the most credits. onCreate finds twenty text
 * views, a name view and a credit view for each rank, and runs a single read of "Кредиты" ordered
 * by value and limited to the ten highest. The listener walks the results from lowest to highest,
 * turns each position into a rank, and writes the name part of the key and the credit value into
 * that rank's pair of views.
 */
package com.dralerix.trinkaonline.ui.activities;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import com.dralerix.trinkaonline.R;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class OnlineRecordActivity extends BaseActivity{

    private static final String TAG="CHERUS OnlineRecordActivity ";
    DatabaseReference recordRef;
    TextView textData;
    /**
     * txtRecN holds the rank and name for place N, and the matching txtRec0N holds that player's
     * credits, with txtRec010 for place 10.
     */
    TextView txtRec1,txtRec2,txtRec3,txtRec4,txtRec5,txtRec6,txtRec7,txtRec8,txtRec9,txtRec10;
    TextView txtRec01,txtRec02,txtRec03,txtRec04,txtRec05,txtRec06,txtRec07,txtRec08,txtRec09,txtRec010;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_record);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        recordRef = FirebaseDatabase.getInstance().getReference("Кредиты");

        textData =  findViewById(R.id.textData);
        txtRec1 =  findViewById(R.id.txtRec1);
        txtRec2 =  findViewById(R.id.txtRec2);
        txtRec3 =  findViewById(R.id.txtRec3);
        txtRec4 =  findViewById(R.id.txtRec4);
        txtRec5 =  findViewById(R.id.txtRec5);
        txtRec6 =  findViewById(R.id.txtRec6);
        txtRec7 =  findViewById(R.id.txtRec7);
        txtRec8 =  findViewById(R.id.txtRec8);
        txtRec9 =  findViewById(R.id.txtRec9);
        txtRec10 =  findViewById(R.id.txtRec10);
        txtRec01 =  findViewById(R.id.txtRec01);
        txtRec02 =  findViewById(R.id.txtRec02);
        txtRec03 =  findViewById(R.id.txtRec03);
        txtRec04 =  findViewById(R.id.txtRec04);
        txtRec05 =  findViewById(R.id.txtRec05);
        txtRec06 =  findViewById(R.id.txtRec06);
        txtRec07 =  findViewById(R.id.txtRec07);
        txtRec08 =  findViewById(R.id.txtRec08);
        txtRec09 =  findViewById(R.id.txtRec09);
        txtRec010 =  findViewById(R.id.txtRec010);

        // orderByValue with limitToLast(10) keeps the ten largest values and delivers them in
        // ascending order, which the listener relies on when it maps positions to ranks.
        recordRef.orderByValue().limitToLast(10).addListenerForSingleValueEvent(moneyPlayerListener);
    }
    //listener десяти лучших игроков по кредитам
    ValueEventListener moneyPlayerListener = new ValueEventListener() {
        // The position counter is a field of the listener. It starts at 10 less the number of
        // players, so with fewer than ten the highest still fills row 1.
        int i = 0;
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {//пробегает до всех get value
            i = 10 - (int) dataSnapshot.getChildrenCount();
            // With 7 players, i starts at 3. The lowest child raises it to 4 and fills row 7, and
            // the highest raises it to 10 and fills row 1.
            for (DataSnapshot ds : dataSnapshot.getChildren()) {
                i=i+1;
                String key = ds.getKey();
                // toString turns any stored type into text, so the credit view shows whatever
                // value the node holds.
                String credit = ds.getValue().toString();

                // i runs from lowest to highest of the ten, so i == 1 fills row 10 and i == 10
                // fills row 1. Rows below the last player, and every row with no children, keep
                // their layout text.
                if(i==1) {
                    // Only the text before the first "-" is shown, so key "Ann-x1" prints "10.
                    // Ann"; a key with no "-" is shown whole.
                    String keyCut[] = key.split("-");
                    txtRec10.setText("10. "+keyCut[0]);
                    txtRec010.setText(credit);
                }

                if(i==2) {
                    String keyCut[] = key.split("-");
                    txtRec9.setText("9. "+keyCut[0]);
                    txtRec09.setText(credit);
                }

                if(i==3) {
                    String keyCut[] = key.split("-");
                    txtRec8.setText("8. "+keyCut[0]);
                    txtRec08.setText(credit);
                }

                if(i==4) {
                    String keyCut[] = key.split("-");
                    txtRec7.setText("7. "+keyCut[0]);
                    txtRec07.setText(credit);
                }

                if(i==5) {
                    String keyCut[] = key.split("-");
                    txtRec6.setText("6. "+keyCut[0]);
                    txtRec06.setText(credit);
                }
                if(i==6) {
                    String keyCut[] = key.split("-");
                    txtRec5.setText("5. "+keyCut[0]);
                    txtRec05.setText(credit);
                }
                if(i==7) {
                    String keyCut[] = key.split("-");
                    txtRec4.setText("4. "+keyCut[0]);
                    txtRec04.setText(credit);
                }
                if(i==8) {
                    String keyCut[] = key.split("-");
                    txtRec3.setText("3. "+keyCut[0]);
                    txtRec03.setText(credit);
                }  if(i==9) {
                    String keyCut[] = key.split("-");
                    txtRec2.setText("2. "+keyCut[0]);
                    txtRec02.setText(credit);
                }  if(i==10) {
                    String keyCut[] = key.split("-");
                    txtRec1.setText("1. "+keyCut[0]);
                    txtRec01.setText(credit);
                }
            }
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {

        }
    };
}
