/*
 * Shows hospital branches in a RecyclerView, one item_shop_branch row each, with the branch name,
 * an optional phone number with a call icon, and a location label. The adapter is itself the click
 * listener for the number and location views. onBindViewHolder tags each of these views with its
 * HospitalBranch, and onClick reads the tag back, tells the caller's listener, then opens the
 * dialer or the map. The views are wired only when a listener was given, so onClick never runs
 * without one.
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
import friday.suratoffer.modal.HospitalBranch;
import friday.suratoffer.utils.GetHelperFunction;

import java.util.ArrayList;
import java.util.List;

public class HospitalBranchAdapter extends RecyclerView.Adapter<HospitalBranchAdapter.MyViewHolder> implements View.OnClickListener {

    /**
     * Never null: the constructor swaps a null list for an empty one, so a null input simply gives
     * zero rows.
     */
    private List<HospitalBranch> hospitalBranchList;
    private HospitalBranchOnclickListener mListener;
    /**
     * Used only by onClick, to start the dial intent and to open the map.
     */
    private Context context;

    /**
     * Gets the tagged branch on each click of a number or location view, before the adapter's own
     * dial or map action runs.
     */
    public interface HospitalBranchOnclickListener {
        void onHospitalBranchItemClicked(HospitalBranch hospitalBranchModel);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView hospitalBranchName;
        public TextView hospitalBranchLocation, txtCall;
        public ImageView imageCall;

        public MyViewHolder(View view) {
            super(view);
            hospitalBranchName = (TextView) view.findViewById(R.id.txt_atm_bank_name);
            hospitalBranchLocation = (TextView) view.findViewById(R.id.lbl_atm_location);
            imageCall = (ImageView) view.findViewById(R.id.shop_branch_call_icon);
            txtCall = (TextView) view.findViewById(R.id.txt_shop_branch_mo_no);
        }
    }

    public HospitalBranchAdapter(List<HospitalBranch> hospitalBranchList, HospitalBranchOnclickListener customAdapterOnclickListener, Context context) {
        this.hospitalBranchList = (hospitalBranchList == null) ? new ArrayList<HospitalBranch>() : hospitalBranchList;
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
        HospitalBranch hospitalBranch = hospitalBranchList.get(position);
        holder.hospitalBranchName.setText(hospitalBranch.getBranch_name());
        // A null or empty number hides both the number text and the call icon, so such a row
        // offers no way to call.
        if (hospitalBranch.getMobile_number() != null && !hospitalBranch.getMobile_number().isEmpty()) {
            holder.txtCall.setText(hospitalBranch.getMobile_number());
            holder.txtCall.setVisibility(View.VISIBLE);
            holder.imageCall.setVisibility(View.VISIBLE);
            if (this.mListener != null) {
                holder.txtCall.setOnClickListener(this);
                holder.txtCall.setTag(hospitalBranch);
            }
        } else {
            holder.txtCall.setVisibility(View.GONE);
            holder.imageCall.setVisibility(View.GONE);
        }

        // The location label is wired on every row that has a listener, so any click that is not
        // on the number reaches the map branch of onClick.
        if (this.mListener != null) {
            holder.hospitalBranchLocation.setOnClickListener(this);
            holder.hospitalBranchLocation.setTag(hospitalBranch);
        }
    }

    @Override
    public int getItemCount() {
        return hospitalBranchList.size();
    }

    public void onClick(View v) {
        // The tag is the HospitalBranch set for this row in onBindViewHolder.
        HospitalBranch hospitalBranch = (HospitalBranch) v.getTag();
        mListener.onHospitalBranchItemClicked(hospitalBranch);
        if (v.getId() == R.id.txt_shop_branch_mo_no) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            // Spaces are stripped before the tel URI is built, so "98 76 54" becomes "tel:987654".
            // ACTION_DIAL only opens the dialer with the number filled in; it does not place the
            // call.
            intent.setData(Uri.parse("tel:" + hospitalBranch.getMobile_number().replace(" ", "")));
            context.startActivity(intent);
        } else {
            // Any tagged view other than the number, which here is the location label, shows the
            // branch location on a map.
            GetHelperFunction.setLocationOnGoogleMap(hospitalBranch.getLocation(), context);
        }
    }

    /**
     * Returns the list the rows are drawn from, not a copy: the list passed in, or the empty one
     * made for null.
     */
    public List<HospitalBranch> getItems() {
        return this.hospitalBranchList;
    }


}
