/*
 * Holds settings shared by the secure keypads and computes their key heights. The constructors
 * copy layout flags from KeypadParams into fields, registerClickListener chooses the
 * MaskUpdateListener to notify, and verifyServer prepares a ServerKeyChecker with a peer key. The
 * height helpers read layout parameters of views looked up by resource name in the hosting
 * Activity, so they work only once that Activity's content view contains those views. onDisplay,
 * releaseKeyImages and deleteLastKey do nothing here, and subclasses may override them.
 */
package nfilter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.Vector;

/**
 * 보안 키패드의 공통 설정과 높이 계산을 수행하는 기본 클래스.
 */

public class NFilterKeypadBase {
	protected Resources resources = null;
	protected String packageName = null;
	protected Activity activity = null;
	protected Context context = null;
	protected KeypadParams params = null; // params
	protected MaskUpdateListener listener;
	/**
	 * Created once in init; registerClickListener appends to it on every call.
	 */
	protected Vector<MaskUpdateListener> listeners; // listeners
	protected ImageButton buttons[] = null;
	public final int kind = 0;
	
	protected boolean backgroundClickable = true;
	protected boolean viewTopLayoutable = true;
	protected boolean bottomDoneButtonable = false;
	/**
	 * Zero means no maximum was given; the height helpers then fall back to buttonHeight minus
	 * doneButtonHeight.
	 */
	protected int maxKeyPadHeight = 0;
	protected int marginHeight = 0;
	protected boolean backgroundClickClose = false;
	ServerKeyChecker checker = null;
	/**
	 * Field initializers run before the constructor body, so the handler gets this instance before
	 * init has filled any field.
	 */
	protected Handler handler = new DeleteRepeatHandler(this);

	public NFilterKeypadBase(Activity activity, String packageName,
			KeypadParams params) {
		super();
		init(activity, packageName, params);
	}

	/**
	 * The context must be an Activity because init casts it; the empty package name makes init use
	 * the context's own package.
	 */
	public NFilterKeypadBase(Context context, KeypadParams params) {
		super();
		init(context, "", params);
	}
	/**
	 * 리스너 목록 생성 및 관련 설정.
	 *
	 * @param context
	 *            콘텍스트
	 * @param packageName
	 *            패키지명
	 * @param params
	 *            params 파라미터
	 */
	private void init(Context context, String packageName, KeypadParams params) {
		this.context = context;
		// Throws ClassCastException when the context is not an Activity.
		this.activity = (Activity) context;
		// packageName must be non-null because equals is called on it.
		this.packageName = (packageName.equals("")) ? context.getPackageName()
				: packageName;
		this.resources = context.getResources();

		this.params = params;
		// 최초 한번 생성.
		this.listeners = new Vector<MaskUpdateListener>();

		this.backgroundClickable = params.backgroundClickable;
		this.viewTopLayoutable = params.viewTopLayoutable;
		this.bottomDoneButtonable = params.bottomDoneButtonable;
		this.maxKeyPadHeight = params.maxKeyPadHeight;
		this.marginHeight = params.marginHeight;
		this.backgroundClickClose = params.backgroundClickClose;

		// The try blocks absorb the exception from new String when fieldName or serverPublicKey is
		// null, so logging cannot stop construction.
		if (DebugLog.enabled) { // 초기 파라미터 값 확인.
			try {
				DebugLog.log("NFilterCommonUtil", "FieldName :: " +
						new String(params.fieldName));
			} catch (Exception e) {
			}
			DebugLog.log("NFilterCommonUtil", "KeypadType :: " +
					params.keypadType);
			DebugLog.log("NFilterCommonUtil", "MaxLength :: " +
					params.maxLength);
			DebugLog.log("NFilterCommonUtil", "PadOption :: " +
					params.padOption);
			DebugLog.log("NFilterCommonUtil", "PlainData :: " +
					params.plainNormalData);
			DebugLog.log("NFilterCommonUtil", "XMLPublickKey :: " +
					params.xmlUrl);
			try {
				DebugLog.log("NFilterCommonUtil", "ServerPublickKey :: " +
						new String(params.serverPublicKey));
			} catch (Exception e) {
			}
			DebugLog.log("NFilterCommonUtil", "ShiftDoubleTap :: " +
					params.shiftDoubleTap);
			DebugLog.log("NFilterCommonUtil", "viewTopLayoutable ::" +
					this.viewTopLayoutable);
			DebugLog.log("NFilterCommonUtil", "backgroundClickable ::" +
					this.backgroundClickable);
			DebugLog.log("NFilterCommonUtil", "bottomDoneButtonable ::" +
					this.bottomDoneButtonable);
			DebugLog.log("NFilterCommonUtil", "maxKeyPadHeight ::" +
					this.maxKeyPadHeight);
			DebugLog.log("NFilterCommonUtil", "marginHeight ::" +
					this.marginHeight);
			DebugLog.log("NFilterCommonUtil", "BackgroundClickClose ::" +
					this.backgroundClickClose);
		}

	}

