/*
 * Edits one SRT caller configuration in a side popup. On construction it inflates the data-bound
 * layout, builds a StartPopupWindow, binds a clone of currentBean and wires listeners on every
 * field; each listener recomputes the save-enabled flag from its range check and from
 * isDataChange, which compares the bound clone with currentBean. Finish validates the delay,
 * password and port, copies the fields into currentBean and posts it to the server; then, inside
 * the coroutine scope that showPopupWindow creates, it stores the config locally, pushes all
 * configs to the camera and closes. Delete follows the same server-then-local path. Call
 * showPopupWindow before saving or deleting: the scope is null until then, so the follow-up steps
 * would not run.
 */
package com.pelbero.obsbot.start.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.text.method.SingleLineTransformationMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.pelbero.obsbot.database.config.trans2Int
import com.pelbero.obsbot.database.entity.ConfigSRTBean
import com.pelbero.obsbot.log.UnitTest
import com.pelbero.obsbot.mvp.view.widget.DefaultPopWindow
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager
import com.pelbero.obsbot.start.account.AccountManager
import com.pelbero.obsbot.start.datasync.SRTDataSyncManager
import com.pelbero.obsbot.start.entity.CategorySubModel
import com.pelbero.obsbot.start.ui.CameraActivity
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.BasePresetWindow
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.RemoBaseRespose
import com.pelbero.obsbot.start.utils.BackListener
import com.pelbero.obsbot.start.viewMode.NormalSetViewModel
import com.pelbero.obsbot.start2.R
import com.pelbero.obsbot.start2.databinding.SrtConfigWindowBinding
import app.network.BaseCallback
import app.util2.DeviceInfo
import app.util2.NullUtils
import app.util2.PasswordUtils
import app.util2.ScreenAdapter
import app.util2.TypefaceUtils
import toast.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import errors.ResultCode
import handler.MainThreadHandler

/**
 * currentBean is the stored config and is only changed when a save starts; the layout edits a
 * clone, so unsaved edits can be detected and dropped.
 */
