/*
 * Lists SOS categories as clickable cards, each with a name and an icon chosen by the adapter's
 * type. Binding tags each card with its SOSCategory, and onClick reads the tag back and passes it
 * to the caller's listener. With no listener the cards are not wired, so clicks do nothing here.
 */
package friday.suratoffer.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import friday.suratoffer.R;
import friday.suratoffer.modal.SOSCategory;

import java.util.ArrayList;
import java.util.List;

public class SOSCategoryAdapter extends RecyclerView.Adapter<SOSCategoryAdapter.MyViewHolder> implements View.OnClickListener {

    private List<SOSCategory> sosCategoryList;
    private Context context;
    private SOSCategoryListener mListener;
    /**
     * 1 selects the SOS icon; any other value selects the customer-service icon.
     */
    private int type;

    public interface SOSCategoryListener {
        void onSOSItemClicked(SOSCategory sosCategory);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView sosCategoryName;
        public CardView cardView ;
        public ImageView sos_cat_data_icon;


        public MyViewHolder(View view) {
            super(view);
            sosCategoryName = (TextView) view.findViewById(R.id.sos_cat_data_name);
            cardView = (CardView) view.findViewById(R.id.sos_category_card_view);
            // The icon view is looked up under the id shop_b_call_icon in item_sos.
            sos_cat_data_icon = (ImageView) view.findViewById(R.id.shop_b_call_icon);
        }
    }

    public SOSCategoryAdapter(List<SOSCategory> sosCategoryList, SOSCategoryListener mListener, Context context, int type) {
        // Never null: the constructor swaps null for an empty list, which gives zero rows.
        this.sosCategoryList = (sosCategoryList == null) ? new ArrayList<SOSCategory>() : sosCategoryList;
        this.context = context;
        this.mListener = mListener;
        this.type = type;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_sos, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        SOSCategory sosCategory = sosCategoryList.get(position);

        holder.sosCategoryName.setText(sosCategory.getSOSName());
        // The icon depends only on type, so every row of one adapter shows the same icon.
        if (type == 1) {
            holder.sos_cat_data_icon.setImageResource(R.drawable.icon_sos);
        } else {
            holder.sos_cat_data_icon.setImageResource(R.drawable.ic_customer_service);
        }
        // The card is wired only when a listener exists, so onClick can call it without a null
        // check.
        if (this.mListener != null) {
            holder.cardView.setOnClickListener(this);
            holder.cardView.setTag(sosCategory);
        }
    }

    @Override
    public int getItemCount() {
        return sosCategoryList.size();
    }

    public void onClick(View v) {
        // Only cards are wired with this listener, and the instanceof test keeps the cast to
        // SOSCategory tied to them.
        if (v instanceof CardView) {
            SOSCategory sosCategory = (SOSCategory) v.getTag();
            mListener.onSOSItemClicked(sosCategory);
        }
    }

    /**
     * Returns the list the rows are drawn from, not a copy.
     */
    public List<SOSCategory> getItems() {
        return this.sosCategoryList;
    }


}
