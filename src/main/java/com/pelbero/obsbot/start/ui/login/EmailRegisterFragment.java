/*
 * Runs the email sign-up page: it checks the typed address as the user edits, enables the register
 * button only for a valid address, and requires contract agreement before asking RegisterPresenter
 * to register. An activity-scoped LoginViewModel is shared state: it supplies a prefilled account
 * or email and receives the entered account and consent flag. It also handles navigation away from
 * the page. initView must bind the views before initListeners runs, because every listener and
 * updateRegisterButton dereference binding. The prefill runs once, after a delay, on the first
 * resume following initViewModel.
 */
package com.pelbero.obsbot.start.ui.login;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import toast.ToastUtils;

import applog.AppLogger;

import com.pelbero.obsbot.mvp.view.BaseAppXFragment;
import com.pelbero.obsbot.mvp.view.LoadingView;
import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.start.databinding.FragmentEmailRegisterPageBinding;
import com.pelbero.obsbot.start.ui.DefaultWebViewActivity;
import com.pelbero.obsbot.start.viewMode.LoginViewModel;
import com.pelbero.obsbot.start.widget.DefaultLoadingPopupWindow;
import com.pelbero.obsbot.start.widget.DefaultPopWindow;

import annotation.BindPresenter;

import e4.RegisterPresenter;

import h3.UrlBuilder;

import h5.AccountValidator;
import h5.ContractTextHelper;

import m5.MainThreadExecutor;

import o5.AppContextHolder;
import o5.DeviceHelper;
import o5.NetworkHelper;
import o5.ViewStyler;

@BindPresenter(RegisterPresenter.class)
public class EmailRegisterFragment extends BaseAppXFragment<Object, RegisterPresenter> implements LoadingView {

    /**
     * Set in initView and set to null in onDestroyView; the delayed prefill checks it for null
     * because the view can be gone by then.
     */
    private FragmentEmailRegisterPageBinding binding;
    /**
     * True only while the field is non-empty and AccountValidator.isEmail accepts it; it is the
     * sole input to updateRegisterButton.
     */
    private boolean emailValid = false;
    private LoginViewModel viewModel;
    private DefaultLoadingPopupWindow loadingPopup;
    /**
     * Set by initViewModel and cleared on the first onFragmentResume, so later resumes keep
     * whatever the user typed.
     */
    private boolean needsEmailFill;

    @Override
    public int getLayoutId() {
        return com.pelbero.obsbot.start.R.layout.fragment_email_register_page;
    }

