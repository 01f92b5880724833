/*
 * Data-binding state for a player screen: two time labels, a playing flag and progress values.
 * Both progress values start at 1.
 */
package com.pelbero.obsbot.start.player;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

public class PlayerModel {
    public ObservableField<String> currentTime = new ObservableField<>("00:00:00");
    public ObservableField<String> maxTime = new ObservableField<>("00:00:00");
    public ObservableBoolean isPlaying = new ObservableBoolean(false);
    public ObservableInt maxProgress = new ObservableInt(1);
    public ObservableInt currentProgress = new ObservableInt(1);
}
