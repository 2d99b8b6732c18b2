/*
 * Click handler that moves the tab strip's pager back one page by setting its current item to the
 * current index minus one.
 */
package android.support.v4.view;

import android.support.v4.view.PagerTabStrip;
import android.view.View;

public final class PrevTabClickListener implements View.OnClickListener
{
    private final PagerTabStrip tabStrip;

    public PrevTabClickListener(PagerTabStrip strip)
    {
        this.tabStrip = strip;
    }

    @Override
    public final void onClick(final View view)
    {
        this.tabStrip.mPager.setCurrentItem(this.tabStrip.mPager.getCurrentItem() - 1);    }
}
