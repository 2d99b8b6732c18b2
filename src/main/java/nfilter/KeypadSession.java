package nfilter;

import android.content.Context;
import android.view.View;

/**
 * NFilterController.startAction 이 여는 화면 안의 보안 키패드.
 * 요청 코드에 맞는 키패드를 호출한 액티비티의 키패드 뷰에 띄우고, 입력이 바뀔 때마다
 * params 의 리스너에 넘긴다. 완료 등 기능 키가 눌리면 키패드 뷰를 닫는다.
 */
final class KeypadSession implements MaskUpdateListener {
	private final KeypadParams params;
	private final MaskUpdateListener listener;

	KeypadSession(Context context, KeypadParams params) {
		this.params = params;
		this.listener = params.listener;
		// Puts this session in front of the caller's listener: input changes are forwarded,
		// function keys close the view.
		params.listener = this;

		NFilterKeypadBase keypad = null;
		DisplaySize size = new DisplaySize(context);
		if (params.requestCode == 6868156910171058480L) { // 문자 키패드
			keypad = new CharKeypad(context, params);
			size.columns = 11;
			size.rows = 5;
		} else if (params.requestCode == -2516352365369848050L) { // 숫자 키패드
			keypad = new NumKeypad(context, params);
			size.columns = 3;
			size.rows = 4;
		} else if (params.requestCode == -2515736638855147762L) { // 일련번호 키패드
			keypad = new SerialNumKeypad(context, params);
			size.columns = 3;
			size.rows = 4;
		}
		// Button size follows the columns and rows set for the chosen keypad.
		size.calculateButtonSize();

		params.targetView.setVisibility(View.VISIBLE);
		// Click listeners are wired only when the keypad displayed, e.g. after its server check
		// passed.
		if (keypad.onDisplay(size)) {
			keypad.registerClickListener();
		}
	}

	@Override
	public final void onMaskChanged(MaskEvent event) {
		// Result 0 is a plain input change; any function key hides the keypad view without telling
		// the caller.
		if (event.result == 0L) {
			listener.onMaskChanged(event);
		} else {
			params.targetView.setVisibility(View.GONE);
		}
	}
}
