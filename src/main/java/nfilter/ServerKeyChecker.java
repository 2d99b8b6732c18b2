/*
 * Holds one key-agreement session for the keypad. performKeyExchange fetches the peer's Base64
 * public key through XmlFetchTask and stores it decoded in peerKey. respondToPeer then creates a
 * local keypair and derives the shared key inside NotpKeyManager, so performKeyExchange must
 * succeed before it. encryptToBase64, generatePadString and generateRandomNumbers all work on that
 * NotpKeyManager state.
 */
package nfilter;

import android.app.Activity;

public final class ServerKeyChecker {

    /**
     * Both arrays from generateKeypair: index 1 goes into deriveKey, and index 0 is sent
     * Base64-encoded by SerialNumKeypad.updateEntries.
     */
    byte[][] sharedKeys;

    NotpKeyManager crypto = null;
    private int timeoutMs = 300000;
    /**
     * Decoded peer public key; stays null until performKeyExchange succeeds.
     */
    byte[] peerKey = null;

    private Activity activity = null;

    public ServerKeyChecker(Activity activity) {
        this.activity = activity;
        this.crypto = new NotpKeyManager();
    }

    public final boolean performKeyExchange(String xmlUrl) {
        boolean success = true;

        XmlFetchTask keyTask = new XmlFetchTask();
        keyTask.execute(new String[]{xmlUrl});

        try {
            // Blocks the caller and polls every 100 ms until the task sets result. An empty result
            // or any exception returns false and leaves peerKey unchanged.
            while (keyTask.result == null) {
                if (activity != null) {
                    activity.getMainLooper().getThread();
                    Thread.sleep(100);
                } else {
                    Thread.sleep(100);
                }
            }
            if (keyTask.result.equals("")) {
                success = false;
            } else {
                NotpKeyManager crypto = this.crypto;
                String peerKeyData = keyTask.result;

                // decode the peer public key from Base64
                peerKey = crypto.nsafer.N_Base64Decode(peerKeyData);
            }
        } catch (Exception e) {
            success = false;

            DebugLog.log("NFilterIP ECDHProtocol exception",
                    String.valueOf(e));
        }
        return success;

    }

    public final void respondToPeer() {
        byte[] sPublicKey = this.peerKey;
        NotpKeyManager crypto = this.crypto;

        DebugLog.log("Rensponder", "sPublickey ::" + crypto.nsafer.N_Base64Encode(sPublicKey));
        byte[][] myKeyBytes = crypto.generateKeypair();
        sharedKeys = myKeyBytes;
        // Replaces the derived key on every call, so each call begins a new session.
        crypto.deriveKey(peerKey, sharedKeys[1]);

    }

    public final byte[] generatePadString() {
        NotpKeyManager crypto = this.crypto;
        if (crypto.key != null) {
            // Raises byte 3 of the key on each call; SerialNumKeypad.deleteLastKey undoes one
            // raise. Skipped when no key is set.
            crypto.key[3] = ((byte) (crypto.key[3] + 1));
        }

        return crypto.nsafer.N_GenPadString(crypto.key, 1, 10);
    }

    public final int[] generateRandomNumbers(int count) {
        NotpKeyManager crypto = this.crypto;

        byte[] randomBytes = crypto.nsafer.N_GenRandFromSeed(crypto.key, count);
        // 10 < 256
        int[] randomNumbers = new int[randomBytes.length];

        for (int i = 0; i < randomBytes.length; ++i) {
            // Each unsigned byte is reduced modulo 10, e.g. 243 gives 3.
            randomNumbers[i] = ((0xFF & randomBytes[i]) % 10);
        }

        return randomNumbers;
    }

    public final String encryptToBase64(byte[] data) {
        NotpKeyManager crypto = this.crypto;
        // Uses the key derived in respondToPeer, so respondToPeer must have run first.
        return crypto.nsafer.N_Base64Encode(crypto.nsafer.N_Encrypt(5,
                crypto.derivedKey, data));
    }
}
