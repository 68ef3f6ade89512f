/*
 * Creates a table's database records on first use: getNomerTable reads the table's player-count
 * node once and, if nothing is there, writes a count of 0, "-" into the table's move and message
 * nodes, and TableActivity.usersNull into both seats. The read and the five writes are separate
 * operations, not one atomic update.
 */
package com.dralerix.trinkaonline.utils;

import android.annotation.SuppressLint;

import com.dralerix.trinkaonline.ui.activities.tables.TableActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class CreateTables {

    /**
     * Root reference; the writes below address child paths built from the table number.
     */
    private DatabaseReference mDatabaseReference = FirebaseDatabase.getInstance().getReference();
    /**
     * Set only by the read callback; if the conversion throws, the value left by an earlier call
     * stays and decides whether the table is created.
     */
    private Object nomerTable = null;
    /**
     * Read inside the callback rather than captured per call, so a second call made before the
     * first read returns makes both callbacks use the newer table number.
     */
    private int nomStol = 0;

    public void getNomerTable(int nomerStola){
        nomStol = nomerStola;

        FirebaseDatabase.getInstance().getReference("Количество игроков/" + "стол " + nomStol).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try{
                    nomerTable = dataSnapshot.getValue(Object.class);
                }catch (Exception e){
                    // стол создаётся в finally
                }finally {
                    // стола ещё нет — создаём пустой
                    if (nomerTable == null) {
                        mDatabaseReference.child("Количество игроков/" + "стол " + nomStol).setValue(0);
                        mDatabaseReference.child("Ходы/" + "стол " + nomStol).setValue("-");
                        mDatabaseReference.child("Смс/" + "стол " + nomStol).setValue("-");
                        mDatabaseReference.child("Столы/" + "стол " + nomStol + "/1 игрок").setValue(TableActivity.usersNull);
                        mDatabaseReference.child("Столы/" + "стол " + nomStol + "/2 игрок").setValue(TableActivity.usersNull);
                    }
                }
            }

            // A cancelled read writes nothing, so the table stays uncreated until a later call
            // succeeds.
            @SuppressLint("LongLogTag")
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

}
