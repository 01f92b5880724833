/*
 * Runs Google sign-in through an activity-result launcher on the fragment, then reports the
 * account to the fragment as a login or a binding and signs in to Firebase with the account's ID
 * token. init builds the sign-in client, asking for email and an ID token for the configured
 * server client id, and loads the last signed-in account, so click must follow init. The launcher
 * is created in a property initializer, so it is registered when the presenter is constructed;
 * AndroidX requires that to happen before the fragment is started. Each completed sign-in result
 * goes through handleSignInResult and then showAccount.
 */
package com.pelbero.obsbot.start.presenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.GoogleAuthProvider
import com.pelbero.obsbot.log.UnitTest
import com.pelbero.obsbot.remocontract.entity.login.PlatformRelation
import com.pelbero.obsbot.res.R
import com.pelbero.obsbot.start.command.LoginConstant
import com.pelbero.obsbot.start.contract.LoginContract
import com.pelbero.obsbot.start.contract.PlatformLoginXFragment
import com.pelbero.obsbot.start.utils.PubliclyUtils
import toast.ToastUtils

/**
 *
 * google 登录获取用户信息
 * 使用 Firebase 验证 Google 身份验证
 */
class GoogleLoginPresenter<T : PlatformLoginXFragment<*, *>>(val fragment: T) : LoginContract() {

    /**
     * A non-null account makes click sign out before launching, so the account picker appears
     * again.
     */
    private var account: GoogleSignInAccount? = null
    private lateinit var mGoogleSignInClient: GoogleSignInClient

    override fun init(context: Context?, activity: FragmentActivity?) {
        //配置 Google 登录选项并创建登录客户端
        val builder = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail()
        // Throws NullPointerException if context is null; the ID token requested here is what
        // firebaseAuthWithGoogle later needs.
        val gso = builder.requestIdToken(context!!.getString(com.pelbero.obsbot.start.R.string.google_server_client_id)).build()
        mGoogleSignInClient = GoogleSignIn.getClient(context, gso)
        // Read here at init, and updated by handleSignInResult after each successful sign-in.
        account = GoogleSignIn.getLastSignedInAccount(context)
    }

    /**
     * Shows a toast and does nothing else when Google Play services are missing or not ready.
     */
    override fun click() {
        if (GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(fragment.requireContext()) != ConnectionResult.SUCCESS
        ) {
            ToastUtils.show(R.string.third_login_install_google)
            return
        }
        if (account == null) {
            // 登录 Google
            mActivityLauncher.launch(mGoogleSignInClient.signInIntent)
        } else {
            // 先退出再登录
            mGoogleSignInClient.signOut().addOnCompleteListener {
                // The sign-in is launched when signOut completes, whether or not the sign-out
                // itself succeeded.
                mActivityLauncher.launch(mGoogleSignInClient.signInIntent)
            }
        }

    }

    /**
     * Any result code other than RESULT_OK, such as a cancel, is reported as failure code 2.
     */
    private val mActivityLauncher: ActivityResultLauncher<Intent> =
        fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            UnitTest.logTemp(UnitTest.MULTI_TAG, "result = $result")
            if (result.resultCode == Activity.RESULT_OK) {
                val signInAccount = GoogleSignIn.getSignedInAccountFromIntent(result.data)
                //处理登录google的结果
                handleSignInResult(signInAccount)
            } else {
                //登录google失败
                fragment.onThirdLoginFail(2)
            }
        }

    /**
     * getResult throws ApiException when sign-in failed; the status code is logged and the
     * fragment gets failure code 2.
     */
    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            //签名成功后返回account 对象
            val account: GoogleSignInAccount = completedTask.getResult(ApiException::class.java)
            // Stores the account so the next click signs out first.
            this.account = account
            this.showAccount(account)
        } catch (e: ApiException) {
            //签名失败
            fragment.onThirdLoginFail(2)
            UnitTest.logTemp(
                UnitTest.MULTI_TAG,
                "signInResult :failed code=" + e.statusCode + " ,msg=" + e.message
            )
        }
    }


    private fun showAccount(account: GoogleSignInAccount) {
        UnitTest.logTemp(UnitTest.MULTI_TAG, "signInResult:success :" + account.id)
        // When loginOrBind is true, a null id fails with code 2. A missing photoUrl is
        // interpolated as the string "null", and the same happens in the bind branch.
        if (loginOrBind) {
            // 纯登陆
            if (account.id == null) {
                fragment.onThirdLoginFail(2)
            } else {
                fragment.onThirdLoginSuccess(
                    null,
                    LoginConstant.THIRD_LOGIN_PLATFORMS[1],
                    null,
                    account.id ?: "",
                    account.displayName,
                    "${account.photoUrl}"
                )
            }

        } else {
            // 绑定
            val relation = PlatformRelation(
                LoginConstant.THIRD_LOGIN_PLATFORMS[1], account.id ?: "",
                account.displayName,
                "${account.photoUrl}",
            )
            // The bind path has no id check, so a null id is sent as "".
            fragment.onThirdPlatformsBind(relation)
        }

        //登录 Firebase
        account.idToken?.let { token: String ->
            // Google Sign In was successful, authenticate with Firebase
            firebaseAuthWithGoogle(token)
        }

    }


    /**
     * Signs in to Firebase using only the ID token; the access token passed is null, and the
     * result is only logged.
     */
    private fun firebaseAuthWithGoogle(idToken: String) {

        // 获取 Google 身份验证凭据并将其传递给 Firebase
        val credential = GoogleAuthProvider.getCredential(idToken, null)
        try {
            // When mAuth is null, nothing happens. Exceptions thrown while starting
            // sign-in are only logged.
            fragment.mAuth
                ?.signInWithCredential(credential)
                ?.addOnCompleteListener(fragment.requireActivity()) { task ->
                    if (task.isSuccessful) {
                        // 登录 Firebase 成功
                        UnitTest.logTemp(
                            UnitTest.MULTI_TAG,
                            "signInWithCredential:success"
                        )
                        // The user is read again from mAuth after completion and logged as profile
                        // data.
                        val user = fragment.mAuth?.currentUser
                        if (user != null)
                            UnitTest.logTemp(
                                UnitTest.MULTI_TAG, "user=" + PubliclyUtils.getProfileData(user)
                            )
                    } else {
                        // 登录 Firebase 失败
                        UnitTest.logTemp(
                            UnitTest.MULTI_TAG, "signInWithCredential:failure" + task.exception
                        )
                    }
                }

        } catch (e: Exception) {
            // An exception thrown while starting sign-in is logged, not rethrown.
            UnitTest.logTemp(UnitTest.MULTI_TAG, "firebaseAuthWithGoogle e = ${e.fillInStackTrace()}")
        }
    }

}
