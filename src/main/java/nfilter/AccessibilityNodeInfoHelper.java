package nfilter;

import android.view.accessibility.AccessibilityNodeInfo;

/**
 * 접근성 노드 정보 헬퍼 클래스.
 */
class AccessibilityNodeInfoHelper {
    /**
     * 액션 추가.
     * @param info 정보 객체
     * @param action 액션 상수
     */
    public static void addAction2(final Object info, final int action) {
        ((AccessibilityNodeInfo)info).addAction(action);
    }

    /**
     * 클래스 이름 설정.
     * @param info 정보 객체
     * @param klassName 클래스명
     */
    public static void setClassName2(final Object info, final CharSequence klassName) {
        ((AccessibilityNodeInfo)info).setClassName(klassName);
    }

    /**
     * 스크롤 가능 설정.
     * @param info 정보 객체
     * @param scrollable 가능 여부
     */
    public static void setScrollable2(final Object info, final boolean scrollable) {
        ((AccessibilityNodeInfo)info).setScrollable(scrollable);
    }
}
