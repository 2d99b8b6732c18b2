package nfilter;

import android.view.View;

/**
 * 보안 키패드를 띄울 때 넘기는 설정값.
 */
public class KeypadParams {
	/** request code of the keypad to open (NFilterController.startAction) */
	public long requestCode = 0;
	/** the in-view keypad's view (nf_char_view, nf_num_view, nf_num_serial_view) in the caller's layout */
	public View targetView = null;
	/** who gets every MaskEvent; null: the context itself; also called maskListener */
	public MaskUpdateListener listener = null;
	/** "activity" for the full-screen keypads, "" for an in-view keypad; also called layoutType, viewType, callerType, showToolTipTarget */
	public String viewMode = "";
	/** most characters that can be entered; also called bufferLength, maxInputLength */
	public int maxLength = 18;
	/** masking mode of the input box (0 plain, 1 last character shown, 2 all masked); not 0: a delete masks every character; also called maskType, maskMode, useClear, changeFlag */
	public int masking = 0;
	/** field name ("name" extra), returned as name; also called nameBytes, sessionId, sourceText */
	public byte[] fieldName = null;
	/** bytes encrypted for the server into encData: the caller's data, then the pressed key codes; also called inputBytes, dataBytes, entry.data, keyHolder.data */
	public byte[] data = null;
	/** true: each MaskEvent also carries rawText, returned as plainNormalTxt; also called plainData, keepPlainText, includeRaw */
	public boolean plainNormalData = false;
	/** URL of the server public key XML ("xmlurl" / "serverPublickKeyURL"); "" for none; also called url, xmlPublicKey */
	public String xmlUrl = "";
	/** server public key in Base64 ("serverPublickKey"); empty for none */
	public byte[] serverPublicKey = new byte[0];
	/** char key layout ("keymode"); 2: letters and digits only, no symbol and space keys; also called keyMode, layoutMode */
	public int keypadType = 0;
	/** how shift and symbols switch (0, 1, 2) */
	public int shiftMode = 0;
	/** function bar option; 4634733121445232331L turns the change key into a symbol toggle; also called defaultValue, token */
	public long functionBar = 2986451623921606016L;
	/** shifted digit row shows digits instead of symbols */
	public boolean shiftNumber = false;
	/** shift is worked by touch gestures (double tap); also called useTouchInput */
	public boolean shiftDoubleTap = false;
	/** char keys show a tooltip of the pressed key */
	public boolean showToolTip = true;
	/** id name of the RelativeLayout the tooltip is added to; "" for nf_char_view; also called anchorName */
	public String toolTipTargetId = "";
	/** pad option ("padOption") */
	public int padOption = 0;
	/** pad type; 15 when small screens are not supported */
	public int padType = 0;
	/** small screens are supported ("supportsAnyDensity") */
	public boolean allowSmall = true;
	/** whether the keypad background takes clicks */
	public boolean backgroundClickable = true;
	/** whether the top function bar (previous, next, done) is shown */
	public boolean viewTopLayoutable = true;
	/** whether the done key under the keys is shown */
	public boolean bottomDoneButtonable = false;
	/** whether a click on the background closes the keypad; also called backgroundClickToClose, closeOnBackground */
	public boolean backgroundClickClose = false;
	/** largest keypad height, 0 for none */
	public int maxKeyPadHeight = 0;
	/** margin kept free when maxKeyPadHeight is at least the screen height */
	public int marginHeight = 0;
	/** height taken off each key for the done button; also called buttonHeight */
	public int doneButtonHeight = 0;
	/** serial keypad: 13-digit resident number split 6 + 7 */
	public boolean idCardNum = false;
	/** key bytes given by the controller */
	public byte[] keyBytes = null;
	/** key text given by the controller instead of data */
	public String keyText = "";
	/** text size of the input */
	public int fontSize = 18;
	/** rebuild the keys each time */
	public boolean forceRefresh = false;
	/** show a cursor in the input */
	public boolean showCursor = false;
	/** feedback on key press */
	public boolean enableFeedback = false;
	/** input enabled */
	public boolean enabled = true;
	/** show the hint text */
	public boolean showHint = false;
	/** haptic feedback on key press */
	public boolean hapticFeedback = false;
	/** show the character counter */
	public boolean showCounter = false;
	/** display language */
	public String language = null;
	/** show the keypad background */
	public boolean showBackground = false;
	/** keypad layout */
	public int keypadLayout = 0;
	/** grid size */
	public int gridSize = 0;
	/** hint text */
	public String hintText = "";
	/** keypad size */
	public int keypadSize = 0;
}
