/*
 * Binds the live_url_same layout and exposes its children as final fields: two nested
 * ConstraintLayouts, a tip image, a check box, a radio group, two radio buttons and four text
 * views. The inflate overloads create the view tree and pass it to bind, which resolves eleven
 * children by id in a fixed order before building the binding. If any lookup fails, bind throws
 * instead of returning a partly filled object, so every public field is non-null once a binding
 * exists. Callers keep the binding and use getRoot for the view to show.
 */
package com.pelbero.obsbot.start2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start2.R;

public final class LiveUrlSameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clNote;

  @NonNull
  public final ImageView ivTip;

  @NonNull
  public final CheckBox rbNoRqeAgain;

  @NonNull
  public final RadioButton rbYoutube;

  @NonNull
  public final RadioButton rbYoutubeAuto;

  @NonNull
  public final RadioGroup rgYoutube;

  @NonNull
  public final TextView tvCommit;

  @NonNull
  public final TextView tvCommitNote;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this constructor, and only after every argument has been looked up and found
   * non-null.
   */
  private LiveUrlSameBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ConstraintLayout clNote,
      @NonNull ImageView ivTip, @NonNull CheckBox rbNoRqeAgain, @NonNull RadioButton rbYoutube,
      @NonNull RadioButton rbYoutubeAuto, @NonNull RadioGroup rgYoutube, @NonNull TextView tvCommit,
      @NonNull TextView tvCommitNote, @NonNull TextView tvNote, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.clNote = clNote;
    this.ivTip = ivTip;
    this.rbNoRqeAgain = rbNoRqeAgain;
    this.rbYoutube = rbYoutube;
    this.rbYoutubeAuto = rbYoutubeAuto;
    this.rgYoutube = rgYoutube;
    this.tvCommit = tvCommit;
    this.tvCommitNote = tvCommitNote;
    this.tvNote = tvNote;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveUrlSameBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root has no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveUrlSameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never handed to the inflater, because inflating with attach set returns
    // the parent, and bind would then search the wrong view. The root is added by hand instead,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.live_url_same, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveUrlSameBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // Lookups run in field order, so when several children are missing only the first is reported.
    // For example, with clContent present but clNote absent, id is left at R.id.clNote and the
    // block exits without trying ivTip or any later id.
    missingId: {
      id = R.id.clContent;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.clNote;
      ConstraintLayout clNote = ViewBindings.findChildViewById(rootView, id);
      if (clNote == null) {
        break missingId;
      }

      id = R.id.ivTip;
      ImageView ivTip = ViewBindings.findChildViewById(rootView, id);
      if (ivTip == null) {
        break missingId;
      }

      id = R.id.rbNoRqeAgain;
      CheckBox rbNoRqeAgain = ViewBindings.findChildViewById(rootView, id);
      if (rbNoRqeAgain == null) {
        break missingId;
      }

      id = R.id.rbYoutube;
      RadioButton rbYoutube = ViewBindings.findChildViewById(rootView, id);
      if (rbYoutube == null) {
        break missingId;
      }

      id = R.id.rbYoutubeAuto;
      RadioButton rbYoutubeAuto = ViewBindings.findChildViewById(rootView, id);
      if (rbYoutubeAuto == null) {
        break missingId;
      }

      id = R.id.rgYoutube;
      RadioGroup rgYoutube = ViewBindings.findChildViewById(rootView, id);
      if (rgYoutube == null) {
        break missingId;
      }

      id = R.id.tvCommit;
      TextView tvCommit = ViewBindings.findChildViewById(rootView, id);
      if (tvCommit == null) {
        break missingId;
      }

      id = R.id.tvCommitNote;
      TextView tvCommitNote = ViewBindings.findChildViewById(rootView, id);
      if (tvCommitNote == null) {
        break missingId;
      }

      id = R.id.tvNote;
      TextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind is handed a view that is not a
      // ConstraintLayout.
      return new LiveUrlSameBinding((ConstraintLayout) rootView, clContent, clNote, ivTip,
          rbNoRqeAgain, rbYoutube, rbYoutubeAuto, rgYoutube, tvCommit, tvCommitNote, tvNote,
          tvTitle);
    }
    // getResourceName turns the numeric id into its resource name, so the message names the view
    // rather than printing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
