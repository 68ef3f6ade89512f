/*
 * Brings a table's stored player count into line with its two seat names. cleaningTable points
 * references at the count node and at each seat's name, starts a transaction on each that copies
 * the current value into a field and returns the data unchanged, and 300 ms later runs cleaning.
 * cleaning compares the count with how many names differ from "-" and rewrites it only when they
 * disagree. The fields are shared between the transaction callbacks and the delayed task, and only
 * the delay stands between the reads and the check.
 */
package com.dralerix.trinkaonline.utils;

import android.os.Handler;
import android.util.Log;

import com.dralerix.trinkaonline.ui.activities.BaseActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;

public class CleaningTable extends BaseActivity{
    private DatabaseReference nomerRef;
    private DatabaseReference zapisName1;
    private DatabaseReference zapisName2;
    /**
     * Stays 0 until the count transaction delivers a number; later calls on the same instance
     * start from the previous value.
     */
    private int countGamer = 0;
    private String strName1;
    private String strName2;

    private final static String TAG = ConstantManager.TAG_PREFIX + "CleaningTable ";

    /**
     * The three reads below are asynchronous. Cleaning runs 300 ms later on whatever they have
     * delivered by then; while a seat name has not arrived, it throws and the count stays as it is.
     */
    public void cleaningTable(int nomerstola){
        nomerRef = FirebaseDatabase.getInstance().getReference("Количество игроков/" + "стол " + nomerstola);

        zapisName1 = FirebaseDatabase.getInstance().getReference("Столы/" + "стол " + nomerstola + "/1 игрок" + "/name");
        zapisName2 = FirebaseDatabase.getInstance().getReference("Столы/" + "стол " + nomerstola + "/2 игрок" + "/name");

        zaprosNomRef();
        zaprosName1();
        zaprosName2();

        // new Handler() binds to the calling thread's Looper, so cleaningTable has to be called on
        // a thread that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    cleaning();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, 300);
        // Runs right after posting and before cleaning, so it logs whatever count has arrived so
        // far, possibly still the initial 0.
        Log.d(TAG, "cleaning finish===============" + countGamer);
    }

    /**
     * Acts only when the stored count is 0, 1 or 2, and writes the number of seats whose name is
     * not "-" when that number differs: stored 2 with seat 1 "-" and seat 2 named writes 1, while
     * stored 1 with one seat named writes nothing.
     */
    private void cleaning() throws Exception {
        Log.d(TAG, "cleaning start===============" + countGamer);
        if(countGamer == 0) {
            if(!strName1.equals("-") && strName2.equals("-")
                    || strName1.equals("-") && !strName2.equals("-") ) {
                nomerRef.setValue(1);
            } else if(!strName1.equals("-") && !strName2.equals("-")){
                nomerRef.setValue(2);
            }
        } else if(countGamer == 1) {
            if(strName1.equals("-") && strName2.equals("-")) {
                nomerRef.setValue(0);
            } else if(!strName1.equals("-") && !strName2.equals("-")){
                nomerRef.setValue(2);
            }
        } else if(countGamer == 2) {
            if(strName1.equals("-") && strName2.equals("-")) {
                nomerRef.setValue(0);
            } else if(strName1.equals("-") && !strName2.equals("-")
                    || !strName1.equals("-") && strName2.equals("-")){
                nomerRef.setValue(1);
            }
        }
    }

    /**
     * Firebase may run doTransaction more than once, first against a locally cached value that can
     * be null; unboxing that null throws the caught NullPointerException and leaves countGamer as
     * it was.
     */
    private void zaprosNomRef(){
        nomerRef.runTransaction(new Transaction.Handler() {
            @Override
            public Transaction.Result doTransaction(MutableData mutableData) {
                try{
                    countGamer = mutableData.getValue(Integer.class);
                    Log.d(TAG, "zaprosNomRef==============" + countGamer);
                }catch (NullPointerException e){
                    e.printStackTrace();
                }
                return Transaction.success(mutableData);
            }

            @Override
            public void onComplete(DatabaseError databaseError, boolean b, DataSnapshot dataSnapshot) {
                Log.d(TAG, "postTransaction:onComplete:" + databaseError);
                if(databaseError != null){
                    // Any error starts the same transaction again, with no limit on attempts; the
                    // name readers below do the same.
                    zaprosNomRef();
                }
            }
        });
    }

    private void zaprosName1(){
        zapisName1.runTransaction(new Transaction.Handler() {
            @Override
            public Transaction.Result doTransaction(MutableData mutableData) {
                // Overwritten on every run of doTransaction, so the field keeps the last value
                // Firebase passed in, null included.
                strName1 = mutableData.getValue(String.class);
                Log.d(TAG, "strName1==============" + strName1);
                return Transaction.success(mutableData);
            }

            @Override
            public void onComplete(DatabaseError databaseError, boolean b, DataSnapshot dataSnapshot) {
                Log.d(TAG, "postTransaction:onComplete:" + databaseError);
                if(databaseError != null){
                    zaprosName1();
                }
            }

        });

    }

    private void zaprosName2(){
        zapisName2.runTransaction(new Transaction.Handler() {
            @Override
            public Transaction.Result doTransaction(MutableData mutableData) {
                strName2 = mutableData.getValue(String.class);
                Log.d(TAG, "strName2==============" + strName2);
                return Transaction.success(mutableData);
            }

            @Override
            public void onComplete(DatabaseError databaseError, boolean b, DataSnapshot dataSnapshot) {
                Log.d(TAG, "postTransaction:onComplete:" + databaseError);
                if(databaseError != null){
                    zaprosName2();
                }
            }
        });
    }
}
