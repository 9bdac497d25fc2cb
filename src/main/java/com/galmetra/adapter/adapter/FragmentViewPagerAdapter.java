/*
 * Shows a fixed list of fragments as ViewPager pages. Each fragment is added once to the
 * FragmentManager without a container, and only its root view is then moved into and out of the
 * pager. The constructor registers the adapter as both adapter and page listener of the given
 * ViewPager. On each page change it pauses the previously selected fragment, resumes the new one,
 * and forwards scroll and selection events to an optional extra listener.
 */
package com.galmetra.adapter.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class FragmentViewPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

    /**
     * Index of the last selected page. It starts at 0 to match the pager's first page, and
     * onPageSelected reads it before overwriting it so the old page can be paused and reported.
     */
    public int currentPosition = 0;
    public List<Fragment> fragments;
    public FragmentManager fragmentManager;
    public OnExtraPageChangeListener extraPageChangeListener;

    public FragmentViewPagerAdapter(FragmentManager fragmentManager, ViewPager vp, List<Fragment> fragments) {
        this.fragments = fragments;
        this.fragmentManager = fragmentManager;
        vp.setAdapter(this);
        vp.setOnPageChangeListener(this);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This matches because instantiateItem returns the fragment's own root view as the page
        // key.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only the view is detached and the fragment stays added, so a later instantiateItem skips
        // the transaction and re-adds the same view.
        container.removeView(fragments.get(position).getView());

    }

    @Override
    public int getCount() {
        return fragments.size();
    }
    public Fragment getItem(int position){
        return fragments.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = fragments.get(position);
        if (!fragment.isAdded()) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(fragment, fragment.getClass().getSimpleName());
            ft.commitAllowingStateLoss();
            // Running the transaction at once creates the fragment's view now, so getView below
            // returns it in this same call.
            fragmentManager.executePendingTransactions();
        }
        // The parent check keeps a view that is already inside a container from being added a
        // second time.
        if (fragment.getView() != null && fragment.getView().getParent() == null) {
            container.addView(fragment.getView());
        } else if(fragment.getView() == null){
            container.addView(fragment.getView());
        }
        return fragment.getView();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (extraPageChangeListener != null)
            extraPageChangeListener.onExtraPageScrollStateChanged(state);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (extraPageChangeListener != null)
            extraPageChangeListener.onExtraPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        fragments.get(currentPosition).onPause(); // 调用切换前Fragment的onPause()
        if (fragments.get(position).isAdded()) {
            fragments.get(position).onResume();// 调用切换后Fragment的onResume()
        }
        if (extraPageChangeListener != null)
            extraPageChangeListener.onExtraPageSelected(position, currentPosition);
        currentPosition = position;
    }


    public void setOnExtraPageChangeListener(OnExtraPageChangeListener listener) {
        this.extraPageChangeListener = listener;
    }

    public static interface OnExtraPageChangeListener {
        public void onExtraPageSelected(int newlyPosition, int oldPosition);

        public void onExtraPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        public void onExtraPageScrollStateChanged(int state);
    }
}
