/*
 * Shows the other three players of a four-seat game around the local player. The constructor
 * caches the local player's name and photo from preferences, and setImage writes those into one
 * seat's views. setImageAndNameGamers attaches a Firebase value listener to each other seat's user
 * node. Whenever a node changes, that user's name and picture go into the Right2, Top3 or Left4
 * views, chosen by comparing the node's seat with chechNomG. The listener handles are kept in
 * fields so deleteListeners can later detach them from the same database references.
 */
package com.dralerix.trinkaonline.utils.utils4;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralerix.trinkaonline.R;
import com.dralerix.trinkaonline.ui.activities.BaseActivity;
import com.dralerix.trinkaonline.utils.QueryPreferences;
import com.dralerix.trinkaonline.utils.Users;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;

/**
 * chechNomG, read by every listener below, comes from BaseActivity and is compared against the
 * seat numbers 1 to 4.
 */
public  class FotoGamersListeners4 extends BaseActivity {
   /* даем ид, сохраненный User, берем его фото и имя,  отображаем.
       Для игроков делаем условия сравнения, что бы найти того,
       кого нет и навесить на него данные
     */

    String name;
    /**
     * name and photo are the local player's values from preferences. name is also compared with
     * each remote user's name so the local player is never drawn in another seat.
     */
    String photo;
    private static final String TAG = "CHERUS FotoGamersListeners4 ";

    /**
     * These views belong to the three seats around the local player. They are null until
     * setImageAndNameGamers stores them, and the callbacks reach them through
     * FotoGamersListeners4.this.
     */
    TextView textNameRight2 ;
    TextView textNameTop3;
    TextView textNameLeft4;
    ImageView imageFotoRight2 ;
    ImageView imageFotoTop3 ;
    ImageView imageFotoLeft4;

    /**
     * These hold the handles returned by addValueEventListener. The handle for the seat equal to
     * chechNomG is never assigned, so it stays null and deleteListeners skips it.
     */
    ValueEventListener zapisUserG1;
    ValueEventListener zapisUserG2;
    ValueEventListener zapisUserG3;
    ValueEventListener zapisUserG4;

