/*
 * Serial-number keypad. onDisplay sizes the top navigation row, the bottom delete, replace and
 * done keys, and a grid of twelve square digit keys from the DisplaySize metrics. It then places
 * digits in the grid with gaps at positions taken from generateKeyGapString. arrangeSerialKeys
 * renews the key agreement through ServerKeyChecker, builds a ten-entry value table, binds each
 * shown key to SerialKeyClickListener and clears any entry. Entered state lives in the inherited
 * pressedKeys, pressedCodes and pressedCount; deleteLastKey trims it, and updateEntries turns it
 * into a MaskEvent for every registered listener.
 */
package nfilter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.Arrays;

public final class SerialNumKeypad extends NumKeypad {
	/**
	 * Container of the whole keypad. Outside activity mode, with background clicks off, onDisplay
	 * makes it non-clickable and transparent.
	 */
	LinearLayout serialLayout;
	/**
	 * Side length of each square digit key and base height of the bottom function keys, computed
	 * in onDisplay over four rows.
	 */
	private int keyHeight2;
	private int keyWidth;
	private final int maxLength = 10;
	/**
	 * Number of grid slots and length of buttons; generatePermutation puts 10 in every slot that
	 * does not get a digit.
	 */
	private final int keyCount = 12;
	/**
	 * Total keypad height, summed at the end of onDisplay from the top row, four key rows and
	 * their margins.
	 */
	private int layoutHeight = 0;
	private int rowsHeight = 0;
	private ImageButton replaceButton2 = null;
	private ImageButton deleteButton2 = null;
	private ImageButton doneButton = null;
	/**
	 * Set to true here only by deleteLastKey, and only when masking is on; updateEntries copies it
	 * into each event.
	 */
	boolean isDeleting = false;

	public SerialNumKeypad(Context cx, KeypadParams p) {
		super(cx, p);
		// Sized for the twelve grid slots; arrangeSerialKeys assigns every entry.
		this.buttons = new ImageButton[keyCount];
	}

	public SerialNumKeypad(NFilterSerialActivity activity, String packageName, KeypadParams p) {
		super(activity, packageName, p);
		this.buttons = new ImageButton[keyCount];
	}

