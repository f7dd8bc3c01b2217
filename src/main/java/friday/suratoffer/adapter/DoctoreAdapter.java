/*
 * Lists the doctors of one hospital. Each row shows the doctor's name, photo, qualifications and
 * an optional description. It also shows the hospital name and logo, which are given once to the
 * constructor and repeated on every row. Both images come from the shared Volley ImageLoader. Only
 * the doctor photo's request is kept on the holder so a rebind can cancel it. Rows have no click
 * handling.
 */
package friday.suratoffer.adapter;

import android.content.Context;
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
import friday.suratoffer.modal.HospitalDoctor;
import friday.suratoffer.utils.VolleySingleton;

import java.util.List;

public class DoctoreAdapter extends RecyclerView.Adapter<DoctoreAdapter.MyViewHolder> {

    private List<HospitalDoctor> doctorList;
    private Context context;
    private VolleySingleton mVolleySingleton;
    private ImageLoader mImageLoader;
    String hospitalLogo, hospitalName;

    public DoctoreAdapter(List<HospitalDoctor> doctorList, String hospitalLogo, String hospitalName, Context context) {
        // The list is stored as given, with no empty-list substitute, so callers must pass a
        // non-null list: getItemCount calls size on it.
        this.doctorList = doctorList;
        this.context = context;
        this.hospitalLogo = hospitalLogo;
        this.hospitalName = hospitalName;
        mVolleySingleton = VolleySingleton.getInstance();
        mImageLoader = mVolleySingleton.getImageLoader();
    }

    @Override
    public DoctoreAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_doctor_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final DoctoreAdapter.MyViewHolder holder, int position) {
        HospitalDoctor hospitalDoctor = doctorList.get(position);
        holder.doctoreName.setText(hospitalDoctor.getDoctor_name());
        holder.hospitalName.setText(hospitalName);
        // A null description and an empty one both count as no description.
        if (hospitalDoctor.getDisc() != null && !hospitalDoctor.getDisc().isEmpty()) {
            holder.doctorSpecialization.setText(hospitalDoctor.getDisc());
            // The height is set on both branches because holders are recycled. A row collapsed for
            // a doctor without a description would otherwise stay collapsed for the next doctor
            // bound to it.
            holder.relativeLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            // collapse the description block when there is no description
            holder.relativeLayout.getLayoutParams().height = 0;
        }
        holder.doctorQualification.setText(hospitalDoctor.getDoctor_qualifications());
        // Volley may first deliver a null bitmap, clearing the recycled image; errors leave it as
        // it is. A recycled row first cancels the load of the doctor it showed.
        if (holder.doctorImageRequest != null) holder.doctorImageRequest.cancelRequest();
        holder.doctorImageRequest = mImageLoader.get(hospitalDoctor.getDoctore_image(), new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                holder.doctoreImage.setImageBitmap(response.getBitmap());
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // The logo request is neither stored nor cancelled. Every row shows the same logo, so a
        // late answer from an earlier bind still writes the correct image. A first response with a
        // null bitmap can briefly blank it.
        mImageLoader.get(hospitalLogo, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                holder.hospitalLogo.setImageBitmap(response.getBitmap());
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return doctorList.size();
    }

    /**
     * Returns the backing list itself, so a caller that edits it must notify the adapter.
     */
    public List<HospitalDoctor> getItems() {
        return doctorList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView doctoreName, hospitalName, doctorSpecialization, doctorQualification;
        public ImageView doctoreImage, hospitalLogo;
        /**
         * The description block. Its height switches between WRAP_CONTENT and 0 depending on
         * whether the doctor has a description.
         */
        RelativeLayout relativeLayout;
        /**
         * Holds the last photo load started for this row, so the next bind can cancel it. It is
         * null before the first bind.
         */
        ImageLoader.ImageContainer doctorImageRequest;

        public MyViewHolder(View view) {
            super(view);
            doctoreName = (TextView) view.findViewById(R.id.txt_item_list_doctor_name);
            doctoreImage = (ImageView) view.findViewById(R.id.img_doctor_image);
            hospitalLogo = (ImageView) view.findViewById(R.id.image_hospital_logo);
            hospitalName = (TextView) view.findViewById(R.id.txt_doctor_hospital_name);
            doctorSpecialization = (TextView) view.findViewById(R.id.txt_doctor_specialist);
            doctorQualification = (TextView) view.findViewById(R.id.txt_doctor_qualification);
            relativeLayout = (RelativeLayout) view.findViewById(R.id.doctor_des);

        }
    }
}
