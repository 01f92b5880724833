/*
 * Holds two flags, both starting true, that outlive configuration changes as ViewModel state.
 */
package com.pelbero.obsbot.start.viewMode;

import androidx.lifecycle.ViewModel;

public class FindDeviceMode extends ViewModel {
    private boolean isFirstIn = true;
    private boolean createTask = true;


    public boolean isCreateTask() {
        return createTask;
    }

    public void setCreateTask(boolean createTask) {
        this.createTask = createTask;
    }

    public boolean isFirstIn() {
        return isFirstIn;
    }

    public void setFirstIn(boolean firstIn) {
        isFirstIn = firstIn;
    }

}
