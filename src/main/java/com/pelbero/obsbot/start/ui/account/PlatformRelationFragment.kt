/*
 * Lets the user link or unlink the current account with Facebook, Google and WeChat sign-in, with
 * one switch per platform. initView fills each row from the platform relation list in the
 * activity-scoped AccountManagerViewModel. eventListener turns a user's tap on a switch into
 * either a platform login through one of the three login presenters or a confirm dialog for
 * unbinding. The bound PlatformRelationPresenter receives the bind and unbind requests.
 * bindSuccess and unbindSuccess then update the row and write the changed entry back into the view
 * model's list, using the binding and view model that initView assigns.
 */
package com.pelbero.obsbot.start.ui.account

import android.content.Intent
import android.view.Gravity
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.facebook.CallbackManager
import com.pelbero.obsbot.log.UnitTest
import com.pelbero.obsbot.mvp.view.widget.DefaultPopWindow
import com.pelbero.obsbot.remocontract.entity.login.PlatformRelation
import com.pelbero.obsbot.res.R
import com.pelbero.obsbot.start.command.LoginConstant
import com.pelbero.obsbot.start.contract.IPlatformRelationContract
import com.pelbero.obsbot.start.contract.PlatformLoginXFragment
import com.pelbero.obsbot.start.presenter.FacebookLoginPresenter
import com.pelbero.obsbot.start.presenter.GoogleLoginPresenter
import com.pelbero.obsbot.start.presenter.PlatformRelationPresenter
import com.pelbero.obsbot.start.presenter.WechatLoginPresenter
import com.pelbero.obsbot.start.utils.PubliclyUtils
import com.pelbero.obsbot.start.viewMode.AccountManagerViewModel
import com.pelbero.obsbot.start2.databinding.FragmentPlatformRelationPageBinding
import app.config.PreferenceStore
import annotation.BindPresenter
import toast.ToastUtils
import app.util2.EmptyUtils
import app.util2.TypefaceUtils
import java.util.Locale

/**
 * The presenter type comes from the annotation, and mvpPresenter is cast to
 * IPlatformRelationContract.Presenter wherever a bind or unbind is requested.
 */
