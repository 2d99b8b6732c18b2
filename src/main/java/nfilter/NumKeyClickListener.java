/*
 * Records one press on a number keypad. Unless the press count has reached the maximum, it asks
 * the keypad's checker for two position bytes and a random number array, and places the pressed
 * key's tag at one position. The joined digits are appended to the keypad's pressed keys. The
 * first byte of the encrypted mapped value is stored alongside them. Finally, the keypad's data is
 * rebuilt from all recorded entries and refreshed.
 */
package nfilter;

import android.view.View;

final class NumKeyClickListener implements View.OnClickListener {
    
    final NumKeypad owner;
    
    private final int[] tags;

    NumKeyClickListener(NumKeypad keypad, int[] tags) {
        super();
        this.owner = keypad;
        this.tags = tags;
    }
    
    @Override
    public final void onClick(View view) {
        owner.hasChanged = false;
        // Input stops only when the count equals maxInputLength exactly.
        if(owner.maxInputLength == owner.pressedCount) {
            /* 최대 글자수 체크 */
            return;
        }
        else {
            
            String pwdText = "";
            
            byte nextBytes[] = owner.checker.generatePadString();
            // Masking with 255 turns each signed byte into 0..255, so byte -1 becomes 255; keyIdx
            // must be below the array's length or the write below throws.
            int columnIdx = 255 & nextBytes[0];
            int keyIdx = 255 & nextBytes[1];
            
            int[] keys = owner.checker.generateRandomNumbers(columnIdx);
            keys[keyIdx] = ((Integer)view.getTag()).intValue();
            DebugLog.log("onClick", (new StringBuilder("v.getTag() >>>>>>> ")).append(view.getTag()).toString());
            
            String numText = "";
            for(int i = 0; i < keys.length; i++)
            {
                numText += keys[i];
            }
            
            CryptoUtil.getInstance();
            byte[] plainBytes = String.valueOf(tags[((Integer)view.getTag()).intValue()]).getBytes();
            NotpKeyManager notpKeyManager = new NotpKeyManager();
            byte[] key = CryptoUtil.md5(("1234567890").getBytes());
            byte encrypted[] = notpKeyManager.nsafer.N_Encrypt(5, key, plainBytes);
            owner.pressedCodes[owner.pressedCount] = encrypted[0];
            owner.pressedKeys[owner.pressedCount] = numText;
            owner.pressedCount++;
            
            for(int i = 0; i < owner.pressedCount; i++)
            {
                if(!owner.pressedKeys[i].equals(null))
                {
                    pwdText += owner.pressedKeys[i];
                } else {
                    DebugLog.log("nFilter", "\uC798\uBABB\uB41C \uC554\uD638\uD654 \uAC12 \uC785\uB825");
                }
            }
            owner.params.data = pwdText.getBytes();
            owner.updateEntries(0L);
        }
    }

}
