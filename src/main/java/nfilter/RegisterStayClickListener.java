package nfilter;

import android.content.DialogInterface;

/**
 * 종료 확인창의 취소 버튼 리스너.
 */
final class RegisterStayClickListener implements DialogInterface.OnClickListener {
	/**
	 * Held but never used; the button closes the dialog with no further action.
	 */
	final InputActivity activity;

	RegisterStayClickListener(InputActivity activity) {
		this.activity = activity;
	}

	/**
	 * Does nothing, so the button only closes the dialog and the user stays on the screen.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
