/*
 * Scores a three-card hand given as three integer codes, trying each rule in a fixed order so that
 * the first match wins. Fixed scores come first: three codes from one listed set give 34, 33 or
 * 30, and two codes from the 11-set give 22. Next, if two or more codes share a band (below 12,
 * 14–19, 24–29 or 34–39), their band-reduced values are summed. Otherwise each code is reduced on
 * its own and the highest one is returned.
 */
package com.dralerix.trinkaonline.utils;

public class CalculateCard {

    /**
     * Holds the last result; every path through calculateCard assigns it before returning, so no
     * earlier call's value reaches a result.
     */
    private int sum = 0;

    public int calculateCard(int sumCard1, int sumCard2, int sumCard3){

        // Each card must match one of four codes for the triple to count, and the same pattern
        // repeats below for the 11-set and the 10-set; for example, (6, 14, 24) scores 34 before
        // any band rule runs.
        if((sumCard1 == 6 || sumCard1 == 14 || sumCard1 == 24 || sumCard1 == 34)
                &&(sumCard2 == 6 || sumCard2 == 14 || sumCard2 == 24 || sumCard2 == 34)
                &&(sumCard3 == 6 || sumCard3 == 14 || sumCard3 == 24 || sumCard3 == 34)/*6 6 6*/){
            sum = 34;
        } else if((sumCard1 == 11 || sumCard1 == 19 || sumCard1 == 29 || sumCard1 == 39)
                &&(sumCard2 == 11 || sumCard2 == 19 || sumCard2 == 29 || sumCard2 == 39)
                &&(sumCard3 == 11 || sumCard3 == 19 || sumCard3 == 29 || sumCard3 == 39)/*11 11 11*/){
            sum = 33;
        } else if((sumCard1 == 10 || sumCard1 == 18 || sumCard1 == 28 || sumCard1 == 38)
                &&(sumCard2 == 10 || sumCard2 == 18 || sumCard2 == 28 || sumCard2 == 38)
                &&(sumCard3 == 10 || sumCard3 == 18 || sumCard3 == 28 || sumCard3 == 38)/*10 10 10*/) {
            sum = 30;
        } else if(((sumCard1 == 11 || sumCard1 == 19 || sumCard1 == 29 || sumCard1 == 39)
                &&(sumCard2 == 11 || sumCard2 == 19 || sumCard2 == 29 || sumCard2 == 39))
                ||((sumCard1 == 11 || sumCard1 == 19 || sumCard1 == 29 || sumCard1 == 39)
                &&(sumCard3 == 11 || sumCard3 == 19 || sumCard3 == 29 || sumCard3 == 39))
                ||((sumCard2 == 11 || sumCard2 == 19 || sumCard2 == 29 || sumCard2 == 39)
                &&(sumCard3 == 11 || sumCard3 == 19 || sumCard3 == 29 || sumCard3 == 39))/*11 11*/) {
            // Only two of the three cards need an 11-set code, and this test runs before the
            // below-12 sums, so (11, 11, 5) returns 22 rather than the 27 that summing would give.
            sum = 22;
        } else if((sumCard1 < 12 && sumCard2 < 12)
                ||(sumCard1 < 12 && sumCard3 < 12)
                ||(sumCard2 < 12 && sumCard3 < 12)/*<12*/){
            // The outer test guarantees at least one pair here, so one inner branch always assigns
            // sum; no lower bound is checked, and (3, 8, 25) gives 3 + 8 = 11 and ignores 25.
            if(sumCard1 < 12 && sumCard2 < 12  && sumCard3 < 12){
                sum = sumCard1 + sumCard2 + sumCard3;
            }else if (sumCard1 < 12 && sumCard2 < 12){
                sum = sumCard1 + sumCard2;
            }else if (sumCard1 < 12 && sumCard3 < 12){
                sum = sumCard1 + sumCard3;
            }else if (sumCard2 < 12 && sumCard3 < 12){
                sum = sumCard2 + sumCard3;
            }
        } else if((sumCard1 < 20 && sumCard1 > 13 && sumCard2 < 20 && sumCard2 > 13)
                ||(sumCard1 < 20 && sumCard1 > 13 && sumCard3 < 20 && sumCard3 > 13)
                ||(sumCard2 < 20 && sumCard2 > 13 && sumCard3 < 20 && sumCard3 > 13)/*<20*/) {
            // Codes 14–19 sit 8 above 6–11, so each card in this band adds its code minus 8: a
            // pair subtracts 16 and a triple 24, so (15, 17, 3) gives 15 + 17 − 16 = 16.
            if(sumCard1 < 20 && sumCard1 > 13 && sumCard2 < 20 && sumCard2 > 13 && sumCard3 < 20 && sumCard3 > 13){
                sum = sumCard1 + sumCard2 + sumCard3 - 24;
            }else if (sumCard1 < 20 && sumCard1 > 13 && sumCard2 < 20 && sumCard2 > 13){
                sum = sumCard1 + sumCard2 - 16;
            }else if (sumCard1 < 20 && sumCard1 > 13 && sumCard3 < 20 && sumCard3 > 13){
                sum = sumCard1 + sumCard3 - 16;
            }else if (sumCard2 < 20 && sumCard2 > 13 && sumCard3 < 20 && sumCard3 > 13){
                sum = sumCard2 + sumCard3 - 16;
            }
        } else if((sumCard1 < 30 && sumCard1 > 23 && sumCard2 < 30 && sumCard2 > 23)
                ||(sumCard1 < 30 && sumCard1 > 23 && sumCard3 < 30 && sumCard3 > 23)
                ||(sumCard2 < 30 && sumCard2 > 23 && sumCard3 < 30 && sumCard3 > 23)/*<30*/){
            // Same rule with 18 per card (36 for a pair, 54 for a triple), so (25, 27, 16) gives
            // 25 + 27 − 36 = 16.
            if(sumCard1 < 30 && sumCard1 > 23 && sumCard2 < 30 && sumCard2 > 23  && sumCard3 < 30 && sumCard3 > 23){
                sum = sumCard1 + sumCard2 + sumCard3 - 54;
            }else if (sumCard1 < 30 && sumCard1 > 23 && sumCard2 < 30 && sumCard2 > 23){
                sum = sumCard1 + sumCard2 - 36;
            }else if (sumCard1 < 30 && sumCard1 > 23 && sumCard3 < 30 && sumCard3 > 23){
                sum = sumCard1 + sumCard3 - 36;
            }else if (sumCard2 < 30 && sumCard2 > 23 && sumCard3 < 30 && sumCard3 > 23){
                sum = sumCard2 + sumCard3 - 36;
            }
        } else if((sumCard1 < 40 && sumCard1 > 33 && sumCard2 < 40 && sumCard2 > 33)
                ||(sumCard1 < 40 && sumCard1 > 33 && sumCard3 < 40 && sumCard3 > 33)
                ||(sumCard2 < 40 && sumCard2 > 33 && sumCard3 < 40 && sumCard3 > 33)/*<40*/){
            // Here it is 28 per card, so (35, 38, 9) gives 35 + 38 − 56 = 17.
            if(sumCard1 < 40 && sumCard1 > 33 && sumCard2 < 40 && sumCard2 > 33  && sumCard3 < 40 && sumCard3 > 33){
                sum = sumCard1 + sumCard2 + sumCard3 - 84;
            }else if (sumCard1 < 40 && sumCard1 > 33 && sumCard2 < 40 && sumCard2 > 33){
                sum = sumCard1 + sumCard2 - 56;
            }else if (sumCard1 < 40 && sumCard1 > 33 && sumCard3 < 40 && sumCard3 > 33){
                sum = sumCard1 + sumCard3 - 56;
            }else if (sumCard2 < 40 && sumCard2 > 33 && sumCard3 < 40 && sumCard3 > 33){
                sum = sumCard2 + sumCard3 - 56;
            }
        } else{
            // No two cards share a band, so each code is reduced alone: 14–19 minus 8, 24–29 minus
            // 18, 34–39 minus 28; codes outside these cases, such as 12 or 22, pass through
            // unchanged.
            switch (sumCard1){
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                case 19: sumCard1 = sumCard1 - 8; break;
                case 24:
                case 25:
                case 26:
                case 27:
                case 28:
                case 29: sumCard1 = sumCard1 - 18; break;
                case 34:
                case 35:
                case 36:
                case 37:
                case 38:
                case 39: sumCard1 = sumCard1 - 28; break;
            }

            switch (sumCard2){
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                case 19: sumCard2 = sumCard2 - 8; break;
                case 24:
                case 25:
                case 26:
                case 27:
                case 28:
                case 29: sumCard2 = sumCard2 - 18; break;
                case 34:
                case 35:
                case 36:
                case 37:
                case 38:
                case 39: sumCard2 = sumCard2 - 28; break;
            }

            // Code 14 is handled outside the switch but ends at the same value, 14 − 8 = 6, as the
            // first case group would give.
            if (sumCard3 != 14) {
                switch (sumCard3){
                    case 15:
                    case 16:
                    case 17:
                    case 18:
                    case 19: sumCard3 = sumCard3 - 8; break;
                    case 24:
                    case 25:
                    case 26:
                    case 27:
                    case 28:
                    case 29: sumCard3 = sumCard3 - 18; break;
                    case 34:
                    case 35:
                    case 36:
                    case 37:
                    case 38:
                    case 39: sumCard3 = sumCard3 - 28; break;
                }
            }else sumCard3 = 6;

            // Returns the largest reduced value, and a tie picks the same number whichever card
            // wins; (5, 16, 27) reduces to 5, 8, 9 and returns 9.
            if(sumCard1 >= sumCard2 && sumCard1 >= sumCard3) {
                sum = sumCard1;
            }else if (sumCard2 >= sumCard1 && sumCard2 >= sumCard3){
                sum = sumCard2;
            }else if(sumCard3 >= sumCard1 && sumCard3 >= sumCard2){
                sum = sumCard3;
            }
        }
        return sum;
    }
}
