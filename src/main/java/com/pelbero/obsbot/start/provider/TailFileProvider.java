/*
 * FileProvider subclass whose onCreate only defers to the AndroidX FileProvider setup.
 */
package com.pelbero.obsbot.start.provider;

import androidx.core.content.FileProvider;

public class TailFileProvider extends FileProvider {

    @Override
    public boolean onCreate() {
        return super.onCreate();
    }


}
