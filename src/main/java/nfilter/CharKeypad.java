/*
 * Builds and drives an on-screen character keypad. onDisplay finds the layout's buttons by
 * resource name, sizes them from the DisplaySize and attaches listener objects, then calls
 * changeMode to fill the 36 key buttons with lower-case, shifted or symbol images. Each key is
 * tagged "row,column", and tagToBytes maps that tag back to a character through the table that
 * matches currentMode. Typed bytes collect in inputBuffer, with inputIndex at the last filled
 * slot, and returnResult reports every change as a MaskEvent. onDisplay must run first, because
 * shiftButton, buttons and topLayout are only filled along its path.
 */
package nfilter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Debug;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melvivio.nfilter.command.view.NFilterToolTipView;

import java.util.Arrays;

/**
 * Static helpers such as switchMode, sendResult and hasRoomForInput take the keypad as an
 * argument, so the listener classes can reach its private state through them.
 */
public final class CharKeypad extends NFilterKeypadBase {
	/*
	 * Keypad modes and key change types
	 */
    private final long MODE_UPPER = -6247240307665525874L;
    private final long MODE_LOWER = -4249568308525616876L;
    private final long MODE_SYMBOL = -7938207085153043026L;

    /**
     * The KEY_* values are what changeMode takes as its type argument, and the MODE_* values are
     * what currentMode holds; MODE_SYMBOL is also accepted as a type.
     */
    private final long KEY_SHIFT = 854218771530054135L;
    private final long KEY_LOWER = -8357371130264045198L;
    private final long KEY_SYMBOL = -339311549335331991L;

	/**
	 * replaceKeys wipes the typed input when this is true, and changeMode sets it false just
	 * before calling replaceKeys.
	 */
	private boolean resetPending;
    /**
     * Decides which table tagToBytes reads and which image prefix getKeyImageId and replaceKeys
     * use.
     */
    long currentMode = MODE_LOWER;
    
	private final long DEFAULT_TOKEN = 2986451623921606016L;
	private final long DISABLED_TOKEN = 4634733121445232331L;
	/**
	 * Static scratch reference that replaceKeys points at each key's own layout params while it
	 * edits them.
	 */
	private static LinearLayout.LayoutParams sharedLayoutParams;
	/**
	 * Compared with DISABLED_TOKEN in onDisplay to decide whether the change key is hidden.
	 */
	long functionBar = DEFAULT_TOKEN;
    
    /**
     * The rows have 10, 10, 9 and 7 entries, matching the len array in replaceKeys. In every mode
     * except symbol, this table also names each key's drawable, e.g. prefix "nf_u" plus "q" gives
     * "nf_uq".
     */
    private final String[][] LOWER_KEYS = {
            {"1", "2", "3", "4", "5", "6", "7", "8", "9", "0"},
            {"q", "w", "e", "r", "t", "y", "u", "i", "o", "p"},
            {"a", "s", "d", "f", "g", "h", "j", "k", "l"},
            {"z", "x", "c", "v", "b", "n", "m"}
    };

    /**
     * Used for upper mode when shiftNumber is false, so the top row turns into punctuation.
     */
    private final String[][] SHIFTED_KEYS = {
            {"!", "@", "#", "$", "%", "^", "&", "*", "(", ")"},
            {"Q", "W", "E", "R", "T", "Y", "U", "I", "O", "P"},
            {"A", "S", "D", "F", "G", "H", "J", "K", "L"},
            {"Z", "X", "C", "V", "B", "N", "M"}
    };

    /**
     * Used for upper mode when shiftNumber is true, so the top row keeps its digits.
     */
    private final String[][] UPPER_KEYS = {
            {"1", "2", "3", "4", "5", "6", "7", "8", "9", "0"},
            {"Q", "W", "E", "R", "T", "Y", "U", "I", "O", "P"},
            {"A", "S", "D", "F", "G", "H", "J", "K", "L"},
            {"Z", "X", "C", "V", "B", "N", "M"}
    };


    /**
     * Some characters ($, #, @, !) appear in two positions, so two keys can produce the same byte.
     */
    private final String[][] SYMBOL_KEYS =
                
                
        {
            {"!", "@", "#", "$", "%", "^", "&", "*", "(", ")"},
            {"-", "=", "+", "{", "}", "[", "]", "\\", ":", ";"},
            {"\"", "'", "<", ">", ",", ".", "/", "?", "|"},
            {"~", "`", "_", "$", "#", "@", "!"}
    };

    /**
     * randomString picks from these 28 entries to build dummyData for the same length as the real
     * input.
     */
    private final String[] RANDOM_CHARS =  
            {
            	"q", "w", "e", "r", "t", "y", "u", "i", "o", "p",
            	 "A",	 "S",	 "D",	 "F",	 "G",	 "H",	 "J",	 "K", "L" , 
            	 "~", "`", "|", "[", "]", "{", "}", "<", ">"
            };

