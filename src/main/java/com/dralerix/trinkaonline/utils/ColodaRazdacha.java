/*
 * Shuffles an int array in place with a Fisher–Yates pass driven by SecureRandom.
 */
package com.dralerix.trinkaonline.utils;

import java.security.SecureRandom;
import java.util.Random;

public class ColodaRazdacha {

    public void colodaPeretasovka(int[] anArray) {
        Random rnd = new SecureRandom();
        for (int i = anArray.length - 1; i > 0; i--) {
            // index lies in 0..i, so an element may stay in place; arrays of length 0 or 1 are
            // left untouched.
            int index = rnd.nextInt(i + 1);
            // Simple swap
            swap(anArray, i, index);
        }
    }

    public static void swap(int[] a, int i, int j){
        int t = a[i];
        a[i] = a[j];
        a[j] = t;
    }
}
