package nfilter;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import net.melvivio.android.notp.ina.R;

/**
 * 정보 뷰어 클래스.
 */
public class InfoViewer {
    /** 클래스 이름 */
    private String tag = InfoViewer.class.getName();
    /** 컨텍스트 */
    Context context = null;

    /**
     * 생성자 함수.
     * @param context 컨텍스트
     * @param view 뷰 객체
     */
    public InfoViewer(final Context context, final View view) {
        // Only the context is kept; the help page is loaded straight from the bundled assets into
        // the WebView.
        this.context = context;

        ((WebView)view.findViewById(R.id.infoViewer)).loadUrl("file:///android_asset/html/index.html");
    }
}
