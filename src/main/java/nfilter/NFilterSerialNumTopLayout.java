/*
 * Builds and configures the area above a serial-number keypad. It looks up every view and drawable
 * by name through getIdentifier in the given package, then applies colors, text sizes, logo and
 * button images, and chooses between one edit field and a row of per-digit fields. init must run
 * first and only once: the layout and reset methods read the view fields it fills, and the option
 * fields it reads (colors, counts, customLogInfo, focusable) must be set before it. After init,
 * the layout methods set orientation, visibility and pixel margins for vertical, horizontal,
 * no-logo, wide, narrow or repositioned arrangements. Their margin changes happen only when
 * isFixedLayout is false.
 */
package nfilter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 保安數字鍵盤上方view
 * nFilterSerialNumTop View
 * 宣告:EditView, 說明TextView, Ok | Cancel 按鈕
 */
public final class NFilterSerialNumTopLayout  {

	/**
	 * Set by the constructor; every view lookup and resource lookup goes through it.
	 */
	Activity activity = null;;

	/**
	 * Package passed to every getIdentifier call, so view ids and drawables resolve against it.
	 */
	private String packageName = "";

	//기본 입력 EditText
	protected EditText editText;

	//두번째 입력 EditText
	protected EditText secondEditText = null;

	//ok button image
	protected ImageButton okButton = null;

	//cancel button image
	protected ImageButton cancelButton = null;

	//desc TextView
	protected TextView descText = null;

	/**
	 * Parsed with Color.parseColor in init, which throws on text it does not recognize. A null or
	 * empty value keeps the layout's color.
	 */
	protected String descColor = null;
	/**
	 * Zero keeps the layout's text size; any other value goes to setTextSize.
	 */
	protected int descSize = 0;

	// Second desc TextView
	protected TextView descSecondText = null;
	/**
	 * When non-empty, init looks up the second description view, centers it and shows it;
	 * descSecondText stays null otherwise.
	 */
	protected String descSecond = null;
	/**
	 * Same rules as descColor and descSize, applied to the second description.
	 */
	protected String descSecondColor = null;
	protected int descSecondSize = 0;

	// Hint text view
	protected TextView hintText = null;

	// Title text
	protected String logoTitle = null;

	// 자체 topview의 layout
	private RelativeLayout numSerialLayout = null;

	// top 부분의 전체 Layout
	private LinearLayout topParentLayout = null;

	/**
	 * Keypad container. Its tag sets layoutVersion, and resetLayout places the top area above it
	 * by its id.
	 */
	private LinearLayout activityLayout = null;	

	//상단 설명 layout
	private LinearLayout innerTopLayout = null;

	//LinearLayout containing edittexts and ok/cancel button
	private LinearLayout inputBoxLayout = null;

	//logo layout
	private LinearLayout logoLayout = null;

	//LinearLayout containing ok/cancel button
	private LinearLayout okCancelLayout = null; 

	// 두번째 EditText 사용 여부
	protected boolean secondEditEnabled = false;

	// 두 EditText 사이의 구분 이미지
	private ImageView idCardBar = null;

	// Whether to use legacy layout
	protected boolean isFixedLayout = false;

	// topView 배경색
	protected String backgroundColor = null;

	// 로고 이미지, 여백, 하단 라인 색, ok 이미지, cancel 이미지를 쉼표로 구분한 값
	protected String customLogInfo = null; 

	/**
	 * Consulted only when customLogInfo is empty: init shows the custom logo layout instead of the
	 * standard one, and setLogoHeight then leaves the height alone.
	 */
	protected boolean customLogo = false;

	// ok/cancel 버튼 여백 좌우 반전
	protected boolean okCancelMirrored = false;
	
	/**
	 * A custom bitmap is applied only when this flag is true and customLogoBitmap is non-null.
	 */
	protected boolean hasCustomBitmap = false;
	protected Bitmap customLogoBitmap = null;

	/**
	 * Filled by init only when a custom or serial edit-view layout name is set; otherwise it stays
	 * null and the single editText is used.
	 */
	protected EditText[] editTexts = null;

	/**
	 * Zero keeps the layout's size for both edit fields.
	 */
	protected int textSize = 0;
	
	/**
	 * When non-zero, it replaces every height passed to setEditTextMargins.
	 */
	protected int fixedHeight = 0;

	/**
	 * Applied to the edit fields only when it differs from Gravity.LEFT.
	 */
	protected int gravity = Gravity.LEFT;

	/**
	 * Prefix of the per-field view ids. Field i is looked up as name_i, for i from 0 up to
	 * customEditViewLayoutCount - 1.
	 */
	protected String customEditViewLayoutName = "";
	
	protected int customEditViewLayoutCount = 0;	
	
