/*
 * Feeds a ViewPager with one ImageView per OfferImages entry, each filled asynchronously by the
 * app-wide Volley ImageLoader. Views are made and dropped as the pager asks, so only nearby pages
 * hold views.
 */
package friday.suratoffer.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

import friday.suratoffer.modal.OfferImages;
import friday.suratoffer.utils.VolleySingleton;

import java.util.List;

/**
 * One full-screen page per offer image, each loaded through the shared ImageLoader.
 */
public class SlidingImageAdapter extends PagerAdapter {
    private List<OfferImages> offerImages;
    private Context context;
    private ImageLoader mImageLoader;

    public SlidingImageAdapter(Context context, List<OfferImages> offerImages) {
        this.context = context;
        this.offerImages = offerImages;
        mImageLoader = VolleySingleton.getInstance().getImageLoader();
    }

    @Override
    public int getCount() {
        return offerImages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so identity is the whole
        // test.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Volley calls onResponse at once with isImmediate true; if the image is not cached, that
        // bitmap is null and the view stays empty until a second call brings the image.
        mImageLoader.get(offerImages.get(position).getImageUrl(), new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                imageView.setImageBitmap(response.getBitmap());
            }

            // A failed load leaves that page blank, with no retry.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        // The view is added to the container here, and destroyItem removes it once the pager
        // leaves that position.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
