/*
 * Animation callback that moves a fragment on once its exit animation ends: it clears the
 * fragment's animating-away marker and moves the fragment to the state saved for after the
 * animation.
 */
package android.support.v4.app;

import android.support.v4.app.Fragment;
import android.view.animation.Animation;

final class FragmentAnimationListener implements Animation.AnimationListener {
	final FragmentManagerImpl manager;
    final Fragment fragment;

	FragmentAnimationListener(FragmentManagerImpl manager, Fragment fragment) {
		this.manager = manager;
		this.fragment = fragment;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
        // The null check stops an end callback that arrives after the marker was cleared, so each
        // marker triggers at most one state change.
        if (fragment.mAnimatingAway != null) {
            fragment.mAnimatingAway = null;
            manager.moveToState(fragment, fragment.mStateAfterAnimating, 0, 0, false);
        }
		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
