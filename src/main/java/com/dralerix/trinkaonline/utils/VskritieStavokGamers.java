/*
 * Shows three integer codes as images by setting a drawable resource on each of three ImageViews
 * the caller passes in. The class has no fields, so each call depends only on its arguments and
 * leaves nothing behind for later calls. Each of the three public methods runs the same three
 * independent switch statements, one per code-and-view pair, and returns nothing. Only 24 code
 * values, in four runs of six (6–11, 14–19, 24–29, 34–39), change a view. Any other value leaves
 * that view showing whatever it showed before.
 */
package com.dralerix.trinkaonline.utils;

import android.widget.ImageView;

import com.dralerix.trinkaonline.R;

/**
 * Because nothing is stored between calls, one instance can serve any number of calls with
 * different views, in any order. A later call on the same view simply replaces the image an
 * earlier call set.
 */
public class VskritieStavokGamers {

    /**
     * Each pair is handled on its own, in this order: igr_stavka_1 drives st_1, igr_stavka_2
     * drives st_2, and igr_stavka_3 drives st_3. There is no default branch, so a code outside the
     * 24 listed values (for example 0, 12, 20 or 40) makes no call, and that view keeps its
     * current image or stays empty. A null view throws NullPointerException only when its code
     * matches a case; with an unlisted code it is never touched. As with any Android View update,
     * calls belong on the UI thread.
     */
    public void vskritieStavkiVtorIgrok(int igr_stavka_1, int igr_stavka_2, int igr_stavka_3,
                                       ImageView st_1, ImageView st_2, ImageView st_3){

        // The drawable is chosen by value alone, so passing the same code in two slots gives both
        // views the same image. Nothing here compares the three codes with each other or rejects
        // duplicates.
        switch (igr_stavka_1){
            // In the first run, codes 6 to 10 map to the cher drawable carrying the same number,
            // so 8 gives cher8. Values below 6, including 0 and negatives, match no case and leave
            // st_1 unchanged.
            case 6:
                st_1.setImageResource(R.drawable.cher6);
                // Each break stops fall-through into the next case. Without this one, code 6 would
                // set cher6 and then cher7, and st_1 would end up showing cher7.
                break;
            case 7:
                st_1.setImageResource(R.drawable.cher7);
                break;
            case 8:
                st_1.setImageResource(R.drawable.cher8);
                break;
            case 9:
                st_1.setImageResource(R.drawable.cher9);
                break;
            // 10 is the last code in this run whose drawable carries a number (cher10). The run
            // ends at 11, which picks a drawable with a different name.
            case 10:
                st_1.setImageResource(R.drawable.cher10);
                break;
            // 11 closes the first run and maps to chervontuz rather than to a numbered drawable.
            case 11:
                st_1.setImageResource(R.drawable.chervontuz);
                break;
            // 12 and 13 have no case, so they pass through the switch and leave st_1 as it was. In
            // this run the drawable number is the code minus 8: 14 gives bub6, 17 gives bub9, and
            // 18 gives bub10. The sixth code, 19, gives bubnovtuz.
            case 14:
                st_1.setImageResource(R.drawable.bub6);
                break;
            case 15:
                st_1.setImageResource(R.drawable.bub7);
                break;
            case 16:
                st_1.setImageResource(R.drawable.bub8);
                break;
            case 17:
                st_1.setImageResource(R.drawable.bub9);
                break;
            case 18:
                st_1.setImageResource(R.drawable.bub10);
                break;
            case 19:
                st_1.setImageResource(R.drawable.bubnovtuz);
                break;
            // Codes 20 to 23 are skipped. In this run the number is the code minus 18, so 24 gives
            // krest6 and 28 gives krest10. The sixth code, 29, gives krestovtuz.
            case 24:
                st_1.setImageResource(R.drawable.krest6);
                break;
            case 25:
                st_1.setImageResource(R.drawable.krest7);
                break;
            case 26:
                st_1.setImageResource(R.drawable.krest8);
                break;
            case 27:
                st_1.setImageResource(R.drawable.krest9);
                break;
            case 28:
                st_1.setImageResource(R.drawable.krest10);
                break;
            case 29:
                st_1.setImageResource(R.drawable.krestovtuz);
                break;
            // Codes 30 to 33 are skipped. In this run the number is the code minus 28, so 36 gives
            // pik8 and 38 gives pik10.
            case 34:
                st_1.setImageResource(R.drawable.pik6);
                break;
            case 35:
                st_1.setImageResource(R.drawable.pik7);
                break;
            case 36:
                st_1.setImageResource(R.drawable.pik8);
                break;
            case 37:
                st_1.setImageResource(R.drawable.pik9);
                break;
            case 38:
                st_1.setImageResource(R.drawable.pik10);
                break;
            // 39 is the highest code handled anywhere in this class. 40 and above reach the end of
            // the switch without a call.
            case 39:
                st_1.setImageResource(R.drawable.pikovtuz);
                break;
        }

        // The second switch repeats the first table case for case but writes only to st_2. The
        // image already set on st_1 above is left alone, even when both codes are equal.
        switch (igr_stavka_2){
            case 6:
                st_2.setImageResource(R.drawable.cher6);
                break;
            case 7:
                st_2.setImageResource(R.drawable.cher7);
                break;
            case 8:
                st_2.setImageResource(R.drawable.cher8);
                break;
            case 9:
                st_2.setImageResource(R.drawable.cher9);
                break;
            case 10:
                st_2.setImageResource(R.drawable.cher10);
                break;
            case 11:
                st_2.setImageResource(R.drawable.chervontuz);
                break;
            case 14:
                st_2.setImageResource(R.drawable.bub6);
                break;
            case 15:
                st_2.setImageResource(R.drawable.bub7);
                break;
            case 16:
                st_2.setImageResource(R.drawable.bub8);
                break;
            case 17:
                st_2.setImageResource(R.drawable.bub9);
                break;
            case 18:
                st_2.setImageResource(R.drawable.bub10);
                break;
            case 19:
                st_2.setImageResource(R.drawable.bubnovtuz);
                break;
            case 24:
                st_2.setImageResource(R.drawable.krest6);
                break;
            case 25:
                st_2.setImageResource(R.drawable.krest7);
                break;
            case 26:
                st_2.setImageResource(R.drawable.krest8);
                break;
            case 27:
                st_2.setImageResource(R.drawable.krest9);
                break;
            case 28:
                st_2.setImageResource(R.drawable.krest10);
                break;
            case 29:
                st_2.setImageResource(R.drawable.krestovtuz);
                break;
            case 34:
                st_2.setImageResource(R.drawable.pik6);
                break;
            case 35:
                st_2.setImageResource(R.drawable.pik7);
                break;
            case 36:
                st_2.setImageResource(R.drawable.pik8);
                break;
            case 37:
                st_2.setImageResource(R.drawable.pik9);
                break;
            case 38:
                st_2.setImageResource(R.drawable.pik10);
                break;
            case 39:
                st_2.setImageResource(R.drawable.pikovtuz);
                break;
        }

        // This is the last of the three switches, and the method returns right after it. Worked
        // example: codes 7, 19 and 40 set st_1 to cher7 and st_2 to bubnovtuz. st_3 is left
        // untouched because 40 has no case.
        switch (igr_stavka_3){
            case 6:
                st_3.setImageResource(R.drawable.cher6);
                break;
            case 7:
                st_3.setImageResource(R.drawable.cher7);
                break;
            case 8:
                st_3.setImageResource(R.drawable.cher8);
                break;
            case 9:
                st_3.setImageResource(R.drawable.cher9);
                break;
            case 10:
                st_3.setImageResource(R.drawable.cher10);
                break;
            case 11:
                st_3.setImageResource(R.drawable.chervontuz);
                break;
            case 14:
                st_3.setImageResource(R.drawable.bub6);
                break;
            case 15:
                st_3.setImageResource(R.drawable.bub7);
                break;
            case 16:
                st_3.setImageResource(R.drawable.bub8);
                break;
            case 17:
                st_3.setImageResource(R.drawable.bub9);
                break;
            case 18:
                st_3.setImageResource(R.drawable.bub10);
                break;
            case 19:
                st_3.setImageResource(R.drawable.bubnovtuz);
                break;
            case 24:
                st_3.setImageResource(R.drawable.krest6);
                break;
            case 25:
                st_3.setImageResource(R.drawable.krest7);
                break;
            case 26:
                st_3.setImageResource(R.drawable.krest8);
                break;
            case 27:
                st_3.setImageResource(R.drawable.krest9);
                break;
            case 28:
                st_3.setImageResource(R.drawable.krest10);
                break;
            case 29:
                st_3.setImageResource(R.drawable.krestovtuz);
                break;
            case 34:
                st_3.setImageResource(R.drawable.pik6);
                break;
            case 35:
                st_3.setImageResource(R.drawable.pik7);
                break;
            case 36:
                st_3.setImageResource(R.drawable.pik8);
                break;
            case 37:
                st_3.setImageResource(R.drawable.pik9);
                break;
            case 38:
                st_3.setImageResource(R.drawable.pik10);
                break;
            case 39:
                st_3.setImageResource(R.drawable.pikovtuz);
                break;
        }


    }