	/**
	 * The next four values are set in onDisplay and read by replaceKeys when it sizes and spaces
	 * the keys.
	 */
	private int keyHeight = 0;
	private int keyWidth = 0;
	private int keyMargin = 0;
	private int layoutHeight = 0;


	/**
	 * Overwritten by params.maxLength in both constructors and used as the size of inputBuffer.
	 */
	int bufferLength = 18;
	private int rowsHeight = 0;

	
	boolean doubleTapped = false;
    /**
     * Static, so the first nonzero right margin read from a key's layout is reused by later keypad
     * instances; marginSaved is per instance and stops the read after the first full redraw.
     */
    private static int savedRightMargin = 0;
    private boolean marginSaved;
	
	/**
	 * inputIndex is -1 when nothing has been typed, so the entered length is always inputIndex +
	 * 1.
	 */
	byte[] inputBuffer = null;
	int inputIndex = -1;
	private String pendingText = "";
	/**
	 * When true, returnResult also copies encodedKey into event.rawText.
	 */
	private boolean keepPlainText = false;
	/**
	 * Set by deleteLastKey when masking is on, and reported as event.deleting.
	 */
	boolean userCleared = false;
	private ImageButton shiftButton = null;
	private String layoutVersion = "";

	boolean shiftNumber = false; 
	
	/**
	 * Both stay null unless showToolTip is set and the target layout id resolves; showTooltip,
	 * hideTooltip and getTooltipBounds use them without a null check.
	 */
	NFilterToolTipView tooltipView = null;

	RelativeLayout topLayout = null;
    /**
     * Decoded on first use in showTooltip and reused after that.
     */
    Bitmap keyBgBitmap = null;

	/**
	 * 36 buttons equals 10+10+9+7 keys. With maxLength 0 the buffer is empty and hasRoomForInput
	 * returns false from the start (0 != -1 + 1 is false).
	 */
	public CharKeypad(Context context, KeypadParams params) {
		super(context, params);

		buttons = new ImageButton[36];
		this.bufferLength = params.maxLength;
		this.keepPlainText = params.plainNormalData;		
		this.functionBar = params.functionBar;
		this.shiftNumber = params.shiftNumber;
		
		DebugLog.log("NFilterCharUtil", "shiftNumber >>"+shiftNumber);
		inputBuffer = new byte[this.bufferLength];
	}

	/**
	 * Same setup as the Context constructor, but it also passes a package name on to the base
	 * class.
	 */
	public CharKeypad(CharKeypadActivity context, String packageName, KeypadParams params) {
		super(context, packageName, params);

		buttons = new ImageButton[36];
		this.bufferLength = params.maxLength;
		this.keepPlainText = params.plainNormalData;
		this.functionBar = params.functionBar;
		this.shiftNumber = params.shiftNumber;
		
		DebugLog.log("NFilterCharUtil", "shiftNumber >>"+shiftNumber);
		inputBuffer = new byte[this.bufferLength];
	}

	static void resetUserCleared(CharKeypad keypad) {
		keypad.userCleared = false;
	}
    
