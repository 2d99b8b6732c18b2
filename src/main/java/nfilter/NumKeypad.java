/*
 * Numeric secure keypad: ten digit keys are placed in an order taken from a permutation produced
 * by the server key checker, with delete, replace and optional previous, next and done keys.
 * pressedKeys and pressedCodes hold the entries and pressedCount says how many are in use.
 * deleteLastKey shortens them and arrangeKeys clears them, and both end in updateEntries, which
 * sends a MaskEvent to every registered listener. For a non-empty entry that event carries the
 * re-encrypted codes, the checker's first shared key joined to the encrypted params.data, and a
 * random digit string of the same length. onDisplay must run before releaseKeyImages, because it
 * is what finds the buttons.
 */
package nfilter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class NumKeypad extends NFilterKeypadBase {

	/**
	 * The entry arrays are sized to params.maxLength, so that many entries at most can be held;
	 * buttons has one slot per digit key.
	 */
	public NumKeypad(Activity activity, String packageName, KeypadParams params) {
		super(activity, packageName, params);

		maxInputLength = params.maxLength;
		buttons = new ImageButton[_DIGITS];
		pressedKeys = new String[maxInputLength];
		pressedCodes = new byte[maxInputLength];

		includeRaw = params.plainNormalData;
	}

	/**
	 * includeRaw keeps its default false in this constructor, unlike the activity constructor.
	 */
	public NumKeypad(Context context, KeypadParams params) {
		super(context, params);

		maxInputLength = params.maxLength;
		buttons = new ImageButton[_DIGITS];
		pressedKeys = new String[maxInputLength];
		pressedCodes = new byte[maxInputLength];

	}

	protected int auxValue;

	LinearLayout numView;

	/**
	 * Number of digit keys; the buttons array, the permutation and arrangeKeys all use ten.
	 */
	private final int _DIGITS = 10;

	/**
	 * Parallel arrays indexed by entry position; a cleared slot holds null and the code -1.
	 */
	protected String[] pressedKeys = null;
	protected byte[] pressedCodes = null;
	/**
	 * Count of filled entries; slots from this index up are unused.
	 */
	protected int pressedCount = 0;
	/**
	 * Default only; both constructors replace it with params.maxLength.
	 */
	protected int maxInputLength = 18;

	/**
	 * Pixel height per key; onDisplay replaces it with the result of calcKeypadHeight.
	 */
	private int keyHeight = 50; // DEFALUT Key Height

	// 기타 기능 키들을 위한 레이아웃 파라미터
	protected LinearLayout.LayoutParams params_keyButton = null;

	/** 자리표시 문자열에 쓰이는 숫자 */
	protected String digits[] = { "0", "1", "2", "3", "4", "5", "6", "7", "8",
			"9" };

	/**
	 * Sum of the margins of the four key rows; both height calculations take it.
	 */
	private int totalRowHeight = 0;

	/**
	 * Set by a deletion when masking is enabled and sent to listeners as event.deleting; no code
	 * here sets it back to false.
	 */
	boolean hasChanged = false;
	/**
	 * When true, updateEntries also copies the encoded text into event.rawText.
	 */
	protected boolean includeRaw = false;

	private ImageButton _changeButton = null;
	private ImageButton _deleteButton = null;

	/**
	 * Returns false without touching any view when verifyServer fails. Otherwise it sizes and
	 * wires the keys, arranges the digits and returns true.
	 */
	@Override
	public boolean onDisplay(DisplaySize size) {
		if (!verifyServer()) {
			return false;
		}

		String resource_id = "nf_num_view";
		int resourceID = resources.getIdentifier(resource_id, "id", packageName);
		DebugLog.log("addTooltip", "resourceID ::" + resourceID);

		numView = (LinearLayout) activity.findViewById(resourceID);
		DebugLog.log("NFilterNumUtil", "backgroundClickable ::" + backgroundClickable);

		// Outside the activity view mode, a background that is not clickable is also made
		// transparent.
		if (!params.viewMode.equals("activity")) {
			if (!backgroundClickable) {
				numView.setClickable(backgroundClickable);
				if (!backgroundClickable) {
					numView.setBackgroundColor(Color.TRANSPARENT);
				}
			}
		}

		// Tapping the background hides the keypad only when the background is clickable and also
		// set to close on click.
		if (backgroundClickable && backgroundClickClose) {
			numView.setOnClickListener(new HideViewListener(this));
		}

		int calc_numMarginPx5x3 = getMarginSum("row_np1")
				+ getMarginSum("row_np2") + getMarginSum("row_np3")
				+ getMarginSum("row_np4");
		totalRowHeight = calc_numMarginPx5x3;

		// Digit keys share the height left for four rows once the margins are taken out.
		int calc_keyHeightPx5 = calcKeypadHeight(size, 4, totalRowHeight);
		keyHeight = calc_keyHeightPx5;

		int originalButtonWidth = size.buttonWidth;
		// Function keys are sized for five rows, and the result is then reduced by 10 pixels.
		int calc_funKeyHeightPx5 = calcFunKeyHeight(size, 5, totalRowHeight);
		int fixedButtonWidthPx5 = originalButtonWidth;
		// Splits the button width with the odd pixel going right: a width of 101 gives 50 and 51.
		// All three top function keys use the right half.
		int leftFixedButtonWidthPx5 = fixedButtonWidthPx5 / 2;
		int rightFixedButtonWidthPx5 = fixedButtonWidthPx5
				- leftFixedButtonWidthPx5;

		int calc_funKeyHeightPx = calc_funKeyHeightPx5 - 10;

		RelativeLayout fun_np_top = (RelativeLayout) activity
				.findViewById(resources.getIdentifier("nf_fun_np_top", "id",
						packageName));
		// Without a top layout, the previous, next and done keys are neither sized nor wired.
		if (!viewTopLayoutable) {
			fun_np_top.setVisibility(View.GONE);
		} else {
			LinearLayout.LayoutParams fun_np_top_params = (LinearLayout.LayoutParams) fun_np_top
					.getLayoutParams();
			fun_np_top_params.height = calc_funKeyHeightPx;
			fun_np_top.setLayoutParams(fun_np_top_params);

			ImageButton fun_key_preButton = (ImageButton) activity
					.findViewById(resources.getIdentifier("nf_fun_key_np_pre",
							"id", packageName));
			RelativeLayout.LayoutParams fun_key_params = (RelativeLayout.LayoutParams) fun_key_preButton
					.getLayoutParams();
			fun_key_params.width = rightFixedButtonWidthPx5;
			fun_key_params.height = calc_funKeyHeightPx;
			fun_key_preButton.setLayoutParams(fun_key_params);
			fun_key_preButton
					.setOnClickListener(new NumPreviousClickListener(this));

			ImageButton fun_key_nextButton = (ImageButton) activity
					.findViewById(resources.getIdentifier("nf_fun_key_np_next",
							"id", packageName));
			RelativeLayout.LayoutParams fun_key_params1 = (RelativeLayout.LayoutParams) fun_key_nextButton
					.getLayoutParams();
			fun_key_params1.width = rightFixedButtonWidthPx5;
			fun_key_params1.height = calc_funKeyHeightPx;
			fun_key_nextButton.setLayoutParams(fun_key_params1);
			fun_key_nextButton
					.setOnClickListener(new NextClickListener(this));

			ImageButton fun_key_doneButton = (ImageButton) activity
					.findViewById(resources.getIdentifier("nf_fun_key_np_done",
							"id", packageName));
			RelativeLayout.LayoutParams fun_key_params2 = (RelativeLayout.LayoutParams) fun_key_doneButton
					.getLayoutParams();
			fun_key_params2.width = rightFixedButtonWidthPx5;
			fun_key_params2.height = calc_funKeyHeightPx;
			fun_key_doneButton.setLayoutParams(fun_key_params2);
			fun_key_doneButton
					.setOnClickListener(new DoneClickListener(this));
		}
		/**
		 * 기타 기능 키들
		 */
		_deleteButton = (ImageButton) activity
				.findViewById(resources.getIdentifier("nf_np_fun_key_delete",
						"id", packageName));
		// params_keyButton is a shared field, reused in turn for the delete key, the replace key
		// and each digit key.
		params_keyButton = (LinearLayout.LayoutParams) _deleteButton
				.getLayoutParams();

		params_keyButton.height = keyHeight;
		DebugLog.log("delete key", "layoutParams.height = _height_keyButton; >>>>>>>>>>>>>>>>>>>>>> "
						+ keyHeight);

		_deleteButton.setLayoutParams(params_keyButton);

		_deleteButton
				.setOnClickListener(new DeleteClickListener(this));

		// The long-click listener queues handler message 0 and the touch listener removes it on
		// release, so the two are attached together.
		_deleteButton.setOnLongClickListener(new DeleteLongClickListener(this));
		_deleteButton.setOnTouchListener(new DeleteReleaseListener(this));

		_changeButton = (ImageButton) activity
				.findViewById(resources.getIdentifier("nf_np_fun_key_replace",
						"id", packageName));
		params_keyButton = (LinearLayout.LayoutParams) _changeButton
				.getLayoutParams();
		params_keyButton.height = keyHeight;
		_changeButton.setLayoutParams(params_keyButton);
		_changeButton.setOnClickListener(new NumReplaceClickListener(this));

		/**
		 * 숫자패드
		 */
		int[] matrix = generatePermutation();
		arrangeKeys(matrix);

		return true;
	}

	/**
	 * Removes the last entry, rebuilds the key string from the entries left, changes the checker's
	 * key and notifies listeners through updateEntries(0). With no entries it returns without
	 * notifying anyone.
	 */
	@Override
	protected void deleteLastKey() {
		if (pressedCount - 1 == -1) {
			return;
		}

		pressedKeys[pressedCount - 1] = null;
		pressedCodes[pressedCount - 1] = -1;

		if (pressedCount > 0) {
			--pressedCount;
		}
		if (params.masking != 0) {
			hasChanged = true;
		}

		// Joins the remaining keys in order; with "3" and "7" left, the result is "37".
		String result = "";
		for (int i = 0; i < pressedCount; i++) {
			if (pressedKeys[i].equals(null)) {
				DebugLog.log("nFilter", "잘못된 암호화 값 입력");

				continue;
			} else {
				result += pressedKeys[i];
			}
		}

		ServerKeyChecker checker1 = checker;
		NotpKeyManager crypto1 = checker1.crypto;
		if (crypto1.key != null) {

			// Byte 3 of the checker's key goes down by one per deletion, wrapping within a byte,
			// so -128 becomes 127; this happens only when a key exists.
			crypto1.key[3] = (byte) (crypto1.key[3] - 1);
		}

		// params.data is replaced so that updateEntries encrypts the shortened value.
		params.data = result.getBytes();
		updateEntries(0);
	}

	/**
	 * Applies a digit order: position i shows image nf_np plus matrix[i] on the button named
	 * nf_key_np plus i+1, so matrix[0] = 7 puts nf_np7 on nf_key_np1. A position whose drawable is
	 * missing is skipped and keeps its old image and listener. A null matrix leaves everything
	 * unchanged, including the entries.
	 */
	final void arrangeKeys(int[] matrix) {
		if (matrix == null) {
			return;
		}

		int result;
		int i;

		DebugLog.log("changeResources",
				">>>>>>>>>>>>>>>>>> changeResources( final int[] matrix )");
		for (i = 0; i < _DIGITS; i++) {
			result = matrix[i];
			String name = "nf_np" + result;

			int id = resources.getIdentifier(name, "drawable", packageName);
			if (id > 0) {
				// Each button is looked up once and cached in buttons for later arrangements.
				if (buttons[i] == null) {
					String resource_id = "nf_key_np" + (i + 1);
					int resource_id_id = resources.getIdentifier(resource_id,
							"id", packageName);
					buttons[i] = (ImageButton) activity
							.findViewById(resource_id_id);
				}

				if (buttons[i] == null) {
					DebugLog.log("changeResources",
							"not found nfilter_num_key_view.xml");
				}

				params_keyButton = (LinearLayout.LayoutParams) buttons[i]
						.getLayoutParams();

				params_keyButton.height = keyHeight;
				buttons[i].setLayoutParams(params_keyButton);

				// The tag records the button's position, and the listener is given the same
				// matrix.
				buttons[i].setTag(i);
				buttons[i].setOnClickListener(new NumKeyClickListener(this,
						matrix));
				try {
					Drawable nodUnwrappedDrawable = resources.getDrawable(id);
					buttons[i].setImageDrawable(nodUnwrappedDrawable);
				} catch (Exception e) {
					Log.i("nFilter", "num changeResources e" + e);
					DebugLog.log("changeResources", "not found resource : " + i);
				}

			} else {
				DebugLog.log("changeResources", "not found resource : "
						+ name);
			}
		}

		// Any arrangement discards the current entries; listeners are then told the input is
		// empty.
		for (i = 0; i < pressedCount; i++) {
			pressedKeys[i] = null;
			pressedCodes[i] = -1;
		}

		pressedCount = 0;
		updateEntries(0);
	}

	/**
	 * Clears the images and backgrounds of the change, delete and every digit key. Each button is
	 * used directly, so onDisplay must have found all of them first.
	 */
	@Override
	protected void releaseKeyImages() {
		_changeButton.setImageDrawable(null);
		_changeButton.setBackgroundDrawable(null);

		_deleteButton.setImageDrawable(null);
		_deleteButton.setBackgroundDrawable(null);

		int i, size;
		for (i = 0, size = buttons.length; i < size; i++) {
			buttons[i].setImageDrawable(null);
			buttons[i].setBackgroundDrawable(null);
		}

	}

	/**
	 * Builds one MaskEvent per registered listener and delivers it. With no entries the event is
	 * empty. With entries and functionKey 0 it carries the masked data. With entries and any other
	 * functionKey, only fieldName, eventType and result are set.
	 */
	void updateEntries(final long functionKey) {
		int size = listeners.size();
		for (int i = 0; i < size; i++) {
			final MaskUpdateListener listener = listeners.elementAt(i);
			final MaskEvent event = new MaskEvent();
			event.fieldName = params.fieldName;
			event.eventType = -2516352365369848050L;
			event.result = functionKey;
			if (pressedCount <= 0) {
				event.encryptedText = null;
				event.encData = "";
				event.dummyData = "";
				event.length = 0;
			} else if (functionKey == 0) {
				// Copies only the used part of pressedCodes; with 4 entries the copy has length 4,
				// whatever maxInputLength is.
				byte[] tempPressedCodes = new byte[pressedCount];

				for (int i1 = 0; i1 < pressedCount; i1++) {
					tempPressedCodes[i1] = pressedCodes[i1];
				}

				byte[] 복호화비밀번호 = null;

				CryptoUtil.getInstance();
				CryptoUtil.getInstance();

				NotpKeyManager crypto = new NotpKeyManager();

				byte[] seed = CryptoUtil.md5("1234567890"
						.getBytes());
				// The codes are decrypted and then encrypted again, each time with a seed made by
				// MD5 and a new NotpKeyManager; the Base64 of the result becomes encryptedText.
				복호화비밀번호 = crypto.nsafer.N_Decrypt(5, seed,
						tempPressedCodes);

				byte[] 암호화비밀번호 = null;
				crypto = new NotpKeyManager();
				byte[] seed2 = CryptoUtil.md5("1234567890"
						.getBytes());
				암호화비밀번호 = crypto.nsafer.N_Encrypt(5, seed2,
						복호화비밀번호);
				final String encoded = CryptoUtil.encodeBase64(암호화비밀번호);

				event.encryptedText = encoded;
				// length counts entries; AsteriskMaskCallback shows that many asterisks.
				event.length = pressedCount;
				if (includeRaw) {
					event.rawText = encoded;
				}

				event.deleting = hasChanged;

				int keyIndex = 0;
				// encData is the Base64 of the checker's first shared key followed by the
				// encrypted params.data; the local checker hides the field of the same name but
				// holds the same object.
				final String input = checker.encryptToBase64(params.data);
				ServerKeyChecker checker = this.checker;
				NotpKeyManager crypto2 = checker.crypto;
				byte[] key = checker.sharedKeys[keyIndex];
				String nKey = crypto2.nsafer.N_Base64Encode(key);
				event.encData = (nKey + input);

				// dummyData is a string of random digits as long as the entry, so three entries
				// give three characters taken from digits.
				String placeHolder = randomDigits(pressedCount);
				event.dummyData = placeHolder;
			}

			listener.onMaskChanged(event);
		}
	}

	/**
	 * 숫자 키의 배치 순서를 만든다.
	 * <p>
	 * 만들지 못하면 검사기를 새로 만들어 5회까지 다시 시도한다.
	 * </p>
	 */
	int[] generatePermutation() {
		// Starts out as all zeros and stays that way if every attempt to get a permutation fails.
		int[] permutation = new int[10];

		byte[] _permutation;

		// respondToPeer runs before N_GenPermutation reads derivedKey.
		checker.respondToPeer();

		_permutation = checker.crypto.nsafer.N_GenPermutation(
				checker.crypto.derivedKey, 10);

		if (_permutation == null) {
			for (int i = 0; i < 5; i++) {
				// Each retry replaces the checker field with a new checker, so later calls use the
				// one that succeeded, or the last one tried.
				checker = new ServerKeyChecker(this.activity);
				checker.respondToPeer();
				_permutation = checker.crypto.nsafer.N_GenPermutation(
						checker.crypto.derivedKey, 10);
				if (_permutation == null)
					continue;

				for (int ix = 0; ix < _permutation.length; ix++) {
					byte t = _permutation[ix];
					// Masking with 0xff reads each byte as unsigned, so a byte of -3 becomes 253.
					permutation[ix] = (t & 0xff);
				}

				break;

			}
		} else {
			for (int i = 0; i < _permutation.length; i++) {
				byte t = _permutation[i];
				permutation[i] = (t & 0xff);
			}
		}
		return permutation;
	}

	/**
	 * Returns length characters, each picked by truncating Math.random() times 10 to an index from
	 * 0 to 9 into digits.
	 */
	private String randomDigits(int length) {

		String digitStr = "";

		for (int i = 0; i < length; i++) {

			// [1] 난수 -> 배열의 길이만큼
			int rdnum = (int) (Math.random() * digits.length);

			if (digitStr.equals("")) {
				digitStr = digits[rdnum];
			} else {
				digitStr += digits[rdnum];
			}

		}

		return digitStr;
	}
}