	@Override
	public final boolean onDisplay(DisplaySize info) {
		// When the inherited verifyServer check fails, nothing is looked up or sized and the
		// keypad reports that it cannot be shown.
		if (!verifyServer()) {
			return false;
		}
		int identifier = this.resources.getIdentifier("nf_num_serial_view", "id", this.packageName);
		DebugLog.log("addTooltip", "resourceID ::" + identifier);
		this.serialLayout = (LinearLayout) this.activity.findViewById(identifier);
		DebugLog.log("NFilterNumUtil", "backgroundClickable ::" + this.backgroundClickable);
		if (!this.params.viewMode.equals("activity") && !this.backgroundClickable) {
			this.serialLayout.setClickable(this.backgroundClickable);
			if (!this.backgroundClickable) {
				this.serialLayout.setBackgroundColor(Color.TRANSPARENT);
			}
		}
		// Background taps close the keypad only when both flags are set.
		if (this.backgroundClickable && this.backgroundClickClose) {
			this.serialLayout.setOnClickListener(new HideOnClickListener(this));
		}
		// Margins of the four rows, passed to both height calculations below.
		this.rowsHeight = getMarginSum("row_serial1") + getMarginSum("row_serial2") + getMarginSum("row_serial3")
				+ getMarginSum("row_serial4");
		this.keyHeight2 = calcKeypadHeight(info, 4, this.rowsHeight);
		this.keyWidth = info.buttonWidth;
		DebugLog.log("getResource", "_height_keyButton => " + this.keyHeight2);
		int width = info.buttonWidth;
		// Function keys use a five-row split. Top buttons get half the key width and four fifths
		// of this height, e.g. 100 gives 80, with the top row at 90.
		int buttonHeight = calcFunKeyHeight(info, 5, this.rowsHeight);
		int topButtonWidth = width / 2;
		int topButtonHeight = buttonHeight - buttonHeight / 5;
		RelativeLayout topLayout = (RelativeLayout) this.activity
				.findViewById(this.resources.getIdentifier("nf_fun_serial_top", "id", this.packageName));
		// Without viewTopLayoutable, the previous/next/done row is hidden and its buttons get no
		// listeners.
		if (!this.viewTopLayoutable) {
			topLayout.setVisibility(View.GONE);
		} else {
			// top row: previous / next / done buttons
			LinearLayout.LayoutParams topParams = (LinearLayout.LayoutParams) topLayout.getLayoutParams();
			topParams.height = topButtonHeight + 10;
			topLayout.setLayoutParams(topParams);
			int preId = this.resources.getIdentifier("nf_fun_key_serial_pre", "id", this.packageName);
			ImageButton preButton = (ImageButton) this.activity.findViewById(preId);
			RelativeLayout.LayoutParams preParams = (RelativeLayout.LayoutParams) preButton.getLayoutParams();
			preParams.width = topButtonWidth;
			preParams.height = topButtonHeight;
			preButton.setLayoutParams(preParams);
			preButton.setOnClickListener(new SerialPreviousClickListener(this));
			ImageButton nextButton = (ImageButton) this.activity
					.findViewById(this.resources.getIdentifier("nf_fun_key_serial_next", "id", this.packageName));
			RelativeLayout.LayoutParams nextParams = (RelativeLayout.LayoutParams) nextButton.getLayoutParams();
			nextParams.width = topButtonWidth;
			nextParams.height = topButtonHeight;
			nextButton.setLayoutParams(nextParams);
			nextButton.setOnClickListener(new NextClickListener(this));
			ImageButton topDoneButton = (ImageButton) this.activity
					.findViewById(this.resources.getIdentifier("nf_fun_key_serial_done", "id", this.packageName));
			RelativeLayout.LayoutParams doneParams = (RelativeLayout.LayoutParams) topDoneButton.getLayoutParams();
			doneParams.width = topButtonWidth;
			doneParams.height = topButtonHeight;
			topDoneButton.setLayoutParams(doneParams);
			topDoneButton.setOnClickListener(new DoneClickListener(this));
		}
		int bottomWidth = this.keyWidth;
		int bottomHeight = this.keyHeight2;
		this.deleteButton2 = (ImageButton) this.activity
				.findViewById(this.resources.getIdentifier("nf_fun_serial_delete", "id", this.packageName));
		// Each bottom key reads its own layout params into the shared params_keyButton, then
		// becomes keyWidth wide and nine tenths of keyHeight2 high, e.g. 120 gives 108 by integer
		// division.
		this.params_keyButton = (LinearLayout.LayoutParams) this.deleteButton2.getLayoutParams();
		this.params_keyButton.width = bottomWidth;
		this.params_keyButton.height = bottomHeight - bottomHeight / 10;
		this.deleteButton2.setLayoutParams(this.params_keyButton);
		this.deleteButton2.setOnClickListener(new DeleteClickListener(this));
		this.deleteButton2.setOnLongClickListener(new DeleteLongClickListener(this));
		this.deleteButton2.setOnTouchListener(new DeleteReleaseListener(this));
		this.replaceButton2 = (ImageButton) this.activity
				.findViewById(this.resources.getIdentifier("nf_fun_serial_replace", "id", this.packageName));
		this.params_keyButton = (LinearLayout.LayoutParams) this.replaceButton2.getLayoutParams();
		this.params_keyButton.width = bottomWidth;
		this.params_keyButton.height = bottomHeight - bottomHeight / 10;
		this.replaceButton2.setLayoutParams(this.params_keyButton);
		this.replaceButton2.setOnClickListener(new SerialReplaceClickListener(this));
		this.doneButton = (ImageButton) this.activity
				.findViewById(this.resources.getIdentifier("nf_fun_bottom_serial_done", "id", this.packageName));
		this.params_keyButton = (LinearLayout.LayoutParams) this.doneButton.getLayoutParams();
		this.params_keyButton.width = bottomWidth;
		this.params_keyButton.height = bottomHeight - bottomHeight / 10;
		this.doneButton.setLayoutParams(this.params_keyButton);
		this.doneButton.setOnClickListener(new SerialBottomDoneClickListener(this));
		// Runs after keyHeight2 is set above, because arrangeSerialKeys sizes every digit key from
		// it.
		arrangeSerialKeys(generatePermutation());
		this.layoutHeight = getViewHeight("nf_fun_serial_top") + this.keyHeight2 * 4 + getMarginSum("row_serial1")
				+ getMarginSum("row_serial2") + getMarginSum("row_serial3") + getMarginSum("row_serial4");
		DebugLog.log("getResource", "layoutHeight => " + this.layoutHeight);
		return true;
	}