	// 각 EditText의 아이디는 serialNumberEditViewLayoutName_(index - 1)
	protected String serialNumberEditViewLayoutName = "";
	
	/**
	 * Number of entries of serialNumberIndexes that init reads. It must not exceed that array's
	 * length.
	 */
	protected int serialNumberEditViewCount = 0;	
	
	/**
	 * One-based positions. For example, {2, 5} with name "nf_sn" selects nf_sn_1 and nf_sn_4.
	 */
	protected int[] serialNumberIndexes = null;
	
	/**
	 * False makes the edit fields non-focusable with input type TYPE_NULL. True gives them focus
	 * and touch listeners.
	 */
	protected boolean focusable = false;

	//nf_serial_num_activity layout의 tag 값 (예: bigfont)
	private String layoutVersion = "";

	Handler handler = new Handler();

	/**
	 * dotLeft is tested before dotRight in the wide and narrow layouts, so if both are set only
	 * the left dot is laid out.
	 */
	protected boolean dotLeft = false;
	protected boolean dotRight = false;

	/**
	 * Stores the activity and package only; no view is touched until init.
	 */
	public NFilterSerialNumTopLayout(NFilterSerialActivity serial ,String packageName) {
		this.activity = serial;
		this.packageName = packageName;
	}

	public final void init() {
		DebugLog.log("NFilterSerialNumTopLayout", "init");

		//이미 초기화된 경우 다시 하지 않는다
		if(innerTopLayout != null){
			// Later calls stop here once innerTopLayout has been assigned, so lookups and
			// listeners are not applied twice.
			return;
		}

		numSerialLayout = (RelativeLayout) this.activity.findViewById(this.activity.getResources().getIdentifier("nf_num_serial_layout", "id", packageName));

		// With a background color set, the first key row loses its top margin and the whole serial
		// layout is painted; parseColor accepts forms such as "#FF0000".
		if (this.backgroundColor != null && !this.backgroundColor.equals("")) {

			LinearLayout keyRowLayout = (LinearLayout)this.activity.findViewById(this.activity.getResources().getIdentifier("nf_key_row_serial1", "id", packageName));
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)keyRowLayout.getLayoutParams();
			params.topMargin = 0; 
			keyRowLayout.setLayoutParams(params);

			numSerialLayout.setBackgroundColor(Color.parseColor(this.backgroundColor));
		}

		this.activityLayout = (LinearLayout) this.activity.findViewById(this.activity.getResources().getIdentifier("nf_serial_num_activity", "id", this.packageName));

		//layout의 Tag값을 layout 버전으로 사용한다.
		String tagString = (String) this.activityLayout.getTag();

		// The layout version comes from the container's tag and must be a non-empty String. The
		// cast fails for any other tag type. It is compared with "bigfont" in layoutNoLogo and
		// resetLayoutForInput.
		boolean isTagValid = (tagString != null) &&(tagString.length() > 0);

		if(isTagValid == true){
			this.layoutVersion = tagString;
		}else{
			this.layoutVersion = "";
		}

		DebugLog.log("NFilterCharTopLayout init","layout Version ::" + this.layoutVersion);
		
		this.topParentLayout = (LinearLayout) this.activity.findViewById(this.activity.getResources().getIdentifier("nf_serial_num_top_parent_layout", "id", packageName));

		this.innerTopLayout = (LinearLayout) this.activity.findViewById(this.activity.getResources().getIdentifier("nf_serial_num_top_layout", "id", packageName));

		this.inputBoxLayout = (LinearLayout) this.activity.findViewById(this.activity.getResources().getIdentifier("nf_serial_num_inputbox_layout", "id", packageName));

		this.okCancelLayout = (LinearLayout) this.activity.findViewById(this.activity.getResources().getIdentifier("nf_serial_num_okcancel_layout", "id", packageName));

		//nf_serial_num_desc, 설명이 보여지는 TextView
		this.descText = (TextView) this.activity.findViewById(this.activity.getResources().getIdentifier("nf_serial_num_desc", "id", packageName));

		if(descColor != null && !descColor.equals("")) {
			descText.setTextColor(Color.parseColor(descColor));
		}

		if(descSize != 0) {
			DebugLog.log("NFilterSerial_NumTopLayout init()", "descSize >>> "+ descSize);
			descText.setTextSize(descSize);
		}

		// 부가설명 Text View
		if (descSecond != null && !descSecond.equals("")) {

			// Looked up only when descSecond is non-empty, so the layout methods null-check
			// descSecondText.
			descSecondText = (TextView) this.activity.findViewById(this.activity.getResources().getIdentifier("nf_serial_num_desc_second", "id", packageName));
			descSecondText.setText(descSecond);

			descSecondText.setGravity(Gravity.CENTER);
			descSecondText.setVisibility(View.VISIBLE);

			if(descSecondColor != null && !descSecondColor.equals("")) {
				descSecondText.setTextColor(Color.parseColor(descSecondColor));
			}

			if(descSecondSize != 0)
				descSecondText.setTextSize(descSecondSize);
		}

