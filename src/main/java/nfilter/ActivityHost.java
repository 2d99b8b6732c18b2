/*
 * Full-screen numeric keypad screen. onCreate reads its settings from the launching intent,
 * applies the requested locale, builds KeypadParams and a 3-by-4 DisplaySize, and shows a
 * NumKeypad. The top input area (NumTopLayout) is created lazily by onConfigurationChanged.
 * onCreate calls that method at its end, and it picks a landscape or portrait layout before
 * redrawing the keypad. The keypad reports each input change through onMaskChanged, which stores
 * the event's values in fields and writes masked text into the input boxes.
 */
package nfilter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Locale;

/**
 * 숫자키패드 액티비티 클래스.
 * nfilter_num_layout 위에 NumKeypad(키패드)과 NumTopLayout(입력창, 확인/취소)을 띄운다.
 */
public class ActivityHost extends Activity implements MaskUpdateListener {
	/**
	 * Button and screen measurements for the keypad; created in onCreate and re-measured on every
	 * configuration change.
	 */
	private DisplaySize screenConfig = null;
	private NumTopLayout topView = null;
	private String title = "";
	private String desc = "";
	private boolean honeycombFullscreen = true;
	private boolean customDisplaySize = false;
	private boolean supportsSmallScreens = true;
	private boolean wifiEnabled = false;
	private boolean idCardNum = false;
	private boolean hideInput = false;
	/**
	 * From the "masking" extra: 0 shows every digit, 1 shows only the last, 2 masks all (see
	 * onMaskChanged).
	 */
	private int masking = 1;
	/**
	 * 13 for an ID card number, else the "len" extra, else 18.
	 */
	private int maxLength = 0;
	private String editViewLayout = "";
	private String serialNumberEditView = "";

	Intent resultIntent = null;
	String packageName = "";
	NumKeypad keypad = null;
	boolean isPlainData = false;
	boolean antivirusCheck = false;
	String txt = "";

	/**
	 * Last values reported by the keypad; every onMaskChanged call overwrites all of them together
	 * with hideInput.
	 */
	String plainEncText = null;
	String encData = "";
	String dummyData = null;
	int plainTextLength = 0;
	byte[] nameData = null;
	String plainTextBuffer = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		resultIntent = getIntent();

