package errors;

/**
 * Values of the cloud API's "code" / "error_code" field that the app acts on. The cloud stand-in
 * answers with these same constants.
 */
public final class ResultCode {
    public static final String result_success_0 = "0";

    /** A live platform's token is no longer valid: sign in to that platform again. */
    public static final String loginout = "100001";
    /** The session token is no longer valid: sign in again. */
    public static final String tokenInvalid = "100002";
    public static final String accountOrPasswordError = "100101";
    public static final String accountNotRegistered = "100102";
    public static final String verificationCodeError = "100103";
    public static final String verificationCodeTooFrequent = "100104";
    public static final String userAlreadyExisted = "100105";
    /** The account is in its cancellation (retention) period. */
    public static final String USER_CANCELLING = "100106";
    public static final String error_100120 = "100120";
    public static final String error_100123 = "100123";

    public static final String THIRD_PLATFORM_ACCOUNT_ERROR = "100130";
    public static final String THIRD_PLATFORM_ACCOUNT_NOT_BOUND = "100131";
    public static final String THIRD_PLATFORM_ACCOUNT_EXISTED_NOT_BOUND = "100132";
    public static final String THIRD_PLATFORM_ACCOUNT_EXISTED_ALREADY_BOUND = "100133";

    public static final String error_100316 = "100316";
    public static final String error_100319 = "100319";
    public static final String error_100320 = "100320";
    public static final String error_100327 = "100327";

    public static final String ndiCodeUnValid = "100401";
    public static final String ndiCodeBounded = "100402";
    public static final String serverInvalid = "100403";

    private ResultCode() {
    }
}