		// Default single input field. It is hidden when either multi-field branch below is taken.
		this.editText = (EditText) this.activity.findViewById(this.activity.getResources().getIdentifier("nf_serial_num_editText", "id", packageName));

		DebugLog.log("NFilterSerialNumTopLayout", "customEditViewLayoutName >>> " + this.customEditViewLayoutName);
		DebugLog.log("NFilterSerialNumTopLayout", "customEditViewLayoutCount >>> " + this.customEditViewLayoutCount);

		LinearLayout customEditView = null;

		// A failed lookup is swallowed and customEditView stays null, which sends control to the
		// single-field branch.
		try
		{
		 customEditView = (LinearLayout) this.activity.findViewById(this.activity.getResources().getIdentifier("nf_serial_num_custom_editview", "id", this.packageName));
		}
		catch(Exception ex)
		{
		}
		//layout이 지정 되면 customEditViewLayoutName_%d 형태의 각 EditText를 가진다.
		if(customEditView != null && this.customEditViewLayoutName != null && !this.customEditViewLayoutName.equals("")) {

			DebugLog.log("NFilterSerialNumTopLayout", "customEditViewLayoutCount >>> if  ");

			// customEditViewLayoutName takes priority over serialNumberEditViewLayoutName; each
			// branch hides the single field and shows the container and the named inner layout.
			editText.setVisibility(View.GONE);
			customEditView.setVisibility(View.VISIBLE);

			LinearLayout customEditViewLayout = (LinearLayout) this.activity.findViewById(this.activity.getResources().getIdentifier(this.customEditViewLayoutName, "id", this.packageName));
			customEditViewLayout.setVisibility(View.VISIBLE);

			// Example: name "nf_pin" with count 3 collects nf_pin_0, nf_pin_1 and nf_pin_2. A
			// count of 0 leaves an empty array.
			this.editTexts = new EditText[this.customEditViewLayoutCount];

			for (int i = 0; i < this.customEditViewLayoutCount; i++) {

				this.editTexts[i] = (EditText) this.activity.findViewById(this.activity.getResources().getIdentifier(this.customEditViewLayoutName + "_" + i, "id", this.packageName));
                
			}
		}
		else if(customEditView != null && this.serialNumberEditViewLayoutName != null && !this.serialNumberEditViewLayoutName.equals("")){

			DebugLog.log("NFilterSerialNumTopLayout", "serialNumberEditViewLayoutName >>> " + this.serialNumberEditViewLayoutName);

			editText.setVisibility(View.GONE);
			customEditView.setVisibility(View.VISIBLE);

			LinearLayout customEditViewLayout = (LinearLayout) this.activity.findViewById(this.activity.getResources().getIdentifier(this.serialNumberEditViewLayoutName, "id", this.packageName));
			customEditViewLayout.setVisibility(View.VISIBLE);
			
			this.editTexts = new EditText[this.serialNumberEditViewCount];
			
			for (int i = 0; i < this.serialNumberEditViewCount; i++) {
				DebugLog.log("NFilterSerialNumTopLayout", "serialNumberEditViewLayoutName >>> " + this.serialNumberEditViewLayoutName + "_"+ (this.serialNumberIndexes[i] - 1));
				// Each index is shifted down by one, so index 1 maps to the _0 view.
				this.editTexts[i] = (EditText) this.activity.findViewById(this.activity.getResources().getIdentifier(this.serialNumberEditViewLayoutName + "_"+(this.serialNumberIndexes[i] - 1), "id", this.packageName));
				
				// Only this branch resets each field's background to the nf_bg_edit_text drawable.
				editTexts[i].setBackgroundResource(this.activity.getResources().getIdentifier("nf_bg_edit_text", "drawable", this.packageName));
			}
		}
		else{
				
			DebugLog.log("NFilterSerialNumTopLayout", "customEditViewLayoutCount >>> else  ");
			
			// Single-field fallback; customEditView may be null here when its lookup failed.
			if(customEditView != null)customEditView.setVisibility(View.GONE);
			editText.setVisibility(View.VISIBLE);

			if (!this.focusable) {

				DebugLog.log("NFilterSerialNumTopLayout", "focusable false: " + this.focusable);

				// Non-focusable with no input type, so text reaches the field only from the keypad
				// code.
				editText.setFocusable(false);
				editText.setInputType(InputType.TYPE_NULL);
			} else {

				DebugLog.log("NFilterSerialNumTopLayout", "focusable true: " + this.focusable);

				editText.setFocusable(true);
				// Only the main field requests focus; the second field is made focusable without
				// requesting it.
				editText.requestFocus();

				DebugLog.log("NFilterSerialNumTopLayout", "nfTop._editText.isFocusable() : " + editText.isFocusable());

				editText.setOnTouchListener(new KeyboardHideTouchListener(this));
			}

			if(this.gravity != Gravity.LEFT)
			{
				this.editText.setGravity(this.gravity);
			}
			if (this.textSize != 0) {
				this.editText.setTextSize(this.textSize);
			}
		}

