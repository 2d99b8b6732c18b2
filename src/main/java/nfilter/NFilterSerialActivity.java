/*
 * Hosts a numeric serial-number keypad as an activity: onCreate reads its options from the
 * launching Intent, applies the locale, fills a KeypadParams and a DisplaySize, and hands them to
 * a SerialNumKeypad controller. onCreate ends by calling onConfigurationChanged, which builds the
 * top input layout on its first call only and then re-lays out the top view and keypad for the
 * current orientation. The keypad reports each keystroke through onMaskChanged, which stores the
 * encrypted and raw values in package-visible fields and renders a masked string into one, two or
 * many EditTexts via splitSerial. The KeyListener methods consume key events, and finish resets
 * shared controller state.
 */
package nfilter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.method.KeyListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Locale;

public class NFilterSerialActivity extends Activity implements MaskUpdateListener, KeyListener  {
	/**
	 * Screen geometry shared by onCreate and onConfigurationChanged; rows, columns and offset are
	 * rewritten there before each calculateButtonSize call.
	 */
	private DisplaySize screenConfig = null;
	private String title ="";
	private String desc ="";
	private String descColor =null;
	private int descSize =0;
	private String descSecond ="";
	private String descSecondColor =null;
	private int descSecondSize =0;
	Intent intent = null;
	/**
	 * Package used for every getIdentifier lookup of layouts and view ids; stays empty if the
	 * package lookup fails.
	 */
	String packageName = "";
	private boolean leftField, rightField;
	private boolean honeycombFullscreen = true;
	private boolean idCardNum =false;
	NFilterKeypadBase controller = null;
	boolean plainData = false;
	private boolean customDisplay, wifiEnabled, supportsSmallScreens = true;
	private boolean hideInput = false;
	boolean droidX = false;
	private String bgColor = null;
	private String customLogo = null;
	private boolean customLogoLayout = false;
	/**
	 * masking defaults to 1 (only the last typed digit shown) unless the "masking" extra overrides
	 * it; gravity defaults to 3 here and in onCreate.
	 */
	private int masking =1, editViewSize =0, editViewHeight = 0, gravity=Gravity.LEFT;
	String txt ="";
	private String editViewLayout = "";
	private String serialNumberEditView = "";

	private int maxLength = 0;
	private boolean focusable = false;
	private boolean okCancelChange = false;
	private boolean dynamicCustomLogoLayout = false;
	private Bitmap logoBitmap = null;
	private String localeName = null;
	private boolean customDisplaySize = false;
	private int customHeight =0;
	private int customWidth = 0;

	private NFilterSerialNumTopLayout topView = null;

	/**
	 * The fields from here down are filled by onMaskChanged on each keystroke.
	 */
	String encodedKeys = null;
	String encData = "";
	String dummyData = null;
	int serialLength = 0;
	byte[] fieldName = null;
	String plainNormalText = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		intent = getIntent();

