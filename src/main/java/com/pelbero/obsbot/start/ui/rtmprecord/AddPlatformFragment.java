/*
 * Shows a full-screen dialog whose send button asks the server to email the signed-in user's
 * address. onCreateView inflates the layout, applies fonts and wires two buttons. The close icon
 * dismisses the dialog. The send button reads the account's email and, when one is set, posts it
 * to the SEND_PLATFORM_EMAIL endpoint through RemoteApi. A reply carrying an "email" field shows a
 * confirmation toast and closes the dialog, a failed request only toasts, and onStart stretches
 * the window to fill the screen.
 */
package com.pelbero.obsbot.start.ui.rtmprecord;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;
import com.pelbero.obsbot.remocontract.entity.login.UserInfoBean;
import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.start.account.AccountManager;
import com.pelbero.obsbot.start2.databinding.FragmentAddLivePlatformPageBinding;

import app.network.BaseCallback;
import app.remote.api.RemoteApi;
import app.util2.TypefaceUtils;
import toast.ToastUtils;

public class AddPlatformFragment extends DialogFragment {

    /**
     * Set in onCreateView and read by changeFonts and initListener, so those two must run after
     * the bind call.
     */
    private FragmentAddLivePlatformPageBinding fragmentAddLivePlatformPageBinding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar; the rest of the look comes from the module's rtmp_dialog_fragment style.
        setStyle(DialogFragment.STYLE_NO_TITLE, com.pelbero.obsbot.start2.R.style.rtmp_dialog_fragment);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // DialogFragment builds its Dialog before onCreateView, so the window can be typed here;
        // onStart sets the same type again.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        }
        // Back presses and outside taps do not close the dialog; only the close icon or a
        // successful send does.
        setCancelable(false);
        // attachToRoot is false because the fragment returns the root view to its host, which
        // attaches it.
        fragmentAddLivePlatformPageBinding = FragmentAddLivePlatformPageBinding.bind(LayoutInflater.from(getContext()).inflate(com.pelbero.obsbot.start2.R.layout.fragment_add_live_platform_page, container, false));

        changeFonts();
        initListener();
        return fragmentAddLivePlatformPageBinding.getRoot();
    }


    private void changeFonts() {
        TypefaceUtils.applyMediumFont(requireContext(), fragmentAddLivePlatformPageBinding.titleTv);
        TypefaceUtils.applyRegularFont(requireContext(), fragmentAddLivePlatformPageBinding.contentTipTv,
                fragmentAddLivePlatformPageBinding.contentTipEmailTv, fragmentAddLivePlatformPageBinding.emailTv,
                fragmentAddLivePlatformPageBinding.sendEmailTv);
    }

    private void initListener() {
        fragmentAddLivePlatformPageBinding.quitIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        fragmentAddLivePlatformPageBinding.sendEmailTv.setOnClickListener(v -> {
            UserInfoBean userInfoBean = AccountManager.obtain().getUserInfoBean();
            // TextUtils.isEmpty is true for both null and "", so either case shows the bind-email
            // prompt instead of sending.
            if (TextUtils.isEmpty(userInfoBean.getEmail())) {
                ToastUtils.show(R.string.live_platform_add_email_bind);
            } else {
                handleSendEmail(userInfoBean.getEmail());
            }
        });
    }

    private void handleSendEmail(String email) {
        RemoteApi.sendEmailCode(LiveConstants.SEND_PLATFORM_EMAIL(), email, new BaseCallback<JsonObject>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // The dialog stays open after a failure, so the user can press send again.
                ToastUtils.show(R.string.live_platform_add_email_send_error);
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                // Only a reply containing an "email" key counts as sent; any other JSON shows
                // nothing and leaves the dialog open.
                if (jsonObject.has("email")) {
                    ToastUtils.show(R.string.live_platform_add_email_send);
                    dismiss();
                }
            }
        }, requireActivity().getLifecycle());
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Both dimensions set to MATCH_PARENT make the dialog cover the whole window, and the
            // attributes must be written back with setAttributes to take effect.
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
        }
    }
}
