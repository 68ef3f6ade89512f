/*
 * Compares the player's sum with one other sum and returns one of three fixed messages: higher,
 * lower or equal (СВАРА). The three public methods have the same body and differ only in the name
 * of their second parameter. Each one stores its result in the field itog before returning it.
 */
package com.dralerix.trinkaonline.utils;

public class GameManager {
    /**
     * Holds the last result, and every call overwrites it, so one instance keeps only the latest
     * comparison.
     */
    private String itog = "";
    public static final String ВАША_СУММА_ВЫШЕ = "Ваша сумма выше!";
    public static final String ВАША_СУММА_МЕНЬШЕ = "Ваша сумма меньше!";
    public static final String СВАРА = "Свара!";

    public String sravnenSumPerAndVtor (int sumPerson, int sumVtor){
        if (sumPerson > sumVtor){
            itog = ВАША_СУММА_ВЫШЕ;
        } else if (sumPerson < sumVtor){
            itog = ВАША_СУММА_МЕНЬШЕ;
        } else if (sumPerson == sumVtor){
            itog = СВАРА;
        }
        return itog;
    }

    public String sravnenSumPerAndTret (int sumPerson, int sumTret){
        if (sumPerson > sumTret){
            itog = ВАША_СУММА_ВЫШЕ;
        } else if (sumPerson < sumTret){
            itog = ВАША_СУММА_МЕНЬШЕ;
        } else if (sumPerson == sumTret){
            itog = СВАРА;
        }
        return itog;
    }

    public String sravnenSumPerAndChet (int sumPerson, int sumChet){
        if (sumPerson > sumChet){
            itog = ВАША_СУММА_ВЫШЕ;
        } else if (sumPerson < sumChet){
            itog = ВАША_СУММА_МЕНЬШЕ;
        } else if (sumPerson == sumChet){
            itog = СВАРА;
        }
        return itog;
    }


}
