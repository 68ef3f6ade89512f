/*
 * Holds a player's profile image, name and cards as public strings, with a no-argument constructor
 * that leaves them null.
 */
package com.dralerix.trinkaonline.utils;

public class Users {
    public String cards;
    public String name;
    public String profileImg;

    public Users() {
    }

    /**
     * The arguments come in the order profileImg, name, cards, which differs from the order the
     * fields are declared in.
     */
    public Users(String profileImg, String name, String cards) {
        this.profileImg = profileImg;
        this.name = name;
        this.cards = cards;
    }

    public String getName() {
        return name;
    }

    public String getProfileImg() {
        return profileImg;
    }

    public String getCards() {
        return cards;
    }
}
