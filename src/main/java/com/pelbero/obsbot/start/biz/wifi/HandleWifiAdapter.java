/*
 * Binds the Wi‑Fi list shown by WiFiActivity to a RecyclerView. The constructor subscribes to the
 * WiFiViewMode list LiveData: the first non-null list builds a MultiTypeAdapter and attaches it to
 * wifiRyc, and later lists go to that same adapter. Binding reads each WifiBean's item type to
 * decide which signal, lock and delete icons appear, and it routes row and delete taps to the
 * activity's WifiConnectPresenter. syncItemStatus lets callers make every row bind again after
 * outside state, such as the camera's scan result, changes.
 */
package com.pelbero.obsbot.start.biz.wifi;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.pelbero.obsbot.base.adapter.BaseHolder;
import com.pelbero.obsbot.base.adapter.MultiTypeAdapter;
import com.pelbero.obsbot.smart.remocontract.entity.wifi.WifiBean;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;
import com.pelbero.obsbot.start.entity.ScanBluetoothBean;
import com.pelbero.obsbot.start.presenter.WifiConnectPresenter;
import com.pelbero.obsbot.start.ui.WiFiActivity;
import com.pelbero.obsbot.start.viewMode.WiFiViewMode;
import com.pelbero.obsbot.start2.R;
import com.pelbero.obsbot.start2.databinding.ActivityWifiConnectMainBinding;

import java.util.List;

import app.util2.StringUtils;
import app.util2.TypefaceUtils;
import logging.Logger;

public class HandleWifiAdapter {
    /**
     * Stays null until the first non-null list arrives. Whether it is null decides if a new list
     * creates the adapter or updates it, and syncItemStatus does nothing while it is null.
     */
    private MultiTypeAdapter<WifiBean> multiTypeAdapter;