@BindPresenter(value = PlatformRelationPresenter::class)
class PlatformRelationFragment :
    PlatformLoginXFragment<IPlatformRelationContract.View, PlatformRelationPresenter>(),
    IPlatformRelationContract.View {
    private lateinit var binding: FragmentPlatformRelationPageBinding
    private lateinit var accountManagerViewModel: AccountManagerViewModel
    /**
     * Each login presenter is built with this fragment as its view and gets its context later, in
     * initData.
     */
    private val facebookLoginPresenter: FacebookLoginPresenter<PlatformRelationFragment> =
        FacebookLoginPresenter(
            this
        )
    private val wechatLoginPresenter: WechatLoginPresenter<PlatformRelationFragment> =
        WechatLoginPresenter(
            this
        )
    private val googleLoginPresenter: GoogleLoginPresenter<PlatformRelationFragment> =
        GoogleLoginPresenter(
            this
        )
    /**
     * Assigned through setCallbackManager. onActivityResult reads it unconditionally, so it must
     * be set before any activity result reaches this fragment.
     */
    private lateinit var callbackManager: CallbackManager

    /**
     * The numeric status is dropped, so every such failure shows the same generic login-failed
     * text through the String overload.
     */
    override fun onThirdLoginFail(status: Int) {
        onThirdLoginFail(getString(com.pelbero.obsbot.res.R.string.live_login_failed))
    }

    override fun setCallbackManager(callbackManager: CallbackManager) {
        this.callbackManager = callbackManager
    }

    override fun onThirdLoginFail(error: String?) {
        ToastUtils.show(error)
    }

    override fun onThirdLoginSuccess(
        code: String?,
        platform: String?,
        mobileId: String?,
        unionId: String,
        platformUserName: String?,
        headImg: String?
    ) {

    }

    /**
     * Hands the identity obtained from the third-party login to the presenter, which links it with
     * the current account.
     */
    override fun onThirdPlatformsBind(bean: PlatformRelation) {
        (mvpPresenter as IPlatformRelationContract.Presenter).thirdPlatformsBind(requireActivity(), bean)
    }

    override fun onFragmentResume() {

    }

    override fun onFragmentFirstVisible() {

    }

    override fun onFragmentPaused() {
    }

    override fun contentLayoutId(): Int =
        com.pelbero.obsbot.start2.R.layout.fragment_platform_relation_page

    override fun initView(view: View) {
        binding = FragmentPlatformRelationPageBinding.bind(view)
        accountManagerViewModel =
            ViewModelProvider(requireActivity()).get(AccountManagerViewModel::class.java)
        // If the view model holds no list yet, every switch stays off and every name keeps its
        // layout default.
        accountManagerViewModel.platformRelationListLiveData.value?.let {
            for (platformRelation in it) {
                // A row counts as bound only when the platform id matches and union_id is
                // non-empty, so an entry with an empty union_id leaves its row untouched. If two
                // bound entries share a platform, the later one's user name is shown.
                if ((LoginConstant.THIRD_LOGIN_PLATFORMS[0] == platformRelation.platform) &&
                    EmptyUtils.isNotEmptyText(platformRelation.union_id)
                ) {
                    //Facebook
                    binding.facebookTv.text = platformRelation.platform_user_name
                    binding.facebookNarrowSw.isChecked = true
                } else if ((LoginConstant.THIRD_LOGIN_PLATFORMS[1] == platformRelation.platform) &&
                    EmptyUtils.isNotEmptyText(platformRelation.union_id)
                ) {
                    //Google
                    binding.googleTv.text = platformRelation.platform_user_name
                    binding.googleNarrowSw.isChecked = true
                } else if ((LoginConstant.THIRD_LOGIN_PLATFORMS[2] == platformRelation.platform) &&
                    EmptyUtils.isNotEmptyText(platformRelation.union_id)
                ) {
                    //微信
                    binding.wechatTv.text = platformRelation.platform_user_name
                    binding.wechatNarrowSw.isChecked = true
                }
            }
        }
        // When the stored "saveLoginInCN" flag is true only the WeChat row is visible; otherwise
        // only the Facebook and Google rows are.
        if (PreferenceStore.getInstance().getBoolean("saveLoginInCN")){
            binding.facebookCtl.visibility= View.GONE
            binding.googleCtl.visibility= View.GONE
            binding.wechatCtl.visibility= View.VISIBLE
        }else{
            binding.facebookCtl.visibility= View.VISIBLE
            binding.googleCtl.visibility= View.VISIBLE
            binding.wechatCtl.visibility= View.GONE
        }
        TypefaceUtils.applyRegularFont(
            context,
            binding.facebookTv,
            binding.googleTv,
            binding.wechatTv
        )
    }

    override fun eventListener() {
        binding.quickIv.setOnClickListener {
            requireActivity().supportFragmentManager.popBackStack()
        }
        // isPressed is true only for a user's touch, so programmatic isChecked changes return here
        // without starting a login or a dialog. These come from this listener, initView,
        // bindSuccess and unbindSuccess.
        binding.facebookNarrowSw.setOnCheckedChangeListener { button, isChecked ->
            if (!button.isPressed) {
                return@setOnCheckedChangeListener
            }
            // A tap that turns the switch on is undone at once, because the switch shows bound
            // only once bindSuccess sets it. The presenter's click then starts the platform login.
            if (isChecked) {
                //绑定
                //Facebook
                binding.facebookNarrowSw.isChecked = false
                facebookLoginPresenter.click()
            } else {
                // Turning the switch off is also undone. The row stays bound unless the dialog is
                // confirmed and unbindSuccess clears it, so cancelling changes nothing.
                binding.facebookNarrowSw.isChecked = true
                //解绑
                shouUnBindAppPopWindow(LoginConstant.THIRD_LOGIN_PLATFORMS[0])
            }
        }
        // Same pattern as the Facebook switch, for the platform at index 1.
        binding.googleNarrowSw.setOnCheckedChangeListener { button, isChecked ->
            if (!button.isPressed) {
                return@setOnCheckedChangeListener
            }
            if (isChecked) {
                //绑定
                //Google
                binding.googleNarrowSw.isChecked = false
                googleLoginPresenter.click()
            } else {
                binding.googleNarrowSw.isChecked = true
                //解绑
                shouUnBindAppPopWindow(LoginConstant.THIRD_LOGIN_PLATFORMS[1])
            }
        }
        // Same pattern again, for the platform at index 2.
        binding.wechatNarrowSw.setOnCheckedChangeListener { button, isChecked ->
            if (!button.isPressed) {
                return@setOnCheckedChangeListener
            }
            if (isChecked) {
                //微信
                binding.wechatNarrowSw.isChecked = false
                wechatLoginPresenter.click()
            } else {
                binding.wechatNarrowSw.isChecked = true
                //微信
                shouUnBindAppPopWindow(LoginConstant.THIRD_LOGIN_PLATFORMS[2])
            }
        }
    }

    /**
     * Initialises the three presenters; WeChat receives a null activity argument, unlike the other
     * two. loginOrBind is written to false after init on all three, so it holds false whatever
     * init left.
     */
    override fun initData() {
        facebookLoginPresenter.init(
            requireContext(),
            requireActivity()
        )
        googleLoginPresenter.init(
            requireContext(),
            requireActivity()
        )
        wechatLoginPresenter.init(requireContext(), null)
        facebookLoginPresenter.loginOrBind = false
        googleLoginPresenter.loginOrBind = false
        wechatLoginPresenter.loginOrBind = false
    }

    /**
     * Forwards every activity result to the Facebook CallbackManager first, which matches the
     * request code against its registered callbacks, then to the superclass handler.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        UnitTest.logTemp(
            UnitTest.MULTI_TAG,
            "onActivityResult: requestCode=$requestCode ,resultCode=$resultCode ,data=$data\n" + callbackManager
        )
        callbackManager.onActivityResult(
            requestCode,
            resultCode,
            data
        )
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Builds a confirm dialog for unbinding appName. The message format receives the platform id
     * twice and this app's name third: with platform id P and app name A, the arguments are P, P,
     * A. Confirm sends the unbind request for appName, while cancel does nothing and leaves the
     * switch on.
     */
    private fun shouUnBindAppPopWindow(appName: String) {
        val shouUnBindTipsPopWindow = DefaultPopWindow(context)
        shouUnBindTipsPopWindow.setListener(object : DefaultPopWindow.ActionListener {
            override fun confirm() {
                (mvpPresenter as IPlatformRelationContract.Presenter).thirdPlatformsUnBind(requireActivity(), appName)
            }

            override fun cancel() {
            }
        })
        val applicationName = PubliclyUtils.getApplicationName(context)
        val format = String.format(
            Locale.getDefault(),
            context.getString(R.string.third_login_un_bind),
            appName,
            appName,
            applicationName
        )
        shouUnBindTipsPopWindow.showAtRoot(
            Gravity.NO_GRAVITY,
            format,
            com.pelbero.obsbot.res.R.string.account_agree,
            com.pelbero.obsbot.res.R.string.common_cancel
        )

    }

    /**
     * Picks the row by comparing with the THIRD_LOGIN_PLATFORMS entries, and an id matching none
     * of the three changes neither the UI nor the list. The stored replacement keeps only the
     * platform id, with the other three constructor arguments null.
     */
    fun unbindSuccess(platform: String) {
        if (platform == LoginConstant.THIRD_LOGIN_PLATFORMS[0]) {
            binding.facebookTv.text = getString(R.string.account_bind_non)
            binding.facebookNarrowSw.isChecked = false
            setPlatformRelationList(0, PlatformRelation(platform, null, null, null))
        } else if (platform == LoginConstant.THIRD_LOGIN_PLATFORMS[1]) {
            binding.googleTv.text = getString(R.string.account_bind_non)
            binding.googleNarrowSw.isChecked = false
            setPlatformRelationList(1, PlatformRelation(platform, null, null, null))
        } else if (platform == LoginConstant.THIRD_LOGIN_PLATFORMS[2]) {
            binding.wechatTv.text = getString(R.string.account_bind_non)
            binding.wechatNarrowSw.isChecked = false
            setPlatformRelationList(2, PlatformRelation(platform, null, null, null))
        }
    }

    /**
     * Mirrors unbindSuccess: it shows the platform user name, turns the switch on and stores the
     * given relation at that platform's index.
     */
    fun bindSuccess(platformRelation: PlatformRelation) {
        if (platformRelation.platform == LoginConstant.THIRD_LOGIN_PLATFORMS[0]) {
            binding.facebookTv.text = platformRelation.platform_user_name
            binding.facebookNarrowSw.isChecked = true
            setPlatformRelationList(0, platformRelation)
        } else if (platformRelation.platform == LoginConstant.THIRD_LOGIN_PLATFORMS[1]) {
            binding.googleTv.text = platformRelation.platform_user_name
            binding.googleNarrowSw.isChecked = true
            setPlatformRelationList(1, platformRelation)
        } else if (platformRelation.platform == LoginConstant.THIRD_LOGIN_PLATFORMS[2]) {
            binding.wechatTv.text = platformRelation.platform_user_name
            binding.wechatNarrowSw.isChecked = true
            setPlatformRelationList(2, platformRelation)
        }
    }

    /**
     * Replaces the element whose position equals the platform's index in THIRD_LOGIN_PLATFORMS, so
     * the list is expected in that platform order. For example, bindSuccess for
     * THIRD_LOGIN_PLATFORMS[1] writes list[1]. If the view model holds no list, nothing is
     * replaced and null is passed to the setter.
     */
    private fun setPlatformRelationList(index: Int, platformRelation: PlatformRelation) {
        var list = accountManagerViewModel.platformRelationListLiveData.value
        list?.let {
            it[index] = platformRelation
        }
        // The list is changed in place and then the same list object is handed to the view model's
        // setter.
        accountManagerViewModel.setPlatformRelationList(list)
    }
}
