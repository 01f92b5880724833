/*
 * Keeps the on-screen crop boxes (CutArea) in step with the gimbal preset positions reported by
 * the device, using at most three zero-based preset slots. saveCutArea takes the lowest free slot,
 * sends an add command and creates the box locally, and deleteCutView sends a delete, drops the
 * thumbnail and frees the slot. syncDevicePreset rebuilds the list from AiStatusManager's preset
 * list and then calls calculateCanDrawState, which shifts each box by how far the motors have
 * turned since the preset was stored. setBorderRectF must be called before saving, syncing or hit
 * testing, and setOperateViewModel must be called before syncDevicePreset. Edits are sent back to
 * the device through updateSelectPresetPosition.
 */
package com.pelbero.obsbot.start.ui.cutview;

import android.graphics.RectF;
import android.util.Base64;

import logging.Logger;

import com.pelbero.obsbot.greendao.PresetPositionThumbDb;
import com.pelbero.obsbot.greendao.PresetPositionThumbDbDao;
import com.pelbero.obsbot.log.UnitTest;
import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.smart.remocontract.connect.ConnectManager;
import com.pelbero.obsbot.smart.remocontract.entity.gimbal.AllPresetPosition;
import com.pelbero.obsbot.smart.remocontract.entity.gimbal.GimbalStatus;
import com.pelbero.obsbot.smart.remocontract.entity.gimbal.PresetPosition;
import com.pelbero.obsbot.smart.remocontract.events.UpdatePresetThumbnailEvent;
import com.pelbero.obsbot.smart.remocontract.sendcommand.CameraConfigParam;
import com.pelbero.obsbot.smart.remocontract.sendcommand.SendCommandManager;
import com.pelbero.obsbot.smart.remocontract.sendcommand.base.IDefaultCommandContract;
import com.pelbero.obsbot.smart.remocontract.status.AiStatusManager;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;
import com.pelbero.obsbot.smart.remocontract.status.GimbalStatusManager;
import com.pelbero.obsbot.start.ui.CameraManager;
import com.pelbero.obsbot.start.ui.presetcontrol.CutOutBufferManager;
import com.pelbero.obsbot.start.vertical.VerticalManager;
import com.pelbero.obsbot.start.viewMode.OperateViewModel;

import toast.ToastUtils;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import handler.MainThreadHandler;

import database.DbManager;

import bus.EventBusHelper;

/**
 * Boxes live in a CopyOnWriteArrayList, so loops iterate over a snapshot and are not broken by a
 * concurrent add or remove; only some methods are synchronized.
 */
public class CutAreaManager {
    private static final String TAG = "CutAreaManager";

    private final int maxPresetCount = 5;
    /**
     * Goes up by one on each add or save and down by one on each delete.
     */
    private int cutViewCount = 1;
    /**
     * Pixel bounds of the drawing area; preset cx, cy and alpha are fractions of its width and
     * height, so every pixel/fraction conversion here divides or multiplies by it.
     */
    private RectF borderRectF;


    private OperateViewModel operateViewModel;
    private CutViewControl cutViewControl;
    /**
     * Optional; when set, it receives the center and half sizes of a box that becomes selected
     * during a rebuild.
     */
    private CutViewRectF mCutViewRectF;

    /**
     * 记住按下创建时的Rect
     */
    private CutArea downPressCutArea;


    /**
     * Drives updateCutViewState: the box equal to this one is marked SELECT and all others CREATE.
     */
    private CutArea selectCutArea;

    public final static int MOVE_LEFT = 1;
    public final static int MOVE_LEFT_TOP = 2;
    public final static int MOVE_LEFT_BOTTOM = 3;
    public final static int TOP = 4;
    public final static int TOP_LEFT = 5;
    public final static int TOP_RIGHT = 6;
    public final static int RIGHT = 7;
    public final static int RIGHT_TOP = 8;
    public final static int RIGHT_BOTTOM = 9;
    public final static int BOTTOM = 10;
    public final static int BOTTOM_LEFT = 11;
    public final static int BOTTOM_RIGHT = 12;

    /**
     * Degrees of pan that map onto the full border width; width / this value gives pixels per
     * degree.
     */
    private final float SCREEN_HORIZON_MOVE_MOTOR_ANGLE = 77.3f;
    /**
     * Degrees of pitch that map onto the full border height, used the same way as the horizontal
     * value.
     */
    private final float SCREEN_VERTICAL_MOVE_MOTOR_ANGLE = 48.4f;
    /**
     * Pixel size that calculateCanDrawState converts into degrees to test whether a box fits on
     * screen.
     */
    private float cutAreaRadiusWidth;
    private CopyOnWriteArrayList<CutArea> cutAreas;
    private float initPanAngle;
    private float initPitchAngle;
    private boolean firstInit = true;