	/**
	 * Returns false and wires nothing if verifyServer fails; otherwise it sizes every view,
	 * attaches listeners and draws the first key set.
	 */
	@Override
	public final boolean onDisplay(DisplaySize size) {
		if (!verifyServer()) {
			return false;
		}

		// The tooltip view fills its parent and is laid over the layout found by resource id.
		if (params.showToolTip) {
			ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
			tooltipView = new NFilterToolTipView(context);
			tooltipView.setLayoutParams(lp);

			int resourceId = 0;

			// Activity mode always uses the nf_char_activity id. Other modes use toolTipTargetId,
			// falling back to nf_char_view when that is empty.
			if (params.viewMode.equals("activity")) {
				resourceId = resources.getIdentifier("nf_char_activity", "id",
						packageName);

				if (resourceId == 0) {
					DebugLog.log("addTooltip", "not nf_char_activity");
				}
			} else {
				String rID = params.toolTipTargetId;
				if (rID.equals("")) {
					rID = "nf_char_view";
				}

				resourceId = resources.getIdentifier(rID, "id", packageName);
				
				if (resourceId == 0) {
					DebugLog.log("addTooltip", "not nf_char_view");
				}
			}

			// If the id does not resolve, no tooltip is attached and topLayout stays null.
			if (resourceId == 0) {
				DebugLog.log("addTooltip", "not resourceID ::" + resourceId);
			} else {
				topLayout = (RelativeLayout) activity.findViewById(resourceId);
				topLayout.addView(tooltipView, lp);
				if (!params.viewMode.equals("activity")) {
					if (!backgroundClickable) {
						topLayout.setClickable(backgroundClickable);
						topLayout.setBackgroundColor(Color.TRANSPARENT);
					}
				}

				if (backgroundClickable
						&& backgroundClickClose) {
					topLayout.setOnClickListener(new HideTooltipClickListener(this));
				}

				// The layout's tag is read as a version string; a null or empty tag gives "".
				String version = (String) topLayout.getTag();

				version = version != null && version.length() > 0 ? version	: "";

				layoutVersion = version;

				DebugLog.log("addTooltip", "layout Version ::" + layoutVersion);
			}
		}

		DebugLog.log("NFilterCharUtil", "nFilterViewTO.getButtonHeight() >>"+ params.doneButtonHeight);

		// Sum of the margins of the four key rows and the function row, passed to calcKeypadHeight
		// with a row count of 5.
		rowsHeight = getMarginSum("row_1") + getMarginSum("row_2")
				+ getMarginSum("row_3") + getMarginSum("row_4")
				+ getMarginSum("fun");

		int _height_keyButton = calcKeypadHeight(size, 5, rowsHeight);
		int _width_keyButton = size.buttonWidth;
		keyHeight = _height_keyButton;
		DebugLog.log("NFilterCharUtil getResource", "_width_keyButton >> "+_width_keyButton);

		keyWidth = size.buttonWidth;
		keyMargin =  size.buttonSpacing;
			
		_width_keyButton = size.buttonWidth;
		int _height_keyFun = calcFunKeyHeight(size, 6, rowsHeight);

		LinearLayout.LayoutParams layoutParams;

		RelativeLayout nfilterFunTop = (RelativeLayout) activity.findViewById(resources.getIdentifier(
				"nf_fun_top", "id", packageName));
		int funButtonWidth = _width_keyButton * 2;
		// Trims a seventh off the function key height, e.g. 70 becomes 70 - 10 = 60; these keys
		// are twice a normal key wide.
		int funButtonHeight = _height_keyFun
				- (_height_keyFun / 7);

		// The previous, next and done keys are sized and wired only inside this else block, so
		// they get no listeners when the top bar is hidden.
		if (!viewTopLayoutable) {
			nfilterFunTop.setVisibility(View.GONE);
		} else {
			layoutParams = (LinearLayout.LayoutParams) nfilterFunTop
					.getLayoutParams();
			layoutParams.height = funButtonHeight;

			nfilterFunTop.setLayoutParams(layoutParams);
		
		int funKeyPreId = resources.getIdentifier("nf_fun_key_pre", "id",
				packageName);
		ImageButton funKeyPre = (ImageButton) activity.findViewById(funKeyPreId);
		RelativeLayout.LayoutParams Prelayouts = (RelativeLayout.LayoutParams) funKeyPre.getLayoutParams(); 
		Prelayouts.width = funButtonWidth;
		Prelayouts.height = funButtonHeight;
		funKeyPre.setLayoutParams(Prelayouts);
		funKeyPre.setOnClickListener(new PreviousKeyListener(this));

		ImageButton funKeyNext = (ImageButton) activity.findViewById(resources
				.getIdentifier("nf_fun_key_next", "id", packageName));
		RelativeLayout.LayoutParams nextlayouts = (RelativeLayout.LayoutParams) funKeyNext.getLayoutParams();
		nextlayouts.width = funButtonWidth;
		nextlayouts.height = funButtonHeight;
		funKeyNext.setLayoutParams(nextlayouts);
		funKeyNext.setOnClickListener(new NextKeyListener(this));

		ImageButton funKeyDone = (ImageButton) activity.findViewById(resources
				.getIdentifier("nf_fun_key_done", "id", packageName));
		RelativeLayout.LayoutParams donelayouts = (RelativeLayout.LayoutParams) funKeyDone.getLayoutParams();
		donelayouts.width = funButtonWidth;
		donelayouts.height = funButtonHeight;
		
		funKeyDone.setLayoutParams(donelayouts);
		funKeyDone.setOnClickListener(new DoneKeyListener(this));
		}
		// Recomputes the key height with the same arguments as before, so keyHeight matches the
		// earlier value.
		_height_keyButton = calcKeypadHeight(size, 5, rowsHeight);
		keyHeight = _height_keyButton;
		keyWidth = size.buttonWidth;
		keyMargin =  size.buttonSpacing;
		
		if(params.shiftDoubleTap){
			gestureDetector = new GestureDetector(context,gestureListener);
	        gestureDetector.setOnDoubleTapListener(doubleTapListener);
		}

		// The delete key is one key plus one spacing wide and keeps the right margin it had in the
		// XML layout.
		layoutParams = new LinearLayout.LayoutParams( keyWidth+keyMargin, keyHeight);

		ImageButton funKeyDelete = (ImageButton) activity.findViewById(resources
				.getIdentifier("nf_fun_key_delete", "id", packageName));
		LinearLayout.LayoutParams deleteLinearLayoutParams = (LinearLayout.LayoutParams) funKeyDelete
				.getLayoutParams();
		DebugLog.log("charFunKeyTypeA",
				"deleteLinearLayoutParams.rightMargin >>>>>> "+ deleteLinearLayoutParams.rightMargin);
		layoutParams.rightMargin = deleteLinearLayoutParams.rightMargin;

		funKeyDelete.setLayoutParams(layoutParams);	
		funKeyDelete.setOnClickListener(new DeleteClickListener(this));	
		funKeyDelete.setOnLongClickListener(new DeleteLongClickListener(this));	

		// The delete key has click, long-click and touch listeners, so press, hold and release are
		// each handled.
		funKeyDelete.setOnTouchListener(new DeleteReleaseListener(this));
		ImageButton funKeyReplace = (ImageButton) activity.findViewById(resources.getIdentifier("nf_fun_key_replace", "id", packageName));
		LinearLayout.LayoutParams replacelayouts = (LinearLayout.LayoutParams) funKeyReplace.getLayoutParams();
		replacelayouts.height = keyHeight;
		funKeyReplace.setLayoutParams(replacelayouts);
		funKeyReplace.setOnClickListener(new ReplaceKeyListener(this));
		
		ImageButton bottomKeyDone = (ImageButton) activity.findViewById(resources.getIdentifier("nf_fun_bottom_key_done", "id", packageName));
		
		// The bottom done key may be missing from the layout, so its absence is checked for.
		if(bottomKeyDone != null){
			
			if(bottomDoneButtonable){
				bottomKeyDone.setVisibility(View.VISIBLE);
				LinearLayout.LayoutParams bottomDonelayouts = (LinearLayout.LayoutParams) bottomKeyDone.getLayoutParams();
				bottomDonelayouts.height = keyHeight;
				bottomKeyDone.setLayoutParams(bottomDonelayouts);
				bottomKeyDone.setOnClickListener(new BottomDoneListener(this));
			}else{
				bottomKeyDone.setVisibility(View.GONE);
			}
			
		}

		shiftButton = (ImageButton) activity.findViewById(resources.getIdentifier("nf_fun_key_shift", "id", packageName));

		// Reads the delete key's params after they were replaced above, so shift gets the same
		// width and right margin as delete.
		LinearLayout.LayoutParams shiftLinearLayoutParams = (LinearLayout.LayoutParams) funKeyDelete.getLayoutParams();
		LinearLayout.LayoutParams shiftLayoutParams =new LinearLayout.LayoutParams(keyWidth+keyMargin, keyHeight);
		shiftLayoutParams.rightMargin = shiftLinearLayoutParams.rightMargin;

		shiftButton.setLayoutParams(shiftLayoutParams);

		// With shiftDoubleTap, shift is driven by touches through the gesture detector instead of
		// plain clicks.
		if(!params.shiftDoubleTap){
			shiftButton.setOnClickListener(new ShiftClickListener(this));
		}else{
			shiftButton.setOnTouchListener(new ShiftTouchListener(this));
		}

		
		ImageButton funKeySpecial = (ImageButton) activity.findViewById(resources.getIdentifier(
				"nf_fun_key_special", "id", packageName));
		LinearLayout.LayoutParams splayouts = (LinearLayout.LayoutParams) funKeySpecial.getLayoutParams();
		splayouts.height = keyHeight;

		// keypadType 2 hides both the special key and the space key.
		if (params.keypadType != 2) {
			funKeySpecial.setLayoutParams(splayouts);
			funKeySpecial.setOnClickListener(new SpecialKeyListener(this));	
		} else {
			funKeySpecial.setVisibility(View.GONE);
		}
		ImageButton funKeyChange = (ImageButton) activity.findViewById(resources.getIdentifier("nf_fun_key_change", "id", packageName));
		LinearLayout.LayoutParams clayouts = (LinearLayout.LayoutParams) funKeyChange.getLayoutParams();
		clayouts.height = keyHeight;

		// The change key is hidden for keypadType 2 with a nonzero shiftMode, or when the function
		// bar is disabled.
		if ((params.keypadType == 2 && params.shiftMode != 0)
				|| functionBar == DISABLED_TOKEN) {
			funKeyChange.setVisibility(View.GONE);
		} else {
			funKeyChange.setLayoutParams(clayouts);
			funKeyChange.setOnClickListener(new ChangeKeyListener(this));
		}
		ImageButton funKeySpace = (ImageButton) activity.findViewById(resources.getIdentifier(
				"nf_fun_key_space", "id", packageName));
		LinearLayout.LayoutParams spacelayouts = (LinearLayout.LayoutParams) funKeySpace.getLayoutParams();
		spacelayouts.height = keyHeight;
		if (params.keypadType != 2) {
			funKeySpace.setLayoutParams(spacelayouts);
			funKeySpace.setTag(" ");
			funKeySpace.setOnClickListener(new SpaceKeyListener(this));
		} else {
			funKeySpace.setVisibility(View.GONE);
		}

		// With currentMode still MODE_LOWER, KEY_SYMBOL redraws the lower set. Under shiftMode 2,
		// changeMode first moves to MODE_UPPER, so the upper set is drawn instead.
		changeMode(KEY_SYMBOL);

		// Five key-row heights plus the top bar and all row margins; e.g. keyHeight 100 gives 500
		// before the extras are added.
		layoutHeight = (keyHeight * 5) + getViewHeight("nf_fun_top") + getMarginSum("row_1")
				+ getMarginSum("row_2") + getMarginSum("row_3")
				+ getMarginSum("row_4") + getMarginSum("fun");
		DebugLog.log("getResource", "layoutHeight => " + layoutHeight);

		return true;
	}