    /**
     * Preferences are read only here, so a later change to the saved name or photo is not seen by
     * an existing instance.
     */
    public FotoGamersListeners4(Context context){
        name = QueryPreferences.getPrefName(context);
        photo = QueryPreferences.getPrefPhoto(context);
    }
    /**
     * Puts the cached local name and photo into the given seat. The text is set before the image
     * load, so the name shows even when the load throws.
     */
    public void setImage(TextView text, ImageView image){

        text.setText(name);
        // If Picasso rejects the URL with IllegalArgumentException, the exception is printed and
        // the image view keeps whatever it showed before.
        try {
            loadImageFromUrlTable(photo,image);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

    }

    /**
     * The view must be an ImageView, or the cast throws ClassCastException. ic_plus is shown while
     * loading and stays if the download fails.
     */
    public void loadImageFromUrlTable(String url, View view){

        Picasso.get()
                .load(url)
                .placeholder(R.drawable.ic_plus)
                .error(R.drawable.ic_plus)
                .into((ImageView) view);
    }

    /**
     * Call this after the views exist. Each call stores the views again and registers new
     * listeners, overwriting the handle fields. After a second call, deleteListeners can only
     * detach the newest set.
     */
    public  void setImageAndNameGamers(DatabaseReference zapisUser1, DatabaseReference zapisUser2,
                                       DatabaseReference zapisUser3, DatabaseReference zapisUser4,
                                       ImageView imageFotoRight2, ImageView imageFotoTop3, ImageView imageFotoLeft4, TextView textNameRight2, TextView textNameTop3, TextView textNameLeft4){

        this.textNameRight2 = textNameRight2;
        this.textNameTop3 = textNameTop3;
        this.textNameLeft4 = textNameLeft4;

        this.imageFotoRight2 = imageFotoRight2;
        this.imageFotoTop3 = imageFotoTop3;
        this.imageFotoLeft4 = imageFotoLeft4;


        // Seats are rotated relative to the local one: the next seat after chechNomG goes Right2,
        // two after goes Top3, three after goes Left4. For example, with chechNomG 3, seat 1 is
        // (1-3) mod 4 = 2 after, so it goes to Top3. The branches in each listener spell out this
        // table.
        if (chechNomG!=1){

            // A Firebase value listener fires once with the current data and again on every
            // change. Its callbacks run on the Android main thread, which lets them set views
            // directly.
            zapisUserG1 = zapisUser1.addValueEventListener(new ValueEventListener() {
                @SuppressLint("LongLogTag")
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    // Expects the node to hold a user whose name and profileImg are both set; a
                    // missing node leaves the seat as it was.
                    Users user = snapshot.getValue(Users.class);
                    if (user == null) return;
                    Log.d(TAG, "вы вошли в (chechNomG != 1)");
                    String nameG1 = user.getName();
                    String foto = user.getProfileImg();
                    // A remote user whose name matches the local name is skipped entirely, so that
                    // seat stays as it was.
                    if (!nameG1.equals(name)) {
                       // chechNomG is read when the data arrives, not when the listener is added.
                       // If it is outside 1 to 4 at that point, no branch matches and no view is
                       // updated.
                       if (chechNomG == 2) {
                           FotoGamersListeners4.this.textNameLeft4.setText(nameG1);
                           // A profile image of "-" means there is no picture to load. The name is
                           // still written, but the image view keeps its previous content.
                           if (!foto.equals("-")) {
                               try {
                                   Log.d(TAG, "вы заменили фото в (chechNomG != 1)-Left4");
                                   loadImageFromUrlTable(foto, FotoGamersListeners4.this.imageFotoLeft4);
                               } catch (IllegalArgumentException e) {
                                   e.printStackTrace();
                               }
                           }
                       } else if (chechNomG == 3) {
                            FotoGamersListeners4.this.textNameTop3.setText(nameG1);
                            if (!foto.equals("-")) {
                                try {
                                    Log.d(TAG, "вы заменили фото в (chechNomG != 1)-Top3");
                                    loadImageFromUrlTable(foto, FotoGamersListeners4.this.imageFotoTop3);
                                } catch (IllegalArgumentException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (chechNomG == 4) {
                           FotoGamersListeners4.this.textNameRight2.setText(nameG1);
                           if (!foto.equals("-")) {
                               try {
                                   Log.d(TAG, "вы заменили фото в (chechNomG != 1)-Right2");
                                   loadImageFromUrlTable(foto, FotoGamersListeners4.this.imageFotoRight2);
                               } catch (IllegalArgumentException e) {
                                   e.printStackTrace();
                               }
                           }
                       }
                    }
                }

                // Errors are ignored here, so the seat keeps the last name and picture it
                // received.
                @Override
                public void onCancelled(DatabaseError error) {

                }
            });
        }
        if (chechNomG!=2){

            // For seat 2 the rotation gives Right2 when the local seat is 1, Left4 when it is 3,
            // and Top3 when it is 4.
            zapisUserG2 = zapisUser2.addValueEventListener(new ValueEventListener() {
                @SuppressLint("LongLogTag")
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    Users user = snapshot.getValue(Users.class);
                    if (user == null) return;
                    Log.d(TAG, "вы вошли в (chechNomG != 2)");
                    String nameG = user.getName();
                    String foto = user.getProfileImg();
                    // As in the first listener, the local player's own entry is skipped and "-"
                    // leaves the picture untouched.
                    if (!nameG.equals(name)) {
                        if (chechNomG == 1) {
                           FotoGamersListeners4.this.textNameRight2.setText(nameG);
                           if (!foto.equals("-")) {
                               try {
                                   Log.d(TAG, "вы заменили фото в (chechNomG != 2)-Right2 на фото"+foto);
                                   loadImageFromUrlTable(foto, FotoGamersListeners4.this.imageFotoRight2);
                               } catch (IllegalArgumentException e) {
                                   e.printStackTrace();
                               }
                           }
                       } else if (chechNomG == 3) {
                            FotoGamersListeners4.this.textNameLeft4.setText(nameG);
                            if (!foto.equals("-")) {
                                try {
                                    Log.d(TAG, "вы заменили фото в (chechNomG != 2)-Left4");
                                    loadImageFromUrlTable(foto, FotoGamersListeners4.this.imageFotoLeft4);
                                } catch (IllegalArgumentException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (chechNomG == 4) {
                            FotoGamersListeners4.this.textNameTop3.setText(nameG);
                            if (!foto.equals("-")) {
                                try {
                                    Log.d(TAG, "вы заменили фото в (chechNomG != 2)-Top3");
                                    loadImageFromUrlTable(foto, FotoGamersListeners4.this.imageFotoTop3);
                                } catch (IllegalArgumentException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }

                // A cancelled listener leaves the seat unchanged and is still removed later
                // through zapisUserG2.
                @Override
                public void onCancelled(DatabaseError error) {
                 }
            });
        }
        if (chechNomG!=3){
            // For seat 3 the rotation gives Top3 when the local seat is 1, Right2 when it is 2,
            // and Left4 when it is 4.
            zapisUserG3 =zapisUser3.addValueEventListener(new ValueEventListener() {
                @SuppressLint("LongLogTag")
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    Users user = snapshot.getValue(Users.class);
                    if (user == null) return;
                    Log.d(TAG, "вы вошли в (chechNomG != 3)");
                    String nameG = user.getName();
                    String foto = user.getProfileImg();
                    // The same name check and "-" check apply here. Only the target views differ.
                    if (!nameG.equals(name)) {
                        if (chechNomG == 1) {
                            FotoGamersListeners4.this.textNameTop3.setText(nameG);
                            if (!foto.equals("-")) {
                                try {
                                    Log.d(TAG, "вы заменили фото в (chechNomG != 2)-Top3");
                                    loadImageFromUrlTable(foto, FotoGamersListeners4.this.imageFotoTop3);
                                } catch (IllegalArgumentException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (chechNomG == 2) {
                            FotoGamersListeners4.this.textNameRight2.setText(nameG);
                            if (!foto.equals("-")) {
                                try {
                                    Log.d(TAG, "вы заменили фото в (chechNomG != 2)-Right2");
                                    loadImageFromUrlTable(foto, FotoGamersListeners4.this.imageFotoRight2);
                                } catch (IllegalArgumentException e) {
                                    e.printStackTrace();
                                }
                            }
                        }else if (chechNomG == 4) {
                            FotoGamersListeners4.this.textNameLeft4.setText(nameG);
                            if (!foto.equals("-")) {
                                try {
                                    Log.d(TAG, "вы заменили фото в (chechNomG != 2)-Left4");
                                    loadImageFromUrlTable(foto, FotoGamersListeners4.this.imageFotoLeft4);
                                } catch (IllegalArgumentException e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    }
                }

                // Cancellation is ignored here, so the views keep their last values.
                @Override
                public void onCancelled(DatabaseError error) {

                }
            });
        }
            if (chechNomG != 4) {
                // For seat 4 the rotation gives Left4 when the local seat is 1, Top3 when it is 2,
                // and Right2 when it is 3.
                zapisUserG4 = zapisUser4.addValueEventListener(new ValueEventListener() {
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {

                        Users user = snapshot.getValue(Users.class);
                        if (user == null) return;
                        Log.d(TAG, "вы вошли в (chechNomG != 4)");
                        String nameG = user.getName();
                        String foto = user.getProfileImg();
                        // Here too the local player's own record is skipped, and a "-" photo keeps
                        // the current picture.
                        if (!nameG.equals(name)) {
                            if (chechNomG == 1) {
                                FotoGamersListeners4.this.textNameLeft4.setText(nameG);
                                if (!foto.equals("-")) {
                                    try {
                                        Log.d(TAG, "вы заменили фото в (chechNomG != 2)-Left4 на фото"+foto);
                                        loadImageFromUrlTable(foto, FotoGamersListeners4.this.imageFotoLeft4);
                                    } catch (IllegalArgumentException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else if (chechNomG == 3) {
                                FotoGamersListeners4.this.textNameRight2.setText(nameG);
                                if (!foto.equals("-")) {
                                    try {
                                        Log.d(TAG, "вы заменили фото в (chechNomG != 2)-Right2");
                                        loadImageFromUrlTable(foto, FotoGamersListeners4.this.imageFotoRight2);
                                    } catch (IllegalArgumentException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else if (chechNomG == 2) {
                                FotoGamersListeners4.this.textNameTop3.setText(nameG);
                                if (!foto.equals("-")) {
                                    try {
                                        Log.d(TAG, "вы заменили фото в (chechNomG != 2)-Top3");
                                        loadImageFromUrlTable(foto, FotoGamersListeners4.this.imageFotoTop3);
                                    } catch (IllegalArgumentException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }

                    // Errors are ignored here as well. The listener stays stored in zapisUserG4
                    // until deleteListeners runs.
                    @Override
                    public void onCancelled(DatabaseError error) {

                    }
                });
            }
    }

    /**
     * Pass the same four references given to setImageAndNameGamers, in the same order. Each handle
     * is removed from the reference in its own position, so mixing up the order would leave
     * listeners attached.
     */
    @SuppressLint("LongLogTag")
    public void deleteListeners(DatabaseReference zapisUser1, DatabaseReference zapisUser2,
                            DatabaseReference zapisUser3, DatabaseReference zapisUser4){
        Log.d(TAG, "===========deleteListeners");
        // A null check skips the local seat and any seat never registered. The handles are not
        // cleared afterwards, so a second call tries to remove the same listeners again.
        if (zapisUserG1!=null) zapisUser1.removeEventListener(zapisUserG1);
        if (zapisUserG2 != null) zapisUser2.removeEventListener(zapisUserG2);
        if (zapisUserG3 != null) zapisUser3.removeEventListener(zapisUserG3);
        if (zapisUserG4 != null) zapisUser4.removeEventListener(zapisUserG4);
    }

}
