/*
 * Shows a six-box entry form for an email verification code and checks the code with the server.
 * initView binds the layout and sets the fonts, the account tip and the starting focus.
 * eventListener then wires each box: typing moves focus forward, deleting from an empty box moves
 * back and clears the box before it, and each change updates one of six flags. checkNextStepAction
 * lets the submit view be tapped only when all six flags are true, and a tap joins the boxes and
 * passes the code to checkVerificationCode. A valid answer stores the code in the activity-scoped
 * LoginViewModel, pops this page and sets the step to 3; any other answer goes to ErrorHandler.
 */
package com.pelbero.obsbot.start.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelbero.obsbot.mvp.view.BaseAppXFragment;
import com.pelbero.obsbot.mvp.view.LoadingView;
import com.pelbero.obsbot.mvp.view.widget.DefaultLoadingPopupWindow;
import com.pelbero.obsbot.remocontract.entity.login.ErrorCodeBack;
import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.start.databinding.FragmentEmailVerificationPageBinding;
import com.pelbero.obsbot.start.viewMode.LoginViewModel;

import app.login.ApiUrls;
import app.network.BaseCallback;
import app.remote.api.RemoteApi;
import app.util2.TypefaceUtils;

import logging.Logger;
import toast.ToastUtils;
import presenter.BasePresenter;
import errors.ErrorHandler;

import java.util.Locale;

/**
 * 输入验证码页面
 */
public class EmailVerificationCodeFragment extends BaseAppXFragment<LoadingView, BasePresenter<LoadingView>> implements LoadingView {

    /**
     * Log prefix; it is joined with the first box's text length on every change in that box.
     */
    private static final String TAG = "EmailVerificationCodeFr";

    /**
     * Obtained from the activity's ViewModelProvider, so this instance is shared with other
     * fragments of the same activity; it supplies the account and receives the accepted code.
     */
    private LoginViewModel loginViewModel;

    /**
     * Set in initView and cleared in onDestroyView, so it is usable only while the view exists;
     * the listeners, checkNextStepAction and showLoading all dereference it.
     */
    private FragmentEmailVerificationPageBinding fragmentEmailVerificationPageBinding;

    /**
     * Created on the first showLoading call and reused afterwards.
     */
    private DefaultLoadingPopupWindow defaultLoadingPopupWindow;
    /**
     * Flag N is true while box N holds at least one character; the flags are set only by the
     * boxes' text watchers and read only by checkNextStepAction.
     */
    private boolean verificationCodeCheck1 = false;
    private boolean verificationCodeCheck2 = false;
    private boolean verificationCodeCheck3 = false;
    private boolean verificationCodeCheck4 = false;
    private boolean verificationCodeCheck5 = false;
    private boolean verificationCodeCheck6 = false;

    /**
     * These lifecycle hooks are kept empty; all setup is done in initView and eventListener.
     */
    @Override
    public void onFragmentFirstVisible() {

    }

    @Override
    public void onFragmentResume() {

    }

    @Override
    public void onFragmentPaused() {

    }

