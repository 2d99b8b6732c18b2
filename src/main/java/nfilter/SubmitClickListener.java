package nfilter;

import android.view.View;

// TimedActionScreen 의 일부 구성 Class
final class SubmitClickListener implements View.OnClickListener {
	final TimedActionScreen screen;

	SubmitClickListener(TimedActionScreen _this) {
		this.screen = _this;
	}

	@Override
	public final void onClick(View v) {
		this.screen.changeResources3(this.screen.generatePermutation());
	}
}
