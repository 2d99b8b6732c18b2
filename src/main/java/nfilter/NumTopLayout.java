/*
 * Builds the top part of a number keypad screen: a description line, an optional second
 * description, the input field or fields, the logo and the OK and Cancel buttons. init reads the
 * option fields, finds each view through getIdentifier and findViewById, and applies colors,
 * sizes, visibility and logo and button images. It stores the views in fields so that one of the
 * layout methods can later change their margins, orientation, gravity and visibility. The option
 * fields must therefore be set before init. Every layout method except layoutBlackBackground stops
 * after its visibility and gravity changes when isFixedLayout is true.
 */
package nfilter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Builds and adjusts the top area of the number keypad screen: description texts, input fields,
 * logo and OK/Cancel buttons. All views are looked up by resource name in the given package, so
 * the layout must define those ids. init must run before any layout method, because those methods
 * use the views it stores.
 */
public final class NumTopLayout {
	
	/**
	 * Receives the ActivityHost given to the constructor, so ActivityHost must be an Activity
	 * subtype. All view and resource lookups go through this field.
	 */
	Activity activity	        = null;
	private String packageName	= "";


	/** 숫자키패드 입력창 & 버튼 */
	protected EditText editText			= null;
	/**
	 * Looked up only when isTwoEditText is true. Each layout method touches it only in its
	 * isTwoEditText branch.
	 */
	protected EditText editText02		= null;
	/**
	 * Both buttons get their margins from the layout methods. Their images can be replaced by
	 * fields 3 and 4 of customLogInfo.
	 */
	protected ImageButton okButton		= null;
	protected ImageButton cancelButton	= null;

	protected TextView tvDesc		= null; // 최상단 설명텍스트
	/**
	 * Stays null unless descSecond is non-empty, so each layout method checks it for null before
	 * using it.
	 */
	protected TextView optionDesc			= null; // 레이아웃의 위치를 알려주기 위한 설명텍스트
	protected String descColor			= null; // 최상단 설명텍스트 색깔
	/**
	 * Zero keeps the text size set in the layout resource. The same rule applies to descSecondSize
	 * and editTextSize.
	 */
	protected int descSize				= 0; // 최상단 설명텍스트 사이즈
	protected String descSecond			= null; // 레이아웃의 위치를 알려주기 위한 설명텍스트 문구
	protected String descSecondColor	= null; // 레이아웃의 위치를 알려주기 위한 설명텍스트 색깔
	protected int descSecondSize		= 0; // 레이아웃의 위치를 알려주기 위한 설명텍스트 사이즈

	/** 로고영역 변수 */
	protected TextView titleTextView = null;
	/**
	 * When non-empty, init shows the nf_num_logo_title view with this text and centers the logo
	 * area.
	 */
	protected String logoTitle		= null;


	
	/** 레이아웃 */
	private RelativeLayout numLayout             = null;
	private LinearLayout topParentLayout         = null;
	private LinearLayout numActivityLayout       = null;
	/**
	 * A non-null value also marks that init has already run, because init returns at once in that
	 * case.
	 */
	private LinearLayout topLayout               = null; // 최상단 영역
	private LinearLayout editTextBoxLayout       = null;
	private LinearLayout logoLayout              = null;
	private LinearLayout okCancelLayout          = null;

	/**
	 * Looked up only for two-line input. The layout methods read its params only in their
	 * isTwoEditText branches.
	 */
	private ImageView idCardBar                  = null;


	/** 옵션 */
	protected EditText[] editTexts = null;
	protected int editTextSize	= 0;
	/**
	 * When non-zero, this height overrides every height passed to setEditLayoutParams, including
	 * the -1 "keep" value.
	 */
	protected int editTextHeight	= 0;
	/**
	 * Gravity.LEFT serves as the "unchanged" value, so an explicit LEFT is never applied to the
	 * fields.
	 */
	protected int editTextGravity	= Gravity.LEFT;
	/**
	 * Child fields are found by the ids name_0 up to name_(count-1). For example, "nf_card" with
	 * count 3 gives nf_card_0, nf_card_1 and nf_card_2.
	 */
	protected String customEditViewLayoutName = "";
	protected int customEditViewLayoutCount = 0;
	/**
	 * Used only when customEditViewLayoutName is empty. The child ids come from
	 * serialNumberIndexes, each minus one, so that array needs at least
	 * serialNumberEditViewLayoutCount entries.
	 */
	protected String serialNumberEditViewLayoutName = "";
	protected int serialNumberEditViewLayoutCount = 0;
	protected int[] serialNumberIndexes = null;
	/**
	 * Copied from the String tag of nf_num_activity, with null mapped to "". The value "bigfont"
	 * adds extra margins in layoutNormal and layoutCompact.
	 */
	private String layoutVersion = "";
	/**
	 * False makes the fields non-focusable with InputType.TYPE_NULL. True lets them take focus and
	 * attaches touch listeners to them.
	 */
	protected boolean isFocusable = false;
	Handler handler = new Handler();
	
