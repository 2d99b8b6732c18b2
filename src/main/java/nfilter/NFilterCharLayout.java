/*
 * Sets up and rearranges the top panel of a character keypad screen. It finds the input box,
 * description texts, logo and OK/cancel buttons by resource name in the given package, then styles
 * them from the protected option fields. The other methods then switch those views between display
 * modes by changing visibility, orientation and pixel margins. init must run first, because every
 * later method works on the views it stores. The option fields are read when a method runs, so
 * they should be set before init. skipLayout keeps the visibility and orientation changes but
 * leaves sizes and margins as they are.
 */
package nfilter;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class NFilterCharLayout
{
  /**
   * Root of the keypad screen; init paints it with backgroundColor in place of the background
   * image, and applyOrientation makes it transparent again.
   */
  private RelativeLayout rootLayout = null;
  private Activity activity = null;
  /**
   * Package in which every resource name is resolved through Resources.getIdentifier, for view ids
   * and drawables alike.
   */
  private String packageName = "";
  protected EditText inputBox = null;
  protected ImageButton okButton = null;
  protected ImageButton cancelButton = null;
  
  protected TextView descText = null;
  protected ImageView bgView = null;
  /**
   * When non-empty, init shows it in the logo title view and centres the logo layout.
   */
  protected String logoTitle = null;
  
  private LinearLayout topParentLayout = null;
  private RelativeLayout charActivityLayout = null;
  /**
   * Also serves as the marker that init has already looked up its views: once this is non-null,
   * further init calls return at once.
   */
  private LinearLayout topLayout = null;
  private LinearLayout inputBoxLayout = null;
  private LinearLayout logoLayout = null;
  private LinearLayout okCancelLayout = null;
  protected TextView secondDescText = null;
  /**
   * Optional second description; secondDescText is looked up only when this is non-empty, so the
   * layout methods must check that view for null.
   */
  protected String secondDesc = null;
  protected String secondDescColor = null;
  protected int secondDescSize = 0;
  
  /**
   * When true, the layout methods stop after their visibility, orientation and background changes,
   * leaving margins, heights and button spacing untouched.
   */
  protected boolean skipLayout = false;
  /**
   * Colour strings below go through Color.parseColor, so they take forms such as "#RRGGBB"; null
   * or empty skips the colour, and an unparseable value throws IllegalArgumentException out of
   * init.
   */
  protected String descColor = null;
  protected String backgroundColor = null;
  protected String keypadBackgroundColor = null;
  /**
   * Comma-separated logo options; when non-empty they take precedence over customLogo in init.
   */
  protected String logoInfo = null;
  /**
   * Shows the custom logo container in place of logoLayout, and stops layoutWideMargins and
   * layoutNarrowMargins from setting the logo height.
   */
  protected boolean customLogo = false;
  /**
   * Mirrors the OK and cancel margins in showFullInput and adjustButtonsLayout; layoutWideMargins
   * and layoutNarrowMargins do not read it.
   */
  protected boolean swapButtons = false;
  /**
   * Only used with customLogo: shows customLogoBitmap in the custom logo image view, or the
   * nf_logo drawable as its background when the bitmap is null.
   */
  protected boolean showCustomLogoImage = false;
  protected Bitmap customLogoBitmap = null;
  /**
   * Sizes go to TextView.setTextSize, which treats them as scaled pixels; zero keeps the size from
   * the layout.
   */
  protected int descSize = 0;
  protected int inputTextSize = 0;
  /**
   * Pixel height for the input box, applied only by showFullInput; zero keeps the current height.
   */
  protected int inputHeight = 0;
  /**
   * Applied to the input box only when it differs from Gravity.LEFT.
   */
  protected int inputGravity = Gravity.LEFT;
  
  /**
   * Variant taken from the activity layout's tag; only "bigfont" changes any margin or height, and
   * an absent tag leaves it empty.
   */
  private String layoutVersion = "";
  
  /**
   * Only stores the activity and package; no view is looked up until init.
   */
  public NFilterCharLayout(CharKeypadActivity activity, String packageName)
  {
    this.activity = activity;
    this.packageName = packageName;
  }
  
  /**
   * Looks up the keypad views by resource name and applies the configured
   * colours, sizes and logo. Runs only once.
   */
  public final void init() {
	    // topLayout is assigned only further down this method, so a non-null value means an
	    // earlier call already got that far.
	    if(this.topLayout != null)
	    {
	      return;
	    }
	    DebugLog.log("NFilterCharTopLayout", "init");
	    
	    // Every id is resolved by name at run time, so the views must exist under these names in
	    // the activity's current content view.
	    rootLayout = (RelativeLayout) this.activity.findViewById(
	    		this.activity.getResources().getIdentifier("nf_char_layout", "id", this.packageName));
	    int backgroundImageId = 
	    		this.activity.getResources().getIdentifier("nf_char_bg", "id", this.packageName);

	    // A background colour replaces the background image by hiding it and painting the root
	    // layout.
	    if((this.backgroundColor != null) && (!this.backgroundColor.equals("")))
	    {
	      ((ImageView)this.activity.findViewById(backgroundImageId)).setVisibility(View.GONE);
	      rootLayout.setBackgroundColor(Color.parseColor(this.backgroundColor));
	    }
	    
	    int nf_char_keypad_parent = activity.getResources().getIdentifier("nf_char_keypad_parent", "id", packageName);
	    if((this.keypadBackgroundColor != null) && (!this.keypadBackgroundColor.equals("")))
	    {
	    	LinearLayout layout = (LinearLayout)this.activity.findViewById(nf_char_keypad_parent);
	    	layout.setBackgroundColor(Color.parseColor(this.keypadBackgroundColor));
	    }

	    charActivityLayout = (RelativeLayout)this.activity.findViewById(
	    		activity.getResources().getIdentifier("nf_char_activity", "id", packageName));
	    // The layout's tag names its variant, e.g. "bigfont"
	    String 	layoutTag = (String)charActivityLayout.getTag();
	    boolean hasTag = ( (layoutTag != null) && (layoutTag.length() > 0) );
	    this.layoutVersion = hasTag ? layoutTag : "";
	    
	    DebugLog.log("NFilterCharTopLayout init" , "layout Version ::" + layoutVersion);
	    topParentLayout = 
	    		(LinearLayout)activity.findViewById(
	    				activity.getResources().getIdentifier("nf_char_top_parent_layout", "id", packageName));
	    topLayout = 
	    		(LinearLayout)activity.findViewById(
	    				activity.getResources().getIdentifier("nf_char_top_layout", "id", packageName));
	    inputBoxLayout = 
	    		(LinearLayout)activity.findViewById(
	    				activity.getResources().getIdentifier("nf_char_inputbox_layout", "id", packageName));
	    okCancelLayout = 
	    		(LinearLayout)activity.findViewById(
	    				activity.getResources().getIdentifier("nf_char_okcancel_layout", "id", packageName));

	    descText = 
	    		(TextView)activity.findViewById(
	    				activity.getResources().getIdentifier("nf_char_desc", "id", packageName));
	    if((descColor != null) && (!descColor.equals("")))
	    {
	      descText.setTextColor(Color.parseColor(descColor));
	    }
	    if(this.descSize != 0)
	    {
	    	DebugLog.log("NFilterCharTopLayout init()", "descSize >>> " + this.descSize);
	    	descText.setTextSize(this.descSize);
	    }
	    
	    // This is the only place secondDescText is assigned, so it stays null when secondDesc is
	    // null or empty.
	    if( (this.secondDesc != null) && (!(this.secondDesc.equals(""))) )
	    {
	      secondDescText =(TextView)activity.findViewById(
	    		  activity.getResources().getIdentifier("nf_char_desc_second", "id", packageName));
	      secondDescText.setText(secondDesc);
	      secondDescText.setVisibility(View.VISIBLE);
	      if((secondDescColor != null) && (!(secondDescColor.equals(""))))
	      {
	        secondDescText.setTextColor(Color.parseColor(secondDescColor));
	      }
	      if(secondDescSize != 0)
	      {
	        secondDescText.setTextSize(secondDescSize);
	      }
	    }
	    
	    inputBox = (EditText)this.activity.findViewById(activity.getResources().getIdentifier("nf_char_editText", "id", packageName));
	    // TYPE_NULL marks the box as not editable through an input method, so the soft keyboard
	    // does not come up for it.
	    inputBox.setInputType(InputType.TYPE_NULL);
	    if(inputGravity != Gravity.LEFT)
	    {
	      inputBox.setGravity(inputGravity);
	    }
	    if(inputTextSize != 0)
	    {
	      inputBox.setTextSize(inputTextSize);
	    }
	    inputBox.invalidate();

	    logoLayout = 
	    		(LinearLayout)activity.findViewById(activity.getResources().getIdentifier("nf_char_logo", "id", packageName));

	    // logoInfo: logo drawable, margin, bottom line colour, ok drawable, cancel drawable
	    String[] logos = null;
	    if( (logoInfo != null) && (!(logoInfo.equals(""))) )
	    {
	      DebugLog.log("NFilterCharTopLayout", "customLogInfo >> " + logoInfo);
	      logos = logoInfo.split(",");
	      DebugLog.log("NFilterCharTopLayout", "logoInfo[0] >> " + logos[0]);
	      
	      // The first entry is the logo drawable's name, resolved in the same package and set as
	      // the logo layout's background.
	      logoLayout.setBackgroundResource(
	    		  activity.getResources().getIdentifier(logos[0], "drawable", packageName));
	      // A missing entry counts as an empty one. For example,
	      // "logo,12,#FF0000,ok,cancel" gives top and bottom margins of 12 and a red bottom line.
	      if(logos.length > 1)
	      {
	        DebugLog.log("NFilterCharTopLayout", "logoInfo[1] >> " + logos[1]);
	        DebugLog.log("NFilterCharTopLayout", "logoInfo[2] >> " + (logos.length > 2 ? logos[2] : ""));
	        LinearLayout.LayoutParams logoLayoutParams = 
	        		(LinearLayout.LayoutParams)logoLayout.getLayoutParams();
	        // One number serves as both the top and bottom margin in pixels; a non-numeric entry
	        // makes Integer.parseInt throw NumberFormatException, which is not caught here.
	        logoLayoutParams.topMargin = Integer.parseInt(logos[1]);
	        logoLayoutParams.bottomMargin = Integer.parseInt(logos[1]);
	        logoLayout.setLayoutParams(logoLayoutParams);
	        // The bottom line stays hidden unless a non-empty third entry is present.
	        if(logos.length > 2 && !logos[2].equals(""))
	        {
	          int logoBottomLineId = 
	        		  activity.getResources().getIdentifier("nf_char_logo_bottom_line", "id", packageName);
	          LinearLayout bottomLineLayout = (LinearLayout)activity.findViewById(logoBottomLineId);
	          bottomLineLayout.setVisibility(View.VISIBLE);
	          bottomLineLayout.setBackgroundColor(Color.parseColor(logos[2]));
	        }
	      }
	    }
	    else if(this.customLogo)
	    {
	      
	      // Reached only when logoInfo is null or empty; the custom container is shown and the
	      // standard logo layout hidden, whether or not an image is set.
	      LinearLayout layout = 
	    		  (LinearLayout)activity.findViewById(
	    				  activity.getResources().getIdentifier("nf_char_custom_logo", "id", packageName));
	      if(this.showCustomLogoImage)
	      {
	        // Both image paths swallow any exception, so a failure leaves the image view unchanged
	        // and init carries on.
	        if(this.customLogoBitmap != null)
	        {
	          ImageView imgView = 
	        		  (ImageView)activity.findViewById(
	        				  activity.getResources().getIdentifier("nf_custom_logo", "id", packageName));
	          try
	          {
	            imgView.setImageBitmap(this.customLogoBitmap);
	          }
	          catch (Exception e)
	          {
	          }
	        }
	        else
	        {
	          ImageView logoImageView = (ImageView)activity.findViewById(
	        		  activity.getResources().getIdentifier("nf_custom_logo", "id", packageName));
	          try
	          {
	            logoImageView.setBackgroundResource(
	            				activity.getResources().getIdentifier("nf_logo", "drawable", packageName));
	          }
	          catch (Exception e)
	          {
	          }
	        }
	      }
	      layout.setVisibility(View.VISIBLE);
	      logoLayout.setVisibility(View.GONE);
	    }
	    if( (this.logoTitle != null) && (!(this.logoTitle.equals(""))) )
	    {
	      TextView titleView = (TextView)this.activity.findViewById(activity.getResources().getIdentifier("nf_char_logo_title", "id", packageName));
	      titleView.setVisibility(View.VISIBLE);
	      titleView.setText(this.logoTitle);
	      logoLayout.setGravity(Gravity.CENTER);
	    }
	    
	    okButton = (ImageButton)activity.findViewById(activity.getResources().getIdentifier("nf_char_ok", "id", packageName));
	    // The fourth entry names the OK image, and the same name with "_bg" appended names its
	    // background, so "logo,12,#FF0000,ok,cancel" uses ok and ok_bg. Each step has its own try
	    // block, so one failing does not stop the other.
	    if( (logos != null) && (logos.length > 3) && (!(logos[3].equals(""))) )
	    {
	      try
	      {
	        ImageButton button = okButton;
	        Resources resources = activity.getResources();
	        String drawableName = logos[3];
	        String defType = "drawable";
	        int resId = resources.getIdentifier(drawableName, defType, packageName);
	        button.setImageResource(resId);
	      }
	      catch (Exception e)
	      {
	      }
	      try
	      {
	        ImageButton button = okButton;
	        
	        Resources resources = activity.getResources();
	        StringBuilder nameBuilder = new StringBuilder(logos[3]);
	        String suffix = "_bg";
	        String bgName = nameBuilder.append(suffix).toString();
	        String defType = "drawable";
	        String pkg = packageName;
	        
	        int resId = resources.getIdentifier(bgName, defType, pkg);
	        
	        button.setBackgroundResource(resId);
	      }
	      catch (Exception e)
	      {
	      }
	    }
	    cancelButton = 
	    		(ImageButton)activity.findViewById(activity.getResources().getIdentifier("nf_char_cancel", "id", packageName));
	    // Same scheme for the fifth entry on the cancel button, so the example above uses cancel
	    // and cancel_bg.
	    if((logos != null) && (logos.length > 4) && (!(logos[4].equals(""))))
	    {
	      try
	      {
	        ImageButton button = this.cancelButton;
	        Resources resources = activity.getResources();
	        String drawableName = logos[4];
	        String defType = "drawable";
	        String pkg = packageName;
	        int resId = resources.getIdentifier(drawableName, defType, pkg);
	        button.setImageResource(resId);
	      }
	      catch (Exception e)
	      {
	      }
	      try
	      {
	        ImageButton button = this.cancelButton;
	        
	        Resources resources = activity.getResources();
	        StringBuilder nameBuilder = new StringBuilder(logos[4]);
	        String suffix = "_bg";
	        String bgName = nameBuilder.append(suffix).toString();
	        String defType = "drawable";
	        String pkg = packageName;
	        
	        int resId = resources.getIdentifier(bgName, defType, pkg);
	        
	        button.setBackgroundResource(resId);
	      }
	      catch (Exception e)
	      {
	      }
	    }
	  }
  
  /**
   * Expanded form: shows the top area and stacks the input box layout vertically. Unless
   * skipLayout is set, it adds a 15-pixel gap above the input box and above the buttons and gives
   * the box 40-pixel side margins. OK gets 80 pixels on its left and 5 on its right, and cancel
   * the reverse; swapButtons exchanges these.
   */
  protected final void showFullInput() {
	  this.topLayout.setVisibility(View.VISIBLE);
	  if(this.secondDescText != null)
	  {
	    this.secondDescText.setVisibility(View.VISIBLE);
	    // Turning it visible undoes the hiding done by the compact and adjust methods.
	    this.secondDescText.setGravity(Gravity.CENTER);
	  }
	  this.inputBoxLayout.setOrientation(LinearLayout.VERTICAL);
	  if(this.skipLayout)
	  {
	    return;
	  }

	  LinearLayout.LayoutParams okCancelParams = (LinearLayout.LayoutParams)this.okCancelLayout.getLayoutParams();
	  okCancelParams.topMargin = 15;
	  this.okCancelLayout.setLayoutParams(okCancelParams);
	  
	  LinearLayout.LayoutParams inputParams = (LinearLayout.LayoutParams)this.inputBox.getLayoutParams();
	  inputParams.topMargin = 15;
	  inputParams.leftMargin = 40;
	  inputParams.rightMargin = 40;
	  // Zero keeps whatever height the input box already has.
	  if(inputHeight != 0)
	  {
	    inputParams.height = inputHeight;
	  }
	  this.inputBox.setLayoutParams(inputParams);
	  

	  if(this.swapButtons)
	  {
	    LinearLayout.LayoutParams okParams = (LinearLayout.LayoutParams)this.okButton.getLayoutParams();
	    okParams.leftMargin = 5;
	    okParams.rightMargin= 80;
	    this.okButton.setLayoutParams(okParams);
	    
	    LinearLayout.LayoutParams cancelParams = (LinearLayout.LayoutParams)this.cancelButton.getLayoutParams();
	    cancelParams.leftMargin = 80;
	    cancelParams.rightMargin = 5;
	    this.cancelButton.setLayoutParams(cancelParams);
	  }
	  else
	  {
		  LinearLayout.LayoutParams okParams = (LinearLayout.LayoutParams)this.okButton.getLayoutParams();
		  okParams.leftMargin = 80;
		  okParams.rightMargin = 5;
		  this.okButton.setLayoutParams(okParams);
		    
		  LinearLayout.LayoutParams cancelParams = (LinearLayout.LayoutParams)this.cancelButton.getLayoutParams();
		  cancelParams.leftMargin = 5;
		  cancelParams.rightMargin = 80;
		  this.cancelButton.setLayoutParams(cancelParams);
	  }
  }
  
  /**
   * Compact form: hides the top area and second description and lays the input box row out
   * horizontally, centred vertically. Unless skipLayout is set, it replaces showFullInput's
   * spacing: a 15-pixel gap above the whole row, input margins of 10 left and 0 right and top, 5
   * pixels each side of both buttons, and no gap above the buttons.
   */
  protected final void showCompactInput() {
	  this.topLayout.setVisibility(View.GONE);
	  if(this.secondDescText != null)
	  {
	    this.secondDescText.setVisibility(View.GONE);
	  }
	  this.inputBoxLayout.setOrientation(LinearLayout.HORIZONTAL);
	  this.inputBoxLayout.setGravity(Gravity.CENTER_VERTICAL);
	  if(this.skipLayout)
	  {
	    return;
	  }
	  
	  LinearLayout.LayoutParams inputBoxParams = (LinearLayout.LayoutParams)this.inputBoxLayout.getLayoutParams();
	  inputBoxParams.topMargin = 15;
	  this.inputBoxLayout.setLayoutParams(inputBoxParams);
	  
	  LinearLayout.LayoutParams inputParams = (LinearLayout.LayoutParams)this.inputBox.getLayoutParams();
	  inputParams.leftMargin = 10;
	  inputParams.rightMargin = 0;
	  inputParams.topMargin = 0;
	  this.inputBox.setLayoutParams(inputParams);
	  
	  LinearLayout.LayoutParams buttonParams = (LinearLayout.LayoutParams)this.okButton.getLayoutParams();
	  buttonParams.leftMargin = 5;
	  buttonParams.rightMargin = 5;
	  this.okButton.setLayoutParams(buttonParams);
	  // The cancel button gets a copy, so later changes to either button's params leave the other.
	  this.cancelButton.setLayoutParams(new LinearLayout.LayoutParams(buttonParams));
	  
	  LinearLayout.LayoutParams okCancelParams = (LinearLayout.LayoutParams)this.okCancelLayout.getLayoutParams();
	  okCancelParams.topMargin = 0;
	  this.okCancelLayout.setLayoutParams(okCancelParams);
  }
  
  /**
   * Hides the logo and second description. Unless skipLayout is set, it spaces the buttons like
   * showFullInput but with 40 pixels in place of 80, and swapButtons mirrors them the same way.
   * For "bigfont" it also reduces the gaps above the input box and the buttons to 5 pixels.
   */
  protected final void adjustButtonsLayout() {
	  this.logoLayout.setVisibility(View.GONE);
	  if(this.secondDescText != null)
	  {
	    this.secondDescText.setVisibility(View.GONE);
	  }
	  if(this.skipLayout)
	  {
	    return;
	  }
	  
	  if(this.swapButtons)
	  {
	    LinearLayout.LayoutParams okParams = (LinearLayout.LayoutParams)this.okButton.getLayoutParams();
	    okParams.leftMargin = 5;
	    okParams.rightMargin = 40;
	    this.okButton.setLayoutParams(okParams);
	    
	    LinearLayout.LayoutParams cancelParams = (LinearLayout.LayoutParams)this.cancelButton.getLayoutParams();
	    cancelParams.leftMargin = 40;
	    cancelParams.rightMargin = 5;
	    this.cancelButton.setLayoutParams(cancelParams);
	  }
	  else
	  {
		  LinearLayout.LayoutParams okParams = (LinearLayout.LayoutParams)this.okButton.getLayoutParams();
		  okParams.leftMargin = 40;
		  okParams.rightMargin = 5;
		  this.okButton.setLayoutParams(okParams);
		    
		  LinearLayout.LayoutParams cancelParams = (LinearLayout.LayoutParams)this.cancelButton.getLayoutParams();
		  cancelParams.leftMargin = 5;
		  cancelParams.rightMargin = 40;
		  this.cancelButton.setLayoutParams(cancelParams);
	  }
	  if(this.layoutVersion.equals("bigfont"))
	  {
	    LinearLayout.LayoutParams inputParams = (LinearLayout.LayoutParams)this.inputBox.getLayoutParams();
	    inputParams.topMargin = 5;
	    this.inputBox.setLayoutParams(inputParams);
	    
	    LinearLayout.LayoutParams okCancelParams = (LinearLayout.LayoutParams)this.okCancelLayout.getLayoutParams();
	    okCancelParams.topMargin = 5;
	    this.okCancelLayout.setLayoutParams(okCancelParams);
	  }
  }
  
  /**
   * Hides the second description; margins change only for "bigfont" without skipLayout, where the
   * input box layout gets a 2-pixel top margin.
   */
  protected final void adjustInputLayout() {
	  if(this.secondDescText != null)
	  {
	    this.secondDescText.setVisibility(View.GONE);
	  }
	  if(this.skipLayout)
	  {
	    return;
	  }
	  if(this.layoutVersion.equals("bigfont"))
	  {
	    LinearLayout.LayoutParams inputBoxParams = (LinearLayout.LayoutParams)this.inputBoxLayout.getLayoutParams();
	    inputBoxParams.topMargin = 2;
	    this.inputBoxLayout.setLayoutParams(inputBoxParams);
	  }
  }
  
  /**
   * Wide spacing: input box side margins of 200 with a height of 82, 25-pixel gaps above and below
   * the description, and 300 pixels left of OK and right of cancel with 10 between them. All
   * values are pixels.
   */
  protected final void layoutWideMargins() {
	  if(this.skipLayout)
	  {
	    return;
	  }
	  // With customLogo the standard logo layout is hidden by init, so its height is left alone;
	  // otherwise it is fixed at 65 pixels.
	  if(!this.customLogo)
	  {
	    LinearLayout.LayoutParams logoParams = (LinearLayout.LayoutParams)this.logoLayout.getLayoutParams();
	    logoParams.height = 65;
	    this.logoLayout.setLayoutParams(logoParams);
	  }
	  
	  LinearLayout.LayoutParams inputParams = (LinearLayout.LayoutParams)this.inputBox.getLayoutParams();
	  inputParams.rightMargin = 200;
	  inputParams.leftMargin = 200;
	  inputParams.height = 82;
	  this.inputBox.setLayoutParams(inputParams);
	  
	  LinearLayout.LayoutParams descParams = (LinearLayout.LayoutParams)this.descText.getLayoutParams();
	  descParams.topMargin = 25;
	  descParams.bottomMargin = 25;
	  this.descText.setLayoutParams(descParams);
	  
	  LinearLayout.LayoutParams okParams = (LinearLayout.LayoutParams)this.okButton.getLayoutParams();
	  okParams.leftMargin = 300;
	  okParams.rightMargin = 10;
	  this.okButton.setLayoutParams(okParams);
	  
	  LinearLayout.LayoutParams cancelParams = (LinearLayout.LayoutParams)this.cancelButton.getLayoutParams();
	  cancelParams.leftMargin = 10;
	  cancelParams.rightMargin = 300;
	  this.cancelButton.setLayoutParams(cancelParams);
  }
  
  /**
   * Same steps as layoutWideMargins with narrower numbers: input margins of 100 and height 50,
   * 50-pixel gaps around the description, and 100 pixels left of OK and right of cancel.
   */
  protected final void layoutNarrowMargins() {
	  if(this.skipLayout)
	  {
	    return;
	  }
	  if(!this.customLogo)
	  {
	    LinearLayout.LayoutParams logoParams = (LinearLayout.LayoutParams)this.logoLayout.getLayoutParams();
	    logoParams.height = 65;
	    this.logoLayout.setLayoutParams(logoParams);
	  }
	  
	  LinearLayout.LayoutParams inputParams = (LinearLayout.LayoutParams)this.inputBox.getLayoutParams();
	  inputParams.rightMargin = 100;
	  inputParams.leftMargin = 100;
	  inputParams.height = 50;
	  this.inputBox.setLayoutParams(inputParams);
	  
	  LinearLayout.LayoutParams descParams = (LinearLayout.LayoutParams)this.descText.getLayoutParams();
	  descParams.topMargin = 50;
	  descParams.bottomMargin = 50;
	  this.descText.setLayoutParams(descParams);
	  
	  LinearLayout.LayoutParams okParams = (LinearLayout.LayoutParams)this.okButton.getLayoutParams();
	  okParams.leftMargin = 100;
	  okParams.rightMargin = 10;
	  this.okButton.setLayoutParams(okParams);
	  
	  LinearLayout.LayoutParams cancelParams = (LinearLayout.LayoutParams)this.cancelButton.getLayoutParams();
	  cancelParams.leftMargin = 10;
	  cancelParams.rightMargin = 100;
	  this.cancelButton.setLayoutParams(cancelParams);
  }
  
  /**
   * Places the top part over the keypad; orientation is "portait" for
   * portrait, anything else is treated as landscape.
   */
  protected final void applyOrientation(String orientation) {
	  // The second description and background image are hidden in every orientation, and a colour
	  // set by init is cleared to transparent.
	  if(this.secondDescText != null)
	  {
	    this.secondDescText.setVisibility(View.GONE);
	  }
	  ((ImageView)this.activity.findViewById(activity.getResources().getIdentifier("nf_char_bg", "id", packageName))).setVisibility(View.GONE);
	  if(this.backgroundColor != null)
	  {
	    this.rootLayout.setBackgroundColor(Color.TRANSPARENT);
	  }
	  
	  if(!this.skipLayout)
	  {
	    // The top margin pushes the panel down a
	    // fixed number of pixels, for example 648 in portrait or 378 in landscape for the standard
	    // layout.
	    RelativeLayout.LayoutParams topParentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	    // The "bigfont" variant uses smaller offsets, 607 in portrait and 355 otherwise.
	    if(this.layoutVersion.equals("bigfont"))
	    {
	      topParentParams.topMargin = (orientation.equals("portait") ? 607 : 355);
	    }
	    else
	    {
	      topParentParams.topMargin = (orientation.equals("portait") ? 648 : 378);
	    }
	    // The fresh params replace any rules or margins the top parent had, leaving match-parent
	    // width, wrapped height and the chosen top margin.
	    this.topParentLayout.setLayoutParams(topParentParams);
	    LinearLayout.LayoutParams params;
	    // Only "bigfont" sets button heights: 60 pixels in portrait, 50 otherwise.
	    if(this.layoutVersion.equals("bigfont"))
	    {
	      LinearLayout.LayoutParams okParams = (LinearLayout.LayoutParams) this.okButton.getLayoutParams();
	      okParams.height = (orientation.equals("portait") ? 60 : 50);
	      this.okButton.setLayoutParams(okParams);
	      
	      params = (LinearLayout.LayoutParams)this.cancelButton.getLayoutParams();
	      params.height = (orientation.equals("portait") ? 60 : 50);
	      this.cancelButton.setLayoutParams(params);
	    }
	    
	    // params is reused for the description: "bigfont" puts 10 pixels above it with a height of
	    // 60 or 55, and the standard layout puts 10 below it instead.
	    params = (LinearLayout.LayoutParams)this.descText.getLayoutParams();
	    if(this.layoutVersion.equals("bigfont"))
	    {
	      params.topMargin = 10;
	      params.bottomMargin = 0;
	      params.height = (orientation.equals("portait") ? 60 : 55);
	    }
	    else
	    {
	      params.topMargin = 0;
	      params.bottomMargin = 10;
	    }
	    this.descText.setLayoutParams(params);
	    LinearLayout.LayoutParams inputParams = (LinearLayout.LayoutParams)this.inputBox.getLayoutParams();
	    inputParams.topMargin = 10;
	    // Portrait leaves 20 pixels under the input box, any other orientation 10.
	    inputParams.bottomMargin = (orientation.equals("portait") ? 20 : 10);
	    this.inputBox.setLayoutParams(inputParams);
	  }
	  // These steps run even with skipLayout set: the top area gets the nf_desc_bg drawable, the
	  // logo is hidden, and the input row turns horizontal on black.
	  this.topLayout.setBackgroundResource(activity.getResources().getIdentifier("nf_desc_bg", "drawable", packageName));
	  this.logoLayout.setVisibility(View.GONE);
	  
	  this.inputBoxLayout.setOrientation(LinearLayout.HORIZONTAL);
	  this.inputBoxLayout.setBackgroundColor(Color.BLACK);
  }
}
