/*
 * Shows the quit confirmation dialog on click. It uses the fragment manager that TabsFragment
 * saves in onCreateView, and that shared manager is null until then.
 */
package nfilter;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

/**
 * 경고창 클릭 리스너.
 */
final class AlertClickListener implements View.OnClickListener {
    /** 소유자 참조 */
    final OtpGeneratorView owner;

    /**
     * 생성자 함수.
     * @param o 소유자
     */
    AlertClickListener(final OtpGeneratorView o) {
        owner = o;
    }

    @Override
    public final void onClick(final View v) {
        DialogFragment quitDialog = new TabsFragment.QuitDialogFragment();
        FragmentManager fragmentManager = TabsFragment.getSharedFragmentManager();
        // Not cancelable, so back presses and outside touches cannot close it and only a dialog
        // button can.
        quitDialog.setCancelable(false);
        quitDialog.setShowsDialog(true);
        FragmentTransaction dialogTransaction = fragmentManager.beginTransaction();
        dialogTransaction.add(quitDialog, "alert");
        dialogTransaction.commit();
    }
}