	/**
	 * layoutWide and layoutNarrow check isDotLeft before isDotRight, so if both are true only the
	 * left dot is applied.
	 */
	protected boolean isDotLeft =false;
	protected boolean isDotRight = false;
	
	/** 조건 */
	protected boolean hasCustomLogo  = false;
	protected boolean isTwoEditText  = false; // 2줄 입력창 여부
	protected boolean isBigFontLeft  = false; // 버튼 위치가 왼쪽에 있는 bigfont ocx 일때 true
	protected boolean isFixedLayout	 = false; // 레이아웃이 고정되어있는 OCX 일때
	
	/** 안드로이드 전용 */
	protected String backgroundColor		= null;
	protected String customLogInfo			= null;
	/**
	 * The bitmap is shown only when this flag is true, customLogoBitmap is non-null, and the
	 * hasCustomLogo branch of init runs.
	 */
	protected boolean hasCustomLogoBitmap	= false;
	protected Bitmap customLogoBitmap		= null;

	
	
	
	/**
	 * packageName is used for every resource lookup.
	 */
	public NumTopLayout(final ActivityHost activityHost, final String packageName) {
		// The assignment compiles only because ActivityHost is an Activity.
		this.activity = activityHost;
		this.packageName = packageName;

	}


	public final void init() {
		DebugLog.log("NFilterNumTopLayout", "init");
		
		// Running init a second time does nothing, so option fields changed after the first call
		// are not applied by it.
		if(topLayout != null) return;
		
		// numLayout is needed both for the optional background color here and for the transparent
		// background in layoutBlackBackground.
		numLayout = (RelativeLayout)activity.findViewById(activity.getResources().getIdentifier("nf_num_layout", "id", packageName ));



		// A custom background also sets the first key row's top margin to 0. Color.parseColor
		// throws IllegalArgumentException for a string it can't parse, for example "red1".
		if(backgroundColor != null && !backgroundColor.equals("")) {
			LinearLayout numKeyLayout1 =(LinearLayout)activity.findViewById(activity.getResources().getIdentifier("nf_key_row_np1", "id", packageName ));
			LayoutParams numKeyLayoutParam = (LayoutParams) numKeyLayout1.getLayoutParams();
			numKeyLayoutParam.topMargin = 0;
			numKeyLayout1.setLayoutParams(numKeyLayoutParam);
			numLayout.setBackgroundColor(Color.parseColor(backgroundColor));
		}
		
		numActivityLayout = (LinearLayout)activity.findViewById(activity.getResources().getIdentifier("nf_num_activity", "id", packageName ));
		
	
		
		// 레이아웃 태그로 버전명을 읽는다
		String version = (String)numActivityLayout.getTag();
		// Replacing a null tag with "" lets the later layoutVersion.equals calls run without a
		// null check. The cast needs the tag to be a String.
		if(version == null || version.length() <= 0) {
			version = "";
		}

		layoutVersion = version;
		DebugLog.log("NFilterCharTopLayout init", "layout Version ::"+ layoutVersion );
		

		
		topParentLayout = (LinearLayout)activity.findViewById(activity.getResources().getIdentifier("nf_num_top_parent_layout", "id", packageName ));
		topLayout = (LinearLayout)activity.findViewById(activity.getResources().getIdentifier("nf_num_top_layout", "id", packageName ));
		editTextBoxLayout = (LinearLayout)activity.findViewById(activity.getResources().getIdentifier("nf_num_inputbox_layout", "id", packageName ));
		okCancelLayout = (LinearLayout)activity.findViewById(activity.getResources().getIdentifier("nf_num_okcancel_layout", "id", packageName ));
		
		/** 설명 텍스트 */
		tvDesc = (TextView)activity.findViewById(activity.getResources().getIdentifier("nf_num_desc", "id", packageName ));
		// descColor is parsed with Color.parseColor, for example "#FF0000". An empty or null value
		// keeps the layout's color.
		if(descColor != null && !descColor.equals("")) {
			tvDesc.setTextColor(Color.parseColor(descColor));
		}
		if(descSize != 0) {
			DebugLog.log("NFilterNumTopLayout init()", "descSize >>> "+descSize);
			tvDesc.setTextSize(descSize);
		}

		
		/** 레이아웃 위치 설명 텍스트 */
		if(descSecond != null && !descSecond.equals("")) {
			optionDesc = (TextView)activity.findViewById(activity.getResources().getIdentifier("nf_num_desc_second", "id", packageName ));
			optionDesc.setText(descSecond);
			optionDesc.setGravity(Gravity.CENTER);
			optionDesc.setVisibility(View.VISIBLE);
			if(descSecondColor != null && !descSecondColor.equals("")) {
				optionDesc.setTextColor(Color.parseColor(descSecondColor));
			}
			if(descSecondSize != 0) {
				optionDesc.setTextSize(descSecondSize);
			}
		}

		

		
		editText = (EditText)activity.findViewById(activity.getResources().getIdentifier("nf_num_editText", "id", packageName ));

		DebugLog.log("NFilterNumTopLayout", "customEditViewLayoutName >>> "+ customEditViewLayoutName);
		DebugLog.log("NFilterNumTopLayout", "customEditViewLayoutCount >>> "+ customEditViewLayoutCount);


		
		LinearLayout customEditViewLayout = null;
		// An exception from the lookup is swallowed and leaves the layout null. A missing view
		// also gives null. Either way control falls through to the single-field branch.
		try{
			customEditViewLayout = (LinearLayout) activity.findViewById( activity.getResources().getIdentifier("nf_num_custom_editview", "id", packageName) );
		}catch(Exception e){}
		

		// Priority order: a custom layout name wins, then a serial-number layout name, and
		// otherwise the single nf_num_editText is used. Both custom branches hide that single
		// field.
		if(customEditViewLayout != null && customEditViewLayoutName != null && !customEditViewLayoutName.equals("")){

			DebugLog.log("NFilterNumTopLayout", "customEditViewLayoutCount >>> if  " );
			editText.setVisibility(View.GONE);
			customEditViewLayout.setVisibility(View.VISIBLE);
			
			LinearLayout customEditViews = (LinearLayout) activity.findViewById( activity.getResources().getIdentifier(customEditViewLayoutName, "id", packageName) );
			customEditViews.setVisibility(View.VISIBLE);
			// A count of 0 gives an empty array and no lookups.
			editTexts = new EditText[customEditViewLayoutCount];
			for( int i=0; i< customEditViewLayoutCount; i++){
				editTexts[i] = (EditText) activity.findViewById( activity.getResources().getIdentifier(customEditViewLayoutName+"_" + i, "id", packageName) );
			}
			
			

		} else if(customEditViewLayout != null && serialNumberEditViewLayoutName != null && !serialNumberEditViewLayoutName.equals("")){
			
			DebugLog.log("NFilterNumTopLayout", "serialNumberEditViewLayoutName >>> "+ serialNumberEditViewLayoutName );
			editText.setVisibility(View.GONE);
			customEditViewLayout.setVisibility(View.VISIBLE);
			
			LinearLayout customEditViews = (LinearLayout) activity.findViewById( activity.getResources().getIdentifier(serialNumberEditViewLayoutName, "id", packageName) );
			customEditViews.setVisibility(View.VISIBLE);
			
			editTexts = new EditText[serialNumberEditViewLayoutCount];
			DebugLog.log("serialNumberEditViewLayoutCount", "serialNumberEditViewLayoutCount >>>>>> "+serialNumberEditViewLayoutCount);
			for( int i=0; i< serialNumberEditViewLayoutCount; i++){
				DebugLog.log("NFilterNumTopLayout", "serialNumberEditViewLayoutName >>> "+ serialNumberEditViewLayoutName +"_"+(serialNumberIndexes[i]-1));
				// Each stored index is one-based. For example, serialNumberIndexes {2, 5} with
				// name "sn" gives ids sn_1 and sn_4, and each of those fields gets the
				// nf_bg_edit_text background.
				editTexts[i] = (EditText) activity.findViewById( activity.getResources().getIdentifier(serialNumberEditViewLayoutName+"_" + (serialNumberIndexes[i]-1), "id", packageName) );
				editTexts[i].setBackgroundResource(activity.getResources().getIdentifier("nf_bg_edit_text", "drawable", packageName));
			}
			
			
		} else {
			
			DebugLog.log("NFilterNumTopLayout", "customEditViewLayoutCount >>> else  " );
			if(customEditViewLayout != null) {
				customEditViewLayout.setVisibility(View.GONE);
			}
			editText.setVisibility(View.VISIBLE);
			
			// These focus and gravity settings apply only to the single field. The custom-layout
			// fields keep whatever their layout defines.
			if(!isFocusable) {
				DebugLog.log("NFilterNumTopLayout", "focusable false: "+ isFocusable);
				editText.setFocusable(false);
				editText.setInputType(InputType.TYPE_NULL);
			} else {
				DebugLog.log("NFilterNumTopLayout", "focusable true: "+ isFocusable);
				editText.setFocusable(true);
				editText.requestFocus();
				DebugLog.log("NFilterNumTopLayout", "nfTop._editText.isFocusable() : "+editText.isFocusable());
				// The listener receives this instance, so it can reach the fields stored here.
				editText.setOnTouchListener(new FocusHideTouchListener(this));
			}
			if(editTextGravity != Gravity.LEFT) {
				editText.setGravity(editTextGravity);
			}
			if(editTextSize != 0 ) {
				editText.setTextSize(editTextSize);
			}
		}
		
		
		// 로고 영역 기본세팅
		logoLayout = (LinearLayout)activity.findViewById(activity.getResources().getIdentifier("nf_num_logo", "id", packageName ));
		// logoInfo stays null unless customLogInfo is non-empty. The OK and Cancel blocks below
		// check it before reading fields 3 and 4.
		String[] logoInfo = null;
		if(customLogInfo != null && !customLogInfo.equals("")) {
			DebugLog.log("NFilterNumTopLayout", "customLogInfo >> "+customLogInfo);
			// customLogInfo is a comma-separated list. [0] is the logo drawable, [1] the top and
			// bottom margin, [2] the bottom line color (or empty), [3] the OK image and [4] the
			// Cancel image. A missing field counts as an empty one, e.g. "logo,10" gives only the
			// margin; all five: "logo,10,#000000,ok,cancel".
			logoInfo = customLogInfo.split(",");
			DebugLog.log("NFilterNumTopLayout", "logoInfo[0] >> "+logoInfo[0]);
			logoLayout.setBackgroundResource(activity.getResources().getIdentifier(logoInfo[0],"drawable",packageName));
			// String.split drops trailing empty fields, so "logo,10," yields two entries and
			// "logo,10,,ok" yields four with an empty color field.
			if(logoInfo.length > 1)  {
				logoLayout.setBackgroundResource(activity.getResources().getIdentifier(logoInfo[0],"drawable",packageName));
				DebugLog.log("NFilterNumTopLayout", "logoInfo[1] >> "+logoInfo[1]);
				DebugLog.log("NFilterNumTopLayout", "logoInfo[2] >> "+(logoInfo.length > 2 ? logoInfo[2] : ""));

				LayoutParams logoParams = (LayoutParams) logoLayout.getLayoutParams();
				// Integer.parseInt throws NumberFormatException unless field 1 is a plain integer.
				// For example, "logo,10" sets both the top and bottom margins to 10.
				logoParams.topMargin = logoParams.bottomMargin = Integer.parseInt(logoInfo[1]);
				logoLayout.setLayoutParams(logoParams);

				// An empty color field leaves nf_num_logo_bottom_line hidden.
				if(logoInfo.length > 2 && !logoInfo[2].equals("")) {
					LinearLayout logoLine = (LinearLayout)activity.findViewById(activity.getResources().getIdentifier("nf_num_logo_bottom_line", "id", packageName ));
					logoLine.setVisibility(View.VISIBLE);
					logoLine.setBackgroundColor(Color.parseColor(logoInfo[2]));
				}
			}
		} else if(hasCustomLogo) {
			LinearLayout customLogoLayout = (LinearLayout)activity.findViewById(activity.getResources().getIdentifier("nf_num_custom_logo", "id", packageName ));
			if(hasCustomLogoBitmap && customLogoBitmap != null) {
				ImageView customLogoView = (ImageView)activity.findViewById(activity.getResources().getIdentifier("nf_custom_logo", "id", packageName ));
				customLogoView.setImageBitmap(customLogoBitmap);
			}
			customLogoLayout.setVisibility(View.VISIBLE);
			logoLayout.setVisibility(View.GONE);
		}
		
		// This is independent of the logo branches above, so a title can be combined with either
		// kind of logo.
		if(logoTitle != null && !logoTitle.equals("")) {
			TextView logoTitleText = (TextView)activity.findViewById(activity.getResources().getIdentifier("nf_num_logo_title", "id", packageName ));
			logoTitleText.setVisibility(View.VISIBLE);
			logoTitleText.setText(logoTitle);
			logoLayout.setGravity(Gravity.CENTER);

		}
		
		/** OK 버튼 기본세팅 */
		okButton = (ImageButton)activity.findViewById(activity.getResources().getIdentifier("nf_num_ok", "id", packageName ));
		// Field 3 names both the image drawable and a background drawable with the suffix "_bg".
		// For example, "ok" loads drawables ok and ok_bg. Each call has its own try, so if one
		// fails the other still runs.
		if(logoInfo != null && logoInfo.length > 3 && !logoInfo[3].equals("")) {
			try{
				okButton.setImageResource(activity.getResources().getIdentifier(logoInfo[3],"drawable",packageName));	
			}catch(Exception e){}
			try{
				okButton.setBackgroundResource(activity.getResources().getIdentifier(logoInfo[3]+"_bg","drawable",packageName));
			}catch(Exception e){}
		}

		
		/** Cancel 버튼 세팅 */
		cancelButton = (ImageButton)activity.findViewById(activity.getResources().getIdentifier("nf_num_cancel", "id", packageName ));
		// Same rule for Cancel using field 4. For example, "logo,10,,ok,cancel" loads cancel and
		// cancel_bg.
		if(logoInfo != null && logoInfo.length > 4 && !logoInfo[4].equals("")) {
			try{
				cancelButton.setImageResource(activity.getResources().getIdentifier(logoInfo[4],"drawable",packageName));
			}catch(Exception e){}
			try{
				cancelButton.setBackgroundResource(activity.getResources().getIdentifier(logoInfo[4]+"_bg","drawable",packageName));
			}catch(Exception e){}
		}
		
		
		// 2줄 입력창
		if(isTwoEditText) {
			editText02 = (EditText)activity.findViewById(activity.getResources().getIdentifier("nf_num_editText_02", "id", packageName ));
			if(editTextGravity != Gravity.LEFT) {
				editText02.setGravity(editTextGravity);
			}
			if(editTextSize != 0 ) {
				editText02.setTextSize(editTextSize);
			}
			editText02.setVisibility(View.VISIBLE);
			
			if(!isFocusable) {
				editText02.setFocusable(false);
				editText02.setInputType(InputType.TYPE_NULL);
			} else {
				editText02.setFocusable(true);
				editText02.setOnTouchListener(new DeferredHideTouchListener(this));
			}

			idCardBar = (ImageView)activity.findViewById(activity.getResources().getIdentifier("nf_idcard_bar", "id", packageName ));
			idCardBar.setVisibility(View.VISIBLE);

		} else {
			// These views are looked up only in the branch above, hence the null checks.
			if(editText02 != null) {
				editText02.setVisibility(View.GONE);
			}
			if(idCardBar != null) {
				idCardBar.setVisibility(View.GONE);
			}
		}
	}





	
	/* 세로 중심 레이아웃 */
	protected final void layoutVertical() {
		// The vertical layout shows the top area and the optional second description, then stacks
		// the input box contents vertically.
		topLayout.setVisibility(View.VISIBLE);
		if(optionDesc != null) {
			optionDesc.setVisibility(View.VISIBLE);
		}
		editTextBoxLayout.setOrientation(LinearLayout.VERTICAL);

		// With a fixed layout only the visibility and orientation changes above are applied.
		if(isFixedLayout){return;}		
		
		setOkCancelTopMargin(15); // OK/CANCEL 버튼 마진
		if(!isTwoEditText) {
			// A height of -1 keeps the current height unless editTextHeight is set. This call sets
			// the top margin to 15 and both side margins to 40.
			setEditLayoutParams(editText, -1, 15, 40, 40);
		} else {
			// For two fields the outer margins are 30 and the inner margins are 5, so the gap
			// between the two fields is 10.
			setEditLayoutParams(editText, -1, 15, 30, 5);
			setEditLayoutParams(editText02, -1, 15, 5, 30);
			LayoutParams idCardParams = (LayoutParams)idCardBar.getLayoutParams();
			idCardParams.topMargin = 10;
			idCardBar.setLayoutParams(idCardParams);
		}
		
		// The big-font-left case mirrors the other branch: OK gets 5 on the left and 80 on the
		// right, and Cancel gets the reverse.
		if(isBigFontLeft) {
			LayoutParams okButtonParams = (LayoutParams) okButton.getLayoutParams();
			okButtonParams.leftMargin = 5;
			okButtonParams.rightMargin = 80;
			okButton.setLayoutParams(okButtonParams);
			LayoutParams cancelButtonParams = (LayoutParams) cancelButton.getLayoutParams();
			cancelButtonParams.leftMargin = 80;
			cancelButtonParams.rightMargin = 5;
			cancelButton.setLayoutParams(cancelButtonParams);

		} else {
			LayoutParams okButtonParams = (LayoutParams) okButton.getLayoutParams();
			okButtonParams.leftMargin = 80;
			okButtonParams.rightMargin = 5;
			okButton.setLayoutParams(okButtonParams);
			LayoutParams cancelButtonParams = (LayoutParams) cancelButton.getLayoutParams();
			cancelButtonParams.leftMargin = 5;
			cancelButtonParams.rightMargin = 80;
			cancelButton.setLayoutParams(cancelButtonParams);
		}
		
	}


	
	
	
	/* 겸용모드 가로버전 */
	protected final void layoutHorizontal() {
		// The horizontal mode hides the top area and the second description and lays out the input
		// box contents in one row.
		topLayout.setVisibility(View.GONE);
		if(optionDesc != null) {
			optionDesc.setVisibility(View.GONE);
		}
		editTextBoxLayout.setOrientation(LinearLayout.HORIZONTAL);
		editTextBoxLayout.setGravity(Gravity.CENTER_VERTICAL);

		if(isFixedLayout){return;}	// 레이아웃이 고정된 OCX 일 경우 변경 불가.


		// 입력창 영역 세로 위치
		LayoutParams okCancelParams = (LayoutParams) editTextBoxLayout.getLayoutParams();
		okCancelParams.topMargin = 15;
		editTextBoxLayout.setLayoutParams(okCancelParams);
		
		
		// OK/CANCEL 영역 마진
		setOkCancelTopMargin(0);

		
		// 에디트 텍스트박스
		if(!isTwoEditText) {
			// Height is kept, the top margin is 0, the left margin is 10 and the right margin is
			// 0.
			setEditLayoutParams(editText, -1, 0, 10, 0);
		} else {
			setEditLayoutParams(editText, -1, 0, 0, 5);
			setEditLayoutParams(editText02, -1, 0, 5, 0);
			LayoutParams idCardParams = (LayoutParams)idCardBar.getLayoutParams();
			idCardParams.topMargin = 0;
			idCardBar.setLayoutParams(idCardParams);
		}
		
		//확인버튼
		LayoutParams okButtonParams = (LayoutParams) okButton.getLayoutParams();
		okButtonParams.leftMargin = 5;
		okButtonParams.rightMargin = 5;
		okButton.setLayoutParams(okButtonParams);
		
		//취소버튼
		LayoutParams cancelButtonParams = (LayoutParams) cancelButton.getLayoutParams();
		cancelButtonParams.leftMargin = 5;
		cancelButtonParams.rightMargin = 5;
		cancelButton.setLayoutParams(cancelButtonParams);

	}





	
	/* 일반 레이아웃 */
	protected final void layoutNormal() {
		// The normal layout hides the logo area and clears the second description's gravity.
		logoLayout.setVisibility(View.GONE);
		if(optionDesc != null) {
			optionDesc.setGravity(Gravity.NO_GRAVITY);
		}
		
		if(isFixedLayout){return;}		
		
		// These are the same mirrored margins as in layoutVertical, but with 40 in place of 80.
		if(isBigFontLeft) {
			LayoutParams okButtonParams = (LayoutParams) okButton.getLayoutParams();
			okButtonParams.leftMargin = 5;
			okButtonParams.rightMargin = 40;
			okButton.setLayoutParams(okButtonParams);
			LayoutParams cancelButtonParams = (LayoutParams) cancelButton.getLayoutParams();
			cancelButtonParams.leftMargin = 40;
			cancelButtonParams.rightMargin = 5;
			cancelButton.setLayoutParams(cancelButtonParams);

		} else {
			LayoutParams okButtonParams = (LayoutParams) okButton.getLayoutParams();
			okButtonParams.leftMargin = 40;
			okButtonParams.rightMargin = 5;
			okButton.setLayoutParams(okButtonParams);
			LayoutParams cancelButtonParams = (LayoutParams) cancelButton.getLayoutParams();
			cancelButtonParams.leftMargin = 5;
			cancelButtonParams.rightMargin = 40;
			cancelButton.setLayoutParams(cancelButtonParams);
		}
		
		// layoutVersion stays "" until init has run, so this branch applies only after init has
		// read a "bigfont" tag.
		if(layoutVersion.equals("bigfont")) {
			LayoutParams boxParams = (LayoutParams) editText.getLayoutParams();
			boxParams.topMargin = 5;
			editText.setLayoutParams(boxParams);
			
			LayoutParams okCancelLayoutParam = (LayoutParams) okCancelLayout.getLayoutParams();
			okCancelLayoutParam.topMargin = 5;
			okCancelLayout.setLayoutParams(okCancelLayoutParam);
		}
		
	}

	
	/* 컴팩트 창 */
	protected final void layoutCompact() {
		if(optionDesc != null) {
			optionDesc.setGravity(8);
		}
		if(isFixedLayout){return;}		
		
		// For big-font layouts the input box layout's top margin becomes 2. Despite its name, the
		// variable holds that layout's params.
		if(layoutVersion.equals("bigfont")) {
			LayoutParams okCancelLayoutParam = (LayoutParams) editTextBoxLayout.getLayoutParams();
			okCancelLayoutParam.topMargin = 2;
			editTextBoxLayout.setLayoutParams(okCancelLayoutParam);
		}
		
	}

	
	