	/**
	 * 리스너 등록.
	 *
	 * 클라이언트에서 리스너를 파라미터로 전달한 경우 해당값으로 등록.
	 * 전달되지 않았고 클라이언트가 리스너를 구현한 경우 클라이언트로 등록.
	 * 오류: 리스너 구현이 되어 있지 않다면 오류.
	 *
	 */
	public final void registerClickListener() {
		// A listener given in params wins; otherwise the context itself must implement
		// MaskUpdateListener. On ClassCastException nothing is added and listener keeps its old
		// value. Calling this twice adds the same listener twice.
		try {
			if (params.listener == null) {
				listener = (MaskUpdateListener) context;
			} else {
				listener = params.listener;
			}
			listeners.addElement(listener);
		} catch (ClassCastException e) {
			DebugLog.log("NFilterCommonUtil",
					"ClassCastException (nFilterOnClickListener)");
		}
	}

	/**
	 * 공개키 검증
	 *
	 * xml 공개키가 빈값이면 전달된 서버 공개키나 자체 키를 사용하고,
	 * 아니면 xml 공개키로 검증하며 실패 시 알림을 띄운다.
	 *
	 * @return 검증결과
	 */
	protected final boolean verifyServer() {
		// Each call builds a new checker and replaces the previous one.
		checker = new ServerKeyChecker(activity);
		// An empty xmlUrl selects a local peer key: the Base64 serverPublicKey if one was given,
		// otherwise the first element of a freshly generated key pair.
		if (params.xmlUrl.equals("")) {
			if (params.serverPublicKey.length > 0) {
				checker.peerKey = checker.crypto.nsafer
						.N_Base64Decode(new String(params.serverPublicKey));
			} else {
				byte[][] keys = checker.crypto.generateKeypair(); // 자체 검증.
				// If generation returns no first element, peerKey is left unchanged before
				// respondToPeer.
				if (keys[0] != null) {
					checker.peerKey = keys[0];
				}
			}
			checker.respondToPeer();
		} else {
			// On failure a dialog is shown, respondToPeer is skipped and false is returned, so
			// callers must not go on with the keypad.
			if (!checker.performKeyExchange(params.xmlUrl)) {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle("서버연결실패");
				builder.setMessage("잠시 후 다시 시도하여 주시기 바랍니다.");
				builder.setPositiveButton("알림", new DismissAndFinishListener(this));
				builder.show();
				return false;
			}
			checker.respondToPeer();
		}
		return true;
	}

	/**
	 * 뷰의 레이아웃 높이값을 구한다. 상단 뷰를 쓰지 않으면 0.
	 * 
	 * @param viewName
	 *            리소스명
	 * @return 높이값
	 */
	protected final int getViewHeight(String viewName) {
		// The view found by name must be a RelativeLayout inside a LinearLayout, or the cast
		// throws ClassCastException; an unknown name gives id 0, findViewById returns null, and a
		// NullPointerException follows.
		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) ((RelativeLayout) activity
				.findViewById(resources.getIdentifier(viewName, "id",
						packageName))).getLayoutParams();