    /**
     * Free zero-based preset ids; a box's position is its id plus one. saveCutArea takes the
     * smallest, deleteCutView returns one, and addCutArea removes ids the device already uses.
     */
    private final CopyOnWriteArrayList<Integer> positionIndexList = new CopyOnWriteArrayList();

    /**
     * Set through isTouching; while true, syncDevicePreset skips the position recompute unless
     * gimbal control is active.
     */
    private final AtomicBoolean touchTag = new AtomicBoolean();
    private final float minUpdate = 1f;

    /**
     * Seeds slots 0, 1 and 2 as free, so three presets can be created.
     */
    public CutAreaManager(CutViewControl cutViewControl) {
        positionIndexList.add(0);
        positionIndexList.add(1);
        positionIndexList.add(2);
        this.cutViewControl = cutViewControl;
        cutAreas = new CopyOnWriteArrayList<>();
    }

    public void setOperateViewModel(OperateViewModel operateViewModel) {
        this.operateViewModel = operateViewModel;
    }

    /**
     * 把设备下发的预置位添加为页面上的裁剪框，已存在时返回true
     */
    private boolean addCutArea(PresetPosition presetPosition, AllPresetPosition allPresetPosition) {
        // Box positions are one-based and device ids zero-based, hence the minus one; the loop
        // keeps going after a match, but the result only depends on whether any box matched.
        boolean contains = false;
        for (CutArea cutArea : cutAreas) {
            if (cutArea.getPosition() - 1 == presetPosition.getId()) {
                contains = true;
            }
        }
        if (!contains) {
            // Fractions become pixels: cx 0.5 on a 1080-wide border gives 540. Alpha is the
            // full-width fraction, so alpha 0.3 gives halfWidth 162 and a 16:9 halfHigh of 91.125.
            float cx = presetPosition.getCx() * borderRectF.width();
            float cy = presetPosition.getCy() * borderRectF.height();
            float halfWidth = presetPosition.getAlpha() * borderRectF.width() / 2;//假设宽是0.3
            float halfHigh = halfWidth * 9 / 16;//根据宽比例计算高
            // In portrait the ratio is inverted, so the same halfWidth 162 gives halfHigh 288.
            if (VerticalManager.INSTANCE.deviceDirection()) {
                //竖屏的话高是正常宽高算个比例
                halfWidth = presetPosition.getAlpha() * borderRectF.width() / 2;//假设宽是0.3
                halfHigh = halfWidth * (16f / 9);//根据宽比例计算高
            }

            CutArea cutArea = new CutArea();
            cutArea.setBorderRectF(borderRectF);
            cutArea.setCenterX(cx);
            cutArea.setCenterY(cy);
            float pitch = presetPosition.getPitch();
            float pan = presetPosition.getPan();
            cutArea.setPitchAngle(pitch);
            cutArea.setPanAngle(pan);
            // Both position and presetPosition store the one-based id.
            cutArea.setPosition(presetPosition.getId() + 1);
            cutArea.setPresetPosition(presetPosition.getId() + 1);//缓存本身的机位Id
            // Casting to Integer removes the id by value, not by index, so saveCutArea cannot hand
            // out a slot the device already uses.
            positionIndexList.remove((Integer) presetPosition.getId());
            cutArea.setHalfDistanceWidth(halfWidth);
            cutArea.setHalfDistanceHigh(halfHigh);
            // A non-negative target id from the device takes priority; otherwise a box keeps
            // SELECT only when the box selected before the rebuild has the same position, compared
            // by position because the list was cleared and the objects are new.
            CutArea currentSelectCutArea = getSelectCutArea();
            if (allPresetPosition.getTargetSelectPreset() >= 0) {
                if (allPresetPosition.getTargetSelectPreset() == cutArea.getPosition() - 1) {
                    setSelectCutAreaCreate(cutArea);
                    if (mCutViewRectF != null) {
                        mCutViewRectF.setCurrentHalfWidth(cutArea.getHalfDistanceWidth());
                        mCutViewRectF.setCurrentHalfHeight(cutArea.getHalfDistanceHigh());
                        mCutViewRectF.modifyCenter(cutArea.getCenterX(), cutArea.getCenterY());
                    }
                    cutArea.setCurrentState(CutStateEnum.SELECT);
                } else {
                    cutArea.setCurrentState(CutStateEnum.CREATE);
                }
            } else if (currentSelectCutArea != null) {
                if (currentSelectCutArea.getPosition() == cutArea.getPosition()) {
                    if (mCutViewRectF != null) {
                        mCutViewRectF.setCurrentHalfWidth(cutArea.getHalfDistanceWidth());
                        mCutViewRectF.setCurrentHalfHeight(cutArea.getHalfDistanceHigh());
                        mCutViewRectF.modifyCenter(cutArea.getCenterX(), cutArea.getCenterY());
                    }
                    cutArea.setCurrentState(CutStateEnum.SELECT);
                } else {
                    cutArea.setCurrentState(CutStateEnum.CREATE);
                }
            } else {
                //恢复状态
                cutArea.setCurrentState(CutStateEnum.CREATE);
            }
            if (cutAreas == null) {
                cutAreas = new CopyOnWriteArrayList<>();
            }
            // The new box counts toward the three-box cap that saveCutArea checks.
            cutAreas.add(cutArea);
            cutViewCount++;
        }
        return contains;
    }