	/**
	 * bounds holds x, y, width and height in the order getTooltipBounds returns them.
	 */
	static void showTooltip(CharKeypad keypad, Bitmap bitmap, int[] bounds) {
		keypad.tooltipView.setVisibility(View.VISIBLE);
		keypad.tooltipView.setBitmap(bitmap);
		keypad.tooltipView.setXOffset(bounds[0]);
		keypad.tooltipView.setYOffset(bounds[1]);
		keypad.tooltipView.setBitmapWidth(bounds[2]);
		keypad.tooltipView.setBitmapHeight(bounds[3]);
		int bgResourceId = keypad.resources.getIdentifier("nf_btn_key_bg", "drawable", keypad.packageName);
		if (keypad.keyBgBitmap == null) {
			keypad.keyBgBitmap = BitmapFactory.decodeResource(keypad.context.getResources(), bgResourceId);
		}
		keypad.tooltipView.setBgBitmap(keypad.keyBgBitmap);
	}

	static void hideTooltip(CharKeypad keypad) {
		keypad.tooltipView.setVisibility(View.GONE);
	}

	@Override
	protected final void deleteLastKey() {
		try {
			if (inputIndex >= 0) {
				if (params.masking != 0) {
					userCleared = true;
				}
				inputBuffer[inputIndex] = 0;
				inputIndex--;
				returnResult(0L);
			}
		} catch (Exception e) {
		}
	}