		this.logoLayout  = (LinearLayout) this.activity.findViewById(this.activity.getResources().getIdentifier("nf_serial_num_logo", "id", this.packageName));

		String[] logoInfo = null;

		if(this.customLogInfo != null && !this.customLogInfo.equals("")){

			DebugLog.log("NFilterSerialNumTopLayout", "customLogInfo >> " + this.customLogInfo);

			// String.split drops trailing empty fields, so "logo,12,," splits into only two
			// elements; a missing field counts as an empty one.
			logoInfo = this.customLogInfo.split(",");

			DebugLog.log("NFilterSerialNumTopLayout", "logoInfo[0] >> " + logoInfo[0]);

			// An empty first field skips the logo drawable, the margin and the line color
			// together; later slots are still read for the buttons.
			if(!logoInfo[0].equals("")){

			logoLayout.setBackgroundResource(this.activity.getResources().getIdentifier(logoInfo[0], "drawable", this.packageName));

			LinearLayout.LayoutParams logoLayoutParam = (LinearLayout.LayoutParams) logoLayout.getLayoutParams();

			if(logoInfo.length > 1){
				DebugLog.log("NFilterSerialNumTopLayout", "logoInfo[1] >> " + logoInfo[1]);
				DebugLog.log("NFilterSerialNumTopLayout", "logoInfo[2] >> " + (logoInfo.length > 2 ? logoInfo[2] : ""));

			// The same value is used for both the top and the bottom margin. It must be a plain
			// integer, because Integer.parseInt throws on any other text and that ends init.
			logoLayoutParam.topMargin = logoLayoutParam.bottomMargin = Integer.parseInt(logoInfo[1]);
			logoLayout.setLayoutParams(logoLayoutParam);

				// A non-empty third field shows the line under the logo and colors it with
				// parseColor.
				if(logoInfo.length > 2 && !logoInfo[2].equals("")){
				
				// 로고 아래쪽 컬러 라인 처리
				LinearLayout bottomLine = (LinearLayout) this.activity.findViewById(this.activity.getResources().getIdentifier("nf_num_logo_bottom_line", "id", packageName));
				bottomLine.setVisibility(View.VISIBLE);
					bottomLine.setBackgroundColor(Color.parseColor(logoInfo[2]));
			}
			}
		}
		} else if(customLogo){

			// Reached only when customLogInfo is null or empty.
			LinearLayout customLogoLayout  = (LinearLayout) this.activity.findViewById(this.activity.getResources().getIdentifier("nf_serial_num_custom_logo", "id", this.packageName));

			if(hasCustomBitmap && customLogoBitmap != null){

				ImageView appLogo = (ImageView)this.activity.findViewById(this.activity.getResources().getIdentifier("nf_custom_logo", "id", this.packageName));
				appLogo.setImageBitmap(this.customLogoBitmap);
			} 
			// The custom logo container is shown even without a bitmap, and the standard logo is
			// hidden.
			customLogoLayout.setVisibility(View.VISIBLE);
			logoLayout.setVisibility(View.GONE);
		}
		// A non-empty title is shown in the logo area, and the logo layout is centered around it.
		if(!(this.logoTitle == null || this.logoTitle.equals(""))){
			TextView nf_title = (TextView) this.activity.findViewById(this.activity.getResources().getIdentifier("nf_serial_num_logo_title", "id", this.packageName));
			nf_title.setVisibility(View.VISIBLE);
			nf_title.setText(this.logoTitle);
			this.logoLayout.setGravity(Gravity.CENTER);
		}

		// ok, cancel button
		this.okButton = (ImageButton) this.activity.findViewById(this.activity.getResources().getIdentifier("nf_serial_num_ok", "id", this.packageName));

		// Both button blocks use slots 3 and 4 of customLogInfo, which holds up to five
		// comma-separated fields: logo drawable, vertical margin, bottom-line color, ok image
		// and cancel image. For example "logo,12,#FF0000,ok_img,cancel_img" gives a 12 px margin
		// above and below the logo, a red line, and ok_img with ok_img_bg for the ok button.
		if((logoInfo != null && logoInfo.length > 3)){

			// Image and background sit in separate try blocks, so an exception from the _bg lookup
			// leaves the image already set.
			if(!logoInfo[3].equals("")){
				try{
					okButton.setImageResource(this.activity.getResources().getIdentifier(logoInfo[3], "drawable", this.packageName));
				}catch(Exception e){}

				try{
					okButton.setBackgroundResource(this.activity.getResources().getIdentifier(logoInfo[3]+"_bg", "drawable", this.packageName));
				}catch(Exception e){}

		}

		}