    /**
     * Builds an angle window centered on the current pan and pitch motor angles, half the span on
     * each side, and reports whether arc lies fully inside it.
     */
    private boolean judgeInScreen(RectF arc, GimbalStatus gimbalStatus) {
        RectF rectF = new RectF(gimbalStatus.getPanMotorD() - SCREEN_HORIZON_MOVE_MOTOR_ANGLE / 2,
            gimbalStatus.getPitchMotorD() - SCREEN_VERTICAL_MOVE_MOTOR_ANGLE / 2,
            gimbalStatus.getPanMotorD() + SCREEN_HORIZON_MOVE_MOTOR_ANGLE / 2,
            gimbalStatus.getPitchMotorD() + SCREEN_VERTICAL_MOVE_MOTOR_ANGLE / 2);
        return rectF.contains(arc);
    }

    /**
     * For each box, places its center at the preset's stored fractional center plus a pixel offset
     * equal to the angle the motors moved since the preset was saved. It also sets canDraw to
     * whether the box's angular extent fits inside the border.
     */
    private void calculateCanDrawState() {
        float horizontalRatio = borderRectF.width() / SCREEN_HORIZON_MOVE_MOTOR_ANGLE;
        float verticalRatio = borderRectF.height() / SCREEN_VERTICAL_MOVE_MOTOR_ANGLE;

        for (CutArea cutArea : cutAreas) {
            // Boxes without a matching device preset are skipped and keep their previous center
            // and canDraw.
            final AllPresetPosition allPresetPosition = AiStatusManager.obtain().getAllPresetPosition();
            if (allPresetPosition == null) {
                continue;
            }
            final List<PresetPosition> positionList = allPresetPosition.getPresetPositionList();
            if (positionList == null) {
                continue;
            }
            PresetPosition findPreset = null;
            for (PresetPosition presetPosition : positionList) {
                if (presetPosition.getId() == cutArea.getPosition() - 1) {
                    findPreset = presetPosition;
                    break;
                }
            }
            GimbalStatus gimbalStatus = GimbalStatusManager.obtain().getGimbalStatus();

            if (findPreset == null) {
                continue;
            }

            // The mirrorFlip codes are read as: 3 reverses both axes, 1 only pan, 2 only pitch;
            // any other value leaves both unreversed.
            int mirrorFlip = CameraStatusManager.obtain().getMirrorFlip();
            boolean isMirrorVertical = mirrorFlip == 3;
            boolean isMirrorHorizontal = (mirrorFlip == 1);
            boolean isFlipVertical = mirrorFlip == 2;

            float calPanAngle = findPreset.getPan();
            float calPitchAngle = findPreset.getPitch();

            float diffPanLength;
            float diffPitchLength;
            boolean isMirror = isMirrorVertical || isMirrorHorizontal;
            // Example with a 773-pixel border (10 px per degree): preset pan 10, motor pan 15, no
            // mirror gives v = 5 and an offset of 50 px; mirrored it is -50 px.
            if (!isMirror) {
                float v = -calPanAngle + gimbalStatus.getPanMotorD();
                //需要取反
                diffPanLength = horizontalRatio * v;
            } else {
                diffPanLength = horizontalRatio * (calPanAngle - gimbalStatus.getPanMotorD());
            }
            // Pitch uses the opposite sign order to pan: preset minus motor when not reversed.
            if (!(isMirrorVertical || isFlipVertical)) {
                diffPitchLength = verticalRatio * (calPitchAngle - gimbalStatus.getPitchMotorD());
            } else {
                diffPitchLength = verticalRatio * (-calPitchAngle + gimbalStatus.getPitchMotorD());
            }


            float currentCx = cutArea.getCenterX();
            float currentCy = cutArea.getCenterY();

            // Continuing the example with cx 0.5, centerX = 50 + 386.5 = 436.5.
            float centerX = diffPanLength + findPreset.getCx() * borderRectF.width();
            float centerY = diffPitchLength + findPreset.getCy() * borderRectF.height();
            cutArea.setDiffPanLength(diffPanLength);
            cutArea.setDiffPitchLength(diffPitchLength);
            //有差值才更新位置
            if (Math.abs(centerX - currentCx) > 2 || Math.abs(centerY - currentCy) > 2) {
                cutArea.setCenterX(centerX);
                cutArea.setCenterY(centerY);
            }

            float currentPanAngle = findPreset.getPan();
            float currentPitchAngle = findPreset.getPitch();

            // Angular box around the preset: cutAreaRadiusWidth 100 on a 773 width gives 100 / 2 /
            // 773 * 77.3 = 5 degrees on each side horizontally.
            RectF currentCut = new RectF(currentPanAngle - cutAreaRadiusWidth / 2 / borderRectF.width() * SCREEN_HORIZON_MOVE_MOTOR_ANGLE,
                currentPitchAngle - cutAreaRadiusWidth / 2 / borderRectF.height() * SCREEN_VERTICAL_MOVE_MOTOR_ANGLE,
                currentPanAngle + cutAreaRadiusWidth / 2 / borderRectF.width() * SCREEN_HORIZON_MOVE_MOTOR_ANGLE,
                currentPitchAngle + cutAreaRadiusWidth / 2 / borderRectF.height() * SCREEN_VERTICAL_MOVE_MOTOR_ANGLE);

            //换算成角度小框的范围描述
            float minX = currentPanAngle - cutArea.getCenterX() / borderRectF.width() * SCREEN_HORIZON_MOVE_MOTOR_ANGLE;
            float minY = currentPitchAngle - cutArea.getCenterY() / borderRectF.height() * SCREEN_VERTICAL_MOVE_MOTOR_ANGLE;
            float maxX = currentPanAngle + (borderRectF.width() - cutArea.getCenterX()) / borderRectF.width() * SCREEN_HORIZON_MOVE_MOTOR_ANGLE;
            float maxY = currentPitchAngle + (borderRectF.height() - cutArea.getCenterY()) / borderRectF.height() * SCREEN_VERTICAL_MOVE_MOTOR_ANGLE;
            // The screen range runs from the preset angle minus the degrees between the left/top
            // edge and the box center to the preset angle plus the degrees to the right/bottom
            // edge; canDraw is true only when the angular box lies wholly inside it.
            RectF screenRect = new RectF(minX, minY, maxX, maxY);
            cutArea.setCanDraw(screenRect.contains(currentCut));
        }
        // While the gimbal is under manual control the view is not refreshed from here.
        if (!operateViewModel.isGimbalControl()) {
            cutViewControl.updateView();
        }
    }

