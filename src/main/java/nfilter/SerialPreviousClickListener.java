package nfilter;

import android.view.View;

/**
 * 액션 클릭 리스너.
 */
final class SerialPreviousClickListener implements View.OnClickListener {
    /** 소유권자 참조 */
    final SerialNumKeypad owner;

    /**
     * 생성자 함수.
     * @param o 소유권자
     */
    SerialPreviousClickListener(final SerialNumKeypad o) {
        // The owner must be non-null, because every click calls it without a check.
        owner = o;
    }

    /**
     * Delegates every click to the owner; the listener keeps no state of its own.
     */
    @Override
    public final void onClick(final View view) {
        owner.updateEntries(7265331176354107495L);
    }
}
