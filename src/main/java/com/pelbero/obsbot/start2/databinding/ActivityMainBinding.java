/*
 * Gives the main screen typed, direct references to the views of its layout, whose root is a
 * DrawerLayout. inflate inflates the layout, optionally attaches it to a parent, and passes the
 * root to bind. bind looks up each child by id in a fixed order and stops at the first one
 * missing, throwing with its resource name; otherwise it hands all views to the private
 * constructor. The root is not looked up but cast once and stored both as rootView and as the
 * public drawerLayout field, so both names reach the same object. The two ViewStub fields hold the
 * stubs themselves, not the views they may later inflate into.
 */
package com.pelbero.obsbot.start2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start.widget.MarqueeTextView;
import com.pelbero.obsbot.start2.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Same object as drawerLayout; it is exposed only through getRoot.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final TextView aboutPageView;

  @NonNull
  public final TextView aboutTv;

  @NonNull
  public final ImageView appUpgradeDrawerTag;

  @NonNull
  public final ImageView appUpgradeTagIv;

  /**
   * Holds the stub itself, as does blueScanLoadingVsb. Once a stub is inflated, Android removes it
   * from the hierarchy, so this reference then points at a detached view, not at the inflated
   * content.
   */
  @NonNull
  public final ViewStub blueScanAgainVsb;

  @NonNull
  public final ViewStub blueScanLoadingVsb;

  @NonNull
  public final TextView cacheValueTv;

  @NonNull
  public final TextView clearCacheStoreTv;

  @NonNull
  public final FrameLayout contentFly;

  @NonNull
  public final FrameLayout deviceFly;

  /**
   * Not found by id: bind stores the cast root here, so callers can use either this field or
   * getRoot.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ImageView drawerTv;

  @NonNull
  public final ImageView facebookBannerIv;

  @NonNull
  public final FrameLayout guideFly;

  @NonNull
  public final TextView guidelineTv;

  @NonNull
  public final FrameLayout helpFly;

  @NonNull
  public final ImageView homeIv;

  @NonNull
  public final LinearLayout llmarqueeText;

  @NonNull
  public final ImageView loadProbeIv;

  /**
   * Typed as plain View, so bind accepts a view of any class under this id. The same holds for
   * settingBg and vipBg.
   */
  @NonNull
  public final View loginSafeBg;

  @NonNull
  public final TextView loginSafeModifyTv;

  @NonNull
  public final TextView loginTv;

  @NonNull
  public final TextView logoTv;

  @NonNull
  public final ConstraintLayout mainContentCtl;

  /**
   * Typed as the app's MarqueeTextView, so the view under this id must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MarqueeTextView marqueeText;

  @NonNull
  public final ImageView marqueeTextClose;

  @NonNull
  public final TextView multiLanguageTv;

  @NonNull
  public final TextView openBlueTv;

  @NonNull
  public final ConstraintLayout probeCtl;

  @NonNull
  public final ImageView probeIv;

  @NonNull
  public final TextView probeTitleTv;

  @NonNull
  public final View settingBg;

  @NonNull
  public final TextView subProbeTitleTv;

  @NonNull
  public final TextView tvCopyRight;

  @NonNull
  public final ImageView userIconIv;

  @NonNull
  public final View vipBg;

  @NonNull
  public final TextView vipEquityTv;

  @NonNull
  public final ImageView vipIv;

  @NonNull
  public final TextView vipIvTv;

  @NonNull
  public final TextView vipTv;

  @NonNull
  public final TextView wifiDescTv;

  @NonNull
  public final Switch wifiSth;

  /**
   * Private, and called only from bind after each view has passed its null check, so no field of a
   * built binding is null. Many parameters share a type, so swapping two of them would still
   * compile; the argument order at the end of bind must follow this list exactly.
   */
  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull TextView aboutPageView,
      @NonNull TextView aboutTv, @NonNull ImageView appUpgradeDrawerTag,
      @NonNull ImageView appUpgradeTagIv, @NonNull ViewStub blueScanAgainVsb,
      @NonNull ViewStub blueScanLoadingVsb, @NonNull TextView cacheValueTv,
      @NonNull TextView clearCacheStoreTv, @NonNull FrameLayout contentFly,
      @NonNull FrameLayout deviceFly, @NonNull DrawerLayout drawerLayout,
      @NonNull ImageView drawerTv, @NonNull ImageView facebookBannerIv,
      @NonNull FrameLayout guideFly, @NonNull TextView guidelineTv, @NonNull FrameLayout helpFly,
      @NonNull ImageView homeIv, @NonNull LinearLayout llmarqueeText,
      @NonNull ImageView loadProbeIv, @NonNull View loginSafeBg,
      @NonNull TextView loginSafeModifyTv, @NonNull TextView loginTv, @NonNull TextView logoTv,
      @NonNull ConstraintLayout mainContentCtl, @NonNull MarqueeTextView marqueeText,
      @NonNull ImageView marqueeTextClose, @NonNull TextView multiLanguageTv,
      @NonNull TextView openBlueTv, @NonNull ConstraintLayout probeCtl, @NonNull ImageView probeIv,
      @NonNull TextView probeTitleTv, @NonNull View settingBg, @NonNull TextView subProbeTitleTv,
      @NonNull TextView tvCopyRight, @NonNull ImageView userIconIv, @NonNull View vipBg,
      @NonNull TextView vipEquityTv, @NonNull ImageView vipIv, @NonNull TextView vipIvTv,
      @NonNull TextView vipTv, @NonNull TextView wifiDescTv, @NonNull Switch wifiSth) {
    this.rootView = rootView;
    this.aboutPageView = aboutPageView;
    this.aboutTv = aboutTv;
    this.appUpgradeDrawerTag = appUpgradeDrawerTag;
    this.appUpgradeTagIv = appUpgradeTagIv;
    this.blueScanAgainVsb = blueScanAgainVsb;
    this.blueScanLoadingVsb = blueScanLoadingVsb;
    this.cacheValueTv = cacheValueTv;
    this.clearCacheStoreTv = clearCacheStoreTv;
    this.contentFly = contentFly;
    this.deviceFly = deviceFly;
    this.drawerLayout = drawerLayout;
    this.drawerTv = drawerTv;
    this.facebookBannerIv = facebookBannerIv;
    this.guideFly = guideFly;
    this.guidelineTv = guidelineTv;
    this.helpFly = helpFly;
    this.homeIv = homeIv;
    this.llmarqueeText = llmarqueeText;
    this.loadProbeIv = loadProbeIv;
    this.loginSafeBg = loginSafeBg;
    this.loginSafeModifyTv = loginSafeModifyTv;
    this.loginTv = loginTv;
    this.logoTv = logoTv;
    this.mainContentCtl = mainContentCtl;
    this.marqueeText = marqueeText;
    this.marqueeTextClose = marqueeTextClose;
    this.multiLanguageTv = multiLanguageTv;
    this.openBlueTv = openBlueTv;
    this.probeCtl = probeCtl;
    this.probeIv = probeIv;
    this.probeTitleTv = probeTitleTv;
    this.settingBg = settingBg;
    this.subProbeTitleTv = subProbeTitleTv;
    this.tvCopyRight = tvCopyRight;
    this.userIconIv = userIconIv;
    this.vipBg = vipBg;
    this.vipEquityTv = vipEquityTv;
    this.vipIv = vipIv;
    this.vipIvTv = vipIvTv;
    this.vipTv = vipTv;
    this.wifiDescTv = wifiDescTv;
    this.wifiSth = wifiSth;
  }

  /**
   * Narrows the View that ViewBinding requires to DrawerLayout, the type bind cast the root to.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the inflater has no parent to build the root's
    // layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with attach set to false so the layout params fit that parent, while
    // attaching stays under this method's control. If attachToParent is true and parent is null,
    // addView fails with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any attach happens before binding, so if a view is missing, the root remains added to parent
    // when the exception propagates.
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Each null result breaks to the shared error path after this block. Only the fully successful
    // path returns from inside it, so control never runs off the block's end without a failed
    // lookup.
    missingId: {
      id = R.id.about_page_view;
      // The generic lookup returns the type the local variable asks for. A view with this id but
      // an incompatible class makes the assignment throw ClassCastException rather than yield
      // null, and that exception does not name the id.
      TextView aboutPageView = ViewBindings.findChildViewById(rootView, id);
      if (aboutPageView == null) {
        break missingId;
      }

      id = R.id.about_tv;
      TextView aboutTv = ViewBindings.findChildViewById(rootView, id);
      if (aboutTv == null) {
        break missingId;
      }

      id = R.id.app_upgrade_drawer_tag;
      ImageView appUpgradeDrawerTag = ViewBindings.findChildViewById(rootView, id);
      if (appUpgradeDrawerTag == null) {
        break missingId;
      }

      id = R.id.app_upgrade_tag_iv;
      ImageView appUpgradeTagIv = ViewBindings.findChildViewById(rootView, id);
      if (appUpgradeTagIv == null) {
        break missingId;
      }

      // The stub can be found only while it has not been inflated, because inflation takes it out
      // of the view tree.
      id = R.id.blue_scan_again_vsb;
      ViewStub blueScanAgainVsb = ViewBindings.findChildViewById(rootView, id);
      if (blueScanAgainVsb == null) {
        break missingId;
      }

      id = R.id.blue_scan_loading_vsb;
      ViewStub blueScanLoadingVsb = ViewBindings.findChildViewById(rootView, id);
      if (blueScanLoadingVsb == null) {
        break missingId;
      }

      id = R.id.cache_value_tv;
      TextView cacheValueTv = ViewBindings.findChildViewById(rootView, id);
      if (cacheValueTv == null) {
        break missingId;
      }

      id = R.id.clear_cache_store_tv;
      TextView clearCacheStoreTv = ViewBindings.findChildViewById(rootView, id);
      if (clearCacheStoreTv == null) {
        break missingId;
      }

      id = R.id.content_fly;
      FrameLayout contentFly = ViewBindings.findChildViewById(rootView, id);
      if (contentFly == null) {
        break missingId;
      }

      id = R.id.device_fly;
      FrameLayout deviceFly = ViewBindings.findChildViewById(rootView, id);
      if (deviceFly == null) {
        break missingId;
      }

      // The DrawerLayout is the root itself, so the root is cast here instead of looked up, and id
      // is left unchanged. A root of another type throws ClassCastException at this point, before
      // the lookups that follow run.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.drawer_tv;
      ImageView drawerTv = ViewBindings.findChildViewById(rootView, id);
      if (drawerTv == null) {
        break missingId;
      }

      id = R.id.facebook_banner_iv;
      ImageView facebookBannerIv = ViewBindings.findChildViewById(rootView, id);
      if (facebookBannerIv == null) {
        break missingId;
      }

      id = R.id.guide_fly;
      FrameLayout guideFly = ViewBindings.findChildViewById(rootView, id);
      if (guideFly == null) {
        break missingId;
      }

      id = R.id.guideline_tv;
      TextView guidelineTv = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTv == null) {
        break missingId;
      }

      id = R.id.help_fly;
      FrameLayout helpFly = ViewBindings.findChildViewById(rootView, id);
      if (helpFly == null) {
        break missingId;
      }

      id = R.id.home_iv;
      ImageView homeIv = ViewBindings.findChildViewById(rootView, id);
      if (homeIv == null) {
        break missingId;
      }

      id = R.id.llmarqueeText;
      LinearLayout llmarqueeText = ViewBindings.findChildViewById(rootView, id);
      if (llmarqueeText == null) {
        break missingId;
      }

      id = R.id.load_probe_iv;
      ImageView loadProbeIv = ViewBindings.findChildViewById(rootView, id);
      if (loadProbeIv == null) {
        break missingId;
      }

      id = R.id.login_safe_bg;
      View loginSafeBg = ViewBindings.findChildViewById(rootView, id);
      if (loginSafeBg == null) {
        break missingId;
      }

      id = R.id.login_safe_modify_tv;
      TextView loginSafeModifyTv = ViewBindings.findChildViewById(rootView, id);
      if (loginSafeModifyTv == null) {
        break missingId;
      }

      id = R.id.login_tv;
      TextView loginTv = ViewBindings.findChildViewById(rootView, id);
      if (loginTv == null) {
        break missingId;
      }

      id = R.id.logo_tv;
      TextView logoTv = ViewBindings.findChildViewById(rootView, id);
      if (logoTv == null) {
        break missingId;
      }

      id = R.id.main_content_ctl;
      ConstraintLayout mainContentCtl = ViewBindings.findChildViewById(rootView, id);
      if (mainContentCtl == null) {
        break missingId;
      }

      // The id names are mixed-case here, unlike the snake_case ids around them; the generated R
      // field names must match these spellings exactly.
      id = R.id.marqueeText;
      MarqueeTextView marqueeText = ViewBindings.findChildViewById(rootView, id);
      if (marqueeText == null) {
        break missingId;
      }

      id = R.id.marqueeTextClose;
      ImageView marqueeTextClose = ViewBindings.findChildViewById(rootView, id);
      if (marqueeTextClose == null) {
        break missingId;
      }

      id = R.id.multi_language_tv;
      TextView multiLanguageTv = ViewBindings.findChildViewById(rootView, id);
      if (multiLanguageTv == null) {
        break missingId;
      }

      id = R.id.open_blue_tv;
      TextView openBlueTv = ViewBindings.findChildViewById(rootView, id);
      if (openBlueTv == null) {
        break missingId;
      }

      id = R.id.probe_ctl;
      ConstraintLayout probeCtl = ViewBindings.findChildViewById(rootView, id);
      if (probeCtl == null) {
        break missingId;
      }

      id = R.id.probe_iv;
      ImageView probeIv = ViewBindings.findChildViewById(rootView, id);
      if (probeIv == null) {
        break missingId;
      }

      id = R.id.probe_title_tv;
      TextView probeTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (probeTitleTv == null) {
        break missingId;
      }

      id = R.id.setting_bg;
      View settingBg = ViewBindings.findChildViewById(rootView, id);
      if (settingBg == null) {
        break missingId;
      }

      id = R.id.sub_probe_title_tv;
      TextView subProbeTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (subProbeTitleTv == null) {
        break missingId;
      }

      id = R.id.tvCopyRight;
      TextView tvCopyRight = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyRight == null) {
        break missingId;
      }

      id = R.id.user_icon_iv;
      ImageView userIconIv = ViewBindings.findChildViewById(rootView, id);
      if (userIconIv == null) {
        break missingId;
      }

      id = R.id.vip_bg;
      View vipBg = ViewBindings.findChildViewById(rootView, id);
      if (vipBg == null) {
        break missingId;
      }

      id = R.id.vip_equity_tv;
      TextView vipEquityTv = ViewBindings.findChildViewById(rootView, id);
      if (vipEquityTv == null) {
        break missingId;
      }

      id = R.id.vip_iv;
      ImageView vipIv = ViewBindings.findChildViewById(rootView, id);
      if (vipIv == null) {
        break missingId;
      }

      id = R.id.vip_iv_tv;
      TextView vipIvTv = ViewBindings.findChildViewById(rootView, id);
      if (vipIvTv == null) {
        break missingId;
      }

      id = R.id.vip_tv;
      TextView vipTv = ViewBindings.findChildViewById(rootView, id);
      if (vipTv == null) {
        break missingId;
      }

      id = R.id.wifi_desc_tv;
      TextView wifiDescTv = ViewBindings.findChildViewById(rootView, id);
      if (wifiDescTv == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the return below means every required view was found.
      id = R.id.wifi_sth;
      Switch wifiSth = ViewBindings.findChildViewById(rootView, id);
      if (wifiSth == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as drawerLayout. This cast repeats the one
      // already done at the drawer step, so it can only succeed.
      return new ActivityMainBinding((DrawerLayout) rootView, aboutPageView, aboutTv,
          appUpgradeDrawerTag, appUpgradeTagIv, blueScanAgainVsb, blueScanLoadingVsb, cacheValueTv,
          clearCacheStoreTv, contentFly, deviceFly, drawerLayout, drawerTv, facebookBannerIv,
          guideFly, guidelineTv, helpFly, homeIv, llmarqueeText, loadProbeIv, loginSafeBg,
          loginSafeModifyTv, loginTv, logoTv, mainContentCtl, marqueeText, marqueeTextClose,
          multiLanguageTv, openBlueTv, probeCtl, probeIv, probeTitleTv, settingBg,
          subProbeTitleTv, tvCopyRight, userIconIv, vipBg, vipEquityTv, vipIv, vipIvTv, vipTv,
          wifiDescTv, wifiSth);
    }
    // Reached only through a break, so id is the first id whose lookup failed. For example, if
    // guide_fly is absent, the lookups up to facebook_banner_iv have succeeded, and the message
    // carries guide_fly's full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so it propagates out of bind and both inflate methods unless a
    // caller catches it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
