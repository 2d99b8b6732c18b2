/*
 * Records one serial-keypad press unless the input is already full. It builds a row of random
 * numbers with the pressed key's index hidden at a slot chosen by the checker, and stores the
 * first encrypted byte of the key value together with that row. It then rebuilds owner.params.data
 * from all rows and refreshes the entries.
 */
package nfilter;

import android.view.View;

final class SerialKeyClickListener implements View.OnClickListener {
    final SerialNumKeypad owner;
    private final int[] buttonCodes;
    private final int[] keyValues;

    SerialKeyClickListener(SerialNumKeypad owner, int[] buttonCodes, int[] keyValues) {
        this.owner = owner;
        this.buttonCodes = buttonCodes;
        this.keyValues = keyValues;
    }

    public final void onClick(View v) {
        // Once pressedCount reaches maxInputLength, further presses are ignored.
        if (this.owner.maxInputLength != this.owner.pressedCount) {
            this.owner.isDeleting = false;
            byte[] padBytes = this.owner.checker.generatePadString();
            // Both pad bytes are read unsigned (0 to 255): the first sets how many random numbers
            // to draw, and the second picks the slot that receives the real index.
            int randomCount = padBytes[0] & 0xff;
            int keyIdx = padBytes[1] & 0xff;
            int[] tmpcode = this.owner.checker.generateRandomNumbers(randomCount);
            int intTmp = -1;
            int tmpValue = this.buttonCodes[((Integer) v.getTag()).intValue()];
            DebugLog.log("findIndex", "tag >>>>>>>>>>> ");
            // Finds the position of the pressed key's code in keyValues; if the code is absent, -1
            // goes into the row.
            for (int i = 0; i < this.keyValues.length; i++) {
                if (tmpValue == this.keyValues[i]) {
                    intTmp = i;
                    break;
                }
            }
            tmpcode[keyIdx] = intTmp;
            tmpValue = this.buttonCodes[((Integer) v.getTag()).intValue()];
            String pressedText = "";
            String keyText = "";
            for (int tmp : tmpcode) {
                // Numbers are joined without separators, e.g. row {3, 12, 7} becomes "3127".
                keyText += tmp;
            }
            String nsaferKey = "1234567890";
            byte[] plainBytes = String.valueOf(tmpValue).getBytes();
            NotpKeyManager nkm = new NotpKeyManager();
            byte[] encrypted = nkm.nsafer.N_Encrypt(5, CryptoUtil.getInstance().md5(nsaferKey.getBytes()), plainBytes);
            this.owner.pressedCodes[this.owner.pressedCount] = encrypted[0];
            this.owner.pressedKeys[this.owner.pressedCount] = keyText;
            this.owner.pressedCount++;
            for (int i2 = 0; i2 < this.owner.pressedCount; i2++) {
                if (!this.owner.pressedKeys[i2].equals(null)) {
                    pressedText += this.owner.pressedKeys[i2];
                } else {
                    DebugLog.log("nFilter", "잘못된 암호화 값 입력");
                }
            }
            this.owner.params.data = pressedText.getBytes();
            this.owner.updateEntries(0L);
        }
    }
}
