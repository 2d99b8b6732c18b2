/*
 * Hosts a full-screen character keypad. onCreate reads the launching Intent's extras into fields
 * and a KeypadParams, sizes a DisplaySize grid by Android version and screen size, and hands both
 * to a CharKeypad controller. If the controller displays, onConfigurationChanged is called once by
 * hand to build the NFilterCharLayout input area and apply the orientation layout. The controller
 * reports keystrokes through onMaskChanged, which decodes, masks and shows the entered text.
 * Hardware key events are consumed, and finish resets the shared NFilterController state.
 */
package nfilter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.method.KeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

/**
 * CharKeypadActivity class
 *
 * 일반키패드 액티비티 클래스
 *
 */
public class CharKeypadActivity extends Activity implements
		MaskUpdateListener, KeyListener {

	/**
	 * Grid and button-size model for the keypad; built in onCreate and re-initialised on every
	 * onConfigurationChanged call before the controller redraws with it.
	 */
	private DisplaySize screenConfig = null;

    private String title = "";// intent active title
    private String description = "";// intent active description
    Intent intent = null;
    String packageName = "";
    /**
     * Keypad controller created in onCreate; each later redraw calls onDisplay on it with the
     * updated screenConfig.
     */
    NFilterKeypadBase controller = null;
    private boolean honeycombFullscreen = true;
    boolean plainData = false;// intent active plainData
    private boolean customDisplay = false;// intent active display
    private boolean wifiEnabled = false;
    boolean droidX = false;// intent active droidX
    /**
     * Set from each mask event's deleting flag; while true, onMaskChanged shows only asterisks
     * whatever the masking mode.
     */
    private boolean forceMasked = false;
    private String bgColor = null;
    private String descColor = null;
    private String bgKeyPadColor = null;
    private String descSecond = "";
    private String descSecondColor = null;
    private int descSecondSize = 0;
    private String customLogo = null;
    private boolean customLogoLayout = false;
    /**
     * Masking mode from the "masking" extra: 2 hides every character, 0 shows the whole text, and
     * any other value shows only the last character; the default is 1.
     */
    private int masking = 1;
    private int descSize = 0;
    private int editViewSize = 0;
    private int editViewHeight = 0;
    private int gravity = 3;
    String txt = "";
    private boolean isWifi = false;
    private boolean ascii = false;
	private boolean okCancelChange = false;
    private boolean dynamicCustomLogoLayout = false;
	private Bitmap nfLogo = null;

    private String locale = null;

	private boolean customDisplaySize = false;

    private int customHeight = 0;
    private int customWidth = 0;
    /**
     * Input-area layout, built on the first onConfigurationChanged call and null until then, so
     * onMaskChanged relies on that call having run.
     */
    private NFilterCharLayout topView = null;
    
    /**
     * Latest state from the keypad's mask events: encrypted and dummy text, the encData payload,
     * input length, field name and raw text; each event overwrites all of them.
     */
    String encodedKeys;
	String dummyData;
	
	String encData = "";
	int inputLength = 0;
	byte[] fieldName = null;
	String plainNormalText = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        this.intent = getIntent();

        // The "locale" extra, or without it the current default locale, becomes
        // the process default and is applied to the base resources before setContentView, so the
        // layout inflates with strings for that locale.
        locale = intent.getStringExtra("locale");
        Locale tempLocale = locale == null ? Locale.getDefault() : new Locale(locale);
        Locale.setDefault(tempLocale);
        Configuration config2 = new Configuration();
        config2.locale = tempLocale;
        getBaseContext().getResources().updateConfiguration(config2,
            getBaseContext().getResources().getDisplayMetrics());

        // 타이틀을 보이지 않게 한다.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int layoutID = 0;

        try {
            // Package name used for every getIdentifier lookup in this class; it stays empty if
            // the lookup throws.
            PackageInfo pakageInfo = getPackageManager()
                .getPackageInfo(getPackageName(), 0);
            packageName = pakageInfo.packageName;
            if (packageName.equals("") && packageName.equals(null)) {
                DebugLog.log("NFilterChar onCreate",
                    "NameNotFoundException null");
            }
        } catch (PackageManager.NameNotFoundException e) {
            DebugLog.log("NFilterChar onCreate", "NameNotFoundException :" + e);
        }

        // getIdentifier returns 0 when no layout of that name exists; that case is only logged and
        // the id still goes to setContentView.
        layoutID = getResources().getIdentifier("nfilter_char_layout", "layout", packageName);

        if (layoutID == 0) {
            DebugLog.log("NFilterChar onCreate", "not found layoutID");
        }
        DebugLog.log("NFilterChar onCreate", "layoutID ::" + layoutID);
        setContentView(layoutID);
        DebugLog.log("NFilterChar onCreate", ":: setContentView( layoutID ) ::");
        byte[] serverPublickKey = intent
            .getByteArrayExtra("serverPublickKey");
        String tempKeyURL = intent
            .getStringExtra("serverPublickKeyURL");
        boolean isPublicKeyURL = tempKeyURL != null && tempKeyURL.length() > 0 ? true
            : false;
        if (!isPublicKeyURL) {
            tempKeyURL = "";
        }

        String serverPublickKeyURL = tempKeyURL;
        String url = intent.getStringExtra("xmlurl");
        boolean isUrl = url != null && url.length() > 0 ? true : false;// xml
        // server
        // connect
        // 유무
        if (!isUrl) {
            url = "";
        }

        // padOption and keymode default to 0 when the extras are absent and go into params
        // unchanged.
        int padOption = intent.getIntExtra("padOption", 0);
        int keyModeValue = intent.getIntExtra("keymode", 0);

        String name = intent.getStringExtra("name");
        String keyName = name;
        // Both screen flags default to true; they only affect the grid rows chosen further down.
        boolean allowSmall = intent.getBooleanExtra("supportsAnyDensity",
            true);
        boolean allowLarge = intent.getBooleanExtra(
            "supportsScreenLargeScreens", true);
        boolean hasPlainNormalData = intent.getBooleanExtra(
            "plainNormalData", false);

        this.customDisplaySize = intent.getBooleanExtra(
            "customDisplaySize", false);
        this.customHeight = intent.getIntExtra("customHeight", 0);
        this.customWidth = intent.getIntExtra("customWidth", 0);

        this.customDisplay = intent.getBooleanExtra(
            "customDisplay", false);
        this.customLogoLayout = intent.getBooleanExtra("customlogoLayout", false);
        DebugLog.log("NFilterChar onCreate", "isCustomLogoLayout :"
            + customLogoLayout);

        this.plainData = intent.getBooleanExtra("plainData", false);

        String titleText = intent.getStringExtra("title");
        CharKeypadActivity.this.title = (titleText != null && titleText
            .length() > 0) ? titleText : "";
        DebugLog.log("NFilterChar onCreate", "title :" + title);

        String descriptionText = intent.getStringExtra("desc");
        CharKeypadActivity.this.description = (descriptionText != null && descriptionText
            .length() > 0) ? descriptionText : "";

        this.droidX = intent.getBooleanExtra("DroidX", false);
        DebugLog.log("NFilterChar onCreate", "isDroidx :" + droidX);
        if (droidX) {
            AntivirusChecker antivirusChecker = new AntivirusChecker(CharKeypadActivity.this);
            antivirusChecker.detectAntivirus(true);

        }

        String descSecond = intent.getStringExtra("descSecond");
        this.descSecond = (descSecond != null && descSecond.length() > 0) ? descSecond
            : "";

        String secondDescColor = intent.getStringExtra("descSecondColor");
        this.descSecondColor = (secondDescColor != null && secondDescColor
            .length() > 0) ? secondDescColor : "";
        DebugLog.log("NFilterNum onCreate",
            "descSecondColor :: " + descSecondColor);
        this.descSecondSize = intent.getIntExtra("descSecondSize", 0);

        // The "len" extra is a string; a blank or absent value keeps the 18-character default,
        // otherwise the trimmed text must parse as a decimal int, e.g. " 12 " gives 12.
        String maxLength = intent.getStringExtra("len");
        maxLength = (maxLength != null && maxLength.trim().length() > 0) ? maxLength.trim()
            : "";

        int maxLen = 18;
        if (!maxLength.equals("")) {
            maxLen = Integer.parseInt(maxLength);
            DebugLog.log("NFilterChar onCreate", "maxLength :" + maxLen);
        } else {
            maxLen = 18;
            DebugLog.log("NFilterChar onCreate", "not found maxLength :"
                + maxLen);
        }

        /* Honey Fullscreen */
        this.honeycombFullscreen = intent.getBooleanExtra(
            "honeycombFullscreen", true);
        DebugLog.log("NFilterChar onCreate", "isHoneycombFullscreen :: "
            + honeycombFullscreen);

        boolean shiftDoubleTap = intent
            .getBooleanExtra("shiftDoubleTap", false);

        this.isWifi = intent.getBooleanExtra("isWifi", false);
        wifiEnabled = intent.getBooleanExtra("wifiEnabled", false);



        // With wifiEnabled, the stored flag decides whether the Wi-Fi warning dialog appears; if
        // reading the store throws, the isWifi extra decides instead and, when true, is written
        // back as the flag.
        if (wifiEnabled) {
            boolean fileValue = false;
            InfoFileStore infoFileStore = null;

            try {
                infoFileStore = new InfoFileStore(CharKeypadActivity.this);
                fileValue = infoFileStore.readFlag();
                DebugLog.log("NFilterChar checkWiFi()", "fileValue 1::"
                    + fileValue);
            } catch (Exception e) {
                DebugLog.log("NFilterChar checkWiFi()",
                    "<<nFilterDataBase Exception>>>>>>>>");

                if (isWifi) {
                    fileValue = true;
                    infoFileStore.writeFlag(true);
                    DebugLog.log("NFilterChar checkWiFi()",
                        "fileValue (isWiFi) ::" + fileValue);
                } else {
                    fileValue = false;
                    DebugLog.log("NFilterChar checkWiFi()",
                        "fileValue (! isWiFi) ::" + fileValue);
                }
            }

            DebugLog.log("NFilterChar checkWiFi()", "fileValue 2::"
                + fileValue);

            if (fileValue) {
                // 다이얼로그 박스 보이기
                HashMap msgTable = WifiWarningMessages.buildWifiWarning(CharKeypadActivity.this);
                // No dialog is shown when the message table cannot be built.
                if (msgTable != null) {
                    new WifiDialogHelper(CharKeypadActivity.this, "").showDialog(msgTable);
                }

            }
        }

        // The extra is a numeric string held in a local that shadows the field, hence this.masking
        // below; empty or absent keeps the default of 1, e.g. "2" switches to full masking.
        String masking = intent.getStringExtra("masking");
        masking = (masking != null && masking.length() > 0) ? masking : "";
        DebugLog.log("NFilterChar onCreate", "masking :: " + masking);
        if (!masking.equals("")) {
            this.masking = Integer.parseInt(masking);
        }

        String bgColor = intent.getStringExtra("bgColor");
        this.bgColor = (bgColor != null && bgColor.length() > 0) ? bgColor
            : "";
        DebugLog.log("NFilterChar onCreate", "bgColor :: " + this.bgColor);

        String bgKeyPadColor = intent.getStringExtra("bgKeyPadColor");
        this.bgKeyPadColor = (bgKeyPadColor != null && bgKeyPadColor
            .length() > 0) ? bgKeyPadColor : "";
        DebugLog.log("NFilterChar onCreate", "bgKeyPadColor :: "
            + this.bgKeyPadColor);

        String descColor = intent.getStringExtra("descColor");
        this.descColor = (descColor != null && descColor.length() > 0) ? descColor
            : "";
        DebugLog.log("NFilterChar onCreate", "descColor :: "
            + this.descColor);

        String customLogInfo = intent.getStringExtra("customlogo");
        this.customLogo = (customLogInfo != null && customLogInfo.length() > 0) ? customLogInfo
            : "";
        DebugLog.log("NFilterChar onCreate", "customLogInfo ::"
            + customLogo);

        descSize = intent.getIntExtra("descSize", 0);
        editViewSize = intent.getIntExtra("editViewSize", 0);
        editViewHeight = intent.getIntExtra("editViewHeight", 0);
        gravity = intent.getIntExtra("gravity", 3);

        // okCancelChange defaults to true when the extra is missing, although the field starts
        // false; the value ends up in the layout's swapButtons.
        okCancelChange = intent.getBooleanExtra("okCancelChange", true);

        dynamicCustomLogoLayout = intent.getBooleanExtra("DynamicCustomLogoLayout", false);/* custom logo layout */
        nfLogo = (Bitmap) intent.getParcelableExtra("nfLogo");/* NFilter logo */

		String t = intent.getStringExtra("txt");
		txt = (t != null && t.length() > 0) ? t : "";
		DebugLog.log("NFilterChar onCreate", "txt :: " + txt);

        // The functionBar value goes into params as is; the long constant applies only when the
        // extra is missing.
        long functionBar = intent.getLongExtra("functionBar",
            2986451623921606016L);

        boolean shiftNumber = intent.getBooleanExtra("shiftNumber", false);

        this.ascii = intent.getBooleanExtra("ASCII", false);
        DebugLog.log("nFilterChar ASCII", "ASCII >>>>>>> " + ascii);

        KeypadParams params = new KeypadParams();
        try {
            // xmlUrl is first set from xmlurl; the public key URL assignment below runs after it,
            // so when both extras are given the key URL wins.
            if (!url.equals("")) {
                params.xmlUrl = url;
            }
        } catch (Exception e) {
        }

        try {
            if (serverPublickKey.length != 0 && serverPublickKey != null) {
                params.serverPublicKey = serverPublickKey;
            }
        } catch (Exception e) {
        }

        try {
            if (!serverPublickKeyURL.equals("")) {
                params.xmlUrl = serverPublickKeyURL;
            }
        } catch (Exception e) {
        }

        // fieldName holds the name extra's bytes in the platform default charset, or an empty
        // array when the extra is absent.
        if (keyName != null) {
            params.fieldName = keyName.getBytes();
        } else {
            params.fieldName = "".getBytes();
        }

        params.plainNormalData = hasPlainNormalData;
        params.maxLength = maxLen;
        params.padOption = padOption;
        params.shiftDoubleTap = shiftDoubleTap;
        params.keypadType = keyModeValue;
        params.shiftNumber = shiftNumber;
        params.viewMode = "activity";
        params.functionBar = functionBar;

        DebugLog.log("setMasking", "masking >>>>>> " + this.masking);
        params.masking = this.masking;

        // A custom display size uses the caller's height and width in place of the measured
        // screen.
        if (customDisplaySize) {
            screenConfig = new DisplaySize(CharKeypadActivity.this, customDisplaySize,
                customHeight, customWidth);
        } else {
            screenConfig = new DisplaySize(CharKeypadActivity.this);
        }

        // The major version is taken from the first character of Build.VERSION.RELEASE, e.g. "3.2"
        // gives 3.
        String release = Build.VERSION.RELEASE;
        String versionFirst = release.charAt(0) + "";
        int version = Integer.parseInt(versionFirst);
        // Every branch uses 11 columns: version 3 gets 6 rows; otherwise SMALL screens get 4,
        // LARGE screens with both support flags false get 6 and clear params.allowSmall,
        // allowSmall false alone gets 4 with padType 15, and all else gets 5.
        if (version == 3) {

            screenConfig.columns = 11;
            screenConfig.rows = 6;
            screenConfig.calculateButtonSize();

        } else {

            if (screenConfig.screenSizeName.equals("SMALL")) {

                screenConfig.columns = 11;
                screenConfig.rows = 4;
                screenConfig.calculateButtonSize();

            } else {

                if (allowSmall == false && allowLarge == false
                    && screenConfig.screenSizeName.equals("LARGE")) {

                    screenConfig.columns = 11;
                    screenConfig.rows = 6;
                    screenConfig.calculateButtonSize();

                    params.allowSmall = false;

                } else {
                    if (allowSmall == false) {

                        params.padType = 15;
                        screenConfig.columns = 11;
                        screenConfig.rows = 4;
                        screenConfig.calculateButtonSize();

                    }
                    else {
                        screenConfig.columns = 11;
                        screenConfig.rows = 5;
                        screenConfig.calculateButtonSize();
                    }
                }
            }
        }

        // The controller is built only after params and screenConfig are settled for this launch.
        controller = new CharKeypad(CharKeypadActivity.this, packageName, params);

        // If onDisplay returns false, onCreate returns with no click listeners registered and no
        // input layout built, so the topView field stays null.
        if (!controller.onDisplay(screenConfig)) {

            return;

        } else {

            controller.registerClickListener();

            // This local topView is the root view found by id, not the NFilterCharLayout field of
            // the same name.
            int topID = getResources().getIdentifier("nf_char_activity", "id", packageName);

            View topView = findViewById(topID);
            topView.setVisibility(View.VISIBLE);

            topView.setBackgroundColor(Color.TRANSPARENT);
            topView.setClickable(false);

            int fun = getResources().getIdentifier("nf_fun_top", "id", packageName);
            topView.findViewById(fun).setVisibility(View.GONE);

            // Calling onConfigurationChanged with the current configuration builds the input
            // layout and applies the first orientation layout.
            onConfigurationChanged(getResources().getConfiguration());

        }

	}

	@Override
    public final void onMaskChanged(final MaskEvent event) {
		// Each event replaces the stored length, texts and field name, and the displayed text is
		// rebuilt from scratch.
		inputLength = event.length;
		encodedKeys = event.encryptedText;
		plainNormalText = event.rawText;
		forceMasked = event.deleting;
		fieldName = event.fieldName;

		String editText = "";
		byte[] decodedData = null;

		if (encodedKeys != null) {

			CryptoUtil.getInstance();
			// The encrypted keys are decoded back into the typed bytes only for display; those
			// bytes are zero-filled at the end of this method.
			decodedData = CryptoUtil.decodeWithKey("1234567890", encodedKeys);

			dummyData = event.dummyData;

			// For typed "abc" (inputLength 3): masking 2 or a deleting event gives "***", masking
			// 0 gives "abc", and masking 1 gives "**c"; with a single character typed, masking 1
			// shows it, e.g. "a".
			if ((masking == 2) || forceMasked) {
				for (int i = 0; i < inputLength; i++) {
					editText += "*";
				}

			} else {

				if (masking == 0) {
					editText = new String(decodedData);
				} else if (inputLength == 1) {

					editText += new String(decodedData);

				} else if (masking == 0) {
					editText += new String(decodedData, (inputLength - 1), 1);

				} else {
					for (int i = 0; i < inputLength; i++) {
						if (i == inputLength - 1) {
							editText += new String(decodedData, (inputLength - 1), 1);
						} else {
							editText += "*";
						}
					}
				}
			}
		}
		encData = event.encData;

		// In ASCII mode a backslash is displayed as the ￦ character.
		if (ascii) {
			editText = editText.replace("\\", "￦");
		}

		topView.inputBox.setText(editText);
		// Places the cursor after the last displayed character.
		topView.inputBox.setSelection(inputLength);

		// Zero-filling the decoded bytes keeps the plain input from staying in this array after
		// display.
		if (decodedData != null) {
			Arrays.fill(decodedData, (byte) 0);
		}

	}

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
		DebugLog.log("NFilterCharUtil", "onConfigurationChanged begin");

        // Built only on the first call; later configuration changes reuse the same layout and only
        // relayout it.
        if (topView == null) {
            topView = new NFilterCharLayout(CharKeypadActivity.this, packageName);
            topView.logoTitle = this.title;
			DebugLog.log("NFilterChar onTopView()", "descSize >>> " + descSize
					+ " / editViewHeight >>> " + editViewHeight + " / gravity >>> " + gravity);

			topView.descSize = descSize;
			topView.inputTextSize = editViewSize;
			topView.inputHeight = editViewHeight;
			topView.inputGravity = gravity;

			topView.swapButtons = okCancelChange;
			topView.showCustomLogoImage = dynamicCustomLogoLayout;
            topView.customLogoBitmap = nfLogo;
            topView.secondDesc = descSecond;
            topView.secondDescColor = descSecondColor;
            // A secondary description size of 0 keeps the layout's own default.
            if (descSecondSize != 0) {
                topView.secondDescSize = descSecondSize;
            }

            topView.skipLayout = customDisplay;
            topView.customLogo = customLogoLayout;
            if (bgColor != null)
                topView.backgroundColor = bgColor;
            if (bgKeyPadColor != null)
            	topView.keypadBackgroundColor = bgKeyPadColor;
            if (descColor != null)
            	topView.descColor =  descColor;
            // customLogo is non-null here because onCreate stores an empty string for a missing
            // extra; empty keeps the layout's own logo.
            if (!customLogo.equals("")) {
            	topView.logoInfo = customLogo;
            }

            // init runs after every field is set, since it builds the views from these values.
            // descText and the buttons are used only after it has run.
            topView.init();
            topView.descText.setText(this.description);
            topView.okButton.setOnClickListener(new OkButtonListener(this));
            topView.cancelButton.setOnClickListener(new CancelClickListener(this));

            // With wifiEnabled, a network-setting icon appears that opens a dialog built from the
            // named layout and root id.
            if (wifiEnabled) {
                int dialogLayoutID = getResources().getIdentifier("nfilter_dialog_layout", "layout", packageName);
                int networkActionLayoutID = getResources().getIdentifier("nf_dialog_root", "id", packageName);
                ImageView networkSettingIcon = (ImageView) findViewById(getResources().getIdentifier("nf_char_network_setting", "id", packageName));
                networkSettingIcon.setVisibility(View.VISIBLE);
                networkSettingIcon.setOnClickListener(new NetworkSettingClickListener(CharKeypadActivity.this, dialogLayoutID, networkActionLayoutID));
            }
        }

        // Custom sizes re-init with the caller's dimensions for the new orientation; otherwise the
        // display is re-measured in activity mode and button sizes recomputed, before the
        // orientation cases below may change the grid.
        if (customDisplaySize) {
            screenConfig.init("", newConfig.orientation);
        } else {
            DebugLog.log("screenConfig", "init( String viewMode )");
            DebugLog.log("init", "when you call me!!!!!!!!!!!! public void init( String viewMode )");
            screenConfig.viewMode = "activity";
            screenConfig.initConfig();
            screenConfig.calculateButtonSize();
		}

        switch (newConfig.orientation) {

		case Configuration.ORIENTATION_PORTRAIT:

			// The same first-character version parse as in onCreate; version 3, or 4 on an XLARGE
			// screen, takes the tablet path.
			String release = Build.VERSION.RELEASE;
			String versionFirst = release.charAt(0) + "";
			int version = Integer.parseInt(versionFirst);

			DebugLog.log("NFilterChar orientationPortait", "version >>>" + version);
			if (version == 3 || (version == 4 && screenConfig.screenSizeName.equals("XLARGE"))) {

				if (honeycombFullscreen) {
					topView.layoutNarrowMargins();

				} else {
					topView.applyOrientation("portait");
				}

			} else {

				topView.showFullInput();
			}

			// SMALL screens also rearrange the buttons in portrait.
			if (screenConfig.screenSizeName.equals("SMALL")) {
				topView.adjustButtonsLayout();
			}

			// Redraws the keypad with the updated grid after the layout change.
			controller.onDisplay(screenConfig);

			break;

		case Configuration.ORIENTATION_LANDSCAPE:

			String release2 = Build.VERSION.RELEASE;
			String versionFirst2 = release2.charAt(0) + "";
			int version2 = Integer.parseInt(versionFirst2);

			DebugLog.log("NFilterChar orientationPortait", "version >>>" + version2);
			if (version2 == 3 || (version2 == 4 && screenConfig.screenSizeName.equals("XLARGE"))) {

				if (honeycombFullscreen) {
					// Tablet landscape grid is 11 by 8 in fullscreen mode and 11 by 11 otherwise.
					screenConfig.columns = 11;
					screenConfig.rows = 8;
					screenConfig.calculateButtonSize();
					topView.layoutWideMargins();

				} else {
					screenConfig.columns = 11;
					screenConfig.rows = 11;
					screenConfig.calculateButtonSize();
					topView.applyOrientation("landscape");
				}

			} else {

				// Phones get the compact input in landscape; SMALL screens adjust the input layout
				// as well.
				if (screenConfig.screenSizeName.equals("SMALL")) {
					topView.showCompactInput();
					topView.adjustInputLayout();
				} else {
					topView.showCompactInput();
				}
			}

			controller.onDisplay(screenConfig);

			break;
		}

        super.onConfigurationChanged(newConfig);
		DebugLog.log("NFilterCharUtil", "onConfigurationChanged end");

    }

	/**
	 * Each KeyListener key callback returns true, so key events sent through this listener are
	 * consumed and change nothing.
	 */
	@Override
	public boolean onKeyOther(View view, Editable text, KeyEvent event) {
		return true;
	}

	@Override
	public boolean onKeyDown(View view, Editable text, int keyCode, KeyEvent event) {
		return true;
	}

	@Override
	public boolean onKeyUp(View view, Editable text, int keyCode, KeyEvent event) {
		return true;
	}

	@Override
	public void clearMetaKeyState(View view, Editable content, int states) {

	}

	/**
	 * 0 is InputType.TYPE_NULL, meaning this listener reports no text input type.
	 */
	@Override
	public int getInputType() {
		return 0;
	}

	@Override
	public void finish() {
		// Shared controller state is reset before the activity finishes, whichever path calls
		// finish.
		NFilterController.resetState();
		super.finish();
	}

}