    /**
     * The ViewModel comes from the activity's ViewModelProvider, so this observes the same list
     * the activity's own code posts to, and the observer follows the activity's lifecycle.
     * scanBluetoothBean may be null; in that case the connected-network mark is never touched.
     */
    public HandleWifiAdapter(final WiFiActivity wiFiActivity, final ActivityWifiConnectMainBinding activityWifiConnectMainBinding, final ScanBluetoothBean scanBluetoothBean) {
        WiFiViewMode viewMode = new ViewModelProvider(wiFiActivity).get(WiFiViewMode.class);
        viewMode.getWifibeanMutableLiveData().observe(wiFiActivity, new Observer<List<WifiBean>>() {
            @Override
            public void onChanged(List<WifiBean> wifiBeanList) {
                // The query popup is hidden on every emission, including a null one, because this
                // runs before the null check returns.
                wiFiActivity.hideQueryPopWindow();
                Logger.d("HandleWifiAdapter onChanged" + (wifiBeanList == null));
                if (wifiBeanList == null) {
                    return;
                }
                Logger.d("HandleWifiAdapter onChanged" + wifiBeanList.size());
                // Only the first list creates the adapter. The anonymous subclass captures
                // wiFiActivity and scanBluetoothBean, so both stay fixed for the adapter's whole
                // lifetime.
                if (multiTypeAdapter == null) {
                    multiTypeAdapter = new MultiTypeAdapter<WifiBean>(wifiBeanList, -1, new WifiLayoutMultiType()) {
                        @Override
                        public void convert(BaseHolder<WifiBean> holder, WifiBean wifiBean, int position) {
                            int itemType = wifiBean.getItemType();
                            // Rows are recycled, so a background id of zero or less must clear the
                            // background; otherwise the row would keep the background of the item
                            // it showed before.
                            if (wifiBean.getBackgroundId() > 0) {
                                holder.itemView.setBackgroundResource(wifiBean.getBackgroundId());
                            } else {
                                holder.itemView.setBackground(null);
                            }
                            View cutView = holder.itemView.findViewById(R.id.cut_line);
                            if (cutView != null) {
                                // INVISIBLE rather than GONE keeps the divider's space, so the row
                                // height does not change with isShowBottomLine.
                                cutView.setVisibility(wifiBean.isShowBottomLine() ? View.VISIBLE : View.INVISIBLE);
                            }
                            TextView nameTv = holder.itemView.findViewById(R.id.head_content_tv);
                            nameTv.setText(wifiBean.getSSID());

                            // For type 3 rows, icon_tv is shown only when
                            // StringUtils.isPrefixMatch matches the device's connected network
                            // name against this SSID. If the row has no such view, or there is no
                            // scanBluetoothBean, its visibility stays as it was.
                            if (itemType == 3) {
                                ImageView viewById = holder.itemView.findViewById(R.id.icon_tv);
                                if (viewById != null && scanBluetoothBean != null) {
                                    if (StringUtils.isPrefixMatch(scanBluetoothBean.getDeviceConnectNetworkName(), wifiBean.getSSID(), true)) {
                                        viewById.setVisibility(View.VISIBLE);
                                    } else {
                                        viewById.setVisibility(View.GONE);
                                    }
                                }
                            }
                            if (itemType == 3) {
                                ImageView wifiLevelIv = holder.itemView.findViewById(R.id.wifi_level_iv);
                                ImageView wifiLockIv = holder.itemView.findViewById(R.id.wifi_lock_iv);
                                ImageView wifiDeleteIv = holder.itemView.findViewById(R.id.wifi_delete_iv);
                                TextView contentTv = holder.itemView.findViewById(R.id.head_content_tv);
                                // SSIDs that the camera's scan result reports as hidden get a
                                // fixed icon instead of a signal level. The lock shows whenever
                                // any security value is set, even "OPEN". This branch does not
                                // change the level icon's visibility.
                                if (CameraStatusManager.obtain().getWiFiScanResult().isHideSsid(wifiBean.getSSID())) {
                                    wifiLevelIv.setImageResource(R.mipmap.wifi_list_icon_not_wifi_n);
                                    if (wifiBean.getSecurity() != null) {
                                        wifiLockIv.setVisibility(View.VISIBLE);
                                    } else {
                                        wifiLockIv.setVisibility(View.GONE);
                                    }
                                } else {
                                    // Only the exact string "OPEN" hides the lock; a null security
                                    // compares unequal and so shows it.
                                    if ("OPEN".equals(wifiBean.getSecurity())) {
                                        wifiLockIv.setVisibility(View.GONE);
                                    } else {
                                        wifiLockIv.setVisibility(View.VISIBLE);
                                    }
                                    // Level buckets: 50 and up is strong, 30–49 middle, 15–29 low,
                                    // and below 15 empty. For example, level 42 fails the first
                                    // test, then passes 30 <= 42, so it gets the middle icon.
                                    int level = wifiBean.getLevel();
                                    if (level >= 50) {
                                        wifiLevelIv.setImageResource(R.mipmap.wifi_level_strong);
                                    } else if (30 <= level) {
                                        wifiLevelIv.setImageResource(R.mipmap.wifi_level_middle);
                                    } else if (15 <= level) {
                                        wifiLevelIv.setImageResource(R.mipmap.wifi_level_low);
                                    } else {
                                        wifiLevelIv.setImageResource(R.mipmap.wifi_level_empty);
                                    }
                                    wifiLevelIv.setVisibility(View.VISIBLE);
                                }
                                // Only type 3 rows get a delete button. The listener is set again
                                // on each bind, so it always carries the bean, holder and position
                                // of the current binding.
                                wifiDeleteIv.setVisibility(View.VISIBLE);
                                wifiDeleteIv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The presenter is cast to WifiConnectPresenter, so the
                                        // activity must use that presenter type. A null presenter
                                        // makes the tap do nothing.
                                        if (wiFiActivity.getMvpPresenter() != null) {
                                            ((WifiConnectPresenter) wiFiActivity.getMvpPresenter()).removeOnclickItem(wifiBean, holder, position);
                                        }
                                    }
                                });
                            } else if (itemType == 5 || itemType == 7 || itemType == 1) {
                                // Types 5, 7 and 1 show the level and lock the same way as a
                                // non-hidden type 3 row, but they always hide the delete button.
                                // Other types leave these views as they are.
                                ImageView wifiLevelIv = holder.itemView.findViewById(R.id.wifi_level_iv);
                                ImageView wifiLockIv = holder.itemView.findViewById(R.id.wifi_lock_iv);
                                ImageView wifiDeleteIv = holder.itemView.findViewById(R.id.wifi_delete_iv);
                                if ("OPEN".equals(wifiBean.getSecurity())) {
                                    wifiLockIv.setVisibility(View.GONE);
                                } else {
                                    wifiLockIv.setVisibility(View.VISIBLE);
                                }
                                int level = wifiBean.getLevel();
                                if (level >= 50) {
                                    wifiLevelIv.setImageResource(R.mipmap.wifi_level_strong);
                                } else if (30 <= level) {
                                    wifiLevelIv.setImageResource(R.mipmap.wifi_level_middle);
                                } else if (15 <= level) {
                                    wifiLevelIv.setImageResource(R.mipmap.wifi_level_low);
                                } else {
                                    wifiLevelIv.setImageResource(R.mipmap.wifi_level_empty);
                                }
                                wifiLevelIv.setVisibility(View.VISIBLE);
                                wifiDeleteIv.setVisibility(View.GONE);
                            }
                            // Taps on types 0, 2, 4 and 6 are ignored. Every other type goes to
                            // the presenter's handleOnclickItem with the position captured at bind
                            // time.
                            holder.itemView.setOnClickListener(v -> {
                                if (itemType != 0 && itemType != 2 && itemType != 4 && itemType != 6) {
                                    if (wiFiActivity.getMvpPresenter() != null) {
                                        ((WifiConnectPresenter) wiFiActivity.getMvpPresenter()).handleOnclickItem(wifiBean, holder, position);
                                    }
                                }
                            });
                        }

                        @Override
                        public DiffUtil.Callback createDiffCallBack(List<WifiBean> oldList, List<WifiBean> newList) {
                            return null;
                        }

                        @Override
                        public BaseHolder<WifiBean> createViewHolder(ViewGroup parent, int viewType, int layoutId) {
                            // The layout id comes from the adapter's layout chooser. Inflating
                            // with attachToRoot false leaves it to the RecyclerView to add the
                            // view.
                            View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
                            // Types 4, 6 and 8 get the Latin regular font on head_content_tv,
                            // types 0–3, 5 and 7 get the regular font, and any other type keeps
                            // the layout's font.
                            if (viewType == 0) {
                                TypefaceUtils.applyRegularFont(view.getContext(), view.findViewById(R.id.head_content_tv));
                            } else if (viewType == 1) {
                                TypefaceUtils.applyRegularFont(view.getContext(), view.findViewById(R.id.head_content_tv));
                            } else if (viewType == 2) {
                                TypefaceUtils.applyRegularFont(view.getContext(), view.findViewById(R.id.head_content_tv));
                            } else if (viewType == 3) {
                                TypefaceUtils.applyRegularFont(view.getContext(), view.findViewById(R.id.head_content_tv));
                            } else if (viewType == 4) {
                                TypefaceUtils.applyLatinRegular(view.getContext(), view.findViewById(R.id.head_content_tv));
                            } else if (viewType == 5) {
                                TypefaceUtils.applyRegularFont(view.getContext(), view.findViewById(R.id.head_content_tv));
                            } else if (viewType == 6) {
                                TypefaceUtils.applyLatinRegular(view.getContext(), view.findViewById(R.id.head_content_tv));
                            } else if (viewType == 7) {
                                TypefaceUtils.applyRegularFont(view.getContext(), view.findViewById(R.id.head_content_tv));
                            } else if (viewType == 8) {
                                TypefaceUtils.applyLatinRegular(view.getContext(), view.findViewById(R.id.head_content_tv));
                            }
                            return new BaseHolder<>(view);
                        }

                        @Override
                        public int getItemViewType(int position) {
                            // The view type is the bean's own item type, which is the value
                            // convert and createViewHolder branch on. A null bean falls back to
                            // the superclass's type.
                            WifiBean wifiBean = getItemBean(position);
                            if (wifiBean != null) {
                                return wifiBean.getItemType();
                            }
                            return super.getItemViewType(position);
                        }
                    };
                    activityWifiConnectMainBinding.wifiRyc.setAdapter(multiTypeAdapter);
                } else {
                    // Later lists go through updateDate on the existing adapter instead of
                    // replacing the adapter on the RecyclerView.
                    multiTypeAdapter.updateDate(wifiBeanList);
                }
            }
        });
    }

    /**
     * Makes all rows bind again, so convert re-reads outside state such as the hidden-SSID set and
     * the device's connected network. It does nothing until the first list has arrived.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void syncItemStatus() {
        RecyclerView.Adapter adapter = multiTypeAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
