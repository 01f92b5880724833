/*
 * Builds and checks the language_rcy_item row: inflate creates the view tree from the layout and
 * passes it to bind, which finds language_name_tv, select_iv and space_line under the root in that
 * order. The first one absent ends bind with a NullPointerException naming it; otherwise all three
 * and the root go to the private constructor.
 */
package com.pelbero.obsbot.start2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start2.R;

public final class LanguageRcyItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView languageNameTv;

  @NonNull
  public final ImageView selectIv;

  @NonNull
  public final View spaceLine;

  private LanguageRcyItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView languageNameTv, @NonNull ImageView selectIv, @NonNull View spaceLine) {
    this.rootView = rootView;
    this.languageNameTv = languageNameTv;
    this.selectIv = selectIv;
    this.spaceLine = spaceLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageRcyItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanguageRcyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater attaches nothing; parent only supplies layout params, and a true attachToParent
    // adds the root by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.language_rcy_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguageRcyItemBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    // Lookups run in order, so if language_name_tv and select_iv are present but space_line is
    // not, id is space_line when the block is left and that name appears in the message.
    missingId: {
      id = R.id.language_name_tv;
      TextView languageNameTv = ViewBindings.findChildViewById(rootView, id);
      if (languageNameTv == null) {
        break missingId;
      }

      id = R.id.select_iv;
      ImageView selectIv = ViewBindings.findChildViewById(rootView, id);
      if (selectIv == null) {
        break missingId;
      }

      id = R.id.space_line;
      View spaceLine = ViewBindings.findChildViewById(rootView, id);
      if (spaceLine == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new LanguageRcyItemBinding((ConstraintLayout) rootView, languageNameTv, selectIv,
          spaceLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