	static void switchMode(CharKeypad keypad, long type) {
		keypad.changeMode(type);
	}

	/**
	 * Switches the key set (lower, upper or symbol) according to the given type.
	 */
	private void changeMode(long type) {
		DebugLog.log("change", "=============");

		// Adjusts the request for shiftMode. Under mode 2, a lower request becomes a redraw of the
		// upper set. Under mode 1, any request made from lower mode becomes KEY_LOWER, so shift
		// only redraws the lower keys.
		if (type != MODE_SYMBOL) {
			if (params.shiftMode == 2
					&& currentMode == MODE_SYMBOL && type == KEY_LOWER) {
				type = KEY_SYMBOL;
				currentMode = MODE_UPPER;
			} else if (params.shiftMode == 2
					&& type == KEY_LOWER) {
				type = KEY_SYMBOL;
				currentMode = MODE_UPPER;
			} else if (params.shiftMode == 2
					&& currentMode == MODE_LOWER) {
				currentMode = MODE_UPPER;
			} else if (params.shiftMode == 1
					&& currentMode == MODE_SYMBOL && type == KEY_LOWER) {
				type = KEY_LOWER;
				currentMode = MODE_LOWER;
			} else if (params.shiftMode == 1
					&& currentMode == MODE_LOWER) {
				type = KEY_LOWER;
				currentMode = MODE_LOWER;
			}
		}

		String[][] _array = null;
		String _resource = "";
		boolean _REPLACE_KEY = true;

		int _layoutMode = params.keypadType;

		// For keypadType 2 this recurses with KEY_SYMBOL. The outer call then reaches replaceKeys
		// with a null array, which returns at once.
		if (type == MODE_SYMBOL) {
			if (_layoutMode != 2) {
				currentMode = MODE_SYMBOL;
				_array = SYMBOL_KEYS;
				_resource = "nf_s";
			} else {
				changeMode(KEY_SYMBOL);
			}
		} else if (type == KEY_LOWER) {
			if (currentMode == MODE_LOWER || currentMode == MODE_UPPER) {
				currentMode = MODE_LOWER;
				_array = LOWER_KEYS;
				_resource = "nf_l";
			} else if (currentMode == MODE_SYMBOL) {
				currentMode = MODE_LOWER;
				_array = LOWER_KEYS;
				_resource = "nf_l";
			}
		} else if (type == KEY_SHIFT) {
			_REPLACE_KEY = false;
			if (currentMode == MODE_LOWER || currentMode == MODE_UPPER) {

				currentMode = (currentMode == MODE_LOWER) ? MODE_UPPER : MODE_LOWER;

				_array = (currentMode == MODE_LOWER) ? LOWER_KEYS : shiftNumber ? UPPER_KEYS : SHIFTED_KEYS;
				_resource = (currentMode == MODE_LOWER) ? "nf_l" : "nf_u";
			}
		} else if (type == KEY_SYMBOL) {
			if (currentMode == MODE_LOWER || currentMode == MODE_UPPER) {
				_array = (currentMode == MODE_LOWER) ? LOWER_KEYS : shiftNumber ? UPPER_KEYS : SHIFTED_KEYS;
				_resource = (currentMode == MODE_LOWER) ? "nf_l" : "nf_u";

			} else if (currentMode == MODE_SYMBOL) {
				_array = SYMBOL_KEYS;
				_resource = "nf_s";
			}
		}

		if (currentMode == MODE_UPPER) {
			shiftButton.setImageResource(resources.getIdentifier("nf_btn_key_fun_shif_upper", "drawable", packageName));
		} else {
			try {
				shiftButton.setImageResource(resources.getIdentifier("nf_btn_key_fun_shif", "drawable", packageName));
			} catch (Exception e) {
			}
		}

		resetPending = false;
		DebugLog.log("change", "_REPLACE_KEY >> " + resetPending);

		replaceKeys(_array, _resource, _REPLACE_KEY);
	}