    @Override
    public int contentLayoutId() {
        // The layout comes from the start module's R, written out in full because the imported R
        // is the res module's, which this class uses for strings.
        return com.pelbero.obsbot.start.R.layout.fragment_email_verification_page;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(View view) {

        // requireActivity throws if the fragment is not attached, so this must run while attached.
        loginViewModel = new ViewModelProvider(requireActivity()).get(LoginViewModel.class);
        fragmentEmailVerificationPageBinding = FragmentEmailVerificationPageBinding.bind(view);

        TypefaceUtils.applyMediumFont(context, fragmentEmailVerificationPageBinding.registerTitleTv);
        TypefaceUtils.applyRegularFont(context,
                fragmentEmailVerificationPageBinding.verificationCodeTip,
                fragmentEmailVerificationPageBinding.verificationCode1Edt,
                fragmentEmailVerificationPageBinding.verificationCode2Edt,
                fragmentEmailVerificationPageBinding.verificationCode3Edt,
                fragmentEmailVerificationPageBinding.verificationCode4Edt,
                fragmentEmailVerificationPageBinding.verificationCode5Edt,
                fragmentEmailVerificationPageBinding.verificationCode6Edt,
                fragmentEmailVerificationPageBinding.goInputPasswordTv,
                fragmentEmailVerificationPageBinding.emailReceiveCodeHintTv);

        // TextUtils.isEmpty treats null and the empty string alike, so either one hides the tip.
        if (!TextUtils.isEmpty(loginViewModel.getCurrentAccount())) {
            fragmentEmailVerificationPageBinding.verificationCodeTip.setVisibility(View.VISIBLE);

            // The account is inserted into the localized format string using the device's default
            // locale.
            fragmentEmailVerificationPageBinding.verificationCodeTip.setText(String.format(Locale.getDefault(), getString(R.string.account_email_validcode_1), loginViewModel.getCurrentAccount()));
        } else {
            // INVISIBLE rather than GONE keeps the tip's space in the layout, so the boxes do not
            // shift.
            fragmentEmailVerificationPageBinding.verificationCodeTip.setVisibility(View.INVISIBLE);
        }

        // Input starts in the first box; later boxes gain focus only through the watchers set in
        // eventListener.
        fragmentEmailVerificationPageBinding.verificationCode1Edt.requestFocus();

        // All flags are still false here, so this call leaves the submit view unselected and not
        // clickable.
        checkNextStepAction();

    }


    /**
     * Uses the binding set in initView, so it must run after it. Boxes 2 to 6 each get a key
     * listener for stepping back, and every box gets a text watcher for stepping forward; box 1
     * has no key listener because there is no box before it.
     */
    @Override
    public void eventListener() {
        // The back view only pops the fragment back stack, and any typed code is not sent.
        fragmentEmailVerificationPageBinding.quickIv.setOnClickListener(v -> requireActivity().getSupportFragmentManager().popBackStack());
        fragmentEmailVerificationPageBinding.verificationCode1Edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the first box logs; the other watchers leave onTextChanged empty.
                Logger.d(TAG + "--" + s.length());
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty content moves focus on, so pasting several characters into box 1
                // still advances by only one box and sets only flag 1.
                if (s.length() > 0) {
                    fragmentEmailVerificationPageBinding.verificationCode1Edt.clearFocus();
                    fragmentEmailVerificationPageBinding.verificationCode2Edt.requestFocus();
                    verificationCodeCheck1 = true;
                } else {
                    verificationCodeCheck1 = false;
                }

                // Runs on both branches, so clearing a box makes the submit view untappable again.
                checkNextStepAction();
            }
        });

        // Handles delete on an empty box 2, where the EditText itself has nothing to remove.
        fragmentEmailVerificationPageBinding.verificationCode2Edt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Checking ACTION_DOWN stops the matching key-up event from stepping back a second
                // time.
                if (event.getKeyCode() == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (fragmentEmailVerificationPageBinding.verificationCode2Edt.getText().length() == 0) {
                        fragmentEmailVerificationPageBinding.verificationCode2Edt.clearFocus();
                        fragmentEmailVerificationPageBinding.verificationCode1Edt.requestFocus();
                        // Clearing box 1 fires its watcher, which sets flag 1 false and rechecks
                        // the submit view. Example: box 1 holds "4" and box 2 is empty; one delete
                        // in box 2 moves focus to box 1 and empties it, so a single key press both
                        // steps back and erases the previous digit.
                        fragmentEmailVerificationPageBinding.verificationCode1Edt.setText("");
                        // Returning true consumes the event. When box 2 still has text the method
                        // returns false, so the EditText deletes its own character, and its
                        // watcher then clears flag 2 while focus stays in box 2.
                        return true;
                    }
                }
                return false;
            }
        });

        // Same pattern as box 1: any text moves focus to box 3 and sets flag 2.
        fragmentEmailVerificationPageBinding.verificationCode2Edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    fragmentEmailVerificationPageBinding.verificationCode2Edt.clearFocus();
                    fragmentEmailVerificationPageBinding.verificationCode3Edt.requestFocus();
                    verificationCodeCheck2 = true;
                } else {
                    verificationCodeCheck2 = false;
                }

                checkNextStepAction();
            }
        });

        // Boxes 3 to 6 repeat box 2's delete handling, each moving back to the box before it and
        // clearing that box.
        fragmentEmailVerificationPageBinding.verificationCode3Edt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (fragmentEmailVerificationPageBinding.verificationCode3Edt.getText().length() == 0) {
                        fragmentEmailVerificationPageBinding.verificationCode3Edt.clearFocus();
                        fragmentEmailVerificationPageBinding.verificationCode2Edt.requestFocus();
                        fragmentEmailVerificationPageBinding.verificationCode2Edt.setText("");
                        return true;
                    }
                }
                return false;
            }
        });

        fragmentEmailVerificationPageBinding.verificationCode3Edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    fragmentEmailVerificationPageBinding.verificationCode3Edt.clearFocus();
                    fragmentEmailVerificationPageBinding.verificationCode4Edt.requestFocus();
                    verificationCodeCheck3 = true;
                } else {
                    verificationCodeCheck3 = false;
                }

                checkNextStepAction();
            }
        });

        fragmentEmailVerificationPageBinding.verificationCode4Edt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (fragmentEmailVerificationPageBinding.verificationCode4Edt.getText().length() == 0) {
                        fragmentEmailVerificationPageBinding.verificationCode4Edt.clearFocus();
                        fragmentEmailVerificationPageBinding.verificationCode3Edt.requestFocus();
                        fragmentEmailVerificationPageBinding.verificationCode3Edt.setText("");
                        return true;
                    }
                }
                return false;
            }
        });

        fragmentEmailVerificationPageBinding.verificationCode4Edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    fragmentEmailVerificationPageBinding.verificationCode4Edt.clearFocus();
                    fragmentEmailVerificationPageBinding.verificationCode5Edt.requestFocus();
                    verificationCodeCheck4 = true;
                } else {
                    verificationCodeCheck4 = false;
                }

                checkNextStepAction();
            }
        });

        fragmentEmailVerificationPageBinding.verificationCode5Edt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (fragmentEmailVerificationPageBinding.verificationCode5Edt.getText().length() == 0) {
                        fragmentEmailVerificationPageBinding.verificationCode5Edt.clearFocus();
                        fragmentEmailVerificationPageBinding.verificationCode4Edt.requestFocus();
                        fragmentEmailVerificationPageBinding.verificationCode4Edt.setText("");
                        return true;
                    }
                }
                return false;
            }
        });
        fragmentEmailVerificationPageBinding.verificationCode5Edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    fragmentEmailVerificationPageBinding.verificationCode5Edt.clearFocus();
                    fragmentEmailVerificationPageBinding.verificationCode6Edt.requestFocus();
                    verificationCodeCheck5 = true;
                } else {
                    verificationCodeCheck5 = false;
                }

                checkNextStepAction();
            }
        });

        fragmentEmailVerificationPageBinding.verificationCode6Edt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (fragmentEmailVerificationPageBinding.verificationCode6Edt.getText().length() == 0) {
                        fragmentEmailVerificationPageBinding.verificationCode6Edt.clearFocus();
                        fragmentEmailVerificationPageBinding.verificationCode5Edt.requestFocus();
                        fragmentEmailVerificationPageBinding.verificationCode5Edt.setText("");
                        return true;
                    }
                }
                return false;
            }
        });

        // The last box has no box after it, so its watcher only sets flag 6 and rechecks.
        fragmentEmailVerificationPageBinding.verificationCode6Edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    verificationCodeCheck6 = true;
                } else {
                    verificationCodeCheck6 = false;
                }

                checkNextStepAction();
            }
        });

        // Touch clicks reach this listener only while checkNextStepAction leaves the view
        // clickable, which needs all six boxes to be non-empty.
        fragmentEmailVerificationPageBinding.goInputPasswordTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The boxes are joined in order 1 to 6. Each box only had to be non-empty, so the
                // string has at least six characters; for example "1", "2", "3", "4", "5", "6"
                // gives "123456".
                String sumCode = fragmentEmailVerificationPageBinding.verificationCode1Edt.getText().toString() +
                        fragmentEmailVerificationPageBinding.verificationCode2Edt.getText().toString() +
                        fragmentEmailVerificationPageBinding.verificationCode3Edt.getText().toString() +
                        fragmentEmailVerificationPageBinding.verificationCode4Edt.getText().toString() +
                        fragmentEmailVerificationPageBinding.verificationCode5Edt.getText().toString() +
                        fragmentEmailVerificationPageBinding.verificationCode6Edt.getText().toString();

                EmailVerificationCodeFragment.this.checkVerificationCode(sumCode);
            }
        });
        // setOnClickListener makes the view clickable again, so this call restores the untappable
        // state until all boxes are filled.
        checkNextStepAction();
    }

    /**
     * Derives the submit view's state from the six flags. Example: boxes 1 to 5 filled and box 6
     * empty gives false, so the view is unselected and ignores taps; filling box 6 turns it to
     * true.
     */
    private void checkNextStepAction() {
        boolean nextAction = verificationCodeCheck1 && verificationCodeCheck2 && verificationCodeCheck3
                && verificationCodeCheck4 && verificationCodeCheck5 && verificationCodeCheck6;

        if (nextAction) {
            fragmentEmailVerificationPageBinding.goInputPasswordTv.setSelected(true);
            fragmentEmailVerificationPageBinding.goInputPasswordTv.setClickable(true);
        } else {
            fragmentEmailVerificationPageBinding.goInputPasswordTv.setSelected(false);
            fragmentEmailVerificationPageBinding.goInputPasswordTv.setClickable(false);
        }
    }

    /**
     * Sends the code together with the current account and the register and client type values
     * from ApiUrls. The loading popup is shown first and is hidden in both onError and onNext.
     */
    private void checkVerificationCode(String verificationCode) {
        showLoading();

        // A lifecycle is passed only when the context is an AppCompatActivity. Any other context
        // sends null. It is this page's view lifecycle, so an answer that comes after the user
        // left the page is dropped.
        LifecycleOwner lifecycleOwner = null;
        if (this.context instanceof AppCompatActivity) {
            lifecycleOwner = getViewLifecycleOwner();
        }
        // The last argument is the lifecycle taken above, or null when none was taken.
        RemoteApi.checkVerificationCode(ApiUrls.verificationCodeValidationUrl(), loginViewModel.getCurrentAccount(), ApiUrls.register, ApiUrls.clientType,
                verificationCode,
                new BaseCallback<JsonObject>() {
                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        // A transport failure shows the generic server error toast; the boxes keep
                        // their contents, so the user can tap again.
                        ToastUtils.showToast(R.string.account_server_error);
                    }

                    // Nothing is done here, because hiding the popup is handled in onError and
                    // onNext.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        hideLoading();

                        // A response without the valid key is handled the same way as a rejection
                        // and is parsed as an error body.
                        if (jsonObject.has(ApiUrls.valid)) {
                            boolean valid = jsonObject.get(ApiUrls.valid).getAsBoolean();
                            if (valid) {

                                // Stored before the page is left; the view model is
                                // activity-scoped, so the code outlives this fragment.
                                loginViewModel.setCurrentVerificationCode(verificationCode);

                                // The page removes itself from the back stack, then moves the
                                // shared step to 3.
                                requireActivity().getSupportFragmentManager().popBackStack();
                                loginViewModel.modifyStep(3);
                            } else {
                                // The whole response is turned back into a string and parsed into
                                // ErrorCodeBack, so that its error code can be passed to
                                // ErrorHandler.
                                ErrorCodeBack errorCodeBack = new Gson().fromJson(jsonObject.toString(), ErrorCodeBack.class);
                                ErrorHandler.handleErrorCode(errorCodeBack.getError_code());
                            }
                        } else {
                            ErrorCodeBack errorCodeBack = new Gson().fromJson(jsonObject.toString(), ErrorCodeBack.class);
                            ErrorHandler.handleErrorCode(errorCodeBack.getError_code());
                        }

                    }
                }, lifecycleOwner == null ? null : lifecycleOwner.getLifecycle());
    }


    /**
     * Creates the popup on first use and shows it centred on this page's root view; it reads the
     * binding, so it works only while the view exists.
     */
    @Override
    public void showLoading() {
        if (defaultLoadingPopupWindow == null) {
            defaultLoadingPopupWindow = new DefaultLoadingPopupWindow(requireActivity());
        }

        defaultLoadingPopupWindow.showCenter(fragmentEmailVerificationPageBinding.getRoot());
    }

    @Override
    public void hideLoading() {
        // The guard skips the call when the popup was never created or is already hidden, so
        // toggle is used here only to close it.
        if (defaultLoadingPopupWindow != null && defaultLoadingPopupWindow.isShowing()) {
            defaultLoadingPopupWindow.toggle();
        }
    }


    /**
     * The fragment can outlive its view, so the binding reference is dropped here to release the
     * old view hierarchy.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        fragmentEmailVerificationPageBinding = null;
    }
}
