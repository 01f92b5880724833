package com.pelbero.obsbot.i18nlanguage;

public final class R {
    private R() {

    }
}
