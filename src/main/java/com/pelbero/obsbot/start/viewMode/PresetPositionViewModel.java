/*
 * Builds the ordered list of preset view cards drawn over the camera preview. It works from the AI
 * snapshot held by AiStatusManager, the preview rectangle and any cut areas the user has drawn.
 * syncNinePageData turns normalized box coordinates into preview pixels and adds a follow box and
 * a full-view card. It then appends AI-suggested views, filtered and ordered by tracking state,
 * and places the drawn areas right after the first suggested view. Selection is marked on the
 * beans and recorded in currentSelectPresetViewBean. selectPresetLiveData passes later selection
 * changes to observers.
 */
package com.pelbero.obsbot.start.viewMode;

import android.graphics.RectF;

import androidx.lifecycle.ViewModel;

import com.pelbero.obsbot.base.SimplePeekLiveData;
import com.pelbero.obsbot.smart.remocontract.entity.ai.AiBoxPush;
import com.pelbero.obsbot.smart.remocontract.entity.ai.AiPushViewInfo;
import com.pelbero.obsbot.smart.remocontract.entity.ai.AiTrackTargetInfo;
import com.pelbero.obsbot.smart.remocontract.status.AiStatusManager;
import com.pelbero.obsbot.start.entity.PresetViewBean;
import com.pelbero.obsbot.start.ui.cutview.CutArea;
import com.pelbero.obsbot.start.ui.cutview.CutStateEnum;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class PresetPositionViewModel extends ViewModel {

    /**
     * Created on the first sync and reused afterwards; every sync clears and refills this same
     * instance, so a caller holding the returned list sees it change.
     */
    private CopyOnWriteArrayList<PresetViewBean> presetViewBeans;
    /**
     * Read by syncNinePageData to drop face views while nothing is tracked; handFilter is only
     * read back through isHandFilterOpen in this class.
     */
    private final AtomicBoolean faceFilter = new AtomicBoolean();
    private final AtomicBoolean handFilter = new AtomicBoolean();
    /**
     * Several steps of a sync may write this, and the last write wins. A sync does not reset it,
     * so when nothing matches it keeps the previous selection.
     */
    private PresetViewBean currentSelectPresetViewBean;
    private final SimplePeekLiveData<PresetViewBean> selectPresetLiveData = new SimplePeekLiveData<>();
    // 大型景别
    private final List<AiPushViewInfo.ViewInfo> targetLargeScaleLists = new ArrayList<>();
    // 中型景别
    private final List<AiPushViewInfo.ViewInfo> targetMediumScaleLists = new ArrayList<>();
    // 短型景别
    private final List<AiPushViewInfo.ViewInfo> targetShortView = new ArrayList<>();
    // 自动景别
    private final List<AiPushViewInfo.ViewInfo> targetAutoView = new ArrayList<>();

    // 人脸
    private final List<AiPushViewInfo.ViewInfo> faceList = new ArrayList<>();
    // 手势
    private final List<AiPushViewInfo.ViewInfo> handList = new ArrayList<>();
    // 人型框
    private final List<AiPushViewInfo.ViewInfo> groupList = new ArrayList<>();
    // 需要移出的 filter
    private final List<AiPushViewInfo.ViewInfo> removeList = new ArrayList<>();

    public PresetViewBean getCurrentSelectPresetViewBean() {
        return currentSelectPresetViewBean;
    }

    public void setCurrentSelectPresetViewBean(PresetViewBean currentSelectPresetViewBean) {
        this.currentSelectPresetViewBean = currentSelectPresetViewBean;
    }

    public CopyOnWriteArrayList<PresetViewBean> getPresetViewBeans() {
        return presetViewBeans;
    }

    public void changeSelectPresetPosition(PresetViewBean presetViewBean) {
        selectPresetLiveData.setValue(presetViewBean);
    }
    public SimplePeekLiveData<PresetViewBean> getSelectPresetLiveData() {
        return selectPresetLiveData;
    }
    public boolean isFaceFilterOpen() {
        return faceFilter.get();
    }
    public boolean isHandFilterOpen(){
        return handFilter.get();
    }

    /**
     * getAndSet discards the old value, so this acts as a plain set.
     */
    public void modifyFaceFilter(boolean isOpen) {
        faceFilter.getAndSet(isOpen);
    }

    public void modifyHandFilter(boolean isOpen){
        handFilter.getAndSet(isOpen);
    }

    /**
     * 页面同步  获取最新的数据
     */
    public synchronized CopyOnWriteArrayList<PresetViewBean> syncNinePageData(List<CutArea> cutViewRect, RectF rectF,RectF yuvRect) {
        // The scratch lists above are fields that are cleared before each use, and synchronized
        // keeps two syncs from sharing them at once. When there is no box push or no preview rect,
        // an empty list is returned and the current selection is left untouched.
        if (presetViewBeans == null) {
            presetViewBeans = new CopyOnWriteArrayList<>();
        } else {
            presetViewBeans.clear();
        }
        AiBoxPush aiBoxPush = AiStatusManager.obtain().getAiBoxPush();
        if (aiBoxPush == null) {
            return presetViewBeans;
        }
        if (rectF==null){
            return presetViewBeans;
        }
        // A non-negative vid counts as a user pick. It is cleared below if that vid belongs to a
        // face that the face filter drops.
        boolean isUserClick = aiBoxPush.getVid() >= 0;
        boolean isDrawState = false;
        if (cutViewRect != null) {
            for (CutArea viewRect : cutViewRect) {
                // True as soon as any cut area is selected; the loop stops at the first one.
                isDrawState = viewRect.getCurrentState() == CutStateEnum.SELECT;
                if (isDrawState) {
                    break;
                }
            }
        }
        // Compared against each suggested view's vid to decide which card starts selected.
        int selectViewVid = AiStatusManager.obtain().getAiBoxPush().getVid();
        float xmin = aiBoxPush.getxMin();
        float ymin = aiBoxPush.getyMin();
        float xmax = aiBoxPush.getxMax();
        float ymax = aiBoxPush.getyMax();
        // Normalized box to preview pixels, e.g. xmin 0.25 on an 800 px wide preview gives left
        // 200.
        float left = xmin * rectF.width();
        float top = ymin * rectF.height();
        float right = xmax * rectF.width();
        float bottom = ymax * rectF.height();
        //判断预览框和yuv是否相等
        boolean xEquals = Math.abs(rectF.width()-yuvRect.width())<10;
        boolean yEquals = Math.abs(rectF.height()-yuvRect.height())<10;

        boolean yuvEquals = xEquals&&yEquals;
        //随动框

        CutArea boxRect = new CutArea();
        // Follow box from the pixel rect, e.g. left 200 and right 600 give centerX 400 and half
        // width 200. It is card type 3 at position 1 and starts selected, but the final pass may
        // unselect it.
        boxRect.setCenterX((left + right) / 2);
        boxRect.setCenterY((top + bottom) / 2);
        boxRect.setHalfDistanceWidth((right - left) / 2f);
        boxRect.setHalfDistanceHigh((bottom - top) / 2f);
        boxRect.setBorderRectF(rectF);
        boxRect.setPosition(1);
        boxRect.setCanDraw(true);
        PresetViewBean boxViewBean = PresetViewBean.createPresetViewBean(boxRect, boxRect.getPosition(), 3, false);
        boxViewBean.setSelect(true);
        boxViewBean.setViewVid(-1);
        presetViewBeans.add(boxViewBean);
        //全景
        CutArea alLRect = new CutArea();
        // The full view spans the whole preview (card type 2, position 2). It is preselected only
        // when there is no user pick, no drawn selection and the preview matches the YUV size.
        alLRect.setCenterX(rectF.width() / 2f);
        alLRect.setCenterY(rectF.height() / 2f);
        alLRect.setHalfDistanceWidth(rectF.width() / 2f);
        alLRect.setHalfDistanceHigh(rectF.height() / 2f);
        alLRect.setPosition(2);
        alLRect.setBorderRectF(rectF);
        alLRect.setCanDraw(true);
        PresetViewBean alLVBeans = PresetViewBean.createPresetViewBean(alLRect, alLRect.getPosition(), 2, false);
        alLVBeans.setViewVid(-1);
        if (!isUserClick && !isDrawState&&yuvEquals) {
            alLVBeans.setSelect(true);
            setCurrentSelectPresetViewBean(alLVBeans);
        }
        presetViewBeans.add(alLVBeans);

        // A tracked-target count above zero picks the tracked view list; otherwise the no-target
        // list is used. The chosen list is then filtered and reordered in place.
        AiTrackTargetInfo aiTrackTargetInfo = AiStatusManager.obtain().getAiTrackTargetInfo();
        boolean isTrackStatus = aiTrackTargetInfo.getNumber() > 0;
        boolean isPersonTarget = aiTrackTargetInfo.getTargetInfo().isSelectPeople();
        boolean isAnimalTarget = aiTrackTargetInfo.getTargetInfo().isAnimal();
        List<AiPushViewInfo.ViewInfo> viewList = isTrackStatus ?
                AiStatusManager.obtain().getAiPushViewInfo().getViewList() :
                AiStatusManager.obtain().getNoneTargetViewInfo().getViewList();
        // Not tracking: optionally drop faces, then order the views as everything other than faces
        // and hands first, then up to 3 smallest faces, then up to 6 smallest hands. For example,
        // face areas 4,1,9,2,7 sort to 1,2,4,7,9, and 1,2,4 are kept.
        if (!isTrackStatus) {
            if (faceFilter.get()) {
                removeList.clear();
                for (AiPushViewInfo.ViewInfo viewInfo : viewList) {
                    if (viewInfo.getType() == 8) {
                        removeList.add(viewInfo);
                        if (aiBoxPush.getVid() == viewInfo.getVid()) {
                            isUserClick = false;
                        }
                    }
                }
                // Removal waits until after the loop, because removing from a list while iterating
                // it with for-each throws for the standard list types.
                viewList.removeAll(removeList);
            }

            faceList.clear();
            handList.clear();
            groupList.clear();
            for (AiPushViewInfo.ViewInfo viewInfo : viewList) {
                if (viewInfo.getType() == 8) {
                    faceList.add(viewInfo);
                } else if (viewInfo.getType() == 10) {
                    handList.add(viewInfo);
                } else {
                    groupList.add(viewInfo);
                }
            }
            //按面积从小到大排序
            faceList.sort((o1, o2) -> Float.compare(o1.getbBoxArea(), o2.getbBoxArea()));
            handList.sort((o1, o2) -> Float.compare(o1.getbBoxArea(), o2.getbBoxArea()));
            viewList.clear();
            viewList.addAll(groupList);
            if (faceList.size() > 3) {
                // subList is a view of faceList; addAll copies its elements into viewList before
                // faceList is cleared on the next sync.
                List<AiPushViewInfo.ViewInfo> smallView = faceList.subList(0, 3);
                viewList.addAll(smallView);
            } else {
                viewList.addAll(faceList);
            }
            if (handList.size() > 6) {
                viewList.addAll(handList.subList(0, 6));
            } else {
                viewList.addAll(handList);
            }
        } else if (isPersonTarget||isAnimalTarget) {
            targetLargeScaleLists.clear();
            targetMediumScaleLists.clear();
            targetShortView.clear();
            targetAutoView.clear();
            //框选的时候重新分列
            for (AiPushViewInfo.ViewInfo viewInfo : viewList) {
                if (viewInfo.getType() == 1) {
                    targetLargeScaleLists.add(viewInfo);
                } else if (viewInfo.getType() == 2) {
                    targetMediumScaleLists.add(viewInfo);
                } else if (viewInfo.getType() == 3) {
                    targetShortView.add(viewInfo);
                } else if (viewInfo.getType() == 5) {
                    targetAutoView.add(viewInfo);
                }
            }
            viewList.clear();
            if (isPersonTarget) {
                viewList.addAll(targetAutoView);
                viewList.addAll(targetShortView);
                viewList.addAll(targetMediumScaleLists);
                viewList.addAll(targetLargeScaleLists);
            } else {
                viewList.addAll(targetAutoView);
                viewList.addAll(targetLargeScaleLists);
            }

        } else {
            // Any other tracked target keeps only auto (5) then large (1) views.
            targetLargeScaleLists.clear();
            targetAutoView.clear();
            //框选的时候重新分列
            for (AiPushViewInfo.ViewInfo viewInfo : viewList) {
                if (viewInfo.getType() == 1) {
                    targetLargeScaleLists.add(viewInfo);
                } else if (viewInfo.getType() == 5) {
                    targetAutoView.add(viewInfo);
                }
            }
            viewList.clear();
            viewList.addAll(targetAutoView);
            viewList.addAll(targetLargeScaleLists);
        }
        // Face and hand cards are numbered in list order, so the smallest face gets 1 and the
        // smallest hand gets 0.
        int facePosition = 1;
        int handPosition = 0;

        boolean isFirst = true;
        // Starts at 2 because the follow box and full view hold 1 and 2, so the first suggested
        // view gets 3.
        int position = 2;
        for (AiPushViewInfo.ViewInfo viewInfo : viewList) {
            PresetViewBean presetViewBean = new PresetViewBean();
            presetViewBean.setViewVid(viewInfo.getVid());
            CutArea cutArea = new CutArea();
            presetViewBean.setCutArea(cutArea);
            float privateLeft = viewInfo.getXmin() * rectF.width();
            float privateTop = viewInfo.getYmin() * rectF.height();
            float privateRight = viewInfo.getXmax() * rectF.width();
            float privateBottom = viewInfo.getYmax() * rectF.height();
            cutArea.setBorderRectF(rectF);
            cutArea.setCenterX((privateLeft + privateRight) / 2);
            cutArea.setCenterY((privateTop + privateBottom) / 2);
            cutArea.setHalfDistanceWidth((privateRight - privateLeft) / 2f);
            cutArea.setHalfDistanceHigh((privateBottom - privateTop) / 2f);
            cutArea.setCanDraw(true);
            // A match with the box push vid marks this card as selected and as the current
            // selection.
            if (selectViewVid == viewInfo.getVid()) {
                presetViewBean.setSelect(true);
                setCurrentSelectPresetViewBean(presetViewBean);
            } else {
                presetViewBean.setSelect(false);
            }
            // Maps AI view types to card view types; types not listed here leave viewType as
            // PresetViewBean sets it.
            if (viewInfo.getType() == 7) {
                //车辆
                presetViewBean.setViewType(11);
            } else if (viewInfo.getType() == 8) {
                //脸
                presetViewBean.setViewType(12);
                presetViewBean.setFacePosition(facePosition);
                facePosition += 1;
            } else if (viewInfo.getType() == 10) {
                //Hand
                presetViewBean.setViewType(14);
                presetViewBean.setHandPosition(handPosition);
                handPosition += 1;
            } else if (viewInfo.getType() == -1) {
                //动物
                presetViewBean.setViewType(4);
            } else if (viewInfo.getType() == 1) {
                //大目标
                presetViewBean.setViewType(5);
            } else if (viewInfo.getType() == 2) {
                //人
                presetViewBean.setViewType(6);
            } else if (viewInfo.getType() == 3) {
                //短景
                presetViewBean.setViewType(7);
            } else if (viewInfo.getType() == 4) {
                //全身
                presetViewBean.setViewType(8);
            } else if (viewInfo.getType() == 5) {
                //人
                presetViewBean.setViewType(9);
                // A selected auto view shows the follow box's area instead of its own bounds.
                if (presetViewBean.isSelect()) {//如果是随动，则替换cutArea
                    presetViewBean.setCutArea(boxRect);
                }
            }
            // Drawn areas are inserted only after the first suggested view. When viewList is empty
            // they are not added at all.
            if (isFirst) {
                position += 1;
                presetViewBean.setPosition(position);
                presetViewBeans.add(presetViewBean);
                //框选预置位
                if (cutViewRect != null) {
                    // Sorts the caller's list itself by drawn position.
                    cutViewRect.sort(Comparator.comparingInt(CutArea::getPosition));
                    for (CutArea cutViewBean : cutViewRect) {
                        // Position advances twice per drawn area. With one area, the first view
                        // gets 3, the drawn card 5 and the next view 6.
                        position += 1;
                        cutArea.setPosition(position);
                        boolean isBoxSelected = false;
                        // A drawn area is preselected only when there is no user pick; it becomes
                        // a type 1 card with vid -1.
                        if (!isUserClick) {
                            isBoxSelected = cutViewBean.getCurrentState() == CutStateEnum.SELECT;
                        }
                        position += 1;
                        PresetViewBean cutRectPresetBean = PresetViewBean.createPresetViewBean(cutViewBean, position, 1, isBoxSelected);
                        cutRectPresetBean.setViewVid(-1);
                        if (isBoxSelected) {
                            setCurrentSelectPresetViewBean(cutRectPresetBean);
                        }
                        presetViewBeans.add(cutRectPresetBean);
                    }
                }
                isFirst = false;
            } else {
                position += 1;
                presetViewBean.setPosition(position);
                presetViewBeans.add(presetViewBean);
            }
        }
        //追踪的时候没有选中随动框和框选
        if (!isUserClick && !isDrawState) {
            //此时追踪模式选中随动框，如果高宽相等选择全景
            for (PresetViewBean presetViewBean : presetViewBeans) {
                // This runs only with no user pick and no drawn selection. If the sizes differ,
                // the follow box becomes current and the other cards keep their flags. If the
                // sizes match, only the full view stays selected and every other card is
                // unselected.
                if (presetViewBean.getViewType() == 3) {
                    if (!yuvEquals) {
                        setCurrentSelectPresetViewBean(presetViewBean);
                    } else {
                        presetViewBean.setSelect(false);
                    }
                } else {
                    if (yuvEquals) {
                        if (presetViewBean.getViewType() == 2) {
                            presetViewBean.setSelect(true);
                            setCurrentSelectPresetViewBean(presetViewBean);
                        } else {
                            presetViewBean.setSelect(false);
                        }
                    }
                }

            }
        }
        return presetViewBeans;
    }


}
