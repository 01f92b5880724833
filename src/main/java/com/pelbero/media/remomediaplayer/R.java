package com.pelbero.media.remomediaplayer;

public final class R {

    private R() {
    }

}
