/*
 * Maps numeric result codes to Android string resource ids for user-facing error messages.
 */
package nfilter;

import net.melvivio.android.notp.ina.R;

/**
 * Error string table.
 */
public final class ErrorStringMapper {
    /**
     * Codes fall into groups: small values from 0 to 6, then blocks that start at 256, 512, 768,
     * 1024 and 1280, plus a few negative codes. Codes 1, 7 and any other value not listed fall
     * through to the default case. For example, getErrorMessageId(771) returns
     * R.string.ERROR_ACTIVAION_CODE_TIMEOUT, and getErrorMessageId(1) returns
     * R.string.ERROR_SERVER_EXCEPTION.
     */
    public static int getErrorMessageId(int errorCode) {
        switch (errorCode) {
            case 0: {
                return R.string.SUCCESS;
            }
            case 2: {
                return R.string.ERROR_PARAM;
            }

            case 3: {
                return R.string.ERROR_PERMISSION_DENIED;
            }

            case 4: {
                return R.string.ERROR_NOT_FOUND_USER;
            }

            case 5: {
                return R.string.ERROR_NOT_FOUND_GROUP;
            }

            case 6: {
                return R.string.ERROR_WORK_DENIED;
            }

            case 256: {
                return R.string.ERROR_PARAM_PUBLICKEY;
            }

            case 257: {
                return R.string.ERROR_CREATE_SERVER_KEY;
            }

            case 512: {
                return R.string.ERROR_VERSION_CHECK;
            }

            case 513: {
                return R.string.ERROR_VERSION_CHECK_NOT_REGIST;
            }

            case 768: {
                return R.string.ERROR_NOT_FOUND_SESSION_KEY;
            }

            case 769: {
                return R.string.ERROR_MAKE_TOKEN;
            }

            case 770: {
                return R.string.ERROR_NOT_EQUAL_ACTIVATIONCODE;
            }

            case 771: {
                return R.string.ERROR_ACTIVAION_CODE_TIMEOUT;
            }

            case 772: {
                return R.string.ERROR_NOT_MAKE_ACTIVATIONCODE;
            }

            case 1024: {
                return R.string.FAIL_VALIDATE;
            }

            case 1280: {
                return R.string.ERROR_UNREGISTED_OTP;
            }

            case 1281: {
                return R.string.ERROR_WEB_OTP_EXPIRED;
            }

            case 1282: {
                return R.string.ERROR_NOT_WEB_OTP_USER;
            }

            case 1283: {
                return R.string.ERROR_FAIL_AUTH_PASSWD;
            }

            case 1284: {
                return R.string.ERROR_FAIL_AUTH_CARDPIN;
            }

            case 1285: {
                return R.string.ERROR_FAIL_EXCEPTION;
            }

            case -4097: {
                return R.string.ERROR_IOEXCEPTION;
            }

            case -4096: {
                return R.string.ERROR_NSAFER;
            }
            
            case -4099: {
            	return R.string.ERROR_TIMEOUT;
            }

            // Any unknown code, including a new one from the server, is reported as a server
            // exception rather than failing, so this method never returns 0 or throws.
            default: {
                return R.string.ERROR_SERVER_EXCEPTION;
            }

        }
    }
}
