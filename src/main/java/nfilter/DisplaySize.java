package nfilter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Fix the width and height of the screen regardless of the size of the screen.
 * (height and width )
 * Change the button size, button margin and button spacing.
 * (buttonWidth, buttonHeight, buttonSpacing)
 */
public final class DisplaySize {

	/**
	 * Held for the object's lifetime and cast from the Context in the second constructor, so that
	 * Context must be an Activity or a ClassCastException is thrown.
	 */
	private Activity activity = null;

	private Rect visibleFrame;

	public int orientation;

	/**
	 * Filled from the display in showScreenInfomation unless useGivenSize is true, in which case
	 * the constructor values are kept.
	 */
	public int height = 0; // Screen height
	public int width = 0; // Screen width


	/**
	 * Not read by any code in this class.
	 */
	private int margin = 50; // common margin of any screen.
	private float density = 1.0f; // Density of the screen.
	public int buttonWidth = 0; // Button width
	public int buttonHeight = 0; // Button height
	public int buttonSpacing = 0; // Spacing between buttons
	private boolean useGivenSize = false; 

	public int portrait;
	public int landscape;

	public String screenSizeName = "";

	
	public String viewMode = "view";  // default


	/**
	 * columns and rows must both be non-zero before calculateButtonSize sets any button size;
	 * while either is 0 the sizes stay at their previous values.
	 */
	public int columns = 0; // number of columns. 
	public int rows = 0; // number of rows.
	/**
	 * Added only in activity mode in portrait, after the division.
	 */
	public int offset = 0; // extra height added to each button in activity mode.

	/**
	 * Get the device size information.
	 * 
	 * @param activity
	 * @param useGivenSize  true 인경우 사용자가 지정한 width, height를 사용 
	 * @param width
	 * @param height
	 */
	public DisplaySize(Activity activity, boolean useGivenSize, int width, int height) { // Activity

		DebugLog.log("screenConfig", "DisplaySizeManager( Context context )");
		this.activity = activity;
	
		this.useGivenSize = useGivenSize;
		// The given width goes into height and the given height into width; init() later reorders
		// them with swapDimensions.
		this.height = width;
		this.width = height;
		
		initConfig();
	}
	
	/**
	 * Get the device size information.
	 * 
	 * @param context
	 */
	public DisplaySize(Context context) { // Activity

		DebugLog.log("screenConfig", "DisplaySizeManager( Context context )");
		this.activity = (Activity) context;
		initConfig();
	}
	/**
	 * Initialize
	 */
	public void initConfig(){
		this.showScreenInfomation();
	}
	