		// The locale is applied before setContentView so the layout's resources resolve in it;
		// with no "locale" extra the device default is kept.
		String lang = resultIntent.getStringExtra("locale");
		Locale locale = lang == null ? Locale.getDefault() : new Locale(lang);
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config,
				getBaseContext().getResources().getDisplayMetrics());

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		packageName = getPackageName();
		int layoutID = getResources().getIdentifier("nfilter_num_layout", "layout", packageName);
		// With no layout the activity stays open with no content and no keypad.
		if(layoutID == 0){
			DebugLog.log("NFilterNum onCreate","not found layoutID");
			return;
		}
		setContentView(layoutID);

		String xmlUrl = extra("xmlurl");
		String publickKeyURL = extra("serverPublickKeyURL");
		byte[] serverPublicKey = resultIntent.getByteArrayExtra("serverPublickKey");
		isPlainData = resultIntent.getBooleanExtra("plainData", false);
		customDisplaySize = resultIntent.getBooleanExtra("customDisplaySize", false);
		supportsSmallScreens = resultIntent.getBooleanExtra("supportsScreenSmallScreens", true);
		honeycombFullscreen = resultIntent.getBooleanExtra("honeycombFullscreen", true);
		idCardNum = resultIntent.getBooleanExtra("idCardNum", false);
		title = extra("title");
		desc = extra("desc");
		txt = extra("txt");
		editViewLayout = extra("editViewLayout");
		serialNumberEditView = extra("serialNumberEditView");
		// A non-numeric "masking" extra throws NumberFormatException here.
		if(!extra("masking").equals("")) masking = Integer.parseInt(extra("masking"));

		antivirusCheck = resultIntent.getBooleanExtra("DroidX", false);
		if(antivirusCheck) {
			new AntivirusChecker(this).detectAntivirus(true);
		}

		// The ID card case ignores "len": for example, idCardNum true with len "6" still gives 13.
		if(idCardNum){
			maxLength = 13;
		}else if(!extra("len").equals("")){
			maxLength = Integer.parseInt(extra("len"));
		}else{
			maxLength = 18; // default maxLength
		}

		wifiEnabled = resultIntent.getBooleanExtra("wifiEnabled", false);
		// The flag comes from the stored file. If reading fails, the "isWifi" extra is used and,
		// when true, written to the file. A true flag shows the Wi-Fi warning dialog.
		if(wifiEnabled){
			InfoFileStore infoFileStore = new InfoFileStore(this);
			boolean fileValue;
			try {
				fileValue = infoFileStore.readFlag();
			} catch (Exception e) {
				fileValue = resultIntent.getBooleanExtra("isWifi", false);
				if(fileValue) infoFileStore.writeFlag(fileValue);
			}
			HashMap<String, String> warnings = fileValue ? WifiWarningMessages.buildWifiWarning(this) : null;
			if (warnings != null) {
				new WifiDialogHelper(this, "").showDialog(warnings);
			}
		}

		KeypadParams params = new KeypadParams();
		if(!xmlUrl.equals("")) params.xmlUrl = xmlUrl;
		if(serverPublicKey != null && serverPublicKey.length != 0) params.serverPublicKey = serverPublicKey;
		// When both extras are given, the server public key URL replaces xmlurl in params.xmlUrl.
		if(!publickKeyURL.equals("")) params.xmlUrl = publickKeyURL;
		String name = resultIntent.getStringExtra("name");
		if(name != null) params.fieldName = name.getBytes();
		params.plainNormalData = resultIntent.getBooleanExtra("plainNormalData", false);
		params.maxLength = maxLength;
		params.viewMode = "activity";
		params.masking = masking;

		if(customDisplaySize){
			// customHeight and customWidth default to 0 when absent.
			screenConfig = new DisplaySize(this, true, resultIntent.getIntExtra("customHeight", 0), resultIntent.getIntExtra("customWidth", 0));
		}else{
			screenConfig = new DisplaySize(this);
		}
		screenConfig.columns = 3;
		screenConfig.rows = 4;
		// The offset of 7 is set before button sizes are worked out, and only when small screens
		// are supported.
		if(supportsSmallScreens && screenConfig.screenSizeName.equals("SMALL")) screenConfig.offset = 7;
		screenConfig.calculateButtonSize();

		keypad = new NumKeypad(this, packageName, params);
		// If the keypad cannot be displayed, setup stops here: no listeners are registered and the
		// top view is never built.
		if(!keypad.onDisplay(screenConfig)) return;
		keypad.registerClickListener();
		// The root is made visible, transparent and non-clickable, and its own top bar is hidden;
		// the input area comes from NumTopLayout instead.
		View rootView = findViewById(getResources().getIdentifier("nf_num_activity", "id", packageName));
		rootView.setVisibility(View.VISIBLE);
		rootView.setBackgroundColor(Color.TRANSPARENT);
		rootView.setClickable(false);
		rootView.findViewById(getResources().getIdentifier("nf_fun_np_top", "id", packageName)).setVisibility(View.GONE);
		// This call builds the top view and lays it out for the starting orientation.
		onConfigurationChanged(getResources().getConfiguration());
	}

	/** 값이 없으면 "" */
	private String extra(String key) {
		String value = resultIntent.getStringExtra(key);
		return (value != null) ? value : "";
	}

	private void initTopView() {
		// Only the first call builds the view; later configuration changes reuse it.
		if(topView != null) return;
		topView = new NumTopLayout(this, packageName);
		topView.logoTitle = title;
		topView.descColor = extra("descColor");
		topView.descSize = resultIntent.getIntExtra("descSize", 0);
		topView.descSecond = extra("descSecond");
		topView.descSecondColor = extra("descSecondColor");
		topView.descSecondSize = resultIntent.getIntExtra("descSecondSize", 0);
		topView.editTextSize = resultIntent.getIntExtra("editViewSize", 0);
		topView.editTextHeight = resultIntent.getIntExtra("editViewHeight", 0);
		topView.editTextGravity = resultIntent.getIntExtra("gravity", 3);
		topView.isBigFontLeft = resultIntent.getBooleanExtra("okCancelChange", true);
		topView.hasCustomLogoBitmap = resultIntent.getBooleanExtra("DynamicCustomLogoLayout", false);
		topView.customLogoBitmap = (Bitmap) resultIntent.getParcelableExtra("nfLogo");
		// For example, "abc&3&7" gives the layout name abc and the indexes {3, 7}. A serial layout
		// takes precedence over editViewLayout.
		if(!serialNumberEditView.equals("")){	// must setting before layout
			String[] divideList = serialNumberEditView.split("&"); // layout name followed by the field indexes
			topView.serialNumberEditViewLayoutName = divideList[0];
			topView.serialNumberEditViewLayoutCount = maxLength;
			int[] indexes = new int[divideList.length-1];
			for(int idx = 0; idx < indexes.length; idx++) indexes[idx] = Integer.parseInt(divideList[idx+1]);
			topView.serialNumberIndexes = indexes;
		}else if(!editViewLayout.equals("")){
			topView.customEditViewLayoutName = editViewLayout;
			topView.customEditViewLayoutCount = maxLength;
		}
		topView.isFixedLayout = resultIntent.getBooleanExtra("customDisplay", false);
		topView.hasCustomLogo = resultIntent.getBooleanExtra("customlogoLayout", false);
		topView.isTwoEditText = idCardNum;
		topView.backgroundColor = extra("bgColor");
		topView.customLogInfo = extra("customlogo");
		topView.isFocusable = resultIntent.getBooleanExtra("focusable", false);
		topView.isDotRight = resultIntent.getBooleanExtra("leftField", false);
		// The dot-right flag comes from leftField. Dot-left is set only when leftField is false
		// and rightField is true, so the two never both hold.
		topView.isDotLeft = !topView.isDotRight && resultIntent.getBooleanExtra("rightField", false);
		topView.init();

		topView.tvDesc.setText(desc);
		topView.okButton.setOnClickListener(new OkButtonClickListener(this));
		topView.cancelButton.setOnClickListener(new CancelButtonClickListener(this));
		// The Wi-Fi icon and its dialog ids exist only when Wi-Fi is enabled.
		if(wifiEnabled){
			int base = getResources().getIdentifier("nfilter_dialog_layout", "layout", packageName);
			int outside = getResources().getIdentifier("nf_dialog_root", "id", packageName);
			ImageView wifiView = (ImageView) findViewById(getResources().getIdentifier("nf_num_network_setting", "id", packageName));
			wifiView.setVisibility(View.VISIBLE);
			wifiView.setOnClickListener(new NumWifiSettingClickListener(this, base, outside));
		}
	}

	@Override
	public final void onMaskChanged(MaskEvent evt) {
		plainTextLength = evt.length;
		plainEncText = evt.encryptedText;
		plainTextBuffer = evt.rawText;
		hideInput = evt.deleting;
		nameData = evt.fieldName;
		dummyData = evt.dummyData;
		encData = evt.encData;

		// Example with masking 1, length 3 and typed 123: positions 0 and 1 become "*" and the
		// last is shown, giving "**3". With hideInput true the result is "***". With no encrypted
		// text it stays "".
		String masked = "";
		if(plainEncText != null) {
			byte[] decoded = CryptoUtil.decodeWithKey("1234567890", plainEncText);
			for(int i = 0; i < plainTextLength; i++) {
				masked += (!hideInput && masking != 2 && (masking == 0 || i == plainTextLength - 1)) ? new String(decoded, i, 1) : "*";
			}
			// The decoded digits are zeroed once the masked text is built.
			java.util.Arrays.fill(decoded, (byte) 0);
		}

		// With several edit texts, one group goes into each box. An ID card number is split across
		// two boxes. Otherwise a single box gets the whole text, with the cursor after the last
		// character.
		if(topView.editTexts != null){
			String[] numberList = NFilterSerialActivity.splitSerial(masked, "", maxLength);
			for(int idx=0; idx<numberList.length; idx++){
				topView.editTexts[idx].setText(numberList[idx]);
			}
		}else if(idCardNum){
			String[] numberList = NFilterSerialActivity.splitSerial(masked, "idCard", 2);
			topView.editText.setText(numberList[0]);
			topView.editText02.setText(numberList[1]);
		}else{
			topView.editText.setText(masked);
			topView.editText.setSelection(plainTextLength);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		initTopView();
		if(customDisplaySize){
			screenConfig.init("", newConfig.orientation);
		}else{
			screenConfig.viewMode = "activity";
			screenConfig.initConfig();
			screenConfig.calculateButtonSize();
		}
		// The first character of the release string is taken as the major version. A tablet is
		// version 3, or version 4 with an XLARGE screen.
		int version = Integer.parseInt(android.os.Build.VERSION.RELEASE.charAt(0) + "");
		boolean tablet = version == 3 || (version == 4 && screenConfig.screenSizeName.equals("XLARGE"));
		// In landscape a fullscreen tablet gets the wide layout and any other tablet gets a black
		// background. Phones get the horizontal layout, made compact on SMALL screens.
		if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
			if(tablet && honeycombFullscreen){
				topView.layoutWide();
			}else if(tablet){
				topView.layoutBlackBackground();
			}else{
				topView.layoutHorizontal();
				if(screenConfig.screenSizeName.equals("SMALL")) topView.layoutCompact();
			}
		}else{
			if(tablet && honeycombFullscreen){
				topView.layoutNarrow();
			}else if(tablet){
				topView.layoutBlackBackground();
			}else{
				topView.layoutVertical();
			}
			// In portrait, SMALL screens get the normal layout after whichever layout was chosen,
			// tablet cases included.
			if(screenConfig.screenSizeName.equals("SMALL")) topView.layoutNormal();
		}
		// The keypad is redrawn with the new measurements after the top view is laid out.
		keypad.onDisplay(screenConfig);
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void finish(){
		// Every close that goes through finish resets NFilterController's state first.
		NFilterController.resetState();
		super.finish();
	}
}
