/*
 * Callbacks an RTMP list adapter uses to report taps on a row, on its modify control and on its
 * delete control.
 */
package com.pelbero.obsbot.start.ui.rtmprecord.rtmp;

import com.pelbero.obsbot.start.entity.RtmpItemConfigBean;

public interface RtmpAdapterListener {
    void handleItemClick(RtmpItemConfigBean rtmpItemConfigBean, int position, boolean isAdd);

    void handleModifyItemClick(RtmpItemConfigBean rtmpItemConfigBean, int position);

    void deleteChannel(RtmpItemConfigBean rtmpItemConfigBean, int position);
}
