/*
 * Lists SOS contacts in a RecyclerView, each row with a name, a number, an optional location, and
 * an icon chosen by the adapter's type. The adapter handles clicks itself. onBindViewHolder tags
 * the number and location views with their SOS. onClick tells the caller's listener when there is
 * one, then opens the map for the location view or the dialer for the number view. Unlike the
 * number, the location view is wired even when there is no listener.
 */
package friday.suratoffer.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import friday.suratoffer.R;
import friday.suratoffer.modal.SOS;
import friday.suratoffer.utils.GetHelperFunction;

import java.util.ArrayList;
import java.util.List;

public class SOSAdapter extends RecyclerView.Adapter<SOSAdapter.MyViewHolder> implements View.OnClickListener {

    private List<SOS> sosList;
    private CustomAdapterOnclickListener mListener;
    private Context context;
    private int type; // 0 customer support 1 emergency contact

    public interface CustomAdapterOnclickListener {
        void onCustomAdapterItemClicked(SOS sos);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView sosName;
        public TextView sosNumber;
        public TextView location;
        public ImageView locationImage, sos_cat_data_icon;

        public MyViewHolder(View view) {
            super(view);
            sosName = (TextView) view.findViewById(R.id.sos_sub_cat_name);
            sosNumber = (TextView) view.findViewById(R.id.sos_sub_cat_number);
            location = (TextView) view.findViewById(R.id.sos_location);
            locationImage = (ImageView) view.findViewById(R.id.sos_location_imagw);
            sos_cat_data_icon = (ImageView) view.findViewById(R.id.sos_sub_cat_data_icon);
        }
    }

    public SOSAdapter(List<SOS> sosList, CustomAdapterOnclickListener customAdapterOnclickListener, Context context, int type) {
        // Never null: the constructor swaps null for an empty list, which gives zero rows.
        this.sosList = (sosList == null) ? new ArrayList<SOS>() : sosList;
        this.mListener = customAdapterOnclickListener;
        this.context = context;
        this.type = type;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_sos_sub_category, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final SOS sos = sosList.get(position);
        holder.sosName.setText(sos.getName());
        holder.sosNumber.setText(sos.getMobile_number());
        // Only type 1 gets the SOS icon; 0 and any other value get the customer-service icon.
        if (type == 1) {
            holder.sos_cat_data_icon.setImageResource(R.drawable.icon_sos);
        } else {
            holder.sos_cat_data_icon.setImageResource(R.drawable.ic_customer_service);
        }

        // A non-empty location is shown and made clickable whether or not there is a listener.
        if (sos.getLocation() != null && !sos.getLocation().equals("")) {
            holder.location.setVisibility(View.VISIBLE);
            holder.locationImage.setVisibility(View.VISIBLE);
            holder.location.setOnClickListener(this);
            holder.location.setTag(sos);
        } else if (this.mListener != null) {
            holder.location.setVisibility(View.GONE);
            holder.locationImage.setVisibility(View.GONE);
        }

        // The number is clickable only with a listener.
        if (this.mListener != null) {
            holder.sosNumber.setOnClickListener(this);
            holder.sosNumber.setTag(sos);
        }
    }

    @Override
    public int getItemCount() {
        return sosList.size();
    }

    public void onClick(View v) {
        // The tag was set at bind time, so it is this row's SOS.
        SOS sos = (SOS) v.getTag();
        // The listener, if any, is notified first, then the view id picks the map or the dialer.
        // Other ids do nothing more.
        if (mListener != null) mListener.onCustomAdapterItemClicked(sos);
        if (v.getId() == R.id.sos_location)
            GetHelperFunction.setLocationOnGoogleMap(sos.getLocation(), context);
        else if (v.getId() == R.id.sos_sub_cat_number) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            // Spaces are removed for the tel URI, so "100 200" becomes "tel:100200". ACTION_DIAL
            // only opens the dialer with the number filled in.
            intent.setData(Uri.parse("tel:" + sos.getMobile_number().replace(" ", "")));
            context.startActivity(intent);
        }
    }

    /**
     * Returns the list the rows are drawn from, not a copy.
     */
    public List<SOS> getItems() {
        return this.sosList;
    }

}
