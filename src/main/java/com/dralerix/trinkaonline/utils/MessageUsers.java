/*
 * Shows another player's quick message at a table as a speech image, then clears it. messageUsers
 * attaches a listener to the table's database node, whose value has the form sender uid, dash,
 * message code. Codes 1 to 7 from anyone else pick an image, and three seconds after the latest
 * change the image hides and the node is reset to "-". deleteMessageListener detaches that
 * listener and only has an effect after messageUsers has run.
 */
package com.dralerix.trinkaonline.utils;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.dralerix.trinkaonline.R;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class MessageUsers {
    private DatabaseReference messageUsersDB;
    private ValueEventListener messageUsersListener;
    /**
     * It is created with no looper argument, so it runs posted work on the looper of the thread
     * that builds this object.
     */
    private final Handler handler = new Handler();

    String uid;

    public void messageUsers(final ImageView imageTopMsg, int nomerStola) {
        // The player's own stored uid; messages whose sender part equals it are not shown.
        uid = QueryPreferences.getPrefUID(imageTopMsg.getContext());
        // For table 5 the path is "Смс/стол 5".
        messageUsersDB = FirebaseDatabase.getInstance().getReference("Смс/стол" + " " + nomerStola);
        messageUsersListener = messageUsersDB.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                final String dataBase = dataSnapshot.getValue(String.class);

                String[] arrMessage = new String[2];
                try {
                    // For example, "abc-3" splits into "abc" and "3".
                    arrMessage = dataBase.split("-");
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

                String uidFB = "";
                String message = "";
                try {
                    // When the array has fewer than two elements, the catch leaves message as ""
                    // (uidFB too for an empty array). For example, "-" gives "" and "", which
                    // matches no case.
                    uidFB = arrMessage[0];
                    message = arrMessage[1];
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }


                // Skips the player's own messages so the sender does not see their own bubble,
                // though the reset timer below still runs.
                if (!uidFB.equals(uid)) {
                    // Any code outside 1 to 7 leaves the image as it was.
                    switch (message) {
                        case "1":
                            imageTopMsg.setVisibility(View.VISIBLE);
                            imageTopMsg.setImageResource(R.drawable.speak_shok);
                            break;
                        case "2":
                            imageTopMsg.setVisibility(View.VISIBLE);
                            imageTopMsg.setImageResource(R.drawable.speak_rwu);
                            break;
                        case "3":
                            imageTopMsg.setVisibility(View.VISIBLE);
                            imageTopMsg.setImageResource(R.drawable.speak_no);
                            break;
                        case "4":
                            imageTopMsg.setVisibility(View.VISIBLE);
                            imageTopMsg.setImageResource(R.drawable.speak_es);
                            break;
                        case "5":
                            imageTopMsg.setVisibility(View.VISIBLE);
                            imageTopMsg.setImageResource(R.drawable.speak_str);
                            break;
                        case "6":
                            imageTopMsg.setVisibility(View.VISIBLE);
                            imageTopMsg.setImageResource(R.drawable.speak_go);
                            break;
                        case "7":
                            imageTopMsg.setVisibility(View.VISIBLE);
                            imageTopMsg.setImageResource(R.drawable.speak_mag);
                            break;
                        default:
                            break;
                    }
                }
                // Every data change schedules the hide and reset, including changes that show
                // nothing; a newer change drops the one still pending, so it gets its full 3 s.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        imageTopMsg.setVisibility(View.INVISIBLE);
                        // Writing "-" clears the node for everyone listening on this table, and
                        // that write comes back through onDataChange as a change that shows
                        // nothing.
                        messageUsersDB.setValue("-");
                    }
                }, 3000);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Detaches the listener set by messageUsers; before that call the field is null and nothing
     * happens.
     */
    public void deleteMessageListener () {
        if (messageUsersListener != null) {
            messageUsersDB.removeEventListener(messageUsersListener);
        }
    }
}
