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
        if(owner.maxInputLength == owner.pressedCount) {
            /* 최대 글자수 체크 */
            return;
        }
        else {
            
            String pwdText = "";
            
            byte nextBytes[] = owner.checker.generatePadString();
            int columnIdx = 255 & nextBytes[0];
            int keyIdx = 255 & nextBytes[1];
            
            int[] keys = owner.checker.generateRandomNumbers(columnIdx);
            keys[keyIdx] = ((Integer)view.getTag()).intValue();
            DebugLog.log("onClick", (new StringBuilder("v.getTag() >>>>>>> ")).append(view.getTag()).toString());
            
            String numText = "";
            for(int i = 0; i < keys.length; i++)
            {
                numText = (new StringBuilder(String.valueOf(numText))).append(keys[i]).toString();
            }
            
            CryptoUtil.getInstance();
            byte[] plainBytes = (new StringBuilder(String.valueOf(tags[((Integer)view.getTag()).intValue()]))).toString().getBytes();
            NotpKeyManager notpKeyManager = new NotpKeyManager();
            byte[] encryptString = CryptoUtil.md5(("1234567890").getBytes());
            byte aByte[] = notpKeyManager.nsafer.N_Encrypt(5, encryptString, plainBytes);
            owner.pressedCodes[owner.pressedCount] = aByte[0];
            owner.pressedKeys[owner.pressedCount] = numText;
            owner.pressedCount++;
            
            for(int i = 0; i < owner.pressedCount; i++)
            {
                if(!owner.pressedKeys[i].equals(null))
                {
                    pwdText = (new StringBuilder(String.valueOf(pwdText))).append(owner.pressedKeys[i]).toString();
                } else {
                    DebugLog.log("nFilter", "\uC798\uBABB\uB41C \uC554\uD638\uD654 \uAC12 \uC785\uB825");
                }
            }
            owner.params.data = pwdText.getBytes();
            owner.updateEntries(0L);
        }
    }

}
