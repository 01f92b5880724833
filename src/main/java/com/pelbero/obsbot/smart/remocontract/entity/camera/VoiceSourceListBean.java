/*
 * Plain holder pairing a source count with a list of VoiceSourceBean entries, both set
 * independently through setters.
 */
package com.pelbero.obsbot.smart.remocontract.entity.camera;

import java.util.List;

public class VoiceSourceListBean {


    /**
     * Nothing here keeps src_cnt equal to the list size, so callers cannot assume the two match.
     */
    private int src_cnt;
    private List<VoiceSourceBean> voiceSourceBeanList;

    public int getSrc_cnt() {
        return src_cnt;
    }

    public List<VoiceSourceBean> getVoiceSourceBeanList() {
        return voiceSourceBeanList;
    }

    public void setSrc_cnt(int src_cnt) {
        this.src_cnt = src_cnt;
    }

    public void setVoiceSourceBeanList(List<VoiceSourceBean> voiceSourceBeanList) {
        this.voiceSourceBeanList = voiceSourceBeanList;
    }

    @Override
    public String toString() {
        return "VoiceSourceListBean{" +
                "src_cnt=" + src_cnt +
                ", voiceSourceBeanList=" + voiceSourceBeanList +
                '}';
    }
}
