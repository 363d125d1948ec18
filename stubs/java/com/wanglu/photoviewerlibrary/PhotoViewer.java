// Stand-in for the library PhotoViewer (com.wanglu.photoviewerlibrary): shows the pictures full screen over
// the activity, swiping between them, starting at the given page; a tap closes the viewer. The caller
// loads each picture through ShowImageViewInterface.
package com.wanglu.photoviewerlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public final class PhotoViewer {

    public static final PhotoViewer INSTANCE = new PhotoViewer();

    private List<String> urls = new ArrayList<>();
    private int currentPage;
    private View imgContainer;
    private ShowImageViewInterface showImageViewInterface;

    private PhotoViewer() {
    }

    public interface ShowImageViewInterface {
        void show(@NonNull ImageView iv, @NonNull String url);
    }

    public PhotoViewer setData(List<String> data) {
        urls = data == null ? new ArrayList<>() : new ArrayList<>(data);
        return this;
    }

    public PhotoViewer setCurrentPage(int page) {
        currentPage = page;
        return this;
    }

    /** The list the pictures come from (kept; the viewer opens without a zoom-from-item animation). */
    public PhotoViewer setImgContainer(View container) {
        imgContainer = container;
        return this;
    }

    public PhotoViewer setShowImageViewInterface(ShowImageViewInterface i) {
        showImageViewInterface = i;
        return this;
    }

    public void start(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        FrameLayout overlay = new FrameLayout(activity);
        overlay.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(activity);
        pager.setId(View.generateViewId());
        final ShowImageViewInterface loader = showImageViewInterface;
        final List<String> pages = urls;
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(v -> content.removeView(overlay));
                if (loader != null) loader.show(image, pages.get(position));
                container.addView(image, new ViewGroup.LayoutParams(-1, -1));
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(Math.max(0, Math.min(currentPage, pages.size() - 1)));
        overlay.addView(pager, new FrameLayout.LayoutParams(-1, -1));
        content.addView(overlay, new ViewGroup.LayoutParams(-1, -1));
    }
}
