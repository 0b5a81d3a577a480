package mobi.zennotix.pellatix.gallery.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import mobi.zennotix.pellatix.common.models.BasePicture;
import mobi.zennotix.pellatix.gallery.activities.BaseGalleryActivity;
import mobi.zennotix.pellatix.gallery.models.BaseGalleryPicture;
import mobi.zennotix.pellatix.gallery.views.HackyViewPager;

/**
 * The gallery's pictures ("pictures"), one page each, opened at "position"; the shown page is
 * marked in "selectionColor". A swipe to another page is told to the gallery activity.
 */
public abstract class BaseGalleryFragment extends Fragment implements ViewPager.OnPageChangeListener {

    private ArrayList<BaseGalleryPicture> pictures = new ArrayList<>();
    private int selectionColor = Color.BLACK;
    public HackyViewPager viewPager;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int position = 0;
        if (getArguments() != null) {
            final ArrayList<BaseGalleryPicture> given = getArguments().getParcelableArrayList("pictures");
            if (given != null) {
                pictures = given;
            }
            position = getArguments().getInt("position", 0);
            selectionColor = getArguments().getInt("selectionColor", Color.BLACK);
        }
        viewPager = new HackyViewPager(inflater.getContext());
        viewPager.setAdapter(new PicturePagerAdapter());
        viewPager.setCurrentItem(position);
        viewPager.addOnPageChangeListener(this);
        return viewPager;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (getActivity() instanceof BaseGalleryActivity) {
            ((BaseGalleryActivity) getActivity()).trackSwipe();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private final class PicturePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pictures.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final ImageView page = new ImageView(container.getContext());
            page.setBackgroundColor(selectionColor);
            page.setContentDescription(String.valueOf(position + 1));
            final BasePicture picture = pictures.get(position).getBigPicture();
            Glide.with(BaseGalleryFragment.this).load(picture == null ? null : picture.url).fitCenter().into(page);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
