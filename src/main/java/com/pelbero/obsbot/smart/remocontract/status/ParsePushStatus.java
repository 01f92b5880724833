/*
 * Routes pushed packets from the device by the command set in their head packet. Router packets go
 * to the RouterStatusManager singleton. Camera and AI packets go to parser objects owned by this
 * ParsePushStatus instance. Packets with any other command set are ignored without a log entry or
 * an error.
 */
package com.pelbero.obsbot.smart.remocontract.status;

import com.pelbero.obsbot.smart.remocontract.packet.DefaultPacket;
import com.pelbero.obsbot.smart.remocontract.packet.HeadPacket;

public class ParsePushStatus {

    private static final String TAG = "ParseX1PushStatus";

    /**
     * Owned per ParsePushStatus instance, so two instances keep separate camera and AI parser
     * objects.
     */
    private CameraPushParserStatus cameraPushParserStatus = new CameraPushParserStatus();

    private AiPushParserStatus aiPushParserStatus = new AiPushParserStatus();

    public ParsePushStatus() {

    }


    // Dispatches by command set: 1 router, 2 camera, 4 AI
    public void handlePushPacket(DefaultPacket defaultPacket) {
        HeadPacket headPacket = defaultPacket.getHeadPacket();
        // getCmdSet is read again for each branch. A command set of 3, 5 or any other unmatched
        // value falls through with no action.
        if (headPacket.getCmdSet() == 1) {
            RouterStatusManager.obtain().parserRouterPacket(defaultPacket);
        } else if (headPacket.getCmdSet() == 2) {
            cameraPushParserStatus.handlePushPacket(defaultPacket);
        } else if (headPacket.getCmdSet() == 4) {
            aiPushParserStatus.handlePushPacket(defaultPacket);
        }
    }

}
