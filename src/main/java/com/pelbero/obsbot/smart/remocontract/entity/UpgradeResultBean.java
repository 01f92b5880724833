package com.pelbero.obsbot.smart.remocontract.entity;

import java.io.Serializable;
import java.util.Arrays;

/**
 * The camera's report of its last firmware upgrade: a header (magic 0xAA, overall result, module
 * count, reserved byte) and one id/result pair per upgraded module. It is kept in preferences
 * until the next connect shows the outcome.
 */
public class UpgradeResultBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private int magic;
    private int updateResult;
    private int reserve;
    private int updateModuleNum;
    private boolean success;
    private UpdateModuleBen[] updateModuleBenAttays;

    public void setMagic(int magic) {
        this.magic = magic;
    }

    public void setUpdateResult(int updateResult) {
        this.updateResult = updateResult;
    }

    public void setReserve(int reserve) {
        this.reserve = reserve;
    }

    public void setUpdateModuleNum(int updateModuleNum) {
        this.updateModuleNum = updateModuleNum;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public UpdateModuleBen[] getUpdateModuleBenAttays() {
        return updateModuleBenAttays;
    }

    public void setUpdateModuleBenAttays(UpdateModuleBen[] updateModuleBenAttays) {
        this.updateModuleBenAttays = updateModuleBenAttays;
    }

    @Override
    public String toString() {
        return "UpgradeResultBean{magic=" + magic + ", updateResult=" + updateResult + ", reserve=" + reserve
                + ", updateModuleNum=" + updateModuleNum + ", success=" + success
                + ", modules=" + Arrays.toString(updateModuleBenAttays) + '}';
    }

    /**
     * One upgraded module: its id and its result byte (0x70 is a successful install).
     */
    public static class UpdateModuleBen implements Serializable {
        private static final long serialVersionUID = 1L;

        private int moduleId;
        private int result;

        public int getModuleId() {
            return moduleId;
        }

        public void setModuleId(int moduleId) {
            this.moduleId = moduleId;
        }

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }

        @Override
        public String toString() {
            return "UpdateModuleBen{moduleId=" + moduleId + ", result=" + result + '}';
        }
    }
}