	/**
	 * With bufferLength 18 and inputIndex 17, 18 == 18 gives false, so there is no room.
	 */
	static boolean hasRoomForInput(CharKeypad keypad) {
		return keypad.bufferLength != keypad.inputIndex + 1;
	}

	/** Resolves the drawable shown in the tooltip for the given key. */
	static int getKeyImageId(CharKeypad keypad, View view, int index) {
		// Indexes 0–9 are the top row. Symbol prefixes use the key's position, e.g. "nf_s3"; other
		// prefixes use the lower-cased key character, e.g. tag "1,0" in upper mode gives "Q" and
		// so "nf_uq".
		String prefix = "";
		if (keypad.currentMode == keypad.MODE_LOWER) {
			if (index > 9) {
				prefix = "nf_l";
			} else {
				prefix = "nf_n";
			}
		} else if (keypad.currentMode == keypad.MODE_UPPER) {
			if (keypad.shiftNumber) {
				if (index > 9) {
					prefix = "nf_u";
				} else {
					prefix = "nf_n";
				}
			} else if (index > 9) {
				prefix = "nf_u";
			} else {
				prefix = "nf_s";
			}
		} else if (keypad.currentMode == keypad.MODE_SYMBOL) {
			prefix = "nf_s";
		}

		byte[] keyData = prefix.equals("nf_s") ? String.valueOf(index).getBytes()
				: keypad.tagToBytes(view.getTag());

		return keypad.resources.getIdentifier(prefix + new String(keyData).toLowerCase(),
				"drawable", keypad.packageName);
	}

	static byte[] getKeyBytes(CharKeypad keypad, Object val) {
		return keypad.tagToBytes(val);
	}

	/**
	 * Tags come from replaceKeys as "row,column"; e.g. "2,3" in lower mode gives "f". Returns null
	 * if currentMode matches no mode. Every entry is ASCII, so each key gives one byte.
	 */
	private byte[] tagToBytes(Object val) {
		byte[] keyData = null;

		String[] _index = ((String) val).split(",");

		if (currentMode == MODE_LOWER) {
			keyData = LOWER_KEYS[Integer.parseInt(_index[0])][Integer
					.parseInt(_index[1])].getBytes();

		} else if (currentMode == MODE_UPPER) {
			keyData = shiftNumber ? UPPER_KEYS[Integer.parseInt(_index[0])][Integer.parseInt(_index[1])].getBytes() 
					:  SHIFTED_KEYS[Integer.parseInt(_index[0])][Integer.parseInt(_index[1])].getBytes();

		} else if (currentMode == MODE_SYMBOL) {
			keyData = SYMBOL_KEYS[Integer.parseInt(_index[0])][Integer
					.parseInt(_index[1])].getBytes();

		}

		return keyData;
	}