		// This is the declared layout height, not the measured one, so it can be a negative
		// constant such as WRAP_CONTENT (-2).
		int toHeight = param.height;

		DebugLog.log("checkViewHeight", "view_key_top.getHeight(); => " +
				param.height);

		return (this.viewTopLayoutable) ? toHeight : 0;
	}

	/**
	 * 상위 뷰의 마진값 합을 계산.
	 * 
	 * @param key
	 *            body 키 리소스명.
	 * @return 마진값.
	 */
	protected final int getMarginSum(String key) {
		// For example, key "body" looks up the id nf_key_body.
		key = "nf_key_" + key;
		LinearLayout.LayoutParams param = 
				(LinearLayout.LayoutParams) ((LinearLayout) activity.findViewById(resources
				.getIdentifier(key, "id", packageName)))
				.getLayoutParams();
		DebugLog.log("checkViewHeight", key +
				" param.bottomMargin => " + param.bottomMargin);
		DebugLog.log("checkViewHeight", key +
				" param.topMargin => " + param.topMargin);

		return (param.bottomMargin + param.topMargin);
	}

	protected final int calcKeypadHeight(DisplaySize displaySizeManager,
			int constant, int marginSum) {

		int tempBtnHeight = 0;
		
		int maxKeyPadHeight = this.maxKeyPadHeight;

		// Clamp example: max 2000, display height 1920, marginSum 40, marginHeight 20 gives 1860.
		if( maxKeyPadHeight >= displaySizeManager.height){
			maxKeyPadHeight =  displaySizeManager.height-marginSum-this.marginHeight;

			DebugLog.log("keypadHeight", "maxKeyPadHeight => " + this.maxKeyPadHeight );
			DebugLog.log("keypadHeight", "displaySizeManager.getHeight() => " + displaySizeManager.height );
		}

		if (viewTopLayoutable) {
			// Adds a row for the top view; only the local copy of constant changes.
			constant++;
		}

		if( maxKeyPadHeight != 0){
			// Integer division, for example (1000 - 40) / 5 = 192. constant must not be zero here,
			// or an ArithmeticException is thrown.
			tempBtnHeight =   ( maxKeyPadHeight - marginSum) / ( constant) ;
		}else{
			tempBtnHeight =  displaySizeManager.buttonHeight
					- params.doneButtonHeight;
		}

		DebugLog.log("keypadHeight", "tempBtnHeight tempBtnHeight => "
				+ tempBtnHeight);
		return tempBtnHeight;
	}

	/**
	 * i must be non-zero when a maximum is set; marginSum is used only in the clamp, not
	 * subtracted before dividing.
	 */
	protected final int calcFunKeyHeight(DisplaySize displaySizeManager, int i,
			int marginSum) {

		int tempBtnHeight = 0;

		int maxKeyPadHeight = this.maxKeyPadHeight;
		if( maxKeyPadHeight >= displaySizeManager.height){
			maxKeyPadHeight =  displaySizeManager.height-marginSum-this.marginHeight;
		}

		if( maxKeyPadHeight != 0){
			// For example, a maximum of 1000 with i = 4 gives 250.
			tempBtnHeight =   ( maxKeyPadHeight) / ( i) ;
		}else{
			tempBtnHeight =  displaySizeManager.buttonHeight
					- params.doneButtonHeight;
		}

		DebugLog.log("funKeyTOPHeight", "tempBtnHeight tempBtnHeight => "
				+ tempBtnHeight);

		return tempBtnHeight;
	}

	/**
	 * The base returns false; subclasses that draw the keypad return their own result.
	 */
	public boolean onDisplay(DisplaySize displaySizeManager) {
		return false;
	}

	protected void releaseKeyImages() {
	}

	protected void deleteLastKey() {
	}
}