class SRTConfigWindow(private val context: Context, var currentBean: ConfigSRTBean) : View.OnClickListener {
    /**
     * Inflated lazily with no parent, so the popup window alone decides the root's size.
     */
    private val binding: SrtConfigWindowBinding by lazy {
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.srt_config_window, null, false)
    }
    /**
     * Bound to the layout. It is true from the moment a save or delete request is sent until the
     * server answers or fails.
     */
    val isShowing = ObservableBoolean(false)
    private val isShowName = ObservableBoolean(true)
    private val mEncodeOpen = ObservableBoolean(false)
    /**
     * Recomputed by every field listener and by the password watcher. It starts true before any
     * field has been touched.
     */
    private val mIsSaveEnable = ObservableBoolean(true)
    /**
     * True only when the password is non-empty and contains characters that PasswordUtils rejects;
     * it drives the warning in the layout.
     */
    private val mIsCheckPassword = ObservableBoolean(false)
    /**
     * Used as the id when a server save fails and currentBean still has id 0.
     */
    val DEFAULT_ID = 0
    var backListener: BackListener? = null
    private var popupWindow: StartPopupWindow? = null
    private var parentView: View? = null
    private var initFinish: Boolean = false
    /**
     * scope and job share one Job. It is recreated on every show and cancelled in the dismiss
     * listener, so save and delete follow-ups launched in it end with the window.
     */
    private var scope: CoroutineScope? = null
    private var job: Job? = null
    /**
     * Passes true to hideOrCloseLed only when the LED state is on and its brightness is above 0.
     */
    fun showPopupWindow(parent: View?) {
        val job = Job()
        this.job = job
        scope = CoroutineScope(job)
        // popupWindow is created in init, so it is non-null by the time a show call can be made.
        if (!NullUtils.isNull(popupWindow)) {
            val isLedBright = CameraStatusManager.obtain().systemPushStatus.ledBrightNessValue <= 0
                    || !CameraStatusManager.obtain().systemPushStatus.isLedState
            hideOrCloseLed(!isLedBright)
            popupWindow!!.showAtLocation(parent, Gravity.START, 0, 0)
        }
    }

    private var xOffset: Int = 0
    /**
     * Same as the overload above, but it also records the x offset and the parent, and places the
     * window at that x offset.
     */
    fun showPopupWindow(parent: View?, x: Int) {
        val job = Job()
        this.job = job
        scope = CoroutineScope(job)
        xOffset = x
        parentView = parent
        if (!NullUtils.isNull(popupWindow)) {
            hideOrCloseLed(!(CameraStatusManager.obtain().systemPushStatus.ledBrightNessValue <= 0 || !CameraStatusManager.obtain().systemPushStatus.isLedState))
            popupWindow!!.showAtLocation(parent, Gravity.START, x, 0)
        }
    }

    private fun hideOrCloseLed(open: Boolean) {
    }

    /**
     * Returned by the touch interceptor for outside touches. While it is false, outside touches
     * are not consumed.
     */
    private var isShowBootUpAction = false
    /**
     * Set by backEvent just before leaving. Focus moves away from the fields while the window
     * closes, and this flag keeps the delay and port range toasts from appearing then.
     */
    var isFinishing: Boolean = false

    private var mNormalSetViewModel: NormalSetViewModel? = null

    /**
     * Validates the password as it is typed. Example: "abc" (3 chars) disables save; 12 allowed
     * chars enable save only if isDataChange is true; any rejected character disables save and
     * sets the warning flag. The later blocks can override the length result.
     */
    private val passwordTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            val password = s.toString()
            if (password.length < 10) {
                mIsSaveEnable.set(false)
            } else {
                mIsSaveEnable.set(isDataChange())
            }

            // An empty password always disables save and clears the warning, whatever the length
            // check above decided.
            if (TextUtils.isEmpty(password)) {
                mIsSaveEnable.set(false)
                mIsCheckPassword.set(false)
            } else {
                if (PasswordUtils.hasInvalidChars(password)) {
                    mIsSaveEnable.set(false)
                    mIsCheckPassword.set(true)
                } else {
                    mIsCheckPassword.set(false)
                }
            }

        }

    }

    /**
     * Everything is built at construction, so the show methods only have to display the window.
     */
    init {
        createPopWindow(context)
    }

    /**
     * With a back listener set, this marks the window as finishing and sets isClickBackTag so the
     * dismiss listener skips the red-state reset, then returns to the normal settings page. The
     * window is dismissed in every case.
     */
    private fun backEvent() {
        if (backListener != null) {
            isFinishing = true
            popupWindow?.isClickBackTag = true
            backListener!!.goBackNormalSettingPage()
        }
        onDismiss()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun createPopWindow(mContext: Context) {
        binding.layoutConfig.etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        // Guarded so the window, bindings and listeners are created once per instance.
        if (popupWindow == null) {
            // The width comes from a dimension resource and the height fills the parent; the popup
            // is focusable so its EditTexts can receive keyboard input.
            val width = mContext.resources.getDimension(com.pelbero.obsbot.res.R.dimen.size_310).toInt()
            binding.setOnclick(this)
            popupWindow = StartPopupWindow(binding.root, width, ViewGroup.LayoutParams.MATCH_PARENT)
            popupWindow?.animationStyle = R.style.normal_setting_pow
            popupWindow?.isOutsideTouchable = false
            popupWindow?.isFocusable = true
            popupWindow?.setBackgroundDrawable(ColorDrawable())

            // The view model is obtained only when the host is CameraActivity. Otherwise it stays
            // null, and dismissal never touches the settings red state.
            if (context is CameraActivity) {
                mNormalSetViewModel = ViewModelProvider(context as ViewModelStoreOwner).get(NormalSetViewModel::class.java)
            }
            // Returns isShowBootUpAction for ACTION_OUTSIDE and false for every other event, so
            // only outside touches can be consumed.
            popupWindow?.setTouchInterceptor { v, event ->
                when (event.action) {
                    MotionEvent.ACTION_OUTSIDE -> {
                        isShowBootUpAction
                    }
                    else -> {
                        false
                    }
                }
            }
            // Cancels pending coroutine work first. The red state is then cleared only when the
            // window was not closed through backEvent with a back listener.
            popupWindow?.setOnDismissListener {
                job?.cancel()
                scope?.cancel()
                if (mNormalSetViewModel != null && popupWindow != null && !popupWindow!!.isClickBackTag) {
                    modifySettingNormalState()
                }
            }
            // Ellipsizes at the start, so the end of a long host stays visible.
            binding.layoutConfig.etHost.ellipsize = TextUtils.TruncateAt.START
            binding.isShowing = isShowing
            binding.isShowName = isShowName
            binding.encodeOpen = mEncodeOpen
            binding.isSaveEnable = mIsSaveEnable
            binding.isCheckPassword = mIsCheckPassword
            syncFonts(mContext)
            // local_ip is refreshed from SRTManager before cloning, so the clone and currentBean
            // start with the same value and the IP alone never counts as an edit.
            currentBean.local_ip = SRTManager.getSRTNetIp()
            UnitTest.logTemp("相机指令#66  获取设备wifi模式 local_ip=" + currentBean.local_ip)
            // The layout edits this clone. currentBean changes only in saveData, which is what
            // lets isDataChange and the back button detect unsaved edits.
            binding.bean = currentBean.clone()
            initListener()
            updateContent()
            initFinish = true
        }
    }

    private fun syncFonts(mContext: Context) {
        TypefaceUtils.applyMediumFont(mContext, binding.titleTv)
        TypefaceUtils.applyRegularFont(mContext, binding.tvFinish, binding.layoutConfig.btnDelete, binding.layoutConfig.tvName, binding.layoutConfig.etName, binding.layoutConfig.tvIp, binding.layoutConfig.etIp,
                binding.layoutConfig.tvHost, binding.layoutConfig.etHost, binding.layoutConfig.tvPort, binding.layoutConfig.etPort, binding.layoutConfig.etNetwork, binding.layoutConfig.etNetwork,
                binding.layoutConfig.tvDelay, binding.layoutConfig.etDelay, binding.layoutConfig.tvEncryption, binding.layoutConfig.tvEncode, binding.layoutConfig.tvEncodeValue,
                binding.layoutConfig.tvPassword, binding.layoutConfig.etPassword)
    }

    private fun initListener() {
        binding.tvFinish.setOnClickListener(this)
        binding.quickIv.setOnClickListener(this)
        binding.layoutConfig.btnDelete.setOnClickListener(this)
        binding.layoutConfig.ivPassword.setOnClickListener(this)
        // Writes the switch into the bound clone, so isDataChange sees an encryption toggle as a
        // change.
        binding.layoutConfig.switchEncryption.setOnCheckedChangeListener { buttonView, isChecked ->
            mEncodeOpen.set(isChecked)
            binding.bean?.encode_state = isChecked
            mIsSaveEnable.set(isDataChange())
        }
        binding.layoutConfig.tvEncodeValue.setOnClickListener { view ->
            initPopup(view!!)
        }
        binding.layoutConfig.etName.setOnFocusChangeListener { v, hasFocus ->
            mIsSaveEnable.set(isDataChange())
        }
        // The range is checked only when focus leaves the field. Example: "10" shows the range
        // toast (unless finishing) and disables save; "500" leaves the decision to isDataChange.
        binding.layoutConfig.etDelay.setOnFocusChangeListener { v, hasFocus ->
            val delay = binding.layoutConfig.etDelay.text.toString().trans2Int()
            if (!hasFocus) {
                if (delay in 20..8000) {
                    mIsSaveEnable.set(isDataChange())
                } else {
                    if (!isFinishing) {
                        ToastUtils.showToast(com.pelbero.obsbot.res.R.string.srt_input_range_tip)
                    }
                    mIsSaveEnable.set(false)
                }
            }
        }

        // Port range 1024..65535. On focus loss this listener shows a toast; the text watcher
        // below applies the same range silently on every edit.
        binding.layoutConfig.etPort.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                val port = binding.layoutConfig.etPort.text.toString().trans2Int()
                if (port in 1024..65535) {
                    mIsSaveEnable.set(isDataChange())
                } else {
                    if (!isFinishing) {
                        ToastUtils.showToast(com.pelbero.obsbot.res.R.string.srt_input_port_range_limit)
                    }
                    mIsSaveEnable.set(false)
                }
            }
        }
        // These fields only recompute isDataChange on each edit; the delay range itself is checked
        // on focus loss and again on finish.
        listenerTextChange(binding.layoutConfig.etName)
        listenerTextChange(binding.layoutConfig.etNetwork)
        listenerTextChange(binding.layoutConfig.etDelay)
        listenerTextChange(binding.layoutConfig.etHost)
        binding.layoutConfig.etPort.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                val portText = s.toString()
                // Example: "80" or "" disables save, while "9000" defers to isDataChange.
                if (portText.isNotEmpty() && portText.trans2Int() in 1024..65535) {
                    mIsSaveEnable.set(isDataChange())
                } else {
                    mIsSaveEnable.set(false)
                }
            }
        })

        binding.layoutConfig.etPassword.addTextChangedListener(passwordTextWatcher)
        // The delete button is shown for a config that already has a local entity id or a server
        // id. A new config, with both ids 0, keeps the layout's default visibility.
        if (currentBean.entityId != 0L || currentBean.id != 0) {
            binding.layoutConfig.btnDelete.visibility = View.VISIBLE
        }
    }

    /**
     * Shows a three-item AES picker anchored under the label. The item whose SRT_ENCRY_VALUE entry
     * equals the current label (ignoring case) is preselected. Both select callbacks write
     * SRT_ENCRY_VALUE[value] to the label and close the picker; closing restores the label colour
     * and recomputes save.
     */
    private fun initPopup(v: View) {
        val text = binding.layoutConfig.tvEncodeValue.text
        val location = IntArray(2)
        v.getLocationOnScreen(location)
        val left = location[0]
        // Screen-coordinate bounds of the anchor, which SRTSelectPow uses for placement.
        val rect = RectF(left.toFloat(), location[1].toFloat(),
                (left + v.width).toFloat(), (location[1] + v.height).toFloat())
        val spinnerPow = SRTSelectPow(rect)
        val categorySubModelList: MutableList<CategorySubModel> = ArrayList()
        categorySubModelList.add(CategorySubModel.create(R.string.srt_aes_128, 0, text.contentEquals(SRTManager.SRT_ENCRY_VALUE[0], true),
                com.pelbero.obsbot.res.R.color.cut_view_rect_stroke, com.pelbero.obsbot.start.R.color.white))
        categorySubModelList.add(CategorySubModel.create(R.string.srt_aes_192, 1, text.contentEquals(SRTManager.SRT_ENCRY_VALUE[1], true),
                com.pelbero.obsbot.res.R.color.cut_view_rect_stroke, com.pelbero.obsbot.start.R.color.white))
        categorySubModelList.add(CategorySubModel.create(R.string.srt_aes_256, 2, text.contentEquals(SRTManager.SRT_ENCRY_VALUE[2], true),
                com.pelbero.obsbot.res.R.color.cut_view_rect_stroke, com.pelbero.obsbot.start.R.color.white))

        val popWidth = ScreenAdapter.dpToPx(121f, context)
        spinnerPow.initPow(R.drawable.pow_category_ndi_resolution_bg, context, popWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT, categorySubModelList, 0, 1) { categoryModel, position, isScroll ->
            if (position in categorySubModelList.indices) {
                categorySubModelList[position].isSelect = true
            }
            // The item value (0, 1 or 2) indexes SRT_ENCRY_VALUE directly. Example: picking the
            // third item writes SRT_ENCRY_VALUE[2].
            binding.layoutConfig.tvEncodeValue.text = SRTManager.SRT_ENCRY_VALUE[categoryModel!!.value]
            spinnerPow.onDismiss()
        }
        spinnerPow.setClickListener { record, position ->
            if (position in categorySubModelList.indices) {
                categorySubModelList[position].isSelect = true
            }
            binding.layoutConfig.tvEncodeValue.text = SRTManager.SRT_ENCRY_VALUE[record!!.value]
            spinnerPow.onDismiss()
        }
        spinnerPow.setDismissListener {
            binding.layoutConfig.tvEncodeValue.setTextColor(ContextCompat.getColor(context, com.pelbero.obsbot.start.R.color.white))
            mIsSaveEnable.set(isDataChange())
        }

        // The label is dimmed while the picker is open and set back to white by the dismiss
        // listener above.
        binding.layoutConfig.tvEncodeValue.setTextColor(ContextCompat.getColor(context, com.pelbero.obsbot.res.R.color.white60))

        // 计算偏移量以确保popup在屏幕内
        var xOffset = -ScreenAdapter.dpToPx(2.5f, v.context)
        var yOffset = 0
        // 检查是否有足够的空间在下方显示popup
        val bottomSpace = rect.bottom
        // Example: on a 2000px screen with the anchor bottom at 1900, 100px are left below. If
        // 150dp converts to more than 100px, the picker is shifted up by 150dp; otherwise it drops
        // 5dp below the anchor.
        if (DeviceInfo.getScreenHeight(context) - bottomSpace < ScreenAdapter.dpToPx(150f, context)) {
            // 空间不足，向上显示popup
            yOffset = -ScreenAdapter.dpToPx(150f, context)
        } else {
            // 向下显示popup
            yOffset = ScreenAdapter.dpToPx(5f, v.context)
        }
        spinnerPow.showPopupWindowAsDropDown(v, xOffset, yOffset, Gravity.CENTER)
    }

    private fun modifySettingNormalState() {
        mNormalSetViewModel?.modifySettingRedState(false)
    }

    /**
     * Returns false when stream name, local IP, target IP or port in the bound clone is an empty
     * string; null values pass these checks. Otherwise it returns true only when the clone is
     * unequal to currentBean under ConfigSRTBean's equality. When the binding holds no bean, the
     * comparison is unequal and the result is true.
     */
    private fun isDataChange(): Boolean {
        val bean = binding.bean
        if (bean != null) {
            if (bean.stream_name?.isEmpty() == true) {
                return false
            }
        }

        if (bean != null) {
            if (bean.local_ip?.isEmpty() == true) {
                return false
            }
        }

        if (bean != null) {
            if (bean.target_ip?.isEmpty() == true) {
                return false
            }
        }

        if (bean != null) {
            if (bean.port?.isEmpty() == true) {
                return false
            }
        }

        if (binding.bean == currentBean) {
            return false
        } else {
            return true
        }
    }

    /**
     * Attaches a watcher that recomputes save-enabled after each edit, with no range check.
     */
    private fun listenerTextChange(mEdit: EditText) {
        mEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                mIsSaveEnable.set(isDataChange())
            }
        })
    }

    /**
     * The dismiss runs directly on the main thread, or is posted there from any other thread.
     */
    fun onDismiss() {
        if (MainThreadHandler.getInstance().isMainThread) {
            popupWindow?.dismiss()
        } else {
            MainThreadHandler.getInstance().post {
                popupWindow?.dismiss()
            }
        }
    }

    fun isShown(): Boolean {
        var isShowing = false
        if (popupWindow != null) {
            isShowing = popupWindow!!.isShowing
        }
        return isShowing
    }

    /**
     * Finish checks, in this order, the delay (20..8000), the password when encryption is on
     * (10..32 chars, allowed characters only) and the port (1024..65535). The first failure shows
     * a toast and returns before anything is saved. Example: delay "15" stops at the first check.
     */
    override fun onClick(v: View?) {
        if (v == null) return
        if (v === binding.tvFinish) {
            val delayTime = binding.layoutConfig.etDelay.text.toString()
            if (delayTime.isEmpty() || delayTime.trans2Int() < 20
                    || delayTime.trans2Int() > 8000
            ) {
                ToastUtils.showToast(com.pelbero.obsbot.res.R.string.srt_input_range_tip)
                return
            }

            val passwordStr = binding.layoutConfig.etPassword.text.toString()
            if (mEncodeOpen.get()) {
                if (passwordStr.isEmpty() || passwordStr.length < 10 || passwordStr.length > 32) {
                    ToastUtils.showToast(com.pelbero.obsbot.res.R.string.srt_password_not_empty)
                    return
                }
                if (PasswordUtils.hasInvalidChars(passwordStr)) {
                    ToastUtils.showToast(com.pelbero.obsbot.res.R.string.srt_input_password_tip)
                    return
                }
            }

            val port = binding.layoutConfig.etPort.text.toString()
            if (port.isEmpty() || port.trans2Int() < 1024 || port.trans2Int() > 65535) {
                ToastUtils.showToast(com.pelbero.obsbot.res.R.string.srt_input_port_range_limit)
                return
            }
            isShowing.set(true)
            // Snapshot taken before saveData, so a rejected save can put currentBean back exactly
            // as it was.
            val savedBean = currentBean.clone()
            saveData()
            currentBean.pattern = "caller"
            // One timestamp is shared by the server request and the later local and camera sync.
            val updateTimeMillis = System.currentTimeMillis()
            currentBean.latest_update_timestamp = updateTimeMillis
            SRTManager.saveSRTConfig(currentBean, object : BaseCallback<RemoBaseRespose<ConfigSRTBean>>() {
                override fun onCompleted() {
                    UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "Net SRT保存配置 onCompleted()")
                }

                override fun onNext(itemRespose: RemoBaseRespose<ConfigSRTBean>?) {
                    UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "Net SRT保存配置 onNext()")
                    isShowing.set(false)
                    // On success, the server-assigned id is copied into currentBean before the
                    // local sync, so the local row carries it.
                    if (itemRespose?.code.equals(ResultCode.result_success_0)) {
                        itemRespose?.data?.let {
                            UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "Net SRT保存配置 成功=$it")
                            currentBean.id = it.id
                            syncConfigDataWhenSaved(updateTimeMillis, currentBean.id, "caller")
                        }
                    } else {
                        // A non-success code undoes the copied fields and shows the server
                        // message; the window stays open with the edits still in the fields.
                        restoreData(savedBean)
                        itemRespose?.msg?.let {
                            ToastUtils.showToast(it)
                        }
                    }

                }

                // A transport error still saves locally and syncs to the camera with the current
                // id, so the edit is kept even without a server reply.
                override fun onError(e: Throwable?) {
                    UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "Net SRT保存配置 onError()")
                    isShowing.set(false)
                    if (currentBean.id == 0) {
                        currentBean.id = DEFAULT_ID
                    }
                    syncConfigDataWhenSaved(updateTimeMillis, currentBean.id, "caller")
                    if (e != null) {
                        UnitTest.logTemp(UnitTest.MULTI_TAG, "Net 预设模式保存 失败=" + e.message)
                    }
                }

            })


        } else if (v === binding.quickIv) {
            // When the clone differs from currentBean, a confirm dialog decides whether to discard
            // the edits; otherwise the window closes at once.
            if (currentBean != binding.bean) {
                showSaveTip()
            } else {
                backEvent()
            }
        } else if (v == binding.layoutConfig.btnDelete) {
            showDeleteTip()
        } else if (v === binding.layoutConfig.ivPassword) {
            // The password watcher is detached while the input type and transformation change, and
            // reattached afterwards.
            binding.layoutConfig.etPassword.removeTextChangedListener(passwordTextWatcher)
            // Any transformation other than null, single-line or hide-returns is taken as masked,
            // so the field switches to visible; otherwise it is masked again.
            if (!NullUtils.isNull(binding.layoutConfig.etPassword.transformationMethod) &&
                    binding.layoutConfig.etPassword.transformationMethod !is SingleLineTransformationMethod &&
                    binding.layoutConfig.etPassword.transformationMethod !is HideReturnsTransformationMethod) {
                binding.layoutConfig.ivPassword.setImageResource(R.drawable.btn_eye_open_n)
                // text with visible-password variation
                binding.layoutConfig.etPassword.inputType = 145
                binding.layoutConfig.etPassword.transformationMethod = HideReturnsTransformationMethod()
            } else {
                binding.layoutConfig.ivPassword.setImageResource(R.drawable.btn_eye_close_n)
                binding.layoutConfig.etPassword.transformationMethod = PasswordTransformationMethod()
            }
            binding.layoutConfig.etPassword.addTextChangedListener(passwordTextWatcher)
            // Moves the caret to the end of the text after the transformation is swapped.
            binding.layoutConfig.etPassword.setSelection(binding.layoutConfig.etPassword.text!!.length)
        }
    }

    /**
     * Copies the on-screen field text, not the bound clone, into currentBean; the stream name is
     * trimmed. onClick has checked the delay range before this runs.
     */
    private fun saveData() {
        val group = binding.layoutConfig
        currentBean.pattern = "caller"
        currentBean.local_ip = group.etIp.text.toString()
        currentBean.target_ip = group.etHost.text.toString()
        currentBean.port = group.etPort.text.toString()
        currentBean.stream_name = group.etName.text.toString().trim()
        currentBean.stream_id = group.etNetwork.text.toString()
        currentBean.delay = group.etDelay.text.toString().toInt()
        currentBean.encode_state = group.switchEncryption.isChecked
        currentBean.encode_algorithm = group.tvEncodeValue.text.toString()
        currentBean.password = group.etPassword.text.toString()
    }

    /**
     * Undoes saveData field by field, including the timestamp; the id is left as it is.
     */
    private fun restoreData(saved: ConfigSRTBean) {
        currentBean.pattern = saved.pattern
        currentBean.local_ip = saved.local_ip
        currentBean.target_ip = saved.target_ip
        currentBean.port = saved.port
        currentBean.stream_name = saved.stream_name
        currentBean.stream_id = saved.stream_id
        currentBean.delay = saved.delay
        currentBean.encode_state = saved.encode_state
        currentBean.encode_algorithm = saved.encode_algorithm
        currentBean.password = saved.password
        currentBean.latest_update_timestamp = saved.latest_update_timestamp
    }

    /**
     * Syncs the encryption flag with currentBean; the layout observes mEncodeOpen.
     */
    private fun updateContent() {
        mEncodeOpen.set(currentBean.encode_state)
        // The IP field is always read-only. Its value comes from SRTManager.getSRTNetIp().
        binding.layoutConfig.etIp.isEnabled = false
    }

    /**
     * On the main thread, removes the config from the cached caller list, deletes it locally with
     * the given time and closes. Nothing runs when the scope is null or cancelled.
     */
    fun syncDeleteData(time: Long) {
        scope?.launch(Dispatchers.Main) {
            SRTManager.windowSRTQueryResponse?.caller?.remove(currentBean)
            SRTDataSyncManager.deleteConfigSRT(currentBean, time)
            backEvent()
        }
    }

    /**
     * Order matters: save locally, read every config for the user (an empty user id when not
     * logged in), then push them all to the camera with the save timestamp. After that, a config
     * not yet in the cached caller list (a new one) is added to its front. The window closes only
     * after these steps.
     */
    private fun syncConfigDataWhenSaved(updateTimeMillis: Long, id: Int, tag: String) {
        scope?.launch(Dispatchers.Main) {
            SRTDataSyncManager.saveOrUpdateConfigSRT(currentBean, updateTimeMillis, tag)
            val userId = AccountManager.obtain().userLoginTokenBean?.user_id ?: ""
            val allBean = SRTDataSyncManager.getRoomSRTData(userId)
            SRTDataSyncManager.syncData2Camera(allBean, updateTimeMillis)
            // The check uses identity (===), so only this exact object counts as already cached.
            if (SRTManager.windowSRTQueryResponse?.caller?.none { it === currentBean } == true) {
                currentBean.id = id
                SRTManager.windowSRTQueryResponse?.caller?.add(0, currentBean)
            }
            // A chosen config is also sent to the camera as the active setting. In that case
            // closing waits for the camera callback.
            if (currentBean.caller_chosen_flag) {
                setSRTConfig2Camera(currentBean)
            } else {
                backEvent()
            }
        }
    }

    /**
     * The window closes after either outcome; a failure only logs and shows a toast.
     */
    private fun setSRTConfig2Camera(bean: ConfigSRTBean?) {
        if (bean == null) return
        SRTManager.sendSRTConfig(bean) { success ->
            if (!success) {
                UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "相机 SRT参数保存到相机失败=$bean")
                ToastUtils.showToast(com.pelbero.obsbot.res.R.string.setting_failed)
            } else {
                UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "相机 SRT参数保存到相机成功=$bean")
            }
            backEvent()
        }
    }

    /**
     * Makes a returning preset window refresh the encryption state through updateContent.
     */
    private fun setWindowsBack(window: BasePresetWindow) {
        window.backListener = object : BackListener {
            override fun goBackNormalSettingPage() {
                updateContent()
            }
        }
    }


    /**
     * On confirm: if this config is the chosen one, a default caller config is sent to the camera
     * without waiting for it; then the server delete runs. A success code or a transport error
     * deletes locally and closes; any other code only hides the progress and leaves the window
     * open.
     */
    private fun showDeleteTip() {
        val defaultPopWindow = DefaultPopWindow(context)
        defaultPopWindow.setListener(object : DefaultPopWindow.ActionListener {
            override fun cancel() {

            }

            override fun confirm() {
                if (currentBean != null && currentBean.caller_chosen_flag) {
                    val bean = SRTManager.creatDefaultSRTBean("caller")
                    SRTManager.sendSRTConfig(bean) { success ->
                        if (!success) {
                            UnitTest.logTemp(UnitTest.MULTI_TAG, "SRT参数保存到相机失败=$bean")
                            ToastUtils.showToast(com.pelbero.obsbot.res.R.string.setting_failed)
                        } else {
                            UnitTest.logTemp(UnitTest.MULTI_TAG, "SRT参数保存到相机成功=$bean")
                        }
                    }
                }

                val updateTimeMillis = System.currentTimeMillis()
                isShowing.set(true)
                SRTManager.deleteSRTConfig(currentBean.id, updateTimeMillis, object : BaseCallback<RemoBaseRespose<ConfigSRTBean>>() {
                    override fun onCompleted() {
                    }

                    override fun onNext(t: RemoBaseRespose<ConfigSRTBean>?) {
                        isShowing.set(false)
                        if (ResultCode.result_success_0.equals(t?.code)) {
                            UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "NET 删除SRT成功=$t")
                            syncDeleteData(updateTimeMillis)
                        }
                    }

                    override fun onError(e: Throwable?) {
                        isShowing.set(false)
                        syncDeleteData(updateTimeMillis)
                        if (e != null) {
                            UnitTest.logTemp(UnitTest.MULTI_TAG, "NET 删除SRT失败=" + e.message)
                        }
                    }

                })
            }
        })
        defaultPopWindow.showWithButtons(0, com.pelbero.obsbot.res.R.string.delete_confirm_prompt, com.pelbero.obsbot.res.R.string.common_confirm, com.pelbero.obsbot.res.R.string.common_cancel, null)
    }

    /**
     * A single-button notice; both callbacks are empty, so confirming only closes the dialog.
     */
    private fun showNoteTip(id: Int) {
        val defaultPopWindow = DefaultPopWindow(context)
        defaultPopWindow.setListener(object : DefaultPopWindow.ActionListener {
            override fun cancel() {

            }

            override fun confirm() {

            }
        })
        defaultPopWindow.showWithContent(id, com.pelbero.obsbot.res.R.string.common_confirm, null)
    }

    /**
     * Confirm discards the unsaved edits and leaves through backEvent; cancel keeps the window
     * open.
     */
    private fun showSaveTip() {
        val defaultPopWindow = DefaultPopWindow(context)
        defaultPopWindow.setListener(object : DefaultPopWindow.ActionListener {
            override fun cancel() {

            }

            override fun confirm() {
                backEvent()
            }
        })
        defaultPopWindow.showWithButtons(0, com.pelbero.obsbot.res.R.string.srt_setting_no_select_tip, com.pelbero.obsbot.res.R.string.common_confirm, com.pelbero.obsbot.res.R.string.common_cancel, null)
    }
}
