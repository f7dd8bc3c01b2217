/*
 * Each bind sets the shop name and starts the offer image load through the shared Volley
 * ImageLoader, keeping the request container on the holder so the next bind can cancel it. A null
 * list is treated as empty. When a listener exists, each card is tagged with its Offer, and the
 * adapter's own onClick reads the tag back. The holder constructor replaces the image's layout
 * params so that fixed margins are applied.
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

/**
 * Horizontal strip of offers with shop name and offer image; a card tap goes to
 * onHorizontalItemClicked.
 */
public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.MyViewHolder> implements View.OnClickListener {

    private List<Offer> offerList;
    private Context context;
    private VolleySingleton mVolleySingleton;
    private ImageLoader mImageLoader;
    private HorizontalItemListener mListener;

    public HorizontalAdapter(List<Offer> offerList, HorizontalItemListener mListener, Context context) {
        // A null list becomes an empty ArrayList, so getItemCount returns 0.
        this.offerList = offerList == null ? new ArrayList<Offer>() : offerList;
        this.context = context;
        this.mListener = mListener;
        mVolleySingleton = VolleySingleton.getInstance();
        mImageLoader = mVolleySingleton.getImageLoader();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_offer_horizontal_view, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final HorizontalAdapter.MyViewHolder holder, int position) {
        Offer offer = offerList.get(position);
        holder.hr_shop_name.setText(offer.getShopName());
        // The loader may answer first with a null bitmap, clearing the reused image; errors leave
        // it blank. A recycled row first cancels the load of the offer it showed.
        if (holder.imageRequest != null) holder.imageRequest.cancelRequest();
        holder.imageRequest = mImageLoader.get(offer.getOfferImageUrl(), new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                holder.hr_offer_image.setImageBitmap(response.getBitmap());
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        // Without a listener the cards are neither tagged nor clickable, so onClick, which calls
        // mListener, never runs. The tag is rewritten on each bind to follow recycling.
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
    public void onClick(View v) {
        // Only cards are registered with this listener, and the check keeps the Offer cast limited
        // to them.
        if (v instanceof CardView) {
            Offer offer = (Offer) v.getTag();
            mListener.onHorizontalItemClicked(offer);
        }
    }

    /**
     * Returns the backing list, not a copy. Changes to it need a notify call.
     */
    public List<Offer> getItems() {
        return offerList;
    }

    public interface HorizontalItemListener {
        void onHorizontalItemClicked(Offer offer);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        public TextView hr_shop_name;
        public ImageView hr_offer_image;
        public CardView cardView;
        /**
         * The last image request started for this row. It is null before the first bind.
         */
        ImageLoader.ImageContainer imageRequest;

        public MyViewHolder(View view) {
            super(view);
            hr_shop_name = (TextView) view.findViewById(R.id.hr_shop_name);
            hr_offer_image = (ImageView) view.findViewById(R.id.hr_offer_image);
            cardView = (CardView) view.findViewById(R.id.h_card_view);
            // getLayoutParams() is typed as ViewGroup.LayoutParams, so this constructor copies
            // only the width and height from the inflated params. Margins or rules set in XML do
            // not carry over, and the image's parent must be a RelativeLayout for these params to
            // apply.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(hr_offer_image.getLayoutParams());
            // setMargins takes raw pixels: left 6, top 8, right 8, bottom 0. The visual spacing
            // therefore changes with screen density.
            lp.setMargins(6,8,8,0);
            hr_offer_image.setLayoutParams(lp);
        }
    }
}
