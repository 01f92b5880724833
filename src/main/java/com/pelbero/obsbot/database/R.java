package com.pelbero.obsbot.database;

/**
 * 资源文件id的索引.
 */
@SuppressWarnings("all")
public final class R {

    private R() {
    }
}