    @Override
    public void initListeners() {

        // These substrings of the contract sentence become clickable; onContractLinkClick compares
        // against the first one to choose which URL to open.
        String[] strRedIds = new String[]{getString(R.string.account_contract_content),
                getString(R.string.account_contract_privacy)};

        // Reads the sentence that initView has already written into contractHeadTv.
        ContractTextHelper.highlightClickable(binding.contractHeadTv, binding.contractHeadTv.getText().toString(), strRedIds, this::onContractLinkClick);

        binding.quickIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.emailEdt.setText(null);
                requireActivity().getSupportFragmentManager().popBackStack();
                AppLogger.d("-------haha---------");
            }
        });

        binding.phoneRegisterTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.emailEdt.setText(null);
                requireActivity().getSupportFragmentManager().popBackStack();
                // Leaves this page the same way quickIv does, then asks the shared view model to
                // navigate elsewhere.
                viewModel.navigateTo(1);
            }
        });

        binding.clearEmailIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.emailEdt.setText(null);
            }
        });

        binding.emailEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    emailValid = AccountValidator.isEmail(s.toString());

                    if (binding.emailEdt.hasFocus()) {
                        binding.clearEmailIv.setVisibility(View.VISIBLE);
                    } else {
                        binding.clearEmailIv.setVisibility(View.GONE);
                    }

                } else {
                    emailValid = false;
                    binding.clearEmailIv.setVisibility(View.GONE);
                }

                // Recomputed after every edit, including the setText calls made by the clear icon
                // and the prefill.
                updateRegisterButton();

            }
        });

        binding.goEmailVerificationPageTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before both branches, so it closes whether registration
                // starts or the dialog appears.
                getPresenter().hideSoftInput(context, binding.emailEdt.getWindowToken());
                // Without the checkbox, the dialog's confirm ticks it and registers, so agreement
                // is recorded either way.
                if (binding.contractRbt.isChecked()) {
                    register();
                } else {
                    showContractDialog();
                }
            }
        });
        // Setting the click listener makes the view clickable, so reapply the current state.
        updateRegisterButton();
    }


    @Override
    public void initViewModel() {
        // Scoped to the activity, so this page shares account, email and navigation state with
        // other fragments of the same activity.
        viewModel = new ViewModelProvider(requireActivity()).get(LoginViewModel.class);
        needsEmailFill = true;
    }

    @Override
    public void initView(View rootView) {

        binding = FragmentEmailRegisterPageBinding.bind(rootView);
        ViewStyler.styleTitle(context, binding.registerTitleTv);

        // INVISIBLE rather than GONE, so the hidden link still takes up its layout space.
        if (DeviceHelper.isPhoneRegisterUnsupported(context)) {
            binding.phoneRegisterTv.setVisibility(View.INVISIBLE);
        }

        ViewStyler.styleViews(context,
                binding.phoneRegisterTv,
                binding.emailEdt,
                binding.goEmailVerificationPageTv,
                binding.contractHeadTv,
                binding.pushServerContractTv);

        // The button starts unclickable and unselected, because emailValid starts false.
        updateRegisterButton();

        // The content and privacy strings are joined into one sentence so they appear verbatim and
        // can later be matched as clickable parts.
        String contractHead = getString(R.string.account_contract_head) + " "
                + getString(R.string.account_contract_content) + " "
                + getString(R.string.account_contract_and) + " "
                + getString(R.string.account_contract_privacy);

        binding.contractHeadTv.setText(contractHead);

    }

    @Override
    public void showLoading() {
        // Created lazily on first use and reused after that.
        if (loadingPopup == null) {
            loadingPopup = new DefaultLoadingPopupWindow(requireActivity());
        }
        loadingPopup.showCenter(binding.getRoot());
    }

    @Override
    public void hideLoading() {
        // Does nothing if showLoading never ran or the popup is already closed.
        if (loadingPopup != null && loadingPopup.isShowing()) {
            loadingPopup.dismissOnMainThread();
        }
    }

    @Override
    public void onFragmentResume() {
        if (needsEmailFill) {
            needsEmailFill = false;
            // Prefill the email field once from the account or email held by the view model
            MainThreadExecutor.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (viewModel.getAccount() != null && binding != null) {
                        if (AccountValidator.isEmail(viewModel.getAccount())) {
                            binding.emailEdt.setText(viewModel.getAccount());
                        } else {
                            binding.emailEdt.setText(null);
                        }
                    } else if (viewModel.getEmail() != null && binding != null) {
                        if (AccountValidator.isEmail(viewModel.getEmail())) {
                            binding.emailEdt.setText(viewModel.getEmail());
                        } else {
                            binding.emailEdt.setText(null);
                        }
                    }
                }
            }, 200L);
        }

    }

    @Override
    public void onFragmentPause() {

    }

    @Override
    public void onFragmentStop() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clickable spans are cleared while binding is still available, before the reference is
        // dropped.
        ContractTextHelper.clearClickable(binding.contractHeadTv);
        binding = null;
    }

    public void goToVerifyStep() {
        // Public hook that advances the flow through the shared view model.
        viewModel.navigateTo(6);
    }

    private void updateRegisterButton() {
        if (emailValid) {
            // Clickable blocks taps on an invalid address; selected carries the enabled look.
            binding.goEmailVerificationPageTv.setClickable(true);
            binding.goEmailVerificationPageTv.setSelected(true);
        } else {
            binding.goEmailVerificationPageTv.setClickable(false);
            binding.goEmailVerificationPageTv.setSelected(false);
        }
    }

    private void onContractLinkClick(View view) {
        Object tag = view.getTag();
        // A null tag opens nothing. Any tag other than the content string, including the privacy
        // string, opens the URL built with false.
        if (tag != null) {
            if (tag.equals(getString(R.string.account_contract_content))) {
                openWebPage(UrlBuilder.buildContractUrl(true, AppContextHolder.getAppContext()));
            } else {
                openWebPage(UrlBuilder.buildContractUrl(false, AppContextHolder.getAppContext()));
            }
        }
    }


    private void openWebPage(String url) {
        Intent contractWebIntent = new Intent(requireActivity(), DefaultWebViewActivity.class);
        // The web page receives its address through the "OpenUrl" extra.
        contractWebIntent.putExtra("OpenUrl", url);
        startActivity(contractWebIntent);
    }

    private void register() {
        // With no network the user gets a toast and nothing is stored or sent.
        if (!NetworkHelper.isNetworkAvailable(context)) {
            ToastUtils.show(context.getString(R.string.network_internet_un_valid));
            return;
        }
        // Account and push-server consent go into the view model before the presenter call, so
        // steps after this page can read them.
        viewModel.setAccount(binding.emailEdt.getText().toString());
        viewModel.setAgreed(binding.pushServerTagChb.isChecked());
        // The cast throws ClassCastException if the host activity is not an AppCompatActivity.
        getPresenter().registerByEmail((AppCompatActivity) requireActivity(), binding.emailEdt.getText().toString());

    }

    private void showContractDialog() {
        DefaultPopWindow popWindow = new DefaultPopWindow(requireActivity());
        popWindow.setConfirmCallback(new DefaultPopWindow.ConfirmCallback() {
            @Override
            public void confirm() {
                // Confirming counts as agreement. Ticking the box means the next tap registers
                // directly, while cancel leaves everything unchanged.
                binding.contractRbt.setChecked(true);
                register();
            }

            @Override
            public void cancel() {

            }
        });
        // The popup is anchored to clearEmailIv and built from the title, content, confirm and
        // cancel string ids.
        popWindow.showWithTitleIds(R.string.account_contract_agree_head,
                R.string.account_contract_agree_content,
                R.string.account_agree,
                R.string.common_cancel,
                binding.clearEmailIv);
    }

}
