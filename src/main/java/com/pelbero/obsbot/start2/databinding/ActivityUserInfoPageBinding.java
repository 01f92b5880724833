/*
 * Binds the activity_user_info_page layout to typed references for its fifteen child views under a
 * ConstraintLayout root. inflate builds the view tree from the layout and hands it to bind. bind
 * looks up every child by id in a fixed order and, only when all are found, passes them to the
 * private constructor. The resulting object keeps those views for its lifetime, exposes them as
 * public final fields, and returns the root through getRoot.
 */
package com.pelbero.obsbot.start2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start2.R;

public final class ActivityUserInfoPageBinding implements ViewBinding {
  /**
   * Kept private and typed as ConstraintLayout; callers reach it only through getRoot, which
   * returns the same instance given to the constructor.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View birthdayLine;

  @NonNull
  public final TextView birthdayTv;

  @NonNull
  public final TextView birthdayValueTv;

  @NonNull
  public final ImageView coverBgIv;

  @NonNull
  public final ImageView coverIv;

  @NonNull
  public final ImageView decorateIv;

  @NonNull
  public final View genderLine;

  @NonNull
  public final TextView genderTv;

  @NonNull
  public final TextView genderValueTv;

  @NonNull
  public final TextView modifyCoverTv;

  @NonNull
  public final View nickLine;

  /**
   * Typed EditText rather than TextView, so callers can use its text-entry methods without a cast.
   */
  @NonNull
  public final EditText nicknameEdt;

  @NonNull
  public final TextView nicknameTv;

  @NonNull
  public final ImageView quickIv;

  @NonNull
  public final TextView userInfoTitleTv;

  /**
   * Reached only from bind, after every lookup has returned a non-null view, so each field is set
   * once and none of them is null.
   */
  private ActivityUserInfoPageBinding(@NonNull ConstraintLayout rootView, @NonNull View birthdayLine,
      @NonNull TextView birthdayTv, @NonNull TextView birthdayValueTv, @NonNull ImageView coverBgIv,
      @NonNull ImageView coverIv, @NonNull ImageView decorateIv, @NonNull View genderLine,
      @NonNull TextView genderTv, @NonNull TextView genderValueTv, @NonNull TextView modifyCoverTv,
      @NonNull View nickLine, @NonNull EditText nicknameEdt, @NonNull TextView nicknameTv,
      @NonNull ImageView quickIv, @NonNull TextView userInfoTitleTv) {
    this.rootView = rootView;
    this.birthdayLine = birthdayLine;
    this.birthdayTv = birthdayTv;
    this.birthdayValueTv = birthdayValueTv;
    this.coverBgIv = coverBgIv;
    this.coverIv = coverIv;
    this.decorateIv = decorateIv;
    this.genderLine = genderLine;
    this.genderTv = genderTv;
    this.genderValueTv = genderValueTv;
    this.modifyCoverTv = modifyCoverTv;
    this.nickLine = nickLine;
    this.nicknameEdt = nicknameEdt;
    this.nicknameTv = nicknameTv;
    this.quickIv = quickIv;
    this.userInfoTitleTv = userInfoTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent: the inflated root gets no layout params from a parent and is attached
   * nowhere, so the caller must place it, for example by passing getRoot() to setContentView.
   */
  @NonNull
  public static ActivityUserInfoPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserInfoPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed at false because an attaching inflate returns parent rather than this
    // layout's root, and bind would then search the wrong view; parent is still passed so the
    // root's layout params are generated from it.
    View root = inflater.inflate(R.layout.activity_user_info_page, parent, false);
    // A true flag with a null parent fails here with a NullPointerException, so callers that
    // attach must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a view already inflated from this layout, such as one inside an existing hierarchy,
   * and throws rather than returning a binding with some views missing.
   */
  @NonNull
  public static ActivityUserInfoPageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Each step writes id before its lookup, so a break leaves id naming the view that was not
    // found, and every later lookup is skipped. Example: if birthday_tv is absent, birthday_line
    // succeeds, id holds birthday_tv at the break, and the remaining thirteen lookups never run.
    missingId: {
      id = R.id.birthday_line;
      View birthdayLine = ViewBindings.findChildViewById(rootView, id);
      if (birthdayLine == null) {
        break missingId;
      }

      id = R.id.birthday_tv;
      TextView birthdayTv = ViewBindings.findChildViewById(rootView, id);
      if (birthdayTv == null) {
        break missingId;
      }

      id = R.id.birthday_value_tv;
      TextView birthdayValueTv = ViewBindings.findChildViewById(rootView, id);
      if (birthdayValueTv == null) {
        break missingId;
      }

      id = R.id.cover_bg_iv;
      ImageView coverBgIv = ViewBindings.findChildViewById(rootView, id);
      if (coverBgIv == null) {
        break missingId;
      }

      id = R.id.cover_iv;
      ImageView coverIv = ViewBindings.findChildViewById(rootView, id);
      if (coverIv == null) {
        break missingId;
      }

      id = R.id.decorate_iv;
      ImageView decorateIv = ViewBindings.findChildViewById(rootView, id);
      if (decorateIv == null) {
        break missingId;
      }

      id = R.id.gender_line;
      View genderLine = ViewBindings.findChildViewById(rootView, id);
      if (genderLine == null) {
        break missingId;
      }

      id = R.id.gender_tv;
      TextView genderTv = ViewBindings.findChildViewById(rootView, id);
      if (genderTv == null) {
        break missingId;
      }

      id = R.id.gender_value_tv;
      TextView genderValueTv = ViewBindings.findChildViewById(rootView, id);
      if (genderValueTv == null) {
        break missingId;
      }

      id = R.id.modify_cover_tv;
      TextView modifyCoverTv = ViewBindings.findChildViewById(rootView, id);
      if (modifyCoverTv == null) {
        break missingId;
      }

      id = R.id.nick_line;
      View nickLine = ViewBindings.findChildViewById(rootView, id);
      if (nickLine == null) {
        break missingId;
      }

      id = R.id.nickname_edt;
      EditText nicknameEdt = ViewBindings.findChildViewById(rootView, id);
      if (nicknameEdt == null) {
        break missingId;
      }

      id = R.id.nickname_tv;
      TextView nicknameTv = ViewBindings.findChildViewById(rootView, id);
      if (nicknameTv == null) {
        break missingId;
      }

      id = R.id.quick_iv;
      ImageView quickIv = ViewBindings.findChildViewById(rootView, id);
      if (quickIv == null) {
        break missingId;
      }

      id = R.id.user_info_title_tv;
      TextView userInfoTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (userInfoTitleTv == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout; any other root type
      // throws ClassCastException here, after all lookups have succeeded.
      return new ActivityUserInfoPageBinding((ConstraintLayout) rootView, birthdayLine, birthdayTv,
          birthdayValueTv, coverBgIv, coverIv, decorateIv, genderLine, genderTv, genderValueTv,
          modifyCoverTv, nickLine, nicknameEdt, nicknameTv, quickIv, userInfoTitleTv);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // points at the exact view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