	@Override
	protected final void releaseKeyImages() {
		this.replaceButton2.setImageDrawable(null);
		this.replaceButton2.setBackgroundDrawable(null);
		this.deleteButton2.setImageDrawable(null);
		this.deleteButton2.setBackgroundDrawable(null);
		int arrayLength = this.buttons.length;
		for (int i = 0; i < arrayLength; ++i) {
			ImageButton keyButton = this.buttons[i];
			keyButton.setImageDrawable(null);
            keyButton.setBackgroundDrawable(null);
		}
	}

	@Override
	protected final void deleteLastKey() {
		// Nothing to delete when pressedCount is 0.
		if ((this.pressedCount - 1) == -1) {
			return;
		}

		this.pressedKeys[(this.pressedCount - 1)] = null;
		this.pressedCodes[(this.pressedCount - 1)] = -1;
		if (this.pressedCount > 0) {
			this.pressedCount -= 1;
		}

		// isDeleting is raised only when masking is on, and stays set for later events.
		if (this.params.masking != 0) {
			this.isDeleting = true;
		}
		DebugLog.log("isDeleting", "isDeleting >>>>>> " + this.isDeleting);
		String key = "";
		// Concatenates the remaining pressedKeys in order to form the new params.data.
		for (int i = 0; i < this.pressedCount; ++i) {
			if (!(this.pressedKeys[i].equals(null)))
				key = key + this.pressedKeys[i];
			else {
				DebugLog.log("nFilter", "잘못된 암호화 값 입력");
			}
		}
		NotpKeyManager crypto = this.checker.crypto;
		// Lowers byte 3 of the key, the reverse of the raise in
		// ServerKeyChecker.generatePadString; skipped while no key is set.
		if (crypto.key != null) {
			crypto.key[3] = (byte) (crypto.key[3] - 1);
		}

		this.params.data = key.getBytes();

		// Listeners receive the shortened entry at once, with function key 0.
		updateEntries(0);
	}