    /**
     * A null box does nothing. A non-zero tracked-target count only shows a tip; the activate
     * command is still sent.
     */
    public void activePresetPosition(CutArea cutArea) {
        if (cutArea != null) {
            int number = AiStatusManager.obtain().getAiTrackTargetInfo().getNumber();
            if (number > 0) {
                ToastUtils.show(R.string.active_preset_tip);
            }
            int presetSpeed = CameraManager.INSTANCE.getPresetSpeed();
            // Speed setting 0 maps to 0.2 and 4 maps to 1.0; the device id is the stored one-based
            // id minus one, and the command result is only logged.
            float pan_ratio = (presetSpeed + 1) / 5.0f;

            SendCommandManager.obtain().getAiSender().activeGimbalPresetById(cutArea.getPresetPosition() - 1, pan_ratio, b -> {
                if (b) {
                    Logger.d("cutview 触发预置位成功  pan_ratio =" + pan_ratio);
                } else {
                    Logger.d("cutview 触发预置位失败");
                }

            });
        }
    }

    /**
     * Returns the first box whose icon rect contains the point and that is drawable; a hidden box
     * under the point is passed over, so a drawable one later in the list can still match.
     */
    public CutArea queryCutArea(float moveX, float moveY, int clickWidth, int clickHeight) {
        for (CutArea cutArea : cutAreas) {
            if (cutArea.getPresetIconRectF(clickWidth, clickHeight).contains(moveX, moveY)) {
                //判断下是否当前找到的cutArea可以绘制
                if (cutArea.isCanDraw()) {
                    return cutArea;
                }
            }
        }
        return null;
    }

