package nfilter;

import android.os.Build;
import android.os.Bundle;

import java.util.List;

/**
 * 접근성 제공 클래스.
 */
public class AccessibilityNodeProviderCompat {
    /**
     * 제공 인터페이스.
     */
    static interface ProviderImpl {
        Object createProvider(AccessibilityNodeProviderCompat accessibilitynodeprovidercompat);
    }

    /**
     * 베이스 제공 클래스 구현.
     */
    static class BaseProvider implements ProviderImpl {
        BaseProvider() {
        }

        @Override
        public Object createProvider(final AccessibilityNodeProviderCompat compat) {
            return null;
        }
    }

    /**
     * 16레벨 제공 클래스 구현.
     */
    static class Api16Provider extends BaseProvider {
        Api16Provider() {
        }

        /**
         * From API 16 up, a platform provider is built that calls back into this compat object
         * through the bridge.
         */
        @Override
        public Object createProvider(final AccessibilityNodeProviderCompat compat) {
            return ProviderCompat.wrap(new ProviderBridge(this, compat));
        }
    }

    /** 제공 브릿지 */
    private static ProviderImpl impl;
    static {
        // Below API 16 the provider is null, so getProvider returns null there.
        if (Build.VERSION.SDK_INT >= 16) {
            impl = new Api16Provider();
        }
        else {
            impl = new BaseProvider();
        }
    }

    /** 제공 객체 */
    private final Object provider;

    /**
     * 생성자 함수.
     */
    public AccessibilityNodeProviderCompat() {
        // Passes this object before construction has finished, so the bridge must not call back
        // into it during creation.
        provider = impl.createProvider(this);
    }

    /**
     * 생성자 함수.
     * @param provider 제공 객체
     */
    public AccessibilityNodeProviderCompat(final Object provider) {
        this.provider = provider;
    }

    /**
     * 접근성 노드 정보 생성.
     * @param virtualViewId 가상 뷰 식별자
     * @return 정보 객체
     */
    public AccessibilityNodeInfoCompat createAccessibilityNodeInfo(final int virtualViewId) {
        // Returns null by default, which the bridge turns into a null node; subclasses override
        // this to supply nodes.
        return null;
    }

    /**
     * 액션 실행.
     * @param virtualViewId 가상 뷰 식별자
     * @param action 액션 상수
     * @param arguments 매개변수
     * @return 실행 결과
     */
    public boolean performAction(final int virtualViewId, final int action, final Bundle arguments) {
        return false;
    }

    /**
     * 텍스트 검색.
     * @param searched 검색 문자열
     * @param virtualViewId 가상 뷰 식별자
     * @return 접근성 노드 객체
     */
    public List<AccessibilityNodeInfoCompat> findAccessibilityNodeInfosByText(final String searched, final int virtualViewId) {
        return null;
    }

    /**
     * 제공 객체 가져오기.
     * @return 제공 객체
     */
    public Object getProvider() {
        return provider;
    }

}
