package nfilter;

import com.melvivio.NSaferJNI;

/**
 * 키 관리자.
 */
public final class NotpKeyManager {
    /**
     * 최대 로그 레벨 상수.
     */
    public final int levelTrace = 50000;
    /**
     * 로그 레벨 상수.
     */
    public final int levelDebug = 40000;
    /**
     * 로그 레벨 상수.
     */
    public final int levelInfo = 30000;
    /**
     * 로그 레벨 상수.
     */
    public final int levelWarn = 20000;
    /**
     * 로그 레벨 상수.
     */
    public final int levelError = 10000;
    /** 로그 레벨 */
    private int logLevel = levelWarn;
    /** NSafer JNI 객체 */
    public NSaferJNI nsafer = null;
    /**
     * 키 종잣값.
     */
    public byte[] key = null;
    /** 서명 값. */
    private byte[] signature = null;
    /** 16진수 문자열 */
    private byte[] hexDigits = "0123456789abcdef".getBytes();
    /** 파생키 */
    public byte[] derivedKey = null;

    /**
     * 생성자 함수. NSafer 객체 생성
     */
    public NotpKeyManager() {
        nsafer = new NSaferJNI();
    }

    /**
     * 키 쌍 생성
     * @return 키 쌍, 실패 시 null
     */
    public byte[][] generateKeypair() {
        // The two arguments are passed through unchanged to the native library.
        byte[][] kp;
        kp = nsafer.N_GenerateKeypair(5, 2);
        // Failure is detected when either half of the pair is null, and the method then returns
        // null. Nothing is printed unless logLevel is at levelDebug or higher.
        if (kp[0] == null || kp[1] == null) {
            String msg = "fail to N_GenerateKeypair" + " - Status code: " + nsafer.N_GetStatusCode();
            if (levelDebug >= logLevel)
                System.out.println(msg);
            return null;
        }
        return kp;
    }

    /**
     * 파생키 생성
     * @param pubKey 공개키
     * @param priKey 개인키
     */
    public void deriveKey(final byte[] pubKey, final byte[] priKey) {
        // Clears the previous key and signature first, so a failure part way through does not
        // leave old values in place.
        key = null;
        signature = null;
        derivedKey = nsafer.N_DeriveKey(5, 2, pubKey, priKey);

        if (derivedKey == null) {
            String msg = "fail to N_DeriveKey" + " - Status code: " + nsafer.N_GetStatusCode();
            if (levelDebug >= logLevel)
                System.out.println(msg);
            return;
        }
        // The key is a copy, so later changes to key do not change derivedKey.
        key = derivedKey.clone();
        // The signature starts from the derived key and is re-signed on every call to
        // generateKeyGapString.
        signature = nsafer.N_Sign(7, hexDigits, key);
        if (signature == null) {
            String msg = "fail to N_Sign" + " - Status code: " + nsafer.N_GetStatusCode();
            if (levelDebug >= logLevel)
                System.out.println(msg);
        }
    }

    /**
     * 키 값 생성.
     * @param timeGap 시간 차이
     * @param keySize 키 크기
     * @return 키 값
     */
    public byte[] generateKeyGapString(final int timeGap, final int keySize) {
        // The signature is replaced by a signature of itself, so each call moves the chain forward
        // and its result depends on how many calls came before.
        signature = nsafer.N_Sign(7, hexDigits, signature);
        byte[] keyGapString = nsafer.N_GenKeyGapString(signature, timeGap, keySize);

        if (keyGapString == null) {
            String msg = "N_GetStatusCode: " + nsafer.N_GetStatusCode();
            if (levelDebug >= logLevel)
                System.out.println(msg);
        }
        return keyGapString;
    }
}
