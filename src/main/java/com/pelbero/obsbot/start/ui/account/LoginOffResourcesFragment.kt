/*
 * Shows the account-deletion resources page, where the user agrees to the terms before the
 * deletion request goes out. The fragment shares a LoginOffViewMode scoped to the activity: it
 * reads the verification value from it when sending, and it publishes state 1 to it when the
 * presenter calls goCompleteLoginOffPage. The close icon and the system back press both remove
 * whatever fragment sits in the log_off_resources_page container. The countdown and visibility
 * callbacks are left empty.
 */
package com.pelbero.obsbot.start.ui.account

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import app.util2.TypefaceUtils
import com.pelbero.obsbot.log.UnitTest
import com.pelbero.obsbot.mvp.view.BaseAppXFragment
import com.pelbero.obsbot.mvp.view.widget.DefaultPopWindow
import com.pelbero.obsbot.start.contract.ILogOffVerifyContract
import com.pelbero.obsbot.start.presenter.LoginoffPresenter
import com.pelbero.obsbot.start.viewMode.LoginOffViewMode
import com.pelbero.obsbot.start2.R
import com.pelbero.obsbot.res.R as ResR
import com.pelbero.obsbot.start2.databinding.FragmentLogOffResourcesPageBinding
import annotation.BindPresenter

@BindPresenter(LoginoffPresenter::class)
class LoginOffResourcesFragment : BaseAppXFragment<ILogOffVerifyContract.View, LoginoffPresenter>(),
    ILogOffVerifyContract.View {
    private lateinit var binding: FragmentLogOffResourcesPageBinding
    private lateinit var loginOffViewMode: LoginOffViewMode
    /**
     * Changes only on a real tap of the checkbox or through the pop-up buttons, and decides
     * whether the delete button sends the request or asks first.
     */
    private var isAgreeContract = false

    override fun contentLayoutId(): Int {
        return R.layout.fragment_log_off_resources_page
    }

    override fun initData() {

    }

    override fun initView(view: View) {
        binding = FragmentLogOffResourcesPageBinding.bind(view)
        // Takes the activity as owner, so this fragment sees the same instance and verification
        // value as the activity's other fragments.
        loginOffViewMode = ViewModelProvider(requireActivity()).get(LoginOffViewMode::class.java)
        TypefaceUtils.applyMediumFont(context, binding.titleTv, binding.logOffHintTv)
        TypefaceUtils.applyRegularFont(
            context,
            binding.contractContentTvBottom,
            binding.contractContentTv,
            binding.contractContentTvLeft
        )
    }

    override fun verificationCheckSuccess() {

    }


    override fun eventListener() {
        binding.quickIv.setOnClickListener {
            val findFragmentById =
                requireActivity().supportFragmentManager?.findFragmentById(R.id.log_off_resources_page)
            // If the container is empty, nothing happens; otherwise the removal is committed and
            // runs after the click returns.
            findFragmentById?.let {
                requireActivity().supportFragmentManager?.beginTransaction()
                    ?.remove(findFragmentById)
                    ?.commit()
            }
        }

        // The isPressed check skips programmatic setChecked calls, so only a user's tap changes
        // the agreement flag and the button state.
        binding.contractRbt.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                isAgreeContract = isChecked
                checkNextState()
            }
        }

        binding.loginOffTv.setOnClickListener {
            // Without agreement the pop-up asks first, and confirming there sends the request
            // anyway.
            if (!isAgreeContract) {
                show()
            } else {
                sendLoginOffVerify()
            }
        }

    }

    private fun checkNextState() {
        // Only the button's look follows this; the click handler reads isAgreeContract itself.
        binding.loginOffTv.isSelected = isAgreeContract
    }

    private fun show() {
        val defaultPopWindow = DefaultPopWindow(context)
        defaultPopWindow.setListener(object : DefaultPopWindow.ActionListener {
            override fun cancel() {
                isAgreeContract = false
            }

            override fun confirm() {
                // Sets the flag without ticking contractRbt or updating loginOffTv's selected
                // state.
                isAgreeContract = true
                sendLoginOffVerify()
            }

        })
        defaultPopWindow.showAtRoot(
            0,
            getString(ResR.string.account_unregister_agreement_abandon_read_tips),
            ResR.string.account_unregister_agreement_abandon_read_cancel,
            ResR.string.account_unregister_agreement_abandon_read_confirm
        )
    }

    override fun goCompleteLoginOffPage() {
        // Hands the result to observers of the shared view model rather than navigating from here.
        loginOffViewMode.notifyNewLoginOffState(1)
    }

    override fun onFragmentResume() {

    }

    override fun onFragmentPaused() {
    }


    override fun onFragmentFirstVisible() {

    }

    override fun countDownTime(secondTime: Int) {

    }

    override fun countDownTimeFinish() {

    }

    override fun loginOffResources() {
        //注销前的资源确认

    }

    override fun sendLoginOffVerify() {
       UnitTest.logTemp(UnitTest.MULTI_TAG,"verification="+loginOffViewMode.verification)
        // The verification value is read from the shared view model; this fragment never sets it.
        mvpPresenter.sendLoginOffVerify(context, loginOffViewMode.verification)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Bound to viewLifecycleOwner, so the callback goes away with the view. While it is
        // enabled, back removes this page instead of running the default back handling.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    UnitTest.logTemp(
                        UnitTest.MULTI_TAG,
                        "handleOnBackPressed 11001 ${requireActivity().supportFragmentManager.backStackEntryCount}"
                    )
                    val findFragmentById =
                        requireActivity().supportFragmentManager?.findFragmentById(R.id.log_off_resources_page)
                    findFragmentById?.let {
                        requireActivity().supportFragmentManager?.beginTransaction()
                            ?.remove(findFragmentById)
                            ?.commit()
                    }
                }
            })

    }
}
