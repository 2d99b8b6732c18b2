/*
 * Supplies one tab's content view to TabHost. When that content is requested, it switches the
 * tab's indicator to its pressed background, chosen by comparing the tag with the owner's three
 * tab ids.
 */
package nfilter;

import android.view.View;
import android.widget.TabHost;

import net.melvivio.android.notp.ina.R;

/**
 * 탭 팩토리 구현부.
 */
final class TabContentFactoryImpl implements TabHost.TabContentFactory {
    /** 소유자 */
    final TabsFragment owner;
    /** 컨텐츠 참조 */
    private final View indicator;
    /** 뷰 참조 */
    private final View content;

    /**
     * 생성자 함수.
     * @param o 소유자
     * @param i indicator
     * @param c 콘텐트
     */
    TabContentFactoryImpl(final TabsFragment o, final View i, final View c) {
        owner = o;
        indicator = i;
        content = c;
    }

    @Override
    public final View createTabContent(final String tag) {
        if (tag.equals(owner.otpTabId)) {
            indicator.setBackgroundResource(R.drawable.np_otp_tab_down);
        }
        else if (tag.equals(owner.timeSyncTabId)) {
            indicator.setBackgroundResource(R.drawable.np_timesync_tab_down);
        }
        else if (tag.equals(owner.helpTabId)) {
            indicator.setBackgroundResource(R.drawable.np_help_tab_down);
        }
        // An unknown tag leaves the indicator unchanged but still returns the content.
        return content;
    }
}
