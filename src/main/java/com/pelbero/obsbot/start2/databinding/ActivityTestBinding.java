/*
 * Declares the view fields and the click variable for the test layout and leaves the binding logic
 * to a subclass that implements setClick. Every static inflate and bind method ends in the
 * library's inflateInternal or bind helper with layout activity_test, and the shorter variants
 * pass DataBindingUtil's default component. The button fields and the marquee text view are set
 * once in the constructor and never change. mClick is the only mutable value and is read back
 * through getClick.
 */
package com.pelbero.obsbot.start2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelbero.obsbot.start.widget.MarqueeTextView;
import com.pelbero.obsbot.start2.R;

public abstract class ActivityTestBinding extends ViewDataBinding {
  @NonNull
  public final Button button1;

  @NonNull
  public final Button button10;

  @NonNull
  public final Button button11;

  @NonNull
  public final Button button12;

  @NonNull
  public final Button button13;

  @NonNull
  public final Button button14;

  @NonNull
  public final Button button15;

  @NonNull
  public final Button button2;

  @NonNull
  public final Button button3;

  @NonNull
  public final Button button4;

  @NonNull
  public final Button button5;

  @NonNull
  public final Button button55;

  @NonNull
  public final Button button6;

  @NonNull
  public final Button button66;

  @NonNull
  public final Button button7;

  @NonNull
  public final Button button8;

  @NonNull
  public final Button button9;

  @NonNull
  public final MarqueeTextView marqueeText;

  @Bindable
  protected View.OnClickListener mClick;

  /**
   * _localFieldCount is the number of observable fields the layout watches; it is forwarded
   * unchanged to ViewDataBinding.
   */
  public ActivityTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button1, Button button10, Button button11, Button button12, Button button13,
      Button button14, Button button15, Button button2, Button button3, Button button4,
      Button button5, Button button55, Button button6, Button button66, Button button7,
      Button button8, Button button9, MarqueeTextView marqueeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button1 = button1;
    this.button10 = button10;
    this.button11 = button11;
    this.button12 = button12;
    this.button13 = button13;
    this.button14 = button14;
    this.button15 = button15;
    this.button2 = button2;
    this.button3 = button3;
    this.button4 = button4;
    this.button5 = button5;
    this.button55 = button55;
    this.button6 = button6;
    this.button66 = button66;
    this.button7 = button7;
    this.button8 = button8;
    this.button9 = button9;
    this.marqueeText = marqueeText;
  }

  /**
   * Implementations store the listener and schedule a rebind. In the implementation shown, a null
   * listener is passed to the buttons as is.
   */
  public abstract void setClick(@Nullable View.OnClickListener click);

  /**
   * Returns whatever setClick last stored, or null before any call.
   */
  @Nullable
  public View.OnClickListener getClick() {
    return mClick;
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityTestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot and the component are handed straight to the library, which inflates
    // activity_test and builds the matching binding.
    return ViewDataBinding.<ActivityTestBinding>inflateInternal(inflater, R.layout.activity_test, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTestBinding>inflateInternal(inflater, R.layout.activity_test, null, false, component);
  }

  @Deprecated
  public static ActivityTestBinding bind(@NonNull View view, @Nullable Object component) {
    // The library picks the binding class by this layout id, so the view must come from
    // activity_test for the cast to hold.
    return (ActivityTestBinding)bind(component, view, R.layout.activity_test);
  }
}
