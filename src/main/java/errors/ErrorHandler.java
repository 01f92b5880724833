package errors;

import androidx.annotation.StringRes;

import com.pelbero.obsbot.res.R;

import toast.ToastUtils;

/**
 * Turns a cloud API error code into the message shown to the user.
 */
public final class ErrorHandler {

    private ErrorHandler() {
    }

    /**
     * The message of a known code; for an unknown one -1 when noDefault is set, else the generic
     * server error.
     */
    @StringRes
    public static int getErrorStringRes(String code, boolean noDefault) {
        if (code != null) {
            switch (code) {
                case ResultCode.loginout:
                case ResultCode.tokenInvalid:
                    return R.string.account_login_invalid;
                case ResultCode.accountOrPasswordError:
                    return R.string.account_or_password_error;
                case ResultCode.accountNotRegistered:
                    return R.string.account_not_registered;
                case ResultCode.verificationCodeError:
                    return R.string.account_validcode_error;
                case ResultCode.verificationCodeTooFrequent:
                    return R.string.account_validcode_frequently;
                case ResultCode.userAlreadyExisted:
                    return R.string.account_existed;
                case ResultCode.error_100120:
                    return R.string.error_100120;
                case ResultCode.error_100123:
                    return R.string.error_100123;
                case ResultCode.error_100320:
                    return R.string.error_100320;
                default:
                    break;
            }
        }
        return noDefault ? -1 : R.string.account_server_error;
    }

    /**
     * Shows the message of the code as a toast.
     */
    public static void handleErrorCode(String code) {
        ToastUtils.show(getErrorStringRes(code, false));
    }
}