    /**
     * The body matches vskritieStavkiVtorIgrok line for line, and only the method name differs.
     * Passing the same codes and views to either method gives the same images. The no-default, gap
     * and null rules described for the first method hold here unchanged.
     */
    public void vskritieStavkiTretIgrok(int igr_stavka_1, int igr_stavka_2, int igr_stavka_3,
                                       ImageView st_1, ImageView st_2, ImageView st_3){

        // This is the same mapping as the first switch of vskritieStavkiVtorIgrok. An edit here has
        // to be mirrored there and in vskritieStavkiChetIgrok.
        switch (igr_stavka_1){
            // Codes 6 to 9 select cher6 to cher9 here exactly as in the other tables. Any edit to
            // one label would shift which image every caller of this method sees for that code.
            case 6:
                st_1.setImageResource(R.drawable.cher6);
                break;
            case 7:
                st_1.setImageResource(R.drawable.cher7);
                break;
            case 8:
                st_1.setImageResource(R.drawable.cher8);
                break;
            case 9:
                st_1.setImageResource(R.drawable.cher9);
                break;
            case 10:
                st_1.setImageResource(R.drawable.cher10);
                break;
            case 11:
                st_1.setImageResource(R.drawable.chervontuz);
                break;
            case 14:
                st_1.setImageResource(R.drawable.bub6);
                break;
            case 15:
                st_1.setImageResource(R.drawable.bub7);
                break;
            case 16:
                st_1.setImageResource(R.drawable.bub8);
                break;
            case 17:
                st_1.setImageResource(R.drawable.bub9);
                break;
            case 18:
                st_1.setImageResource(R.drawable.bub10);
                break;
            case 19:
                // 19 is the sixth code of its run, and like 11, 29 and 39, it selects a drawable
                // without a number in its name.
                st_1.setImageResource(R.drawable.bubnovtuz);
                break;
            case 24:
                st_1.setImageResource(R.drawable.krest6);
                break;
            case 25:
                st_1.setImageResource(R.drawable.krest7);
                break;
            case 26:
                st_1.setImageResource(R.drawable.krest8);
                break;
            case 27:
                st_1.setImageResource(R.drawable.krest9);
                break;
            case 28:
                st_1.setImageResource(R.drawable.krest10);
                break;
            case 29:
                st_1.setImageResource(R.drawable.krestovtuz);
                break;
            case 34:
                st_1.setImageResource(R.drawable.pik6);
                break;
            case 35:
                st_1.setImageResource(R.drawable.pik7);
                break;
            case 36:
                st_1.setImageResource(R.drawable.pik8);
                break;
            case 37:
                st_1.setImageResource(R.drawable.pik9);
                break;
            case 38:
                st_1.setImageResource(R.drawable.pik10);
                break;
            case 39:
                st_1.setImageResource(R.drawable.pikovtuz);
                break;
        }

        // This switch writes only st_2. The codes for st_1 and st_3 have no effect on it. A null
        // st_2 causes no error as long as igr_stavka_2 is not one of the listed values.
        switch (igr_stavka_2){
            case 6:
                st_2.setImageResource(R.drawable.cher6);
                break;
            case 7:
                st_2.setImageResource(R.drawable.cher7);
                break;
            case 8:
                st_2.setImageResource(R.drawable.cher8);
                break;
            case 9:
                st_2.setImageResource(R.drawable.cher9);
                break;
            case 10:
                st_2.setImageResource(R.drawable.cher10);
                break;
            case 11:
                st_2.setImageResource(R.drawable.chervontuz);
                break;
            case 14:
                st_2.setImageResource(R.drawable.bub6);
                break;
            case 15:
                st_2.setImageResource(R.drawable.bub7);
                break;
            case 16:
                st_2.setImageResource(R.drawable.bub8);
                break;
            case 17:
                st_2.setImageResource(R.drawable.bub9);
                break;
            case 18:
                st_2.setImageResource(R.drawable.bub10);
                break;
            case 19:
                st_2.setImageResource(R.drawable.bubnovtuz);
                break;
            case 24:
                st_2.setImageResource(R.drawable.krest6);
                break;
            case 25:
                st_2.setImageResource(R.drawable.krest7);
                break;
            case 26:
                st_2.setImageResource(R.drawable.krest8);
                break;
            case 27:
                st_2.setImageResource(R.drawable.krest9);
                break;
            case 28:
                st_2.setImageResource(R.drawable.krest10);
                break;
            case 29:
                st_2.setImageResource(R.drawable.krestovtuz);
                break;
            case 34:
                st_2.setImageResource(R.drawable.pik6);
                break;
            case 35:
                st_2.setImageResource(R.drawable.pik7);
                break;
            case 36:
                st_2.setImageResource(R.drawable.pik8);
                break;
            case 37:
                st_2.setImageResource(R.drawable.pik9);
                break;
            case 38:
                st_2.setImageResource(R.drawable.pik10);
                break;
            case 39:
                st_2.setImageResource(R.drawable.pikovtuz);
                break;
        }

        // This is the final switch of the method. Example: igr_stavka_3 = 34 sets st_3 to pik6,
        // while igr_stavka_3 = 33 falls in the gap between 29 and 34 and leaves st_3 as it was.
        switch (igr_stavka_3){
            case 6:
                st_3.setImageResource(R.drawable.cher6);
                break;
            case 7:
                st_3.setImageResource(R.drawable.cher7);
                break;
            case 8:
                st_3.setImageResource(R.drawable.cher8);
                break;
            case 9:
                st_3.setImageResource(R.drawable.cher9);
                break;
            case 10:
                st_3.setImageResource(R.drawable.cher10);
                break;
            case 11:
                st_3.setImageResource(R.drawable.chervontuz);
                break;
            case 14:
                st_3.setImageResource(R.drawable.bub6);
                break;
            case 15:
                st_3.setImageResource(R.drawable.bub7);
                break;
            case 16:
                st_3.setImageResource(R.drawable.bub8);
                break;
            case 17:
                st_3.setImageResource(R.drawable.bub9);
                break;
            case 18:
                st_3.setImageResource(R.drawable.bub10);
                break;
            case 19:
                st_3.setImageResource(R.drawable.bubnovtuz);
                break;
            case 24:
                st_3.setImageResource(R.drawable.krest6);
                break;
            case 25:
                st_3.setImageResource(R.drawable.krest7);
                break;
            case 26:
                st_3.setImageResource(R.drawable.krest8);
                break;
            case 27:
                st_3.setImageResource(R.drawable.krest9);
                break;
            case 28:
                st_3.setImageResource(R.drawable.krest10);
                break;
            case 29:
                st_3.setImageResource(R.drawable.krestovtuz);
                break;
            case 34:
                st_3.setImageResource(R.drawable.pik6);
                break;
            case 35:
                st_3.setImageResource(R.drawable.pik7);
                break;
            case 36:
                st_3.setImageResource(R.drawable.pik8);
                break;
            case 37:
                st_3.setImageResource(R.drawable.pik9);
                break;
            case 38:
                st_3.setImageResource(R.drawable.pik10);
                break;
            // As in the other tables, 39 is the top of the accepted range.
            case 39:
                st_3.setImageResource(R.drawable.pikovtuz);
                break;
        }


    }

