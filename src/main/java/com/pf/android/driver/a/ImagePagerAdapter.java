/*
 * Shows one full-page image per drawable resource id from the constructor's array in a ViewPager.
 * instantiateItem inflates viewpager_item, sets the image for that position and adds the view to
 * the pager. The same view is returned as the page key, so isViewFromObject compares by reference
 * and destroyItem removes that view.
 */
package com.pf.android.driver.a;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pf.android.driver.R;

public class ImagePagerAdapter extends PagerAdapter {

    int[] imageIds;
    LayoutInflater inflater;
    Context context;

    public ImagePagerAdapter(Context context, int [] imageIds) {
        this.context = context;
        this.imageIds = imageIds;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false here because the view is added to the pager explicitly below;
        // letting the inflater attach it as well would add it twice.
        View itemView = inflater.inflate(R.layout.viewpager_item, container, false);

        ImageView imageView = (ImageView) itemView.findViewById(R.id.imageWelcome);
        // position indexes imageIds directly, which stays in range because getCount reports
        // exactly imageIds.length.
        imageView.setImageResource(imageIds[position]);

        ((ViewPager) container).addView(itemView);

        return itemView;
    }

    /**
     * The RelativeLayout cast assumes viewpager_item's root is a RelativeLayout, the same object
     * instantiateItem returned.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((RelativeLayout) object);

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((RelativeLayout) object);
    }

    @Override
    public int getCount() {
        return imageIds.length;
    }
}
