/*
 * Collects keypad settings in fields and, on startAction, copies them into a new KeypadParams,
 * picks the target view by request code and opens a KeypadSession. Callers set public fields such
 * as data, fontSize and enabled, and register a MaskUpdateListener with setCallback, before
 * calling startAction, because the listener and view are captured at that moment. getVisibility
 * and hideResultView work on the view chosen by the last startAction. resetState clears the static
 * cache fields together.
 */
package nfilter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Debug;
import android.os.Handler;
import android.view.View;

public final class NFilterController {
    /**
     * SDK Version
     */
    private final String version = "4.1.3.6";
    
    
    private Handler handler = new Handler();
    
    private Context context = null;
    
    /**
     * Passed to KeypadParams.data only when keyText is empty; otherwise startAction passes keyText
     * instead.
     */
    public byte[] data = null;
    
    private String keyText = ""; 
    
    /**
     * Copied to KeypadParams on every startAction, whatever keyText holds.
     */
    private byte[] keyBytes = null;
   
    /**
     * Set by setCallback and handed to the keypad on the next startAction; it is null if
     * setCallback was never called.
     */
    protected MaskUpdateListener maskListener = null;
    
    /**
     * Holds the most recent KeypadSession and is replaced on each startAction.
     */
    private KeypadSession request = null;
    
    public int fontSize = 18;
    private int paddingX = 0;
    private int paddingY = 0;
    private boolean showCounter = false;
    private boolean showBackground = false;
    private int keypadLayout = 0;
    private int gridSize = 0;
    private String language = null;
    private int maxLength = 10;
    private boolean lockedInput = false;

    private String prefix = "";

    private String suffix = null;    
    private int mode = 0;
    
    private String charset = "UTF-8";
    
    private boolean hideInput = false;
    
    private boolean dirty = false;
    
    private boolean enableInput = true;
    
    private boolean showCursor = false;
    
    private boolean compact = false;
    
    private boolean shuffle = false;
    
    private boolean vibrate = true;
    
    private boolean playSound = true;
    
    private boolean autoClose = true;
    
    public View view = null;
    
    private boolean locked = false;
    
    public boolean enabled = true;
    
    private boolean dirtyFlag = false;
    
    public String text = "";
    
    private int maskType = 0;
    
    private int retryCount = 1;
    
    private boolean repeat = false;
    
    private String title = null;
    
    
    private int keypadType = 1;
    
    private boolean visible = true;
    
    private boolean enableFeedback = false;
    private boolean showHint = false;
    public String hintText = "";
    
    /** id name of the RelativeLayout that the char keypad's tooltip is added to ("" for nf_char_view) */
    public String anchorName = "";
    private boolean hapticFeedback = false;
    
    
    private String headerText = null;
    private String footerText = null;
    
    private int digits = 3;
    
    private boolean forceRefresh = false;
    
    
    private int keypadSize = 0;
    private int alternateSize = 0;

    private Bitmap logo = null;

    /**
     * Passed as KeypadParams.functionBar, and only for the character keypad request.
     */
    private long defaultValue = 2986451623921606016L;
    
    ServerKeyChecker keyChecker = null;
    
    private boolean verbose = false;
    
    private boolean skipCheck = false;
    
    private boolean secure = false;
    
    private boolean caps = false;
    
    private String label = "";
    
    /**
     * These four are static, so every controller instance shares them; resetState clears all of
     * them together.
     */
    private static String cachedText = "";
    
    private static String cachedName = null;
   
    private static int cachedCount = 0;
    
    private static boolean cacheReady = false;
    
    protected static void resetState() {
        cacheReady = false;
        cachedText = "";
        cachedName = null;
        cachedCount = 0;
    }
    /**
     * Constructor
     * @param context host activity
     */
    public NFilterController(Activity context) {
        this.context = context;
        DebugLog.log("NFilter NFilter", "=========NFilter start=====");
        DebugLog.log("NFilter NFilter", "nFilter ver. " + version);
        // The Debug calls run even when logging is off, because arguments are evaluated before
        // DebugLog checks its flag.
        DebugLog.log("NFilter NFilter", "[heap size] " + Debug.getNativeHeapSize());
        DebugLog.log("NFilter NFilter", "[heap free] " + Debug.getNativeHeapFreeSize());
        DebugLog.log("NFilter NFilter", "[heap allocated size] "
         + Debug.getNativeHeapAllocatedSize());
        // language is still null at this point, so the constructor always sets it from the device
        // locale's display language.
        if (language == null || language == "") {
            language = context.getResources().getConfiguration().locale
            .getDisplayLanguage();
        }
    }