    /**
     * Looks up by list index, not by preset position; an index at or beyond the size gives null.
     */
    public synchronized CutArea queryCutArea(int position) {
        if (cutAreas != null && position < cutAreas.size()) {
            return cutAreas.get(position);
        }
        return null;
    }


    /**
     * Runs later on the main thread, dropping the cached cut data for the position and the stored
     * thumbnail row whose Mac column equals the device serial; any exception is printed and
     * swallowed.
     */
    private void deleteThumb(int position) {
        MainThreadHandler.getInstance().post(() -> {
            try {
                CutOutBufferManager.obtain().removeCutData(position);
                //设备的预置位缩略图
                final String deviceSn = CameraStatusManager.obtain().getSystemPushStatus().getDeviceSn();
                final PresetPositionThumbDbDao cutView = DbManager.getInstance().getDaoSession().getPresetPositionThumbDbDao();
                PresetPositionThumbDb presetPositionThumbDb = cutView.queryBuilder()
                    .where(PresetPositionThumbDbDao.Properties.Position.eq(position), PresetPositionThumbDbDao.Properties.Mac.eq(deviceSn)).unique();
                if (presetPositionThumbDb != null) {
                    cutView.delete(presetPositionThumbDb);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

    }

    /**
     * 增加一个CutView预置位
     *
     * @param centerX   中心点x
     * @param centerY   中心点y
     * @param halfWidth 半宽
     * @param halfHigh  半高
     * @return 新增的CutArea，无法添加时为null
     */
    public synchronized CutArea saveCutArea(float centerX, float centerY, float halfWidth, float halfHigh) {
        // Returns null without sending anything when three boxes exist, the link is down or no
        // slot is free.
        if (cutAreas.size() >= 3) {
            return null;
        }
        boolean hadConnect = ConnectManager.obtain().isHadConnect();
        if (!hadConnect) {
            ToastUtils.show(R.string.udp_disconnect);
            return null;
        }
        if (positionIndexList.isEmpty()) {
            return null;
        }
        // Sorting makes get(0) the smallest free id, so after deleting slot 1 from {0,1,2} the
        // next save reuses 1.
        Collections.sort(positionIndexList);
        Logger.d("CutAreaManager saveCutArea positionIndexList=" + positionIndexList);
        int removeValue = positionIndexList.get(0);
        // Pixels become fractions: center 540 on a 1080 width gives cx 0.5, and halfWidth 162
        // gives alpha 0.3.
        final float cx = centerX / borderRectF.width();
        final float cy = centerY / borderRectF.height();
        final float alpha = 2 * halfWidth / borderRectF.width();
        // The name "P" plus the one-based id is Base64 encoded and copied into an array one byte
        // longer, whose last byte stays 0 because Java zero-fills new arrays.
        byte[] name = ("P" + (removeValue + 1)).getBytes(StandardCharsets.UTF_8);
        final byte[] encodeToString = Base64.encodeToString(name,
                Base64.DEFAULT).getBytes(StandardCharsets.UTF_8);
        byte[] newArray = new byte[encodeToString.length + 1];
        //末尾多留一个字节作为结束符0
        System.arraycopy(encodeToString, 0, newArray, 0, encodeToString.length);
        Logger.d("CutAreaManager saveCutArea= cx " + cx + "cy=" + cy + "--alpha=" + alpha);
        //增加预置位
        SendCommandManager.obtain().getAiSender().addGimbalPresetPosition(removeValue,
            (byte) 0, -1000, -1000, -1000, -1000, cx,
            cy, alpha, -1000, newArray, new IDefaultCommandContract() {
        @Override
                public void commandStatus(boolean b) {

                }
            });
        // The box is created locally right away; the add command's result is ignored.
        CutArea cutArea = new CutArea();
        cutArea.setBorderRectF(borderRectF);
        cutArea.setCenterX(centerX);
        cutArea.setCenterY(centerY);
        // Records the current motor angles when gimbal status is available; otherwise pan and
        // pitch stay unset.
        GimbalStatus gimbalStatus = GimbalStatusManager.obtain().getGimbalStatus();
        if (gimbalStatus != null) {
            cutArea.setPanAngle(gimbalStatus.getPanMotorD());
            cutArea.setPitchAngle(gimbalStatus.getPitchMotorD());
        }
        cutArea.setPosition(removeValue + 1);
        // Removes by index 0, the same smallest value read as removeValue.
        positionIndexList.remove(0);

        cutArea.setHalfDistanceWidth(halfWidth);
        cutArea.setHalfDistanceHigh(halfHigh);
        cutArea.setCurrentState(CutStateEnum.CREATE);

        if (cutAreas == null) {
            cutAreas = new CopyOnWriteArrayList<>();
        }
        cutAreas.add(cutArea);

        cutArea.setPresetPosition(removeValue + 1);
        cutViewCount++;
        //通知生成预置位缓存缩略图
        EventBusHelper.post(new UpdatePresetThumbnailEvent(removeValue + 1));
        return cutArea;
    }

    public CopyOnWriteArrayList<CutArea> getCutAreas() {
        return cutAreas;
    }

    /**
     * Matches by one-based position; returns the removed box, or null when disconnected or no box
     * matches.
     */
    public CutArea deleteCutView(int removePositionId) {
        boolean hadConnect = ConnectManager.obtain().isHadConnect();
        if (!hadConnect) {
            ToastUtils.show(R.string.udp_disconnect);
            return null;
        }
        CutArea deleteCutArea = null;
        for (CutArea cutArea : cutAreas) {
            if (cutArea.getPosition() == removePositionId) {
                deleteCutArea = cutArea;
                break;
            }
        }
        if (deleteCutArea != null) {
            //删除预置位
            SendCommandManager.obtain().getAiSender().deleteGimbalPresetById(deleteCutArea.getPresetPosition() - 1, new IDefaultCommandContract() {
                @Override
                public void commandStatus(boolean b) {

                }
            });
            deleteThumb(deleteCutArea.getPosition());

            int removeIndex = deleteCutArea.getPosition() - 1;
            // The contains check keeps the free list from holding the same id twice.
            if (!positionIndexList.contains(removeIndex)) {
                positionIndexList.add(removeIndex);
            }
            cutAreas.remove(deleteCutArea);
            cutViewCount--;
            //记住删除时候的ID 可以再次使用
        }
        return deleteCutArea;
    }

    /**
     * Unlike queryCutArea(int), this matches the one-based preset position.
     */
    public CutArea findCutArea(int position) {
        if (cutAreas == null || cutAreas.isEmpty()) {
            return null;
        }
        for (CutArea cutArea : cutAreas) {
            if (cutArea.getPosition() == position) {
                return cutArea;
            }
        }
        return null;
    }

    public void setBorderRectF(RectF borderRectF) {
        this.borderRectF = borderRectF;
    }

    public void setCutAreaRadiusWidth(float cutAreaRadiusWidth) {
        this.cutAreaRadiusWidth = cutAreaRadiusWidth;
    }

    /**
     * 更新Cutview的位置信息
     */
    public void updateCutViewParams(CutArea cutArea) {
        // Copies only center and half sizes onto the equal list element and sends nothing;
        // updateSelectPresetPosition pushes geometry to the device.
        for (CutArea area : cutAreas) {
            if (area.equals(cutArea)) {
                area.setCenterX(cutArea.getCenterX());
                area.setCenterY(cutArea.getCenterY());
                area.setHalfDistanceWidth(cutArea.getHalfDistanceWidth());
                area.setHalfDistanceHigh(cutArea.getHalfDistanceHigh());
                break;
            }
        }
    }

    /*
     * 设置当前的绘制区域
     * */
    public void setCutViewRectF(CutViewRectF cutViewRectF) {
        this.mCutViewRectF = cutViewRectF;
    }

    /**
     * @return 两点连线相对水平方向的角度
     */
    public int getAngle(float x1, float y1, float x2, float y2) {
        // Screen y grows downward, so disY is flipped to make up positive before taking the angle
        // against the x axis.
        float disY = y1 - y2;
        float disX = x2 - x1;
        float distance = (float) Math.sqrt(Math.pow(disX, 2) + Math.pow(disY, 2));
        // acos gives 0 to 180 degrees; points to the right give 0 and points straight below give
        // 90. For identical points distance is 0, acos yields NaN and Math.round turns it into 0.
        int angle = (int) Math.round(Math.toDegrees((float) Math.acos(disX / distance)));
        // When the second point is above the first, the angle is mirrored, so straight up gives
        // 270, not 90.
        if (y2 < y1) {
            angle = 360 - angle;
        }
        return angle;
    }

    /**
     * A non-null value refreshes every box's state from selectCutArea, not from the pressed box
     * itself.
     */
    public void setDownPressCutArea(CutArea downPressCutArea) {
        this.downPressCutArea = downPressCutArea;
        if (downPressCutArea != null) {
            updateCutViewState();
        }
    }

    public CutArea getDownPressCutArea() {
        return downPressCutArea;
    }

    /**
     * 点击的范围在预置图标位置区域
     * 区分移动的点  和  点击的位置区域
     */

    public boolean isTouchInPresetRectF(float x, float y, int clickWidth, int clickHeight) {
        for (CutArea cutArea : cutAreas) {
            if (cutArea.getPresetIconRectF(clickWidth, clickHeight).contains(x, y)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 选中Cut  恢复该方框的状态
     */
    public synchronized void updateCutViewState() {
        for (CutArea cutArea : cutAreas) {
            if (cutArea.equals(selectCutArea)) {
                cutArea.setCurrentState(CutStateEnum.SELECT);
            } else {
                cutArea.setCurrentState(CutStateEnum.CREATE);
            }
        }
    }

    /**
     * Notifies the control, then sends the activate command that moves the gimbal to this preset,
     * and stores it last.
     */
    public void setSelectCutArea(CutArea cutArea) {
        cutViewControl.notifySelectPreset(cutArea);
        activePresetPosition(cutArea);
        selectCutArea = cutArea;
    }

    /**
     * Stores and notifies without sending an activate command, as used while rebuilding from
     * device data.
     */
    public void setSelectCutAreaCreate(CutArea cutArea) {
        selectCutArea = cutArea;
        cutViewControl.notifySelectPreset(cutArea);
    }

    public CutArea getSelectCutArea() {
        return selectCutArea;
    }

    /**
     * Returns early for a null box, a missing preset list or no preset with id equal to position
     * minus one.
     */
    public void updateSelectPresetPosition(CutArea cutArea) {
        if (cutArea == null) {
            return;
        }
        AllPresetPosition allPresetPosition = AiStatusManager.obtain().getAllPresetPosition();
        if (allPresetPosition == null) {
            return;
        }
        final List<PresetPosition> positionList = allPresetPosition.getPresetPositionList();
        if (positionList == null) {
            return;
        }
        PresetPosition findPreset = null;
        for (PresetPosition presetPosition : positionList) {
            if (presetPosition.getId() == cutArea.getPosition() - 1) {
                findPreset = presetPosition;
                break;
            }
        }

        if (findPreset != null) {
            // Converts the box back to fractions of the border, the reverse of addCutArea; alpha
            // comes from the on-screen width.
            final float cx = cutArea.getCenterX() / borderRectF.width();
            final float cy = cutArea.getCenterY() / borderRectF.height();
            final float alpha = 2 * cutArea.getHalfDistanceWidth() / borderRectF.width();//根据屏幕计算的
            PresetPosition target = findPreset;
            int mirrorFlip = CameraStatusManager.obtain().getMirrorFlip();
            boolean isMirrorVertical = mirrorFlip == 3;
            boolean isMirrorHorizontal = mirrorFlip == 1;
            boolean isFlipVertical = mirrorFlip == 2;
            boolean isFlipHorizontal = mirrorFlip == 4;
            // Both branches store the unmirrored cx; the mirror correction is applied further
            // down.
            if (isMirrorHorizontal || isMirrorVertical || isFlipHorizontal) {
                //水平的要不一样
                target.setCx(cx);
                UnitTest.logTemp(UnitTest.TEMP_TEST, "绘制预置图标  坐标打印**************01  target.getCx() =" + target.getCx());
            } else {
                UnitTest.logTemp(UnitTest.TEMP_TEST, "绘制预置图标  坐标打印**************02  target.getCx() =" + target.getCx());
                target.setCx(cx);
            }
            final CameraConfigParam instance = CameraConfigParam.INSTANCE;
            // When the camera reports a valid mirror/flip state, its flip flag decides; otherwise
            // codes 3, 6 and 2 do. A flip stores 1 - cy, so 0.3 becomes 0.7.
            if (instance.getMirrorOrflipValidStatus()) {
                Logger.d("预置位状态  实际有效值  cyValue=" + cy);
//                存在假死的情况---表现为  颠倒的时候镜像了 并且返回true
                if (instance.getB_image_flip()) {
                    target.setCy(1 - cy);
                } else {
                    target.setCy(cy);
                }
            } else {
                if (isMirrorVertical || mirrorFlip == 6 || isFlipVertical) {
                    target.setCy(1 - cy);
                } else {
                    target.setCy(cy);
                }
            }

            target.setAlpha(alpha);
            Logger.d("update target" + target.getId() + "-- " + target.getCx() + "-- " + target.getCy() + "--" + alpha);
            // The preset takes the current motor angles, so it records where the gimbal points
            // now.
            GimbalStatus gimbalStatus = GimbalStatusManager.obtain().getGimbalStatus();
            if (gimbalStatus != null) {
                target.setPitch(gimbalStatus.getPitchMotorD());
                target.setPan(gimbalStatus.getPanMotorD());
            }

            // Under mirroring the sent x is 1 - cx, so 0.25 becomes 0.75; it is computed from the
            // screen cx, not the stored value.
            float xValue = target.getCx();
            //镜像情况下值为1-目前的值  目前仅针对 X轴的镜像
            if (instance.getMirrorOrflipValidStatus()) {
                Logger.d("预置位状态  实际有效值  cxValue=" + xValue);
                if (instance.getB_image_mirror()) {
                    xValue = 1 - cx;
                    target.setCx(xValue);
                }
            } else {
                if (isMirrorHorizontal || isMirrorVertical || isFlipHorizontal) {
                    xValue = 1 - cx;
                    target.setCx(xValue);
                }
            }

            // Other fields such as roll, ratio and name are sent as they are stored; on success a
            // thumbnail refresh is posted for the one-based position, and on failure a toast is
            // shown.
            SendCommandManager.obtain().getAiSender().updateGimbalPresetPosition(target.getId(), target.getGimbal_degree_as_euler(),
                target.getPan(),
                target.getPitch(), target.getRoll(), target.getRatio(), xValue, target.getCy(),
                target.getAlpha(), target.getBase_pitch(), target.getName(), new IDefaultCommandContract() {
    @Override
                    public void commandStatus(boolean b) {
                        if (b) {
                            EventBusHelper.post(new UpdatePresetThumbnailEvent(cutArea.getPosition()));
                        } else {
                            ToastUtils.show("预置位更新失败");
                        }
                    }
                });
        }

    }

    /**
     * Only stores the flag; syncDevicePreset reads it.
     */
    public void isTouching(boolean isTouch) {
        touchTag.getAndSet(isTouch);
    }

    /**
     * Rebuilds only when the device count differs from the box count or the cover flag is set, so
     * the same count with different ids does not rebuild. Clearing cover and the target selection
     * makes each apply once.
     */
    public void syncDevicePreset() {
        AllPresetPosition allPresetPosition = AiStatusManager.obtain().getAllPresetPosition();
        if (allPresetPosition != null) {
            //预置位状态下发的数量和绘制的数量没有一致的时候
            List<PresetPosition> presetPositionList = allPresetPosition.getPresetPositionList();
            if (presetPositionList != null && !presetPositionList.isEmpty()) {
                //数量没有一致  或者  覆盖更新才触发更新
                if (presetPositionList.size() != cutAreas.size() || allPresetPosition.isCover()) {
                    allPresetPosition.setCover(false);
                    cutAreas.clear();
                    positionIndexList.clear();
                    positionIndexList.add(0);
                    positionIndexList.add(1);
                    positionIndexList.add(2);
                    for (PresetPosition presetPosition : presetPositionList) {
                        addCutArea(presetPosition, allPresetPosition);
                    }
                    allPresetPosition.setTargetSelectPreset(-1);
                    //需要更新一下页面
                    cutViewControl.updateView();
                    if (mCutViewRectF != null) {
                        mCutViewRectF.modifyTargetCenter(0, 0, false);
                    }
                }
            } else if (cutAreas.size() > 0) {
                cutAreas.clear();
                positionIndexList.clear();
                positionIndexList.add(0);
                positionIndexList.add(1);
                positionIndexList.add(2);
            }
        }

        // A missing device list still reaches the recompute below unless a touch is in progress.
        if (touchTag.get() && !operateViewModel.isGimbalControl()) {
            //页面点击操作不需要判断
            return;
        }

        calculateCanDrawState();

    }

    /**
     * Pushes the box's geometry to the device only; selection state is not changed here.
     */
    public void updateAndSelectCutView(CutArea cutArea) {
        if (cutArea == null) {
            return;
        }
        //更新选中的Cutarea的位置到设备  告诉云台 设备  预置位移动变更
        updateSelectPresetPosition(cutArea);
    }


}
