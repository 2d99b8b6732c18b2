package nfilter;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * 메인 화면: OTP, 시간 동기화, 도움말 탭 (TabsFragment).
 */
public class NextActivity extends FragmentActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// the support library takes no <fragment> tag on this platform, so the tabs are added here;
		// a recreated activity gets its retained TabsFragment back from the fragment manager
		if (savedInstanceState == null)
		{
			// Placed in android.R.id.content, the tabs fill the whole window; no layout file is
			// set.
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TabsFragment()).commit();
		}
	}
}