	/* 와이드창 */
	protected final void layoutWide() {
		if(optionDesc != null) {
			optionDesc.setGravity(8);
		}
		if(isFixedLayout){return;}	

		// Sets the logo height to 65 unless a custom logo is used.
		setLogoHeight();

		// With a dot view, the field gets a wide margin on the same side as the dot. For example,
		// with the left dot the dot's margins are 500 and 1, and the field's are 40 and 500.
		if(isDotLeft){
			setViewMargins("nf_num_dot_left", 500, 1);
			setEditLayoutParams(editText, -1, 0, 40, 500);
		} else if(isDotRight){
			setViewMargins("nf_num_dot_right", 1, 500);
			setEditLayoutParams(editText, -1, 0, 500, 40);
		} else if(isTwoEditText) {
			// Two fields get a fixed height of 82, or editTextHeight if that is set. The outer
			// margins are 200 and the inner margins are 10.
			setEditLayoutParams(editText, 82, 0, 200, 10);
			setEditLayoutParams(editText02, 82, 0, 10, 200);
			LayoutParams idCardParams = (LayoutParams)idCardBar.getLayoutParams();
			idCardParams.topMargin = 0;
			idCardBar.setLayoutParams(idCardParams);
		} else {
			setEditLayoutParams(editText, 82, 0, 200, 200);
		}


		// The description gets a top and bottom margin of 25 in the wide mode.
		LayoutParams descTextViewLayoutParams = (LayoutParams)tvDesc.getLayoutParams();
		descTextViewLayoutParams.topMargin = 25;
		descTextViewLayoutParams.bottomMargin = 25;
		tvDesc.setLayoutParams(descTextViewLayoutParams);


		// Wide margins of 300 on the outer side of each button.
		LayoutParams okButtonParams = (LayoutParams) okButton.getLayoutParams();
		okButtonParams.leftMargin = 300;
		okButtonParams.rightMargin = 10;
		okButton.setLayoutParams(okButtonParams);
		LayoutParams cancelButtonParams = (LayoutParams) cancelButton.getLayoutParams();
		cancelButtonParams.leftMargin = 10;
		cancelButtonParams.rightMargin = 300;
		cancelButton.setLayoutParams(cancelButtonParams);

	}
	
	
	
	
	/* 좁은창 */
	protected final void layoutNarrow() {
		if(optionDesc != null) {
			optionDesc.setGravity(Gravity.NO_GRAVITY);
		}
		if(isFixedLayout){return;}	

		setLogoHeight();
		
		
		// These are the narrow counterparts of the wide settings: dot margins 260 and 20, and
		// field margins 30 and 290.
		if(isDotLeft){
			setViewMargins("nf_num_dot_left", 260, 20);
			setEditLayoutParams(editText, -1, 0, 30, 290);
		} else if(isDotRight){
			setViewMargins("nf_num_dot_right", 20, 260);
			setEditLayoutParams(editText, -1, 0, 290, 30);
		} else if(isTwoEditText) {
			// Fields are 50 high with outer margins of 100. The description margin becomes 50 and
			// the outer button margins 100.
			setEditLayoutParams(editText, 50, 0, 100, 10);
			setEditLayoutParams(editText02, 50, 0, 10, 100);
			LayoutParams idCardParams = (LayoutParams)idCardBar.getLayoutParams();
			idCardParams.topMargin = 0;
			idCardBar.setLayoutParams(idCardParams);
		} else {
			setEditLayoutParams(editText, 50, 0, 100, 100);
		}
		LayoutParams descTextViewLayoutParams = (LayoutParams)tvDesc.getLayoutParams();
		descTextViewLayoutParams.topMargin = 50;
		descTextViewLayoutParams.bottomMargin = 50;
		tvDesc.setLayoutParams(descTextViewLayoutParams);

		LayoutParams okButtonParams = (LayoutParams) okButton.getLayoutParams();
		okButtonParams.leftMargin = 100;
		okButtonParams.rightMargin = 10;
		okButton.setLayoutParams(okButtonParams);
		LayoutParams cancelButtonParams = (LayoutParams) cancelButton.getLayoutParams();
		cancelButtonParams.leftMargin = 10;
		cancelButtonParams.rightMargin = 100;
		cancelButton.setLayoutParams(cancelButtonParams);


	}
	
	
	/* 블랙바탕 */
	protected final void layoutBlackBackground() {

		// New RelativeLayout params replace the existing ones, including any earlier rules, and
		// place the top area above nf_num_activity.
		RelativeLayout.LayoutParams topParentLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		topParentLayoutParams.addRule(RelativeLayout.ABOVE, numActivityLayout.getId());
		topParentLayout.setLayoutParams(topParentLayoutParams);

		if(optionDesc != null) {
			optionDesc.setGravity(8);
		}
		
		// Only the description margin reset depends on isFixedLayout. The background, logo and
		// orientation changes below always apply.
		if(!isFixedLayout) {
			LayoutParams viewLayoutParams = (LayoutParams)tvDesc.getLayoutParams();
			viewLayoutParams.topMargin = 0;
			viewLayoutParams.bottomMargin = 0;
			tvDesc.setLayoutParams(viewLayoutParams);
		}

		topLayout.setBackgroundResource(activity.getResources().getIdentifier("nf_desc_bg", "drawable", packageName ));
		// This overrides any backgroundColor that init applied to numLayout.
		numLayout.setBackgroundColor(Color.TRANSPARENT);
		logoLayout.setVisibility(View.GONE);
		
		editTextBoxLayout.setOrientation(LinearLayout.HORIZONTAL);
		editTextBoxLayout.setBackgroundColor(Color.BLACK);
	
	}

/******************************************************
 * 유틸관련 함수
 ******************************************************/
	
