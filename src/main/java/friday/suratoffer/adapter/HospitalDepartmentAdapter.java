/*
 * Lists hospital department names in a RecyclerView, one item_hospital_department row per
 * department, with no click handling. The list is kept by reference and read only at bind time.
 */
package friday.suratoffer.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import friday.suratoffer.R;
import friday.suratoffer.modal.HospitalDepartment;

import java.util.ArrayList;
import java.util.List;

public class HospitalDepartmentAdapter extends RecyclerView.Adapter<HospitalDepartmentAdapter.MyViewHolder> {

    /**
     * Never null: the constructor swaps null for an empty list, which gives zero rows.
     */
    private List<HospitalDepartment> hospitalDepartmentList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView hospitalDepartmentName;

        public MyViewHolder(View view) {
            super(view);
            hospitalDepartmentName = (TextView) view.findViewById(R.id.txt_hospital_department_name);
        }
    }

    public HospitalDepartmentAdapter(List<HospitalDepartment> hospitalDepartmentList) {
        this.hospitalDepartmentList = (hospitalDepartmentList == null) ? new ArrayList<HospitalDepartment>() : hospitalDepartmentList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_hospital_department, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        HospitalDepartment hospitalDepartment = hospitalDepartmentList.get(position);
        // Only the name is bound, and each bind overwrites the text, so a recycled row needs no
        // reset.
        holder.hospitalDepartmentName.setText(hospitalDepartment.getName());

    }

    @Override
    public int getItemCount() {
        return hospitalDepartmentList.size();
    }

    /**
     * Returns the same list the rows are drawn from, not a copy.
     */
    public List<HospitalDepartment> getItems() { return this.hospitalDepartmentList; }
}
