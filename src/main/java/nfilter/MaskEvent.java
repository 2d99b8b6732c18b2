package nfilter;

/**
 * 보안 키패드가 입력이 바뀔 때마다 MaskUpdateListener 에 넘기는 내용.
 */
public class MaskEvent {
	/** request code of the keypad that sent it (char, numeric or serial) */
	public long eventType = 0;
	/** 0 for a change of the input, else the function key pressed (done, next, previous); also called flag (CharKeypad), functionKey (NumKeypad, SerialNumKeypad) */
	public long result = 0;
	/** number of characters entered; also called inputLength (CharKeypadActivity), plainTextLength (ActivityHost), serialLength (NFilterSerialActivity) */
	public int length = 0;
	/** the keypad's value: Base64 text that CryptoUtil.decodeWithKey("1234567890", it) turns back into the typed bytes; also called encodedKey, encoded (the keypads), encodedKeys (CharKeypadActivity, NFilterSerialActivity), plainEncText (ActivityHost), pinCode, pinCodeConfirm, pinValue, passwordValue, cardPinValue (app callbacks) */
	public String encryptedText = null;
	/** copy of encryptedText, set only when params.plainNormalData asks for the plain result (plainNormalTxt); also called plainNormalText (CharKeypadActivity, NFilterSerialActivity), plainTextBuffer (ActivityHost) */
	public String rawText = null;
	/** the input encrypted for the server (exchanged key + encrypted input), returned as encdata */
	public String encData = "";
	/** random text as long as the input, returned as dummydata; also called placeHolder (NumKeypad) */
	public String dummyData = "";
	/** the field name given to the keypad (params.fieldName), returned as name; also called nameData (ActivityHost) */
	public byte[] fieldName = null;
	/** true after a delete while params.masking is set, so the screen masks every character; also called userCleared (CharKeypad), hasChanged (NumKeypad), isDeleting (SerialNumKeypad), forceMasked (CharKeypadActivity), hideInput (ActivityHost, NFilterSerialActivity) */
	public boolean deleting = false;
}