    /**
     * This is the third copy of the same body, so for any six arguments it produces exactly the
     * images the other two methods would. All 72 case labels (three switches of 24) have to stay
     * aligned across the copies. If a drawable is changed in only one copy, the result depends on
     * which method a caller picks.
     */
    public void vskritieStavkiChetIgrok(int igr_stavka_1, int igr_stavka_2, int igr_stavka_3,
                                       ImageView st_1, ImageView st_2, ImageView st_3){

        // The dispatch here is the same as the first switch of the other two methods. Only st_1 is
        // written, and only for the 24 listed codes.
        switch (igr_stavka_1){
            case 6:
                st_1.setImageResource(R.drawable.cher6);
                break;
            case 7:
                st_1.setImageResource(R.drawable.cher7);
                break;
            case 8:
                st_1.setImageResource(R.drawable.cher8);
                break;
            case 9:
                st_1.setImageResource(R.drawable.cher9);
                break;
            case 10:
                st_1.setImageResource(R.drawable.cher10);
                break;
            case 11:
                st_1.setImageResource(R.drawable.chervontuz);
                break;
            // 14 is the first code of the second run. Codes from 14 to 18 give bub6 to bub10, so
            // 16 gives bub8.
            case 14:
                st_1.setImageResource(R.drawable.bub6);
                break;
            case 15:
                st_1.setImageResource(R.drawable.bub7);
                break;
            case 16:
                st_1.setImageResource(R.drawable.bub8);
                break;
            case 17:
                st_1.setImageResource(R.drawable.bub9);
                break;
            case 18:
                st_1.setImageResource(R.drawable.bub10);
                break;
            case 19:
                st_1.setImageResource(R.drawable.bubnovtuz);
                break;
            case 24:
                st_1.setImageResource(R.drawable.krest6);
                break;
            case 25:
                st_1.setImageResource(R.drawable.krest7);
                break;
            case 26:
                st_1.setImageResource(R.drawable.krest8);
                break;
            case 27:
                st_1.setImageResource(R.drawable.krest9);
                break;
            case 28:
                st_1.setImageResource(R.drawable.krest10);
                break;
            case 29:
                st_1.setImageResource(R.drawable.krestovtuz);
                break;
            case 34:
                st_1.setImageResource(R.drawable.pik6);
                break;
            case 35:
                st_1.setImageResource(R.drawable.pik7);
                break;
            case 36:
                st_1.setImageResource(R.drawable.pik8);
                break;
            case 37:
                st_1.setImageResource(R.drawable.pik9);
                break;
            case 38:
                st_1.setImageResource(R.drawable.pik10);
                break;
            case 39:
                st_1.setImageResource(R.drawable.pikovtuz);
                break;
        }

        // igr_stavka_2 is read only in this switch. For example, 25 puts krest7 on st_2, while 22
        // sets nothing.
        switch (igr_stavka_2){
            case 6:
                st_2.setImageResource(R.drawable.cher6);
                break;
            case 7:
                st_2.setImageResource(R.drawable.cher7);
                break;
            case 8:
                st_2.setImageResource(R.drawable.cher8);
                break;
            case 9:
                st_2.setImageResource(R.drawable.cher9);
                break;
            case 10:
                st_2.setImageResource(R.drawable.cher10);
                break;
            case 11:
                st_2.setImageResource(R.drawable.chervontuz);
                break;
            case 14:
                st_2.setImageResource(R.drawable.bub6);
                break;
            case 15:
                st_2.setImageResource(R.drawable.bub7);
                break;
            case 16:
                st_2.setImageResource(R.drawable.bub8);
                break;
            case 17:
                st_2.setImageResource(R.drawable.bub9);
                break;
            case 18:
                st_2.setImageResource(R.drawable.bub10);
                break;
            case 19:
                st_2.setImageResource(R.drawable.bubnovtuz);
                break;
            case 24:
                st_2.setImageResource(R.drawable.krest6);
                break;
            case 25:
                st_2.setImageResource(R.drawable.krest7);
                break;
            case 26:
                st_2.setImageResource(R.drawable.krest8);
                break;
            case 27:
                st_2.setImageResource(R.drawable.krest9);
                break;
            case 28:
                st_2.setImageResource(R.drawable.krest10);
                break;
            case 29:
                st_2.setImageResource(R.drawable.krestovtuz);
                break;
            case 34:
                st_2.setImageResource(R.drawable.pik6);
                break;
            case 35:
                st_2.setImageResource(R.drawable.pik7);
                break;
            case 36:
                st_2.setImageResource(R.drawable.pik8);
                break;
            case 37:
                st_2.setImageResource(R.drawable.pik9);
                break;
            case 38:
                st_2.setImageResource(R.drawable.pik10);
                break;
            case 39:
                st_2.setImageResource(R.drawable.pikovtuz);
                break;
        }

        // The method ends after this switch. It returns no value and keeps no record of which
        // views changed. A caller that needs to know whether a code was shown must check the code
        // against the 24 accepted values itself.
        switch (igr_stavka_3){
            case 6:
                st_3.setImageResource(R.drawable.cher6);
                break;
            case 7:
                st_3.setImageResource(R.drawable.cher7);
                break;
            case 8:
                st_3.setImageResource(R.drawable.cher8);
                break;
            case 9:
                st_3.setImageResource(R.drawable.cher9);
                break;
            case 10:
                st_3.setImageResource(R.drawable.cher10);
                break;
            case 11:
                st_3.setImageResource(R.drawable.chervontuz);
                break;
            case 14:
                st_3.setImageResource(R.drawable.bub6);
                break;
            case 15:
                st_3.setImageResource(R.drawable.bub7);
                break;
            case 16:
                st_3.setImageResource(R.drawable.bub8);
                break;
            case 17:
                st_3.setImageResource(R.drawable.bub9);
                break;
            case 18:
                st_3.setImageResource(R.drawable.bub10);
                break;
            case 19:
                st_3.setImageResource(R.drawable.bubnovtuz);
                break;
            case 24:
                st_3.setImageResource(R.drawable.krest6);
                break;
            case 25:
                st_3.setImageResource(R.drawable.krest7);
                break;
            case 26:
                st_3.setImageResource(R.drawable.krest8);
                break;
            case 27:
                st_3.setImageResource(R.drawable.krest9);
                break;
            case 28:
                st_3.setImageResource(R.drawable.krest10);
                break;
            case 29:
                st_3.setImageResource(R.drawable.krestovtuz);
                break;
            case 34:
                st_3.setImageResource(R.drawable.pik6);
                break;
            case 35:
                st_3.setImageResource(R.drawable.pik7);
                break;
            case 36:
                st_3.setImageResource(R.drawable.pik8);
                break;
            case 37:
                st_3.setImageResource(R.drawable.pik9);
                break;
            case 38:
                st_3.setImageResource(R.drawable.pik10);
                break;
            // 39 maps to pikovtuz, and nothing above it is handled. With no default, st_3 keeps
            // its previous image for any larger code, such as 40 or Integer.MAX_VALUE.
            case 39:
                st_3.setImageResource(R.drawable.pikovtuz);
                break;
        }


    }
}
