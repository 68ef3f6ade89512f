/*
 * Shared string constants: a log-tag prefix and preference keys whose text does not always match
 * the constant name, as with NOMER_TABLE_KEY.
 */
package com.dralerix.trinkaonline.utils;

public interface ConstantManager {
    /**
     * Prepended to log tags, as in CleaningTable.
     */
    String TAG_PREFIX = "CHERUS ";

    String USER_NAME_KEY = "USER_NAME_KEY";
    String USER_FOTO_KEY = "USER_FOTO_KEY";
    String USER_CREDITS_KEY = "USER_CREDITS_KEY";
    String NOMER_TABLE_KEY = "USER_NOMER_TABLE_KEY";
    String MAX_RATE_KEY = "MAX_RATE";
    String MIN_RATE_KEY = "MIN_RATE";
    String STEP_RATE_KEY = "STEP_RATE";
    String Off_ADVERTISING = "off_advertising";
    String MY_PREF = "data";
}
