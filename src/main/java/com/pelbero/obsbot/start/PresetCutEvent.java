/*
 * Carries a list of CutArea objects; the constructor keeps the list reference exactly as passed.
 */
package com.pelbero.obsbot.start;

import com.pelbero.obsbot.start.ui.cutview.CutArea;

import java.util.List;

public class PresetCutEvent {
    private List<CutArea> cutAreaList;

    public PresetCutEvent(List<CutArea> cutAreaList) {
        this.cutAreaList = cutAreaList;
    }

    public List<CutArea> getCutAreaList() {
        return cutAreaList;
    }
}