		// apply the requested locale
		localeName = intent.getStringExtra("locale");
		String lang = localeName;
		// Without a "locale" extra the current default locale is kept; the choice is also made the
		// process default and pushed into the base context resources, so later string lookups use
		// it.
		Locale locale = lang == null ? Locale.getDefault() : new Locale(lang);
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config,
				getBaseContext().getResources().getDisplayMetrics());

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		DebugLog.log("NFilterNum onCreate","===begin===");
		try{
			PackageManager packageManager= getPackageManager();
			PackageInfo packageInfo= packageManager.getPackageInfo(getPackageName(), 0);
			packageName = packageInfo.packageName;
			if(packageName.equals("") && packageName.equals(null) ){
				DebugLog.log("NFilterSerialNum onCreate","NameNotFoundException null");
			}
		}catch(PackageManager.NameNotFoundException e){
			DebugLog.log("NFilterSerialNum onCreate","NameNotFoundException :"+e);
		}
		// The layout is looked up by name in the app package; if it is missing, onCreate stops
		// before any keypad or top view is created.
		int layoutID = getResources().getIdentifier("nfilter_num_serial_layout", "layout",packageName);
		if(layoutID == 0){
			//not found layout
			DebugLog.log("NFilterSerialNum onCreate","not found layoutID");
			return;
		}
		else{
			DebugLog.log("NFilterSerialNum onCreate","layoutID ::"+layoutID);
			setContentView(layoutID);
			DebugLog.log("NFilterSerialNum onCreate",":: setContentView( layoutID ) ::");
		}
		byte[] serverPublicKey;
		String publickKeyURL;

		serverPublicKey = intent.getByteArrayExtra("serverPublickKey");
		publickKeyURL = intent.getStringExtra("serverPublickKeyURL");
		if(publickKeyURL!=null && publickKeyURL.length()>0){
		}else{ publickKeyURL = "";
		}



		String xmlUrl = intent.getStringExtra("xmlurl");
		if(xmlUrl!=null && xmlUrl.length()>0){
		}else{ xmlUrl = "";
		}

		boolean supportsAnyDensity = intent.getBooleanExtra("supportsAnyDensity",true);
		DebugLog.log("NFilterSerialNum onCreate","isSupportsAnyDensity ::"+supportsAnyDensity);
		boolean supportsLargeScreens = intent.getBooleanExtra("supportsScreenLargeScreens",true);
		DebugLog.log("NFilterSerialNum onCreate","isSupportsScreenLargeScreens ::"+supportsLargeScreens);
		supportsSmallScreens = intent.getBooleanExtra("supportsScreenSmallScreens", true);
		DebugLog.log("NFilterSerialNum onCreate","isSupportsScreenSmallScreens ::"+supportsSmallScreens);

		boolean plainNormalData = intent.getBooleanExtra("plainNormalData",false);

		plainData = intent.getBooleanExtra("plainData", false);
		customDisplaySize = intent.getBooleanExtra("customDisplaySize" , false);
		customHeight = intent.getIntExtra("customHeight" , 0);
		customWidth = intent.getIntExtra("customWidth" , 0);

		idCardNum = intent.getBooleanExtra("idCardNum", false);
		String name= intent.getStringExtra("name");
		customDisplay= intent.getBooleanExtra("customDisplay",false);

		customLogoLayout = intent.getBooleanExtra("customlogoLayout",false);
		DebugLog.log("NFilterSerialNum onCreate","isCustomLogoLayout :"+customLogoLayout);

		title = intent.getStringExtra("title");
		if(title!=null && title.length()>0){
		}else{ title = "";
		}
		DebugLog.log("NFilterSerialChar onCreate","title :"+title);

		desc = intent.getStringExtra("desc");
		if(desc!=null && desc.length()>0){
		}else{ desc = "";
		}

		descColor = intent.getStringExtra("descColor");
		if(descColor!=null && descColor.length()>0){
		}else{ descColor = "";
		}
		DebugLog.log("NFilterSerialNum onCreate","descColor :: "+descColor);

		descSize = intent.getIntExtra("descSize", 0);

		descSecond = intent.getStringExtra("descSecond");
		if(descSecond!=null && descSecond.length()>0){
		}else{ descSecond = "";
		}

		descSecondColor = intent.getStringExtra("descSecondColor");
		if(descSecondColor!=null && descSecondColor.length()>0){
		}else{ descSecondColor = "";
		}
		DebugLog.log("NFilterSerialNum onCreate","descSecondColor :: "+descSecondColor);

		descSecondSize = intent.getIntExtra("descSecondSize", 0);


		droidX = intent.getBooleanExtra("DroidX", false);
		DebugLog.log("NFilterSerialChar onCreate","isDroidx :"+droidX);
		if(droidX) {
			AntivirusChecker droidXDetector = new AntivirusChecker(this);
			droidXDetector.detectAntivirus(true);
		}

		focusable = intent.getBooleanExtra("focusable",false);

		// Length precedence: an ID card number is fixed at 13 digits; otherwise the "len" extra is
		// parsed as an integer, and an absent or empty "len" gives 18.
		maxLength=0;
		if(idCardNum==true){
			maxLength = 13;
		}else{
			String maxLen =intent.getStringExtra("len");
			if( maxLen!= null && maxLen.length()>0){
			}else{
				maxLen = "";
			}
			if(!maxLen.equals("")){
				maxLength = Integer.parseInt(maxLen);
				DebugLog.log("NFilterSerialNum onCreate","maxLength :"+maxLength);
			}else{
				maxLength = 18; // default maxLength
				DebugLog.log("NFilterSerialNum onCreate","not found maxLength :"+maxLength);
			}
		}

		leftField = intent.getBooleanExtra("leftField",false);
		DebugLog.log("NFilterSerialNum onCreate","leftField ::"+leftField);
		rightField = intent.getBooleanExtra("rightField",false);
		DebugLog.log("NFilterSerialNum onCreate","rightField ::"+rightField);
		honeycombFullscreen = intent.getBooleanExtra("honeycombFullscreen",true);
		DebugLog.log("NFilterSerialNum onCreate","isHoneycombFullscreen ::"+honeycombFullscreen);

        boolean isWifi = intent.getBooleanExtra("isWifi", false);
        wifiEnabled = intent.getBooleanExtra("wifiEnabled", false);
        // The wifi warning only runs when "wifiEnabled" is set: the stored flag decides whether
        // the dialog shows, and if reading it throws, the "isWifi" extra supplies the value
        // instead.
        if(wifiEnabled){
        InfoFileStore infoFileStore = null;
        boolean fileValue = true;
        try {
            infoFileStore = new InfoFileStore(this);
            fileValue = infoFileStore.readFlag();
            DebugLog.log("NFilterSerialNum checkWiFi()", "fileValue 1::" + fileValue );
        } catch (Exception e) {
            DebugLog.log("NFilterSerialNum checkWiFi()", "<<nFilterDataBase Exception>>>>>>>>" );
            if(isWifi){
                fileValue = true;
                infoFileStore.writeFlag(fileValue);
                DebugLog.log("NFilterSerialNum checkWiFi()", "fileValue (isWiFi) ::" + fileValue );
            } else {
                fileValue = false;
                DebugLog.log("NFilterSerialNum checkWiFi()", "fileValue (! isWiFi) ::" + fileValue );
            }
        }

        DebugLog.log("NFilterSerialNum checkWiFi()", "fileValue 2::" + fileValue );


        if(fileValue) {
            new WifiWarningMessages();
            // The dialog is only shown when buildWifiWarning returns a map.
            HashMap<String, String> warnings = WifiWarningMessages.buildWifiWarning(this);
            if (warnings != null) {
                new WifiDialogHelper(this, "").showDialog(warnings);
            }
        }
        }

		String masTypeTemp = intent.getStringExtra("masking");
		if( masTypeTemp!= null && masTypeTemp.length()>0){
		}else{
			masTypeTemp = "";
		}
		DebugLog.log("NFilterSerialChar onCreate","masking :: "+masTypeTemp);
		// A non-empty "masking" extra must be an integer string; it replaces the default of 1.
		if(!masTypeTemp.equals("")){
			masking = Integer.parseInt(masTypeTemp);
		}

		bgColor = intent.getStringExtra("bgColor");
		if(bgColor!=null && bgColor.length()>0){
		}else{ bgColor = "";
		}
		DebugLog.log("NFilterSerialNum onCreate","bgColor :: "+bgColor);

		customLogo = intent.getStringExtra("customlogo");
		if(customLogo!=null && customLogo.length()>0){
		}else{ customLogo = "";
		}DebugLog.log("NFilterSerialNum onCreate","customLogInfo ::"+customLogo);

		editViewSize = intent.getIntExtra("editViewSize", 0);

		editViewHeight = intent.getIntExtra("editViewHeight", 0);

		gravity = intent.getIntExtra("gravity", 3);

		okCancelChange = intent.getBooleanExtra("okCancelChange",true);

		dynamicCustomLogoLayout = intent.getBooleanExtra("DynamicCustomLogoLayout",false);

		logoBitmap = intent.getParcelableExtra("nfLogo");

		txt = intent.getStringExtra("txt");
		if(txt!=null && txt.length()>0){
		}else{ txt = "";
		}
		DebugLog.log("NFilterSerialChar onCreate","txt :: "+txt);

		editViewLayout = intent.getStringExtra("editViewLayout");
		if(editViewLayout !=null && editViewLayout.length()>0){
		}else{editViewLayout="";
		}

		serialNumberEditView = intent.getStringExtra("serialNumberEditView");
		if(serialNumberEditView !=null && serialNumberEditView.length()>0){
		}else{ serialNumberEditView ="";
		}


		KeypadParams params = new KeypadParams();
		try{
			if(!xmlUrl.equals("")){
				params.xmlUrl = xmlUrl;
			}
		}catch(Exception e){	}
		try{
			if(serverPublicKey.length!=0 && serverPublicKey!=null){
				params.serverPublicKey = serverPublicKey;
			}
		}catch(Exception e){	}
		// This assignment comes after the xmlUrl one, so when both extras are non-empty the public
		// key URL is what params.xmlUrl keeps.
		try{
			if(!publickKeyURL.equals("")){
				params.xmlUrl = publickKeyURL;
			}
		}catch(Exception e){	}

		if(name!=null){
			params.fieldName = name.getBytes();
		}

		params.plainNormalData = plainNormalData;

		if(idCardNum){
			params.maxLength = 13;
		}else{
			params.maxLength = maxLength;
		}
		params.idCardNum = idCardNum;
		params.viewMode = "activity";

		params.masking = masking;

		if(customDisplaySize){
			screenConfig = new DisplaySize(this,customDisplaySize,customHeight,customWidth);
		}else{
			screenConfig = new DisplaySize(this);
		}

		// Three keypad shapes: 3x5 for a LARGE screen when none of the three supports flags is
		// set, 3x4 with offset 7 for a SMALL screen that allows small screens, and 3x4 otherwise.
		if(!supportsSmallScreens && !supportsAnyDensity && !supportsLargeScreens && screenConfig.screenSizeName.equals("LARGE")){
			screenConfig.columns = 3;
			screenConfig.rows = 5;
			screenConfig.calculateButtonSize();
		}else if(supportsSmallScreens && screenConfig.screenSizeName.equals("SMALL")){
			screenConfig.columns = 3;
			screenConfig.rows = 4;
			screenConfig.offset = 7;
			screenConfig.calculateButtonSize();
		} else {
			screenConfig.columns = 3;
			screenConfig.rows = 4;
			screenConfig.calculateButtonSize();
		}
		controller = new SerialNumKeypad(this, packageName, params);
		// If the controller cannot display, listener registration and the top view are skipped
		// entirely.
		if(!controller.onDisplay(screenConfig)) return;
		controller.registerClickListener();
		int activityID = getResources().getIdentifier("nf_serial_num_activity", "id", packageName);
		View rootView = findViewById(activityID);
		// The activity root is shown but made transparent and non-clickable, and its built-in top
		// button row is hidden.
		rootView.setVisibility(View.VISIBLE);
		rootView.setBackgroundColor(Color.TRANSPARENT);
		rootView.setClickable(false);
		View buttons = rootView.findViewById(getResources().getIdentifier("nf_fun_serial_top", "id", packageName));
		buttons.setVisibility(View.GONE);
		// Calling this directly is what first builds the top view and applies the orientation
		// layout at startup.
		onConfigurationChanged(getResources().getConfiguration());
	}

	private void initTopView() {
		// Built once; later configuration changes reuse the same top view and its listeners.
		if(topView != null) return;
		topView = new NFilterSerialNumTopLayout(this, packageName);

		topView.logoTitle = title;

		DebugLog.log("NFilterNum onTopView()","descSize >>> "+descSize+" / editViewHeight >>> "+editViewHeight+" / gravity >>> "+gravity);
		topView.descSize = descSize;

		topView.descSecond = descSecond;
		topView.descSecondColor = descSecondColor;

		if(descSecondSize != 0)  topView.descSecondSize = descSecondSize;

		topView.textSize = editViewSize;
		topView.fixedHeight = editViewHeight;

		topView.gravity = gravity;

		topView.okCancelMirrored = okCancelChange;

		topView.hasCustomBitmap = dynamicCustomLogoLayout;
		topView.customLogoBitmap = logoBitmap;

		DebugLog.log("NFilterNum onTopView()","customEditViewLayout >> "+editViewLayout);

		DebugLog.log("NFilterNum onTopView()","serialNumberEditView >> "+serialNumberEditView);

		if(serialNumberEditView !=null && !serialNumberEditView.equals("")){	// must setting before layout
			// Format is layout name then indexes joined by "&": "row&3&7" gives layout name "row"
			// and indexes [3, 7]; each index part must parse as an integer.
			String[] divideList = serialNumberEditView.split("&"); // layout name followed by the field indexes
			topView.serialNumberEditViewLayoutName = divideList[0];
			// The per-field layout gets one EditText slot per allowed digit, so maxLength must be
			// settled before this point.
			topView.serialNumberEditViewCount = maxLength;
			int[] indexes = new int[divideList.length-1];
			for(int idx = 0; idx < indexes .length; idx++) indexes[idx] = Integer.parseInt(divideList[idx+1]);
			topView.serialNumberIndexes = indexes;
		}else if(editViewLayout !=null && !editViewLayout.equals("")){	// must setting before layout
			topView.customEditViewLayoutName = editViewLayout;
			topView.customEditViewLayoutCount = maxLength;
		}

		topView.isFixedLayout = customDisplay;
		topView.customLogo = customLogoLayout;
		topView.secondEditEnabled = idCardNum;
		if(bgColor != null) topView.backgroundColor = bgColor;
		if(descColor != null) topView.descColor = descColor;
		if(!customLogo.equals("")) topView.customLogInfo = customLogo;
		topView.focusable = focusable;
		// init() reads the fields assigned above, so all of them must be set before this call;
		// descText and the buttons are used only after it.
		topView.init();

		topView.descText.setText(desc);

		topView.okButton.setOnClickListener(new ResultOkListener(this));
		topView.cancelButton.setOnClickListener(new SerialCancelClickListener(this));
		if(wifiEnabled){
			int base = getResources().getIdentifier("nfilter_dialog_layout", "layout", packageName);
			int outside = getResources().getIdentifier("nf_dialog_root", "id", packageName);
			ImageView wifiView = (ImageView) findViewById(getResources().getIdentifier("nf_num_network_setting", "id", packageName));
			wifiView.setVisibility(ImageView.VISIBLE);
			wifiView.setOnClickListener(new WifiSettingClickListener(this, base, outside));
		}
		// leftField and rightField are exclusive here; leftField wins when both are set, and with
		// neither the dot flags keep their defaults.
		if(leftField){
			topView.dotRight = true;
			topView.dotLeft = false;
		}else if(rightField){
			topView.dotRight = false;
			topView.dotLeft = true;
		}
	}

	@Override
	public final void onMaskChanged(MaskEvent evt) {
		serialLength = evt.length;
		encodedKeys = evt.encryptedText;
		plainNormalText = evt.rawText;
		hideInput = evt.deleting;

		fieldName = evt.fieldName;

		byte[] decoded = null;
		String masked = "";
		if(encodedKeys != null) {
			CryptoUtil cU = CryptoUtil.getInstance();
			decoded = cU.decodeWithKey("1234567890", encodedKeys);
			dummyData = evt.dummyData;
			// Masking cases: mode 2 or a deletion shows only asterisks; mode 0 shows the whole
			// decoded text; a single digit is shown as is; otherwise every digit but the last
			// becomes "*". Example with mode 1, length 3 and decoded "123": the result is "**3".
			if(masking == 2 || hideInput){
				for(int i = 0; i < serialLength; i++) masked += "*";
			}else {				
				if(masking == 0){ 
					masked =  new String(decoded);
				}else if(serialLength == 1){
					masked += new String(decoded);
				}else if(masking == 0){
					masked = "" +  new String( decoded, serialLength - 1, 1);
				}else{
					// new String(decoded, serialLength - 1, 1) reads the digit at the last
					// position, so decoded needs at least serialLength bytes.
					for(int i = 0; i < serialLength; i++) masked += ( i == serialLength - 1 )? new String( decoded, serialLength - 1, 1 ) : "*";	
				}
			}
		}
		encData = evt.encData;

		if(serialNumberEditView != null && !serialNumberEditView.equals("")  ){

			// One character per EditText; positions beyond the typed length get "" so earlier text
			// in those fields is cleared.
			String[] serialNumberList = splitSerial( masked, "", maxLength );

			for(int idx=0; idx<serialNumberList.length; idx++){
				topView.editTexts[idx].setText(serialNumberList[idx]);
			}
		}else if(editViewLayout != null && !editViewLayout.equals("")  ){

			String[] serialNumberList = splitSerial( masked, "", maxLength );

			for(int idx=0; idx<serialNumberList.length; idx++){
				topView.editTexts[idx].setText(serialNumberList[idx]);
			}
		}else if(idCardNum==true){
			// The ID number is split into its first 6 digits and the rest; focus and cursor go to
			// the first field until the second part has content.
			String[] serialNumberList = splitSerial(masked, "idCard",2);

			topView.editText.setText(serialNumberList[0]);
			topView.secondEditText.setText(serialNumberList[1]);

			if(serialNumberList[1]=="") {
				if(focusable){
					topView.editText.requestFocus();  // 키패드 필드 포커스
					topView.editText.setFocusable(true);
				}
				topView.editText.setSelection(serialNumberList[0].length())  ;
			}else{
				if(focusable){
					topView.secondEditText.requestFocus();
				}
				topView.secondEditText.setSelection(serialNumberList[1].length());
			}
		}else{		
			topView.editText.setText(masked);
			topView.editText.setSelection(serialLength);
		}

		// Zeroes the decoded digits after use so the array no longer holds them; the Strings built
		// from it are not affected.
		if(decoded != null) for(int i = 0; i < decoded.length; i++) decoded[i] = 0x00;
	}

	/**
	 * @return String[] one item per character up to selectedLayoutCount, or the two ID card parts in the case of "idCard"
	 */
	static String[] splitSerial(String str, String selectedLayout, int selectedLayoutCount) {
		int strLength = str.length();

		if(!selectedLayout.equals("idCard")){
			int strItemCount = selectedLayoutCount;

			String[] stringItems = new String[strItemCount];

			for(int idx=0; idx<strItemCount; idx++){
				try{
					// substring throws once idx passes the string's end, and the catch turns each
					// such slot into "".
					stringItems[idx] = str.substring(idx, idx+1);
				}catch(StringIndexOutOfBoundsException e){
					stringItems[idx] = "";
				}
			}

			return stringItems;
		}else{ //idCard
			String[] stringItems = new String[2];
			// Up to 6 characters all stay in the first part and the second is ""; the count
			// argument is ignored in this branch.
			if(strLength<=6){
				stringItems[0] = str;
				stringItems[1] = "";
			}else {
				stringItems[0] = str.substring(0,6);
				stringItems[1] = str.substring(6);
			}
			return stringItems;
		}
	}	

	@Override
	public void onConfigurationChanged(android.content.res.Configuration newConfig)  {
		DebugLog.log("NFilterSerialNUM","onConfigurationChanged(Configuration newConfig) ::"+newConfig.orientation);
		initTopView();

		// Offset 7 is re-applied on every change because it must agree with the SMALL-screen shape
		// chosen in onCreate.
		if(supportsSmallScreens && screenConfig.screenSizeName.equals("SMALL")){
			screenConfig.offset = 7;
		} else {
			screenConfig.offset = 0;
		}

		// A custom display size keeps the custom dimensions and only updates orientation;
		// otherwise the configuration is recomputed in activity mode and button sizes are
		// recalculated.
		if(customDisplaySize){
			screenConfig.init("", newConfig.orientation);
		}else{
			DebugLog.log("screenConfig","init( String viewMode )");
			DebugLog.log("init","when you call me!!!!!!!!!!!! public void init( String viewMode )");
			screenConfig.viewMode = "activity";
			screenConfig.initConfig();
			screenConfig.calculateButtonSize();
		}
		switch (newConfig.orientation) 
		{
		case Configuration.ORIENTATION_PORTRAIT:
			String version = android.os.Build.VERSION.RELEASE;
			// Only the first character of the release string is parsed, for example "4.4.2" gives
			// 4; release 3, or 4 on an XLARGE screen, takes the tablet-style layout.
			int getphoneVersion = Integer.parseInt(new StringBuilder().append( version.charAt(0) ).toString());
			DebugLog.log("NFilterSerialChar orientationPortait","version >>>"+getphoneVersion);

			if( (getphoneVersion == 3) || ( (getphoneVersion == 4 &&  screenConfig.screenSizeName.equals("XLARGE")) ) ){
				if(honeycombFullscreen ){
					// The honeycombFullscreen extra chooses between narrow margins and the default
					// layout for these devices.
					topView.layoutNarrowMargins();
				}else{
					topView.resetLayout();
				}
			}else{
				topView.layoutVertical();
			}

			if(screenConfig.screenSizeName.equals("SMALL")){
				// SMALL screens then drop the logo after the orientation-specific layout.
				topView.layoutNoLogo();
			}

			// The keypad is redrawn after the top view so it uses the updated screenConfig.
			controller.onDisplay(screenConfig);

			break;

		case Configuration.ORIENTATION_LANDSCAPE:
			String version2 = android.os.Build.VERSION.RELEASE;
			int getphoneVersion2 = Integer.parseInt(new StringBuilder().append( version2.charAt(0) ).toString());
			DebugLog.log("NFilterSerialChar orientationPortait","version >>>"+getphoneVersion2);

			if( (getphoneVersion2 == 3) || ( (getphoneVersion2 == 4 &&  screenConfig.screenSizeName.equals("XLARGE")) ) ){
				if(honeycombFullscreen){
					// Landscape on these devices changes the grid to 3x6 (fullscreen) or 3x8 and
					// recalculates button sizes before the top view is laid out.
					screenConfig.columns = 3;
					screenConfig.rows = 6;
					screenConfig.calculateButtonSize();
					topView.layoutWideMargins();
				}else{
					screenConfig.columns = 3;
					screenConfig.rows = 8;
					screenConfig.calculateButtonSize();
					topView.resetLayout();
				}
			}else{
				if(screenConfig.screenSizeName.equals("SMALL")){
					topView.layoutHorizontal();
					// SMALL landscape screens also get the input-area reset after the horizontal
					// layout.
					topView.resetLayoutForInput();
				}else{
					topView.layoutHorizontal();
				}
			}

			controller.onDisplay(screenConfig);

			break;
		}
		super.onConfigurationChanged(newConfig);
	};

	@Override
	public void finish(){
		// Shared controller state is reset before the activity finishes.
		NFilterController.resetState();
		super.finish();
	}

	@Override
	public void clearMetaKeyState(View view, Editable content, int states) {}

	@Override
	public int getInputType() {
		// Input type 0 together with the handlers below returning true means key events reaching
		// this listener are consumed with no text change.
		return 0;
	}

	@Override
	public boolean onKeyDown(View view, Editable text, int keyCode, KeyEvent event) {
		return true;
	}

	@Override
	public boolean onKeyOther(View view, Editable text, KeyEvent event) {
		return true;
	}

	@Override
	public boolean onKeyUp(View view, Editable text, int keyCode, KeyEvent event) {
		return true;
	}
}
