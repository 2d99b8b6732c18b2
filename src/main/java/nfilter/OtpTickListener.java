package nfilter;

import android.view.View;

/**
 * OTP 갱신 리스너.
 */
final class OtpTickListener implements TaskRunner.TaskListener {
    /** 소유자 참조 */
    final OtpGeneratorView owner;

    /**
     * 생성자 함수.
     * @param o 소유자
     */
    OtpTickListener(final OtpGeneratorView o) {
        owner = o;
    }

    /**
     * Shows the code digit by digit; each pad stands for a tenth of the step and stays shown
     * while that much of the step is left.
     */
    @Override
    public final void onTick(final byte[] counter, final int secondsLeft) {
        String code = OtpGeneratorView.formatCode(counter);
        for (int i = 0; i < owner.labelViews.length; i++) {
            owner.labelViews[i].setText(String.valueOf(code.charAt(i)));
        }
        for (int i = 0; i < owner.digitViews.length; i++) {
            // Pad i shows while secondsLeft * n > i * STEP. With 10 pads and a step of 30, pad 3
            // shows while more than 9 seconds remain, and pad 0 while any remain.
            owner.digitViews[i].setVisibility(i * TaskRunner.STEP < secondsLeft * owner.digitViews.length ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
