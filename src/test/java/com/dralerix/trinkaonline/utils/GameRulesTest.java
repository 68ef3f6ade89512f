/*
 * Unit tests for CalculateCard's hand score, GameManager's comparison of two scores and
 * ColodaRazdacha's in-place shuffle, each checked directly without a screen or database.
 */
package com.dralerix.trinkaonline.utils;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/**
 * The rules a round rests on: a hand's score, the comparison of two scores and the shuffle.
 */
public class GameRulesTest {

    private final CalculateCard calculateCard = new CalculateCard();

    @Test
    public void specialTriplesAndTwoAces() {
        assertEquals(34, calculateCard.calculateCard(6, 24, 34));
        assertEquals(33, calculateCard.calculateCard(11, 19, 39));
        assertEquals(30, calculateCard.calculateCard(18, 28, 38));
        assertEquals(22, calculateCard.calculateCard(27, 11, 29));
    }

    @Test
    public void sameSuitCardsAddUpInEachBand() {
        assertEquals(6 + 7 + 10, calculateCard.calculateCard(6, 7, 10));
        assertEquals(7 + 11, calculateCard.calculateCard(15, 24, 19));
        assertEquals(8 + 9 + 11, calculateCard.calculateCard(26, 27, 29));
        assertEquals(6 + 10, calculateCard.calculateCard(9, 34, 38));
    }

    @Test
    public void cardsOfThreeSuitsScoreTheHighestCard() {
        assertEquals(10, calculateCard.calculateCard(7, 18, 26));
        assertEquals(9, calculateCard.calculateCard(14, 6, 37));
        assertEquals(8, calculateCard.calculateCard(36, 24, 14));
    }

    @Test
    public void comparisonGivesWinLossOrSvara() {
        GameManager gameManager = new GameManager();
        // The first argument is this seat's score: higher gives ВАША_СУММА_ВЫШЕ, lower gives
        // ВАША_СУММА_МЕНЬШЕ, and equal gives СВАРА.
        assertEquals(GameManager.ВАША_СУММА_ВЫШЕ, gameManager.sravnenSumPerAndVtor(21, 20));
        assertEquals(GameManager.ВАША_СУММА_МЕНЬШЕ, gameManager.sravnenSumPerAndVtor(20, 21));
        assertEquals(GameManager.СВАРА, gameManager.sravnenSumPerAndVtor(21, 21));
    }

    @Test
    public void shuffleKeepsAllTwentyFourCards() {
        // The 24 codes in ascending order, four runs of six; the shuffle gets a clone, so coloda
        // stays the expected value.
        int[] coloda = {6, 7, 8, 9, 10, 11, 14, 15, 16, 17, 18, 19, 24, 25, 26, 27, 28, 29, 34, 35, 36, 37, 38, 39};
        int[] shuffled = coloda.clone();
        // The shuffle works on the array in place, with no return value.
        new ColodaRazdacha().colodaPeretasovka(shuffled);
        // Sorting discards the order, so the comparison passes only when no card was lost, added
        // or repeated.
        Arrays.sort(shuffled);
        assertArrayEquals(coloda, shuffled);
    }
}
