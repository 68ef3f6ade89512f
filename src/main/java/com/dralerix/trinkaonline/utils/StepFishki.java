/*
 * Animates betting chips for one step of the deal, chosen by razdacheFazeFish. Phase 0 sets im1
 * and im3 to the 50 chip, phase 1 sets im2 to the 100 chip, and phase 2 sets im4 to the 100 chip.
 * im1 and im2 use peremeshen_my_fishka1 and im3 and im4 use peremeshen_top_fishka1, while any
 * other phase leaves all views unchanged.
 */
package com.dralerix.trinkaonline.utils;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.dralerix.trinkaonline.R;

public class StepFishki {

    public void stepFishki(Context context, int razdacheFazeFish, ImageView im1, ImageView im2, ImageView im3, ImageView im4, ImageView dowFish) {
        if (razdacheFazeFish == 0) {
            // Each view loads its own Animation instance, so the two started here run
            // independently.
            Animation mAnimation1 = AnimationUtils.loadAnimation(context, R.anim.peremeshen_my_fishka1);
            im1.setImageResource(R.drawable.fishka_50);
            im1.startAnimation(mAnimation1);
            Animation mAnimation3 = AnimationUtils.loadAnimation(context, R.anim.peremeshen_top_fishka1);
            im3.setImageResource(R.drawable.fishka_50);
            im3.startAnimation(mAnimation3);
        }
        if (razdacheFazeFish == 1) {
            Animation mAnimation2 = AnimationUtils.loadAnimation(context, R.anim.peremeshen_my_fishka1);
            im2.setImageResource(R.drawable.fishka_100);
            im2.startAnimation(mAnimation2);
        }
        if (razdacheFazeFish == 2) {
            Animation mAnimation4 = AnimationUtils.loadAnimation(context, R.anim.peremeshen_top_fishka1);
            im4.setImageResource(R.drawable.fishka_100);
            im4.startAnimation(mAnimation4);
        }
    }
}
