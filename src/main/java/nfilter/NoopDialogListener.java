package nfilter;

import android.content.DialogInterface;

/**
 * NOOP 대화창 리스너 클래스.
 */
final class NoopDialogListener implements DialogInterface.OnClickListener {
    /** 소유자 참조 */
    final ParentScreen owner;

    /**
     * 생성자 함수.
     * @param o 소유자
     */
    NoopDialogListener(final ParentScreen o) {
        owner = o;
    }

    /**
     * An empty handler gives a button that just closes the dialog.
     */
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
    }
}
