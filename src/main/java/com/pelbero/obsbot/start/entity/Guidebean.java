package com.pelbero.obsbot.start.entity;

/**
 * One entry of the guide list.
 */
public class Guidebean {

    private final String name;

    public Guidebean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