	/**
	 * Walks the 36 buttons row by row with count as the running index. Buttons are looked up once
	 * by the id "nf_key_" + (count + 1) and cached in buttons.
	 */
	private void replaceKeys(String[][] chars, String prefix, boolean _REPLACE_RESOURCES) {

		if (chars == null) {
			DebugLog.log("replace", "chars null :: " + currentMode);
			return;
		}

		int[] len = {10, 10, 9, 7};
		// Each row's gap count and key count go to getSortedValues; row then lists the positions
		// that get extra spacing.
		int[] margin_len = {2, 2, 4, 2};

		int count = 0;
		int[] row;
		int margin_weight = 0;
		for (int j = 0; j < 4; j++) {

			row = getSortedValues(margin_len[j], len[j]);

			for (int i = 0; i < len[j]; i++) {

				if (buttons[count] == null) {
					int keynum = resources.getIdentifier("nf_key_" + (count + 1), "id", packageName);
					buttons[count] = (ImageButton) activity.findViewById(keynum);

				}

				buttons[count].setTag(j + "," + i);

				if (chars == null) {
					DebugLog.log("changeResources", "char set null ::" + prefix);

				} else {

					// Symbol images are named by position, e.g. "nf_s12"; other images are named
					// by the lower-case character with the mode prefix.
					String drawableName = currentMode == MODE_SYMBOL ? prefix + count
							: prefix + LOWER_KEYS[j][i];

					int resid = resources.getIdentifier(drawableName, "drawable", packageName);

					// Fallback for the top row only (count < 10 means j is 0 and count equals i).
					// Lower mode, or upper mode with shiftNumber, tries "nf_n" plus the digit;
					// upper mode without shiftNumber tries "nf_s" plus the position.
					if (resid <= 0) {
						
						try {
							if (currentMode == MODE_LOWER || currentMode == MODE_UPPER) {
								if (count < 10) {
									String imgPrefix = (currentMode == MODE_LOWER || (currentMode == MODE_UPPER && shiftNumber)) ? "nf_n" : "nf_s";
									resid = currentMode == MODE_UPPER && !shiftNumber ? resources.getIdentifier(imgPrefix + count, "drawable", packageName)
											: resources.getIdentifier(imgPrefix + chars[j][count], "drawable", packageName);
									
									if (resid <= 0) {
										DebugLog.log("changeResources", "not found resource 1: " + imgPrefix + chars[j][i]);
									}
								}
							}
						} catch (Exception e) {
						}
					}

					// On OutOfMemoryError the key keeps its old image and heap figures are logged.
					try {
						buttons[count].setImageResource(resid);

					} catch (OutOfMemoryError e) {
						System.gc();
						Log.e("nFilter", "e :" + e.getMessage());
						Log.d("nFilter", "getNativeHeapSize : " + Debug.getNativeHeapSize());
						Log.d("nFilter", "getNativeHeapFreeSize : " + Debug.getNativeHeapFreeSize());
						Log.d("nFilter", "getNativeHeapAllocatedSize : " + Debug.getNativeHeapAllocatedSize());
						Log.d("nFilter", "TOTAL MEMORY : " + (Runtime.getRuntime().totalMemory() / 1024 / 1024) + "MB");
						Log.d("nFilter", "MAX MEMORY : " + (Runtime.getRuntime().maxMemory() / 1024 / 1024) + "MB");
						Log.d("nFilter", "FREE MEMORY : " + (Runtime.getRuntime().freeMemory() / 1024 / 1024) + "MB");
						Log.d("nFilter", "FREE MEMORY : " + Runtime.getRuntime().freeMemory());
						Log.d("nFilter", "ALLOCATION MEMORY : " + ((Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1024 / 1024) + "MB");
					}
				}
				if (_REPLACE_RESOURCES) {

					ImageButton keyButton = buttons[count];

					sharedLayoutParams = (LinearLayout.LayoutParams) keyButton.getLayoutParams();

					sharedLayoutParams.weight = 1;
					sharedLayoutParams.height = keyHeight;

					if (!marginSaved) {
						if (savedRightMargin == 0)
							savedRightMargin = sharedLayoutParams.rightMargin;

						marginSaved = true;
						DebugLog.log("NFilterCharUtil replaceResources >>", "replaceResRightMargin >> " + savedRightMargin);
					}

					// The number of times i appears in row is its gap weight. e.g. keyMargin 4 and
					// weight 2 give a gap of 8.
					margin_weight = countOccurrences(row, i);
					sharedLayoutParams.leftMargin = 0;
					sharedLayoutParams.rightMargin = savedRightMargin;

					// randomly place the extra gap on the left or right of the key
					if (margin_weight != 0) {
						// margin0 is 0, 1 or 2, and margin0 / 2 is 1 only for 2, so the left side
						// gets the gap about one time in three.
						int margin0 = (int) (Math.random() * 3);
						int margin1 = margin0 / 2;
						if (margin1 == 0) {
							sharedLayoutParams.rightMargin = keyMargin * margin_weight;
						} else {
							sharedLayoutParams.leftMargin = keyMargin * margin_weight;
						}
					} else {
						sharedLayoutParams.rightMargin = savedRightMargin;
					}

					keyButton.setLayoutParams(sharedLayoutParams);

					// Each full redraw attaches new listener objects, and the touch listener
					// receives the key's position.
					keyButton.setOnClickListener(new CharKeyListener(this));
					keyButton.setOnTouchListener(new CharTouchListener(this,
							count));
				}
				count += 1;
			}
		}

		// Zeroes the buffer slots below inputIndex, sets inputIndex to -1 and reports, which
		// returnResult turns into an empty event.
		if (resetPending) {

			DebugLog.log("replace", "_clickDataIndex >>> " + inputIndex);

			for (int k = 0; k < inputIndex; k++) {
				inputBuffer[k] = 0x00;
			}

			inputIndex = -1;
			returnResult(0L);
		}
	}

	private int[] getSortedValues(int a, int b) {
		// Bytes are turned into unsigned ints (-1 becomes 255) and sorted, e.g. {5, 2} becomes {2,
		// 5}.
		byte[] raw = checker.crypto.generateKeyGapString(a - 1, b - 1);
		int[] row5 = new int[raw.length];
		for (int j = 0; j < raw.length; j++) {
			row5[j] = (int) (raw[j] & 0xFF);
		}
		Arrays.sort(row5);
		return row5;
	}

	static void sendResult(CharKeypad keypad, long flag) {
		keypad.returnResult(flag);
	}

	/**
	 * Sends the current input state to all listeners.
	 * 
	 * @param flag
	 *            the flag
	 */
	private void returnResult(long flag) {
		DebugLog.log("NFilterCharUtil  resultReturn","================resultReturn==============");
		// Builds a new event for each listener, so the input is processed again once per listener.
		int size = listeners.size();
		for (int i = 0; i < size; i++) {
			MaskUpdateListener listener = listeners
					.elementAt(i);
			MaskEvent event = new MaskEvent();
			event.fieldName = params.fieldName;
			event.eventType = 6868156910171058480L;
			event.result = flag;

			// Only flag 0 carries input data; other flags send only fieldName, eventType and
			// result.
			if (flag == 0) {
				if (inputIndex != -1) {

					// Copies the inputIndex + 1 entered bytes out of the larger buffer.
					byte[] enteredKeys = new byte[inputIndex + 1];

					for (int i1 = 0; i1 < inputIndex + 1; i1++) {
						enteredKeys[i1] = inputBuffer[i1];
					}

					byte[] sym = CryptoUtil.getInstance().md5("1234567890".getBytes());


					// The entered bytes go through N_Decrypt and then N_Encrypt, are
					// Base64-encoded into encodedKey, and are decoded back into decodedInput.
					byte[] decryptedInput = new NotpKeyManager().nsafer.N_Decrypt(5, sym,
							enteredKeys);
					byte[] encryptedInput = new NotpKeyManager().nsafer.N_Encrypt(5, CryptoUtil.getInstance().md5("1234567890".getBytes()), decryptedInput);
					String encodedKey = CryptoUtil.getInstance().encodeBase64(encryptedInput);
					byte[] decodedInput = CryptoUtil.getInstance().decodeWithKey("1234567890",  encodedKey);

					// encData is the Base64 of sharedKeys[0] followed by the Base64 of
					// decodedInput encrypted with derivedKey.
					event.encData = checker.crypto.nsafer.N_Base64Encode(checker.sharedKeys[0])
							+ checker.crypto.nsafer.N_Base64Encode(
									checker.crypto.nsafer.N_Encrypt(
											5,
											checker.crypto.derivedKey, decodedInput));

					event.length = inputIndex + 1;
					event.dummyData = randomString(inputIndex + 1);
					event.encryptedText = encodedKey;

					if (keepPlainText) {
						event.rawText = encodedKey;
					}

					event.deleting = userCleared;

					// Zeroes decodedInput once encData has been built.
					for (int i1 = 0; i1 < decodedInput.length; i1++) {
						decodedInput[i1] = 0x00;
					}

				} else {
					DebugLog.log("resultReturn", "setPlainData null");

					event.encData = "";
					event.length = 0;
					event.dummyData = "";
					event.encryptedText = null;
				}
			}

			listener.onMaskChanged(event);
		}
	}

	/**
	 * e.g. arr {1, 1, 4} with target 1 gives 2.
	 */
	private static int countOccurrences(int[] arr, int targetValue) {
		int count = 0;
		for (int i = 0; i < arr.length; i++) {
			if (arr[i] == targetValue)
				count++;
		}
		return count;
	}

	/**
	 * Returns {x, y, width, height} for the tooltip, placed two key heights plus 20 pixels above
	 * the key and 1.5 times the key's size; topLayout must not be null.
	 */
	public final int[] getTooltipBounds(View view) {

		int[] location = new int[2];
		view.getLocationOnScreen(location);

		Rect rect = new Rect(location[0], location[1], location[0]
				+ view.getWidth(), location[1] + view.getHeight());

		topLayout.measure(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);

		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		int width = display.getWidth(); 

		int limX = 10;
		int x = 5;
		int y = rect.top - (view.getHeight() * 2) - 20;

		// Near the right edge it shifts left. e.g. screen width 1080, left 1000 and key width 90:
		// 1090 > 1070, so x = 1000 - 45 - 5 = 950.
		if ((rect.left + view.getWidth()) > (width - limX)) {
			x = rect.left - (view.getWidth() / 2) - x;
		} else if (rect.left < limX) {
			x = 5;
		} else {
			x = rect.left - (view.getWidth() / 3);
		}

		return new int[] { x, y, view.getWidth() + (view.getWidth() / 2),
				view.getHeight() + (view.getHeight() / 2) };
	}

	/**
	 * Gives "" for length 0; each character is picked independently with Math.random.
	 */
	private String randomString(int length) {
		String str1 = "";

		for (int j = 0; j < length; j++) {
			int i2 = (int) (Math.random() * RANDOM_CHARS.length);
			if (str1.equals(""))
				str1 = RANDOM_CHARS[i2];
			else {
				str1 += RANDOM_CHARS[i2];
			}

		}

		return str1;
	}
	
	/**
	 * The detector is created in onDisplay only when shiftDoubleTap is set; the two listeners
	 * below are created with the keypad.
	 */
	GestureDetector gestureDetector;
	private GestureDetector.OnGestureListener gestureListener = new EmptyGestureListener(this) ;
	private GestureDetector.OnDoubleTapListener doubleTapListener = new DoubleTapListener(this);


}