    /**
     * Reports GONE while no startAction has picked a view yet.
     */
    public final int getVisibility() {
        return view == null ? View.GONE : view.getVisibility();
    }

    /**
     * Returns false when it actually hid a visible view, and true when there was nothing visible
     * to hide; for example, a null view returns true.
     */
    public final boolean hideResultView() {
        if (view != null && view.getVisibility() == View.VISIBLE) {
            view.destroyDrawingCache();
            view.setVisibility(View.GONE);
            return false;
        }
        return true;
    }

    
    public final void setCallback(MaskUpdateListener maskListener) {
        this.maskListener = maskListener;
    }
    
    /**
     * Builds a fresh KeypadParams on each call, so settings changed afterwards only affect the
     * next session.
     */
    public final void startAction(final long request) {
        final KeypadParams keypadParams = new KeypadParams();
        
        keypadParams.keyBytes = keyBytes;
        // keyText takes precedence: when it is non-empty, data is not passed at all.
        if (keyText.equals("")) {
            keypadParams.data = data;
        } else {
            keypadParams.keyText = keyText;
        }
        keypadParams.fontSize = fontSize;

        keypadParams.forceRefresh = forceRefresh;
        
        // Only the character keypad branch copies keypadType, showCursor, masking, functionBar and
        // the tooltip anchor; the other two branches only choose a view. A request code that
        // matches no branch leaves view as the previous call set it.
        if (request == 6868156910171058480L) { //nFilter
            keypadParams.keypadType = keypadType;
            keypadParams.showCursor = showCursor;
            keypadParams.masking = maskType;
            keypadParams.functionBar = defaultValue;
            keypadParams.toolTipTargetId = anchorName;
            
            // The view id is looked up by resource name at run time; getIdentifier returns 0 when
            // no resource has that name.
            this.view = ((Activity)context).findViewById(
            		context.getResources().getIdentifier("nf_char_view", "id", context.getPackageName()));
        } else if (request == -2516352365369848050L) { // nFilterNum.
            this.view = ((Activity)context).findViewById(
            		context.getResources().getIdentifier("nf_num_view", "id", context.getPackageName()));
        } else if (request == -2515736638855147762L) { //nFilterSerialNum
            this.view = ((Activity)context).findViewById(
            		context.getResources().getIdentifier("nf_num_serial_view", "id", context.getPackageName()));
        }
        
        keypadParams.maxLength = maxLength;
        keypadParams.enableFeedback = enableFeedback;
        keypadParams.enabled = enabled;
        keypadParams.showHint = showHint;
        keypadParams.hapticFeedback = hapticFeedback;
        keypadParams.showCounter = showCounter;
        keypadParams.language = language;
        keypadParams.showBackground = showBackground;
        keypadParams.keypadLayout = keypadLayout;
        keypadParams.gridSize = gridSize;
        keypadParams.requestCode = request;
        
        keypadParams.showBackground = showBackground;
        keypadParams.keypadLayout = keypadLayout;
        keypadParams.gridSize = gridSize;
        keypadParams.hintText = hintText;
        
        // targetView and listener are captured here, so setCallback must be called before
        // startAction to take effect.
        keypadParams.targetView = view;
        keypadParams.listener = maskListener;
        
        // alternateSize is applied after keypadSize, so it wins when both are non-zero. When both
        // are zero, KeypadParams.keypadSize is left untouched.
        if (this.keypadSize != 0) {
            keypadParams.keypadSize = keypadSize;
        }
        
        if (this.alternateSize != 0) {
            keypadParams.keypadSize = alternateSize;
        }
        
        // Replaces the previous session reference; the old KeypadSession is not closed here.
        this.request = new KeypadSession(this.context, keypadParams);
    }
}
