/*
 * Shows shop branches in a RecyclerView, one item_shop_branch row each, with the branch name, an
 * optional phone number with a call icon, and a location label. Binding tags the clickable views
 * with their ShopBranch and makes the adapter their click listener. onClick then tells the
 * caller's listener and either dials the number or opens the location on a map. Nothing is wired
 * without a listener, so onClick always has one.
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
import friday.suratoffer.modal.ShopBranch;
import friday.suratoffer.utils.GetHelperFunction;

import java.util.ArrayList;
import java.util.List;

public class ShopBranchAdapter extends RecyclerView.Adapter<ShopBranchAdapter.MyViewHolder> implements View.OnClickListener {

    /**
     * Never null: the constructor swaps null for an empty list.
     */
    private List<ShopBranch> shopBranchList;
    private ShopBranchOnclickListener mListener;
    /**
     * Used only by onClick, to start the dial intent and to show the map.
     */
    private Context context;


    public interface ShopBranchOnclickListener {
        void onShopBranchItemClicked(ShopBranch shopBranch);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView shopBranchName;
        public TextView shopBranchLocation,txtCall;
        public ImageView imageCall;

        public MyViewHolder(View view) {
            super(view);
            shopBranchName = (TextView) view.findViewById(R.id.txt_atm_bank_name);
            shopBranchLocation = (TextView) view.findViewById(R.id.lbl_atm_location);
            imageCall = (ImageView) view.findViewById(R.id.shop_branch_call_icon);
            txtCall = (TextView) view.findViewById(R.id.txt_shop_branch_mo_no);

        }
    }

    public ShopBranchAdapter(List<ShopBranch> shopBranchList, ShopBranchOnclickListener customAdapterOnclickListener, Context context) {
        this.shopBranchList = (shopBranchList == null) ? new ArrayList<ShopBranch>() : shopBranchList;
        this.mListener = customAdapterOnclickListener;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_shop_branch, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ShopBranch shopBranch = shopBranchList.get(position);
        holder.shopBranchName.setText(shopBranch.getBranch_name());
        // A null or empty number hides the number and its icon; otherwise both are shown and the
        // number text is set.
        if (shopBranch.getMobile_number() != null && !shopBranch.getMobile_number().isEmpty()) {
            holder.txtCall.setText(shopBranch.getMobile_number());
            holder.txtCall.setVisibility(View.VISIBLE);
            holder.imageCall.setVisibility(View.VISIBLE);
            if (this.mListener != null) {
                holder.txtCall.setOnClickListener(this);
                holder.txtCall.setTag(shopBranch);
            }
        }
        else {
            holder.txtCall.setVisibility(View.GONE);
            holder.imageCall.setVisibility(View.GONE);
        }

        // The location label is wired whenever a listener exists, even on rows with no number.
        if (this.mListener != null) {
            holder.shopBranchLocation.setOnClickListener(this);
            holder.shopBranchLocation.setTag(shopBranch);
        }
    }

    @Override
    public int getItemCount() {
        return shopBranchList.size();
    }

    public void onClick(View v) {
        // The tag is the ShopBranch bound to the clicked row.
        ShopBranch shopBranch = (ShopBranch) v.getTag();
        mListener.onShopBranchItemClicked(shopBranch);
        // Only the number view dials; every other tagged view, which here is the location label,
        // opens the map.
        if (v.getId() == R.id.txt_shop_branch_mo_no) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            // Spaces are stripped first, so "22 33 44" gives "tel:223344". ACTION_DIAL only opens
            // the dialer and does not place the call.
            intent.setData(Uri.parse("tel:" + shopBranch.getMobile_number().replace(" ", "")));
            context.startActivity(intent);
        } else {
            GetHelperFunction.setLocationOnGoogleMap(shopBranch.getLocation(), context);
        }
    }

    /**
     * Returns the list the rows are drawn from, not a copy.
     */
    public List<ShopBranch> getItems() {
        return this.shopBranchList;
    }


}
