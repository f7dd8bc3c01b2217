/*
 * Binds a list of offers to cards in a RecyclerView, each card showing the offer's name, tag,
 * offer image and shop logo. Images come from the ImageLoader of the shared VolleySingleton and
 * are fetched by URL in onBindViewHolder, and each holder keeps its pending loads so that a later
 * bind can cancel them. The adapter itself is the click listener for every card: binding stores
 * the Offer in the card's tag, and onClick reads it back and passes it to the SpecialItemListener.
 */
package friday.suratoffer.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

import friday.suratoffer.R;
import friday.suratoffer.modal.Offer;
import friday.suratoffer.utils.VolleySingleton;

import java.util.ArrayList;
import java.util.List;

public class SpecialOfferAdapter extends RecyclerView.Adapter<SpecialOfferAdapter.MyViewHolder> implements View.OnClickListener {

    private List<Offer> offerList;
    private Context context;
    private SpecialItemListener mListener;
    private VolleySingleton mVolleySingleton;
    private ImageLoader mImageLoader;

    public SpecialOfferAdapter(List<Offer> offerList, SpecialItemListener mListener, Context context) {
        // A null list becomes an empty one, so getItemCount returns 0. Any other list is kept by
        // reference, not copied, so later changes to it show only after the adapter is notified.
        this.offerList = offerList == null ? new ArrayList<>() : offerList;
        this.context = context;
        this.mListener = mListener;
        mVolleySingleton = VolleySingleton.getInstance();
        mImageLoader = mVolleySingleton.getImageLoader();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_special_offers, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        Offer offer = offerList.get(position);
        holder.so_description.setText(offer.getOfferName());
        holder.so_price.setText(offer.getOfferTag());

        // Images load through the shared Volley ImageLoader. When nothing is cached, its first
        // onResponse can arrive at once with a null bitmap, which leaves the view blank until the
        // download finishes. A recycled card first cancels the loads of the offer it showed.
        if (holder.offerImageRequest != null) holder.offerImageRequest.cancelRequest();
        if (holder.shopLogoRequest != null) holder.shopLogoRequest.cancelRequest();
        holder.offerImageRequest = mImageLoader.get(offer.getOfferImageUrl(), new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {

                holder.so_offer_image.setImageBitmap(response.getBitmap());

            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        holder.shopLogoRequest = mImageLoader.get(offer.getShopLogo(), new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {

                holder.so_shop_logo.setImageBitmap(response.getBitmap());

            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        // Without a listener no click handler is set, so onClick, which calls mListener without a
        // null check, only runs when a listener was given.
        if (mListener != null) {
            holder.cardView.setOnClickListener(this);
            holder.cardView.setTag(offer);
        }

    }

    @Override
    public int getItemCount() {
        return offerList.size();
    }

    @Override
    public void onClick(View view) {
        // Only cards get this adapter as their click listener, so the check passes for them, and
        // their tag holds the Offer stored at bind time.
        if (view instanceof CardView) {
            Offer offer = (Offer) view.getTag();
            mListener.onSpecialItemClicked(offer);
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView so_shop_logo;
        public ImageView so_offer_image;
        public TextView so_description;
        public TextView so_price;
        public CardView cardView;
        public RelativeLayout relativeLayout;
        /**
         * Containers of the last offer-image and shop-logo loads started for this holder; both are
         * null until the first bind.
         */
        ImageLoader.ImageContainer offerImageRequest, shopLogoRequest;

        public MyViewHolder(View view) {
            super(view);
            so_shop_logo = (ImageView) view.findViewById(R.id.so_shop_logo);
            so_offer_image = (ImageView) view.findViewById(R.id.so_offer_image);
            so_description = (TextView) view.findViewById(R.id.so_description);
            so_price = (TextView) view.findViewById(R.id.so_price);
            cardView = (CardView) view.findViewById(R.id.h_card_view);
            relativeLayout = (RelativeLayout) view.findViewById(R.id.special_offer_relative_layout);
            // MyViewHolder is an inner class, so it reads the adapter's context here. getDimension
            // returns pixels, and the int cast drops any fraction.
            int padding = (int) context.getResources().getDimension(R.dimen.image_padding);
            relativeLayout.setPadding(padding, padding, padding, padding);
        }

    }

    /**
     * Returns the adapter's own list, not a copy.
     */
    public List<Offer> getItems() {
        return offerList;
    }

    public interface SpecialItemListener {
        void onSpecialItemClicked(Offer offer);
    }

}