		this.cancelButton = (ImageButton) this.activity.findViewById(this.activity.getResources().getIdentifier("nf_serial_num_cancel", "id", this.packageName));

		// Slot 4 drives the cancel button the same way slot 3 drives ok, including the name with
		// "_bg" appended for its background.
		if(logoInfo != null && logoInfo.length > 4){

			if((!logoInfo[4].equals(""))){
				try{
					cancelButton.setImageResource(this.activity.getResources().getIdentifier(logoInfo[4], "drawable", this.packageName));
				}catch(Exception e){}

				try{
					cancelButton.setBackgroundResource(this.activity.getResources().getIdentifier(logoInfo[4]+"_bg", "drawable", this.packageName));
				}catch(Exception e){}

		}
		}

		// 두번째 EditText 사용 시
		if(this.secondEditEnabled){

			// The second field gets the same gravity, text size and focus rules as the single
			// field, and the separator image between them is shown.
			this.secondEditText = (EditText) this.activity.findViewById(this.activity.getResources().getIdentifier("nf_serial_num_editText_02", "id", this.packageName));

			if(this.gravity != Gravity.LEFT)
			{
				this.secondEditText.setGravity(this.gravity);
			}
			if (this.textSize != 0) {
				this.secondEditText.setTextSize(this.textSize);
			}

			this.secondEditText.setVisibility(View.VISIBLE);

			if (!this.focusable) {

				this.secondEditText.setFocusable(false);
				this.secondEditText.setInputType(InputType.TYPE_NULL);

			} else {

				this.secondEditText.setFocusable(true);
				this.secondEditText.setOnTouchListener(new HideKeyboardTouchListener(this));
			}

			this.idCardBar = (ImageView) this.activity.findViewById(this.activity.getResources().getIdentifier("nf_idcard_bar", "id", this.packageName));
			this.idCardBar.setVisibility(View.VISIBLE);
		} else {

			// Null checks are needed because these views are looked up only when the second field
			// is enabled.
			if(this.secondEditText != null)
				this.secondEditText.setVisibility(View.GONE);

			if(this.idCardBar != null)
				this.idCardBar.setVisibility(View.GONE);	
		}
	}

	//Vertical
	//세로로 입력창이 배치 되야 하는경우 여백 조정
	protected final void layoutVertical() {
		
		// Shows the description area and stacks the fields vertically. It needs init to have run,
		// since it dereferences innerTopLayout and inputBoxLayout.
		innerTopLayout.setVisibility(View.VISIBLE);

		if (this.descSecondText != null)
			descSecondText.setVisibility(View.VISIBLE);
		
		//세로 배치
		inputBoxLayout.setOrientation(LinearLayout.VERTICAL);
		
		if (this.isFixedLayout == false) {

			setOkCancelTopMargin(15);

			if (this.secondEditEnabled == false) {
				// Single field: 15 px top margin and 40 px on each side. With two fields the sides
				// become 30/5 and 5/30, leaving a 10 px gap around the separator.
				setEditTextMargins(editText, ViewGroup.LayoutParams.MATCH_PARENT, 15, 40, 40);
			} else {
				setEditTextMargins(editText, ViewGroup.LayoutParams.MATCH_PARENT, 15, 30, 5);
				setEditTextMargins(secondEditText, ViewGroup.LayoutParams.MATCH_PARENT, 15, 5, 30);

				LinearLayout.LayoutParams idCardBarLayoutParam = (LinearLayout.LayoutParams) this.idCardBar.getLayoutParams();
				// Drops the separator 10 px to line it up under the stacked fields.
				idCardBarLayoutParam.topMargin = 2*5;
				this.idCardBar.setLayoutParams(idCardBarLayoutParam);
			}

			// okCancelMirrored mirrors the button margins. The 80 px outer margin moves from ok's
			// left side to its right side, and cancel gets the opposite.
			if (this.okCancelMirrored) {

				LinearLayout.LayoutParams ok = (LinearLayout.LayoutParams) this.okButton.getLayoutParams();
				ok.leftMargin = 5;
				ok.rightMargin = 80;
				this.okButton.setLayoutParams(ok);

				LinearLayout.LayoutParams cancel = (LinearLayout.LayoutParams) this.cancelButton.getLayoutParams();
				cancel.leftMargin = 80;
				cancel.rightMargin = 5;
				this.cancelButton.setLayoutParams(cancel);


			} else {
				// Default order: ok has the 80 px outer margin on its left and cancel on its
				// right, with 5 px between them.
				LinearLayout.LayoutParams ok = (LinearLayout.LayoutParams) this.okButton.getLayoutParams();
				ok.leftMargin = 80;
				ok.rightMargin = 5;
				this.okButton.setLayoutParams(ok);

				LinearLayout.LayoutParams cancel = (LinearLayout.LayoutParams) this.cancelButton.getLayoutParams();
				cancel.leftMargin = 5;
				cancel.rightMargin = 80;
				this.cancelButton.setLayoutParams(cancel);

			}
		}
	}

	//Horizontal
	//가로로 입력창이 배치 되야 하는경우 여백 조정
	protected final void layoutHorizontal() {

		// Hides the description area and puts fields and buttons on one centered row.
		this.innerTopLayout.setVisibility(View.GONE);

		if (this.descSecondText != null)
			this.descSecondText.setVisibility(View.GONE);

		this.inputBoxLayout.setOrientation(LinearLayout.HORIZONTAL);
		this.inputBoxLayout.setGravity(Gravity.CENTER_VERTICAL);

		if (this.isFixedLayout == false) {
			LinearLayout.LayoutParams landParam = (LinearLayout.LayoutParams) this.inputBoxLayout.getLayoutParams();
			// 3*5 gives a 15 px gap above the row.
			landParam.topMargin = 3*5 ;
			this.inputBoxLayout.setLayoutParams(landParam);
		
		setOkCancelTopMargin(0);

		if (this.secondEditEnabled == false) {
			// In a row the single field keeps only a 10 px left margin; with two fields, 5 px on
			// each side of the separator.
			setEditTextMargins(editText, ViewGroup.LayoutParams.MATCH_PARENT, 0, 10, 0);

		}else {
			setEditTextMargins(editText, ViewGroup.LayoutParams.MATCH_PARENT, 0 ,0, 5);
			setEditTextMargins(secondEditText, ViewGroup.LayoutParams.MATCH_PARENT, 0, 5, 0);
			LinearLayout.LayoutParams idCardBarLayoutParam = (LinearLayout.LayoutParams) this.idCardBar.getLayoutParams();
			idCardBarLayoutParam.topMargin = 0;
			this.idCardBar.setLayoutParams(idCardBarLayoutParam);
		}

		// Both buttons get 5 px on each side; the mirrored flag does not matter here.
		LinearLayout.LayoutParams ok = (LinearLayout.LayoutParams) this.okButton.getLayoutParams();
		ok.leftMargin = 5;
		ok.rightMargin = 5;
		this.okButton.setLayoutParams(ok);

		LinearLayout.LayoutParams cancel = (LinearLayout.LayoutParams) this.cancelButton.getLayoutParams();
		cancel.leftMargin = 5;
		cancel.rightMargin = 5;
		this.cancelButton.setLayoutParams(cancel);
}
	}

	/**
	 * Hides the standard logo and halves the vertical layout's 80 px outer button margins to 40,
	 * keeping the mirrored order.
	 */
	protected final void layoutNoLogo() {

		logoLayout.setVisibility(View.GONE);

		// 부가설명 Text View
		if (this.descSecondText != null)
			this.descSecondText.setGravity(Gravity.NO_GRAVITY);

		if (this.isFixedLayout == false) {

			if (this.okCancelMirrored) {

				LinearLayout.LayoutParams ok = (LinearLayout.LayoutParams) this.okButton.getLayoutParams();
				ok.leftMargin = 5;
				ok.rightMargin = 40;
				this.okButton.setLayoutParams(ok);

				LinearLayout.LayoutParams cancel = (LinearLayout.LayoutParams) this.cancelButton.getLayoutParams();
				cancel.leftMargin = 40;
				cancel.rightMargin = 5;
				this.cancelButton.setLayoutParams(cancel);


			} else {
				LinearLayout.LayoutParams ok = (LinearLayout.LayoutParams) this.okButton.getLayoutParams();
				ok.leftMargin = 40;
				ok.rightMargin = 5;
				this.okButton.setLayoutParams(ok);

				LinearLayout.LayoutParams cancel = (LinearLayout.LayoutParams) this.cancelButton.getLayoutParams();
				cancel.leftMargin = 5;
				cancel.rightMargin = 40;
				this.cancelButton.setLayoutParams(cancel);

			}

			// The "bigfont" layout tightens the top margins of the field and the button row to 5
			// px.
			if(this.layoutVersion.equals("bigfont"))
			{
			LinearLayout.LayoutParams editTextLayoutParam = (LinearLayout.LayoutParams) this.editText.getLayoutParams();
				editTextLayoutParam.topMargin = 5;
			this.editText.setLayoutParams(editTextLayoutParam);

			LinearLayout.LayoutParams okCancelLayoutParam = (LinearLayout.LayoutParams) this.okCancelLayout.getLayoutParams();
				okCancelLayoutParam.topMargin = 5;
			this.okCancelLayout.setLayoutParams(okCancelLayoutParam);

			}
		}
	}

	//bigfont layout인 경우 입력창 위쪽 여백 조정
	protected final void resetLayoutForInput() {

		if (this.descSecondText != null)
			this.descSecondText.setGravity(8);

		// Only the "bigfont" layout moves the input box to 2 px below the description.
		if (this.isFixedLayout == false)
		{
			if(this.layoutVersion.equals("bigfont"))
			{
			LinearLayout.LayoutParams photo = (LinearLayout.LayoutParams) this.inputBoxLayout.getLayoutParams();
			photo.topMargin = 2 ;
			this.inputBoxLayout.setLayoutParams(photo);
			}
		}
	}

	//로고 높이, 입력창과 버튼의 여백을 넓게 설정
	protected final void layoutWideMargins() {

		// Sets the logo to 65 px and uses large fixed margins. A dot image takes the side margin
		// and the field is pushed away from it, e.g. dotLeft gives the dot 500 px left and 1 px
		// right, and the field 40 left and 500 right.
		if (this.descSecondText != null)
			this.descSecondText.setGravity(8);

		if (this.isFixedLayout == false) {

			setLogoHeight();

			if(this.dotLeft == true){

				setDotMargins("nf_num_dot_left", 500, 1);
				setEditTextMargins(editText, -1, 0, 40, 500);

			}else if(this.dotRight == true){

				setDotMargins("nf_num_dot_right", 1, 500);
				setEditTextMargins(editText, -1, 0, 500, 40);

		} else {
					// Without a dot, the field is 82 px tall with 200 px on each side. Two fields
					// share a 10 px inner margin on each side of the separator.
					if (this.secondEditEnabled == false)
						setEditTextMargins(editText, 82, 0, 200, 200);
		else {
						setEditTextMargins(editText, 82, 0, 200, 10);
						setEditTextMargins(secondEditText, 82, 0, 10, 200);
						LinearLayout.LayoutParams idCardBarLayoutParam = (LinearLayout.LayoutParams) this.idCardBar.getLayoutParams();
						idCardBarLayoutParam.topMargin = 0;
						this.idCardBar.setLayoutParams(idCardBarLayoutParam);
					}
				}

			//설명 Text View
			LinearLayout.LayoutParams description = (LinearLayout.LayoutParams) this.descText.getLayoutParams();
			// 25 px above and below the description in the wide layout.
			description.topMargin = 25;
			description.bottomMargin = 25;
			this.descText.setLayoutParams(description);

			LinearLayout.LayoutParams ok = (LinearLayout.LayoutParams) this.okButton.getLayoutParams();
			// The buttons sit 300 px in from each edge and 10 px apart.
			ok.leftMargin = 300;
			ok.rightMargin = 10;
			this.okButton.setLayoutParams(ok);

			LinearLayout.LayoutParams cancel = (LinearLayout.LayoutParams) this.cancelButton.getLayoutParams();
			cancel.leftMargin = 10;
			cancel.rightMargin = 300;
			this.cancelButton.setLayoutParams(cancel);
		}
	}

	//로고 높이, 입력창과 버튼의 여백을 좁게 설정
	protected final void layoutNarrowMargins() {

		// Same structure as layoutWideMargins with smaller values. Fields are 50 px tall, dots use
		// 260/20 and fields 30/290, and the buttons sit 100 px in from each edge.
		if (this.descSecondText != null)
			this.descSecondText.setGravity(Gravity.NO_GRAVITY);

		if (this.isFixedLayout == false) {

			setLogoHeight();

			if (this.dotLeft == true) {

				setDotMargins("nf_num_dot_left", 260, 20);
				setEditTextMargins(editText, -1, 0, 30, 290);

			} else if(this.dotRight == true){

				setDotMargins("nf_num_dot_right", 20, 260);

				setEditTextMargins(editText, -1, 0, 290, 30);
		} else {
				if (this.secondEditEnabled == false)
					setEditTextMargins(editText, 50, 0, 100, 100);
		else {
					setEditTextMargins(editText, 50, 0, 100, 10);
					setEditTextMargins(secondEditText, 50, 0, 10, 100);
					LinearLayout.LayoutParams idCardBarLayoutParam = (LinearLayout.LayoutParams) this.idCardBar.getLayoutParams();
					idCardBarLayoutParam.topMargin = 0;
					this.idCardBar.setLayoutParams(idCardBarLayoutParam);
	}
}

			//설명 Text View
			LinearLayout.LayoutParams description = (LinearLayout.LayoutParams) this.descText.getLayoutParams();
			// The narrow layout gives the description more room, 50 px above and below against 25
			// px in the wide one.
			description.topMargin = 50;
			description.bottomMargin = 50;
			this.descText.setLayoutParams(description);

			LinearLayout.LayoutParams ok = (LinearLayout.LayoutParams) this.okButton.getLayoutParams();
			ok.leftMargin = 100;
			ok.rightMargin = 10;
			this.okButton.setLayoutParams(ok);

			LinearLayout.LayoutParams cancel = (LinearLayout.LayoutParams) this.cancelButton.getLayoutParams();
			cancel.leftMargin = 10;
			cancel.rightMargin = 100;
			this.cancelButton.setLayoutParams(cancel);
		}
	}

	//상단 layout을 키패드 layout 위에 배치하고 배경을 다시 설정한다.
	protected final void resetLayout() {

		// Replaces the top parent's params so it wraps its content and sits directly above the
		// keypad container.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ABOVE, this.activityLayout.getId());
		this.topParentLayout.setLayoutParams(params);

		// 부가설명 Text View
		if (this.descSecondText != null)
			this.descSecondText.setGravity(8);

		if (this.isFixedLayout == false) {
			LinearLayout.LayoutParams description = (LinearLayout.LayoutParams) descText.getLayoutParams();
			description.topMargin = 0;
			description.bottomMargin = 0;
			this.descText.setLayoutParams(description);
		}

		// Moves the description area onto the nf_desc_bg drawable and clears the serial layout's
		// background, including any color init applied.
		this.innerTopLayout.setBackgroundResource(this.activity.getResources().getIdentifier("nf_desc_bg", "drawable", this.packageName));

		this.numSerialLayout.setBackgroundColor(Color.TRANSPARENT);

		logoLayout.setVisibility(View.GONE);

		// Forces a horizontal row on a black background and hides the logo, whatever earlier
		// layout call ran.
		inputBoxLayout.setOrientation(LinearLayout.HORIZONTAL);
		inputBoxLayout.setBackgroundColor(Color.BLACK);	
	}

	//-1이면 기존 값을 유지한다
	private void setOkCancelTopMargin(int pixel){

		LinearLayout.LayoutParams okCancel = (LinearLayout.LayoutParams) this.okCancelLayout.getLayoutParams();
		// A value of -1 keeps the current top margin; any other value replaces it.
		okCancel.topMargin = (pixel != -1) ? pixel : okCancel.topMargin;
		this.okCancelLayout.setLayoutParams(okCancel);
	}

	private void setLogoHeight()
	{
		// A custom logo keeps its own height.
		if(this.customLogo == true)
			return;

		LinearLayout.LayoutParams logoheight = (LinearLayout.LayoutParams) this.logoLayout.getLayoutParams();
		// Fixed at 65 px for the standard logo in the wide and narrow layouts.
		logoheight.height = 65;
		this.logoLayout.setLayoutParams(logoheight);
	}

	//-1이면 기존 값을 유지하고, fixedHeight가 지정되면 높이는 fixedHeight를 사용한다
	private void setEditTextMargins(EditText editText,int height, int top, int left, int right){

		LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) editText.getLayoutParams();
		// Each argument set to -1 keeps the existing value. Example: (field, -1, 0, 40, 500) keeps
		// the height, zeroes the top margin and sets the side margins to 40 and 500.
		layoutParam.topMargin = (top != -1) ? top : layoutParam.topMargin;
		layoutParam.leftMargin = left  != -1 ? left : layoutParam.leftMargin;
		layoutParam.rightMargin = right  != -1 ? right : layoutParam.rightMargin;	
		
		// A non-zero fixedHeight wins over the height argument, even over -1.
		if(this.fixedHeight != 0){

			layoutParam.height = this.fixedHeight;
		}else{
			layoutParam.height = (height != -1) ? height : layoutParam.height;
		}

		editText.setLayoutParams(layoutParam);
	}

	private void setDotMargins(String dotName,int left ,int right){

		// The dot view is looked up by id name; a missing view is logged and skipped.
		ImageView leftpad = (ImageView)this.activity.findViewById(this.activity.getResources().getIdentifier(dotName, "id", this.packageName));

		if(leftpad == null)
		{
			DebugLog.log("NFilterNum onTopView()", dotName+" unfind");
			return;
		}

		LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) leftpad.getLayoutParams();
		// The same -1 rule as setEditTextMargins applies to both side margins before the dot is
		// made visible.
		layoutParam.leftMargin = (left != -1) ? left : layoutParam.leftMargin;
		layoutParam.rightMargin = (right != -1) ? right : layoutParam.rightMargin;
		leftpad.setVisibility(View.VISIBLE);
	}
}