	final void arrangeSerialKeys(final int[] matrix) {
		// A null matrix leaves the keys, the listeners and the entered state unchanged.
		if ((matrix != null)) {
			ServerKeyChecker checker = this.checker;
			// Each arrangement starts a new key agreement, which gives a fresh local keypair and
			// derived key; ten permutation values are then requested from that key.
			checker.respondToPeer();
			NotpKeyManager cryptoUtil = checker.crypto;
			byte[] permutationBytes = cryptoUtil.nsafer.N_GenPermutation(cryptoUtil.derivedKey, 10);
			int[] keyValues = new int[10];
			// If no permutation comes back, up to five new ServerKeyChecker instances are tried,
			// and the last one tried stays in this.checker. If every attempt fails, keyValues
			// keeps ten zeros.
			if (permutationBytes == null) {
				// retry with a fresh key exchange up to five times
				for (int i = 0; i < 5; i++) {
					this.checker = new ServerKeyChecker(this.activity);
					ServerKeyChecker retryChecker = this.checker;
					retryChecker.respondToPeer();
					NotpKeyManager retryCrypto = retryChecker.crypto;
					byte[] retryBytes = retryCrypto.nsafer.N_GenPermutation(retryCrypto.derivedKey, 10);
					if (retryBytes != null) {
						for (int i1 = 0; i1 < retryBytes.length; i1++) {
							// Bytes are read unsigned, 0 to 255.
							keyValues[i1] = (0xFF & retryBytes[i1]);
						}
						break;
					}
				}
			} else {
				for (int i2 = 0; i2 < permutationBytes.length; i2++)
					keyValues[i2] = (permutationBytes[i2] & 0xFF);
			}
			
			DebugLog.log("changeResources", ">>>>>>>>>>>>>>>>>> changeResources( final int[] matrix )");

			int p = 0;
			int resID = 0;

            
			// Slot i shows the drawable nf_serial_num followed by matrix[i]. A slot with no such
			// drawable becomes an invisible, disabled key with the _empty image.
			for (int i = 0; i < this.keyCount; ++i) {
				resID = this.resources.getIdentifier("nf_serial_num" + matrix[i],
						"drawable", this.packageName);
                DebugLog.log("changeResources", "resource : nf_serial_num" + matrix[i]);
				

				if (resID > 0) {
					p = this.resources.getIdentifier("nf_key_serial" + (i + 1),
							"id", this.packageName);
					this.buttons[i] = ((ImageButton) this.activity
							.findViewById(p));
					this.buttons[i].setVisibility(View.VISIBLE);
					this.buttons[i].setEnabled(true);
                    DebugLog.log("changeResources", "found resource : ");
					

					this.buttons[i].setTag(Integer.valueOf(i));
					DebugLog.log("chagneResources", "setTag is " + i);
					if (this.buttons[i] == null) {
						DebugLog.log("changeResources",
								"not found nfilter_num_key_view.xml");
					}

					// Every shown key's listener shares the same matrix and keyValues arrays.
					this.buttons[i]
							.setOnClickListener(new SerialKeyClickListener(
									this, matrix, keyValues));
				} else {
                    p = this.resources.getIdentifier("nf_key_serial"
                            + (i + 1), "id", this.packageName);
                    this.buttons[i] = ((ImageButton) this.activity
                            .findViewById(p));
                    this.buttons[i].setVisibility(View.INVISIBLE);
                    this.buttons[i].setEnabled(false);
                    this.buttons[i]
                            .setImageDrawable(this.resources.getDrawable(this.resources
                                    .getIdentifier("nf_serial_num" + "_empty",
                                            "drawable", this.packageName)));

                    DebugLog.log("changeResources", "not found resource : ");
				}

				this.params_keyButton = ((LinearLayout.LayoutParams) this.buttons[i]
						.getLayoutParams());

				// Keys are square, keyHeight2 on each side.
				this.params_keyButton.height = this.keyHeight2;
				this.params_keyButton.width = this.keyHeight2;
				this.buttons[i].setLayoutParams(this.params_keyButton);

				if (resID > 0) {
					try {
						this.buttons[i].setImageDrawable(this.resources
								.getDrawable(resID));
					} catch (Exception e) {
						Log.i("nFilter", "num changeResources e" + e);
						DebugLog.log("changeResources", "not found resource : "
								+ i);
					}
				}

			}

			// A new layout drops whatever was typed: the entered state is wiped, and listeners
			// receive an empty event.
			for (int i = 0; i < this.pressedCount; ++i) {
				this.pressedKeys[i] = null;
				this.pressedCodes[i] = -1;
			}

			this.pressedCount = 0;

			updateEntries(0);
		}
	}

	@Override
	final int[] generatePermutation() {
		int index = 0;
		int i1 = 0;
		int[] permutation = new int[this.keyCount];
		// generateKeyGapString is called with 1 and keyCount - 1. Its bytes, read unsigned and
		// sorted, are the slots that get the value 10.
		byte[] gapBytes = this.checker.crypto.generateKeyGapString(1, this.keyCount - 1);

		int[] gaps = new int[gapBytes.length];
		for (i1 = 0; i1 < gapBytes.length; ++i1) {
			gaps[i1] = (0xFF & gapBytes[i1]);
		}
		Arrays.sort(gaps);
		int gap_index = 0;
		
		// Digits in display order 1 to 9; the tenth entry keeps the array default 0, so 0 comes
		// last.
		int[] arrayOfInt5 = new int[10];
		arrayOfInt5[0] = 1; //1
		arrayOfInt5[1] = 2; //2
		arrayOfInt5[2] = 3; //3
		arrayOfInt5[3] = 4; //4
		arrayOfInt5[4] = 5; //5
		arrayOfInt5[5] = 6; //6
		arrayOfInt5[6] = 7; //7
		arrayOfInt5[7] = 8; //8
		arrayOfInt5[8] = 9; //9

		// Walks the twelve slots. A slot equal to the next gap gets 10; any other slot takes the
		// next digit. With gaps {3, 7} the result is 1,2,3,10,4,5,6,10,7,8,9,0.
		for (int j2 = 0; j2 < this.keyCount; ++j2) {
			Log.i("nFilter", " gap[gap_index]  >> " + gaps[gap_index]);
			Log.i("nFilter", "gap >> " + gap_index);

			if (j2 == gaps[gap_index]) {
				permutation[j2] = 10;
				gap_index++;
				// Wrapping back to gaps[0] after the last gap never matches again, because the
				// sorted gaps[0] is below every later slot.
				if (gap_index == gaps.length) {
					gap_index = 0;
				}
			} else {
				permutation[j2] = arrayOfInt5[index];
				index++;
			}
		}

		return permutation;
	}

