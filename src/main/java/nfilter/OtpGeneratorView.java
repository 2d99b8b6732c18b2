/*
 * Binds the OTP screen's ten digit images, six labels and quit button from a layout, then starts a
 * task runner whose tick listener drives the display. Codes are formatted from raw bytes with the
 * key provider's key.
 */
package nfilter;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import net.melvivio.android.notp.ina.R;

public class OtpGeneratorView {
	private String tag = OtpGeneratorView.class.getName();
	ImageView[] digitViews = new ImageView[10];
	TextView[] labelViews = new TextView[6];
	private ImageButton quitButton;
	TaskRunner task = null;
	Context context = null;

	public OtpGeneratorView(Context context, View view) {
		this.context = context;
		for (int i = 0; i < labelViews.length; i++) {
			// Relies on label_1 to label_6 and pad_0 to pad_9 having consecutive resource ids;
			// each label's text size is set to 20.
			labelViews[i] = (TextView) view.findViewById(R.id.label_1 + i);
			labelViews[i].setTextSize(20);
		}

		for (int i = 0; i < digitViews.length; i++) {
			digitViews[i] = (ImageView) view.findViewById(R.id.pad_0 + i);
		}
		
		this.quitButton = (ImageButton) view.findViewById(R.id.btnQuit);
		quitButton.setOnClickListener(new AlertClickListener(this));
		this.startTaskRunner();
	}
	
	private TaskRunner.TaskListener taskListener = new OtpTickListener(this);
	
	private void startTaskRunner() {
		// Only the first call creates and runs a runner; later calls keep the existing one.
		if(task == null) {
			task = new TaskRunner(new TaskQueue(), new KeyProvider());
			task.listener = this.taskListener;
			// a stopped runner cannot be started again
			if (task.stopped) {
				throw new IllegalStateException("Task already stopped and cannot be restarted.");
			}
			task.run();		
		}
	}

	static String formatCode(byte[] bs) {
		return CodeFormatter.format(bs, KeyProvider.getKey());
	}
	
}