	private void showScreenInfomation(){
		DebugLog.log("screenConfig", "screenConfigInit()");
		this.visibleFrame = new Rect();

		Window window = this.activity.getWindow();
		View view = window.getDecorView();
		view.getWindowVisibleDisplayFrame(this.visibleFrame);

		// Stored so that calculateButtonSize can compare against orientation without the
		// Configuration constants.
		this.landscape = android.content.res.Configuration.ORIENTATION_LANDSCAPE;
		this.portrait = android.content.res.Configuration.ORIENTATION_PORTRAIT;

		this.orientation = (activity.getResources().getConfiguration().orientation);
		
		// if it's not set by you.
		DebugLog.log("screenConfigInit", "width == 0 && height == 0  ");

		Display display = ((WindowManager) activity
				.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		
		// With useGivenSize the display is still queried, but its size is ignored.
		if( !this.useGivenSize ){
			this.width = display.getWidth();
			this.height = display.getHeight();
		}
		
		detectScreenLayout(activity);
	}
	
	/**
	 * Reorders height and width to match the orientation: portrait should give height >= width,
	 * landscape height <= width. swap keeps the old height because height is reassigned before
	 * width is computed.
	 */
	private void swapDimensions(int orientation){

		 DebugLog.log("swap", "height >>>>> "+ height + "width >>>>> " + width);
	        int swap = height;

	        switch (orientation) {
	        case android.content.res.Configuration.ORIENTATION_PORTRAIT:

	                height = (height > width ? height : width);
	                width = (height > width ? width : swap);
	                DebugLog.log("swap Configuration.ORIENTATION_PORTRAIT", "height >>>>> "+ height + "width >>>>> " + width);
	            
	            break;
	        case android.content.res.Configuration.ORIENTATION_LANDSCAPE:
	            
	                height = (height > width ? width : height);
	                width = (height < width ? width : swap);
	                DebugLog.log("swap Configuration.ORIENTATION_LANDSCAPE", "height >>>>> "+ height + "width >>>>> " + width);
	            break;
	        }
	        
	        DebugLog.log("swap", "height >>>>> "+ height + "width >>>>> " + width);
	    }


	/**
	 * 
	 * 초기화를 해준다.
	 * 
	 * 화면의 size 와 orientation 을 넣어주면 각 화면별 비율에 맞게 버튼 수치를 맞춰준다.
	 * 
	 * @param viewMode :
	 * 			view - activity 가 아닌 view 같이 activity Layout 내에 view 를 붙이는것
	 * 			activity - 하나의 activity 를 전체에 띄울것
	 * @param orientation :
	 * 			android.content.res.Configuration.ORIENTATION_LANDSCAPE : landscape
	 * 			else portrait
	 */
	public void init( String viewMode, int orientation ){
		
		DebugLog.log("screenConfig", "init( String viewMode )");
		DebugLog.log("init", "when you call me!!!!!!!!!!!! public void init( String viewMode, int orientation )");
		this.viewMode = viewMode;
		
		// Any value other than portrait or landscape leaves the dimensions unswapped.
		switch (orientation) {
		case android.content.res.Configuration.ORIENTATION_PORTRAIT:
			
			swapDimensions(android.content.res.Configuration.ORIENTATION_PORTRAIT);
			break;
		case android.content.res.Configuration.ORIENTATION_LANDSCAPE:
			
			swapDimensions(android.content.res.Configuration.ORIENTATION_LANDSCAPE);
			break;
		}
		this.initConfig();
		
		this.calculateButtonSize();

	}
	
	/**
	 * Only logs and records screenSizeName and density; width and height are not changed. An
	 * undefined size class leaves screenSizeName at its previous value.
	 */
	private void detectScreenLayout(Activity activity) {
		

		switch (activity.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) {
		case Configuration.SCREENLAYOUT_SIZE_XLARGE:

			DebugLog.log("screenConfig","SCREENLAYOUT_SIZE_XLARGE width ::" + width + " / height ::" + height);

			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:

			DebugLog.log("screenConfig","SCREENLAYOUT_SIZE_LARGE width ::" + width + " / height ::" + height);

			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:

			DebugLog.log("screenConfig","SCREENLAYOUT_SIZE_NORMAL width ::" + width + "/ height ::" + height);

			break;
		case Configuration.SCREENLAYOUT_SIZE_SMALL:

			DebugLog.log("screenConfig","SCREENLAYOUT_SIZE_SMALL width ::" + width + " / height ::" + height);

			break;
		case Configuration.SCREENLAYOUT_SIZE_UNDEFINED:

			DebugLog.log("screenConfig","SCREENLAYOUT_SIZE_UNDEFINED width ::" + width + " / height ::" + height);

			break;
		default:

			DebugLog.log("screenConfig","default width ::" + width + " / height ::" + height);
			break;
		}

		if ((activity.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {

			DebugLog.log("screenConfig","MASK SCREENLAYOUT_SIZE_XLARGE width ::" + width + " / height ::" + height);
			this.screenSizeName = "XLARGE";

		} else if ((activity.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {

			DebugLog.log("screenConfig","MASK SCREENLAYOUT_SIZE_LARGE width ::" + width + " / height ::" + height);
			this.screenSizeName = "LARGE";

		} else if ((activity.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {

			DebugLog.log("screenConfig","MASK SCREENLAYOUT_SIZE_NORMAL width ::" + width + "/ height ::" + height);
			this.screenSizeName = "NORMAL";

		} else if ((activity.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {

			DebugLog.log("screenConfig","MASK SCREENLAYOUT_SIZE_SMALL width ::" + width + " / height ::" + height);
			this.screenSizeName = "SMALL";

		} else {

			DebugLog.log("screenConfig","MASK default width ::" + width + " / height ::" + height);
		}

		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		int densityDpi = metrics.densityDpi;
		this.density = metrics.density;

		if (densityDpi == DisplayMetrics.DENSITY_HIGH) {

			/**
			 * DENSITY_HIGH... Density is 240 / 1.5
			 */

			DebugLog.log("screenConfig","DENSITY_HIGH... Density is " + String.valueOf(densityDpi) + "/ " + String.valueOf(density));
		} else if (densityDpi == DisplayMetrics.DENSITY_MEDIUM) {

			/**
			 * DENSITY_MEDIUM... Density is 160 / 1.0
			 */

			DebugLog.log("screenConfig","DENSITY_MEDIUM... Density is " + String.valueOf(densityDpi) + "/ " + String.valueOf(density));

		} else if (densityDpi == DisplayMetrics.DENSITY_LOW) {

			/**
			 * DENSITY_LOW... Density is 120 / 0.75
			 */

			DebugLog.log("screenConfig","DENSITY_LOW... Density is " + String.valueOf(densityDpi) + "/ " + String.valueOf(density));

		} else {
			DebugLog.log("screenConfig",
					"Density is neither HIGH, MEDIUM OR LOW.  Density is "
							+ String.valueOf(densityDpi) + "/ "
							+ String.valueOf(density));

		}
	}


	/**
	 * Size of button is subtracted from the margin of the footer and the container.
	 * 
	 * Height and Width of button is constant.
	 * 
	 */
	public void calculateButtonSize() {
		if( this.columns == 0 ){ 
			
		}else if( this.rows == 0){
			
		}else{
			// from the width, Button width is divided by column.
			this.buttonWidth = this.width / columns ;

			if( this.viewMode.equals("activity") ){
				// it's only by hard-coding.
				int divider = 2;
				
				// The landscape branch uses floating division and is truncated by the cast; the
				// portrait branch uses integer division.
				this.buttonHeight = (int) ((this.orientation == this.landscape) ? this.height / (rows + 1.5) : this.height / divider / rows + offset  
						) ;
			}else{
				String ver = Build.VERSION.RELEASE;
				// Only the first character of the release string is read, so "10" counts as 1, and
				// a release string that starts with a non-digit makes parseInt throw
				// NumberFormatException.
				if( Integer.parseInt(ver.charAt(0)+"") == 3 ){
					Log.i("nFilter", "version 3 height_div >>" + rows );
					this.buttonHeight = this.height / 2 / rows ; // Temporary code ( when the version 3, handled manually )
				}else{
					// In view mode, landscape splits the height into rows + 1 parts; for example,
					// 1080 / 5 = 216 for 4 rows.
					this.buttonHeight = (this.orientation == this.landscape) ? this.height / (1+rows)  
							: this.height / 2 / rows ;
				}
			}

			DebugLog.log("buttonSizeConfig", "btnHeight ::" + this.buttonHeight );

			// height 와 width 는 고정값 

			// 버튼간의 여백을 지정한다. 
			this.buttonSpacing = this.buttonWidth / 2;
		}
	}

}