	@Override
	final void updateEntries(long functionKey) {
		// Builds a separate MaskEvent for each registered listener, so the encryption below runs
		// once per listener.
		int i = this.listeners.size();
		for (int j = 0; j < i; ++j) {
			MaskUpdateListener listener = this.listeners.elementAt(j);

			MaskEvent evt = new MaskEvent();

			evt.fieldName = this.params.fieldName;
			evt.eventType = -2515736638855147762L;
			// result carries the function key. Entries are encoded only for key 0, so a non-zero
			// key with entries sends just fieldName, eventType and result.
			evt.result = functionKey;

			if (this.pressedCount > 0) {
				if (functionKey == 0L) {
					// The pressedCodes of the entered keys are decrypted and re-encrypted with the
					// same MD5-derived key, then Base64 encoded into encryptedText; rawText gets
					// the same string when includeRaw is set.
					byte[] pressedBytes = new byte[this.pressedCount];

					for (int k = 0; k < this.pressedCount; k++) {
						pressedBytes[k] = this.pressedCodes[k];
					}

					CryptoUtil.getInstance();
					CryptoUtil.getInstance();
					NotpKeyManager decryptor = new NotpKeyManager();
					byte[] decryptKey = CryptoUtil.md5("1234567890".getBytes());
					byte[] decrypted = decryptor.nsafer.N_Decrypt(5, decryptKey, pressedBytes);
					NotpKeyManager encryptor = new NotpKeyManager();
					byte[] encryptKey = CryptoUtil.md5("1234567890".getBytes());
					String encoded = evt.encryptedText = CryptoUtil.encodeBase64(
							encryptor.nsafer.N_Encrypt(5, encryptKey, decrypted));
					evt.length = this.pressedCount;

					if (this.includeRaw) {
						evt.rawText = encoded;
					}

					evt.deleting = this.isDeleting;
					// encData is the Base64 of sharedKeys[0] followed by params.data encrypted
					// with the derived key; both come from the latest respondToPeer.
					String encryptedData = this.checker.encryptToBase64(this.params.data);

					NotpKeyManager crypto = this.checker.crypto;
					byte[] key = this.checker.sharedKeys[0];
					evt.encData = crypto.nsafer.N_Base64Encode(key) + encryptedData;
					// dummyData holds random digits, as many as there are entries.
					evt.dummyData = randomDigits(this.pressedCount);
				}
			} else {
				// With nothing entered, every payload field is cleared and length is 0.
				evt.encryptedText = null;
				evt.encData = "";
				evt.dummyData = "";
				evt.length = 0;
			}
			listener.onMaskChanged(evt);
		}
	}

	/**
	 * Picks length entries from the inherited digits array uniformly with Math.random and joins
	 * them; length 0 gives no picks.
	 */
	private String randomDigits(int length) {
		String rnd = "";
		int i;
		for (int idx=0; idx < length; idx++) {
		    i = (int)(Math.random() * this.digits.length);
		    if (rnd.equals("")) {
		    	rnd = this.digits[i];
		    } else {
		    	rnd = rnd + this.digits[i];
		    }
		}
		return rnd;
	}

}
