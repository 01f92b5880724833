/*
 * Overrides the download library's SQLite table definition so the mission table also holds device
 * types, data type, resolution, main and sub sizes and an image link, beside the tag, url, save
 * and progress columns.
 */
package com.pelbero.obsbot.start.biz.albumdownload;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

import zlc.season.rxdownload3.database.SQLiteActor;

public class CustomSqliteActor extends SQLiteActor {


    public CustomSqliteActor(@NotNull Context mContext) {
        super(mContext);
    }

    /**
     *添加一个img
     */
    @NotNull
    @Override
    public String provideCreateSql() {
       // Placeholders are positional: the table name fills the first %s and the 14 column-name
       // getters fill the rest in order, so a new column needs a line here and an argument in the
       // same slot.
       return  String.format(
                "CREATE TABLE %s (\n" +
                        "%s TEXT PRIMARY KEY NOT NULL,\n" +
                        "%s TEXT NOT NULL,\n" +
                        "%s TEXT,\n" +
                        "%s TEXT,\n" +
                        "%s INTEGER,\n" +
                        "%s TEXT,\n" +
                        "%s TEXT,\n" +
                        "%s INTEGER,\n" +
                        "%s TEXT,\n" +
                        "%s INTEGER,\n" +
                        "%s TEXT,\n" +
                        "%s LONG,\n" +
                        "%s LONG,\n" +
                        "%s TEXT" +
                        ")"
                , getTABLE_NAME(), getTAG(),getURL(), getSAVE_NAME(), getSAVE_PATH(),getRANGE_FLAG(), getCURRENT_SIZE(), getTOTAL_SIZE(), getSTATUS_FLAG(),getDEVICE_TYPES(), getITEM_DATA_TYPE(),getITEM_RESOLUTION(),getMAIN_SIZE(),getSUB_SIZE(),getIMG());
    }
}