	private void setOkCancelTopMargin(final int topMargin){
		LayoutParams params = (LayoutParams) okCancelLayout.getLayoutParams();	
		// -1 keeps the current top margin. For example, setOkCancelTopMargin(15) sets it to 15.
		params.topMargin = (topMargin == -1)? params.topMargin:topMargin;
		okCancelLayout.setLayoutParams(params);
	}
	

	private void setLogoHeight(){
		// With a custom logo the logo area keeps its own height.
		if(hasCustomLogo) {return;}
		LayoutParams layoutParams = (LayoutParams) logoLayout.getLayoutParams();
		layoutParams.height = 65;
		logoLayout.setLayoutParams(layoutParams);
	
	}
	

	private void setEditLayoutParams(EditText editText, final int height, final int topMargin, 
									 final int leftMargin, final int rightMargin){
		LayoutParams layoutParams = (LayoutParams) editText.getLayoutParams();
		layoutParams.topMargin = (topMargin == -1)? layoutParams.topMargin:topMargin;
		layoutParams.leftMargin = (leftMargin == -1)? layoutParams.leftMargin:leftMargin;
		layoutParams.rightMargin = (rightMargin == -1)? layoutParams.rightMargin:rightMargin;
		// editTextHeight takes precedence. For example, with editTextHeight 0, a height of 82
		// gives 82 and -1 keeps the current height; with editTextHeight 60, any height argument
		// gives 60.
		layoutParams.height = editTextHeight != 0 ? editTextHeight:(height == -1)?layoutParams.height:height;
		editText.setLayoutParams(layoutParams);
	
	}
	

	private void setViewMargins(final String viewName, final int leftMargin, final int rightMargin) {
		// A view missing from the layout only produces a log entry.
		ImageView dotView = (ImageView)activity.findViewById(activity.getResources().getIdentifier(viewName, "id", packageName ));
		if(dotView != null){
			LayoutParams dotLayoutParams = (LayoutParams) dotView.getLayoutParams();
			// -1 keeps the current margin, as in the other helpers.
			dotLayoutParams.leftMargin = (leftMargin == -1)? dotLayoutParams.leftMargin:leftMargin;
			dotLayoutParams.rightMargin = (rightMargin == -1)? dotLayoutParams.rightMargin:rightMargin;
			dotView.setVisibility(View.VISIBLE);
		}else{
			DebugLog.log("NFilterNum onTopView()", viewName+" unfind");
		}
	}


	
}
