package nfilter;

import android.os.Build;

/**
 * 접근성 노드 호환 패키지.
 */
public class AccessibilityNodeInfoCompat {
    /**
     * 호환 브릿지.
     */
    static interface NodeInfoImpl {
        /**
         * 액션 추가.
         * @param info 정보 객체
         * @param action 액션 상수
         */
        void addAction(Object info, int action);

        /**
         * 클래스 이름 설정.
         * @param info 정보 객체
         * @param klassName 클래스명
         */
        void setClassName(Object info, CharSequence klassName);

        /**
         * 스크롤 가능 설정.
         * @param info 정보 객체
         * @param scrollable 가능 여부
         */
        void setScrollable(Object info, boolean scrollable);
    }

    /**
     * 베이스 호환 브릿지 구현.
     */
    static class BaseImpl implements NodeInfoImpl {
        /**
         * The base implementation ignores every call, so on API levels below 14 the node info is
         * never changed.
         */
        BaseImpl() {
        }

        @Override
        public void addAction(final Object info, final int action) {
        }

        @Override
        public void setClassName(final Object info, final CharSequence className) {
        }

        @Override
        public void setScrollable(final Object info, final boolean scrollable) {
        }
    }

    /**
     * 14레벨 호환 브릿지 구현.
     */
    static class Api14Impl extends BaseImpl {
        Api14Impl() {
        }

        /**
         * From API 14 up, calls are forwarded to the platform AccessibilityNodeInfo through the
         * helper, which casts the info object.
         */
        @Override
        public void addAction(final Object info, final int action) {
            AccessibilityNodeInfoHelper.addAction2(info, action);
        }

        @Override
        public void setClassName(final Object info, final CharSequence className) {
            AccessibilityNodeInfoHelper.setClassName2(info, className);
        }

        @Override
        public void setScrollable(final Object info, final boolean scrollable) {
            AccessibilityNodeInfoHelper.setScrollable2(info, scrollable);
        }
    }

    /**
     * 16레벨 호환 브릿지 구현.
     */
    static class Api16Impl extends Api14Impl {
        /**
         * This adds nothing to the API 14 behaviour; it only marks the level chosen in the static
         * block.
         */
        Api16Impl() {
        }
    }

    /** 호환 브릿지 */
    private static NodeInfoImpl impl;

    static {
        // The implementation is chosen once per process, from the device SDK level, when the class
        // is loaded.
        if (Build.VERSION.SDK_INT >= 16) {
            impl = new Api16Impl();
        }
        else if (Build.VERSION.SDK_INT >= 14) {
            impl = new Api14Impl();
        }
        else {
            impl = new BaseImpl();
        }
    }

    /** 노드 정보 객체 */
    private final Object info;

    /**
     * 생성자 함수.
     * @param i 정보 객체
     */
    public AccessibilityNodeInfoCompat(final Object i) {
        info = i;
    }

    /**
     * 액션 추가.
     * @param action 액션 상수
     */
    public void addAction(final int action) {
        impl.addAction(info, action);
    }

    /**
     * 클래스 이름 설정.
     * @param klassName 클래스 이름
     */
    public void setClassName(final CharSequence klassName) {
        impl.setClassName(info, klassName);
    }

    /**
     * 정보 객체 확인.
     * @return 정보 객체
     */
    public Object getInfo() {
        return info;
    }

    /**
     * Hash and equality depend only on the wrapped info, so two wrappers of the same node are
     * equal; a null info hashes to 0.
     */
    @Override
    public int hashCode() {
        if (info == null)
            return 0;
        return info.hashCode();
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        AccessibilityNodeInfoCompat other = (AccessibilityNodeInfoCompat) obj;
        // Two wrappers with null info count as equal; a null info never equals a non-null one.
        if (info == null) {
            if (other.info != null)
                return false;
        }
        else if (!info.equals(other.info))
            return false;
        return true;
    }

    /**
     * 스크롤 가능 설정.
     * @param scrollable 가능 여부
     */
    public void setScrollable(final boolean scrollable) {
        impl.setScrollable(info, scrollable);
    }
}
