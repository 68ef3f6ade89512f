/*
 * Shows one player's three dealt cards by setting each of three image views to the drawable for
 * its card code. Codes come in four blocks of six: 6–11, 14–19, 24–29 and 34–39, and each block is
 * tied to one drawable family (cher, bub, krest, pik). Within a block the first five codes pick
 * the drawables numbered 6 to 10 in order, and the sixth picks that family's tuz drawable. The
 * three switches are identical apart from the card and view they use.
 */
package com.dralerix.trinkaonline.utils;

import android.widget.ImageView;

import com.dralerix.trinkaonline.R;

public class RazdachaOneGamer {

    /**
     * card1, card2 and card3 go to im1, im2 and im3. Each view is set on its own, so an unknown
     * code in one does not stop the other two.
     */
    public void razdachaOneGamer(int card1, int card2, int card3, ImageView im1, ImageView im2, ImageView im3){


        // A code outside the 24 listed values, such as 0, 12 or 40, matches no case and leaves im1
        // showing whatever it had before.
        switch (card1) {
            // In this first block the code equals the number in the drawable name: 6 gives cher6,
            // up to 10 giving cher10.
            case 6: im1.setImageResource(R.drawable.cher6); break;
            case 7: im1.setImageResource(R.drawable.cher7); break;
            case 8: im1.setImageResource(R.drawable.cher8); break;
            case 9: im1.setImageResource(R.drawable.cher9); break;
            case 10: im1.setImageResource(R.drawable.cher10); break;
            // The block's sixth code, 11, maps to chervontuz rather than to a numbered drawable.
            case 11: im1.setImageResource(R.drawable.chervontuz); break;

            // This block is offset by 8 from the first: 14 maps to bub6, so code 17 gives bub9.
            case 14: im1.setImageResource(R.drawable.bub6); break;
            case 15: im1.setImageResource(R.drawable.bub7); break;
            case 16: im1.setImageResource(R.drawable.bub8); break;
            case 17: im1.setImageResource(R.drawable.bub9); break;
            case 18: im1.setImageResource(R.drawable.bub10); break;
            case 19: im1.setImageResource(R.drawable.bubnovtuz); break;

            // This block is offset by 18: 24 maps to krest6, so 27 gives krest9 and 29 gives
            // krestovtuz.
            case 24: im1.setImageResource(R.drawable.krest6); break;
            case 25: im1.setImageResource(R.drawable.krest7); break;
            case 26: im1.setImageResource(R.drawable.krest8); break;
            case 27: im1.setImageResource(R.drawable.krest9); break;
            case 28: im1.setImageResource(R.drawable.krest10); break;
            case 29: im1.setImageResource(R.drawable.krestovtuz); break;

            // This block is offset by 28: 34 maps to pik6, so 38 gives pik10.
            case 34: im1.setImageResource(R.drawable.pik6); break;
            case 35: im1.setImageResource(R.drawable.pik7); break;
            case 36: im1.setImageResource(R.drawable.pik8); break;
            case 37: im1.setImageResource(R.drawable.pik9); break;
            case 38: im1.setImageResource(R.drawable.pik10); break;
            case 39: im1.setImageResource(R.drawable.pikovtuz); break;
        }
        // Same mapping as for card1, applied to im2.
        switch (card2) {
            case 6: im2.setImageResource(R.drawable.cher6); break;
            case 7: im2.setImageResource(R.drawable.cher7); break;
            case 8: im2.setImageResource(R.drawable.cher8); break;
            case 9: im2.setImageResource(R.drawable.cher9); break;
            case 10: im2.setImageResource(R.drawable.cher10); break;
            case 11: im2.setImageResource(R.drawable.chervontuz); break;

            case 14: im2.setImageResource(R.drawable.bub6); break;
            case 15: im2.setImageResource(R.drawable.bub7); break;
            case 16: im2.setImageResource(R.drawable.bub8); break;
            case 17: im2.setImageResource(R.drawable.bub9); break;
            case 18: im2.setImageResource(R.drawable.bub10); break;
            case 19: im2.setImageResource(R.drawable.bubnovtuz); break;

            case 24: im2.setImageResource(R.drawable.krest6); break;
            case 25: im2.setImageResource(R.drawable.krest7); break;
            case 26: im2.setImageResource(R.drawable.krest8); break;
            case 27: im2.setImageResource(R.drawable.krest9); break;
            case 28: im2.setImageResource(R.drawable.krest10); break;
            case 29: im2.setImageResource(R.drawable.krestovtuz); break;

            case 34: im2.setImageResource(R.drawable.pik6); break;
            case 35: im2.setImageResource(R.drawable.pik7); break;
            case 36: im2.setImageResource(R.drawable.pik8); break;
            case 37: im2.setImageResource(R.drawable.pik9); break;
            case 38: im2.setImageResource(R.drawable.pik10); break;
            case 39: im2.setImageResource(R.drawable.pikovtuz); break;
        }
        // Same mapping again for card3 on im3, so any change to the card codes has to be made in
        // all three switches.
        switch (card3) {
            case 6: im3.setImageResource(R.drawable.cher6); break;
            case 7: im3.setImageResource(R.drawable.cher7); break;
            case 8: im3.setImageResource(R.drawable.cher8); break;
            case 9: im3.setImageResource(R.drawable.cher9); break;
            case 10: im3.setImageResource(R.drawable.cher10); break;
            case 11: im3.setImageResource(R.drawable.chervontuz); break;

            case 14: im3.setImageResource(R.drawable.bub6); break;
            case 15: im3.setImageResource(R.drawable.bub7); break;
            case 16: im3.setImageResource(R.drawable.bub8); break;
            case 17: im3.setImageResource(R.drawable.bub9); break;
            case 18: im3.setImageResource(R.drawable.bub10); break;
            case 19: im3.setImageResource(R.drawable.bubnovtuz); break;

            case 24: im3.setImageResource(R.drawable.krest6); break;
            case 25: im3.setImageResource(R.drawable.krest7); break;
            case 26: im3.setImageResource(R.drawable.krest8); break;
            case 27: im3.setImageResource(R.drawable.krest9); break;
            case 28: im3.setImageResource(R.drawable.krest10); break;
            case 29: im3.setImageResource(R.drawable.krestovtuz); break;

            case 34: im3.setImageResource(R.drawable.pik6); break;
            case 35: im3.setImageResource(R.drawable.pik7); break;
            case 36: im3.setImageResource(R.drawable.pik8); break;
            case 37: im3.setImageResource(R.drawable.pik9); break;
            case 38: im3.setImageResource(R.drawable.pik10); break;
            case 39: im3.setImageResource(R.drawable.pikovtuz); break;
        }

    }
}
