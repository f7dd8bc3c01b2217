/*
 * Shows the detail screen for one hospital, read as a Health object from the "helth" entry of the
 * "helth_data" bundle in the launching intent. onCreate fills in the name, the description and the
 * collapsing toolbar title, and loads the cover image and logo through the shared Volley
 * ImageLoader. The call, website and branch icons are sized and wired only when their data is
 * present. The phone, fax and email rows shrink to zero height when their value is missing, and
 * the doctor and department buttons hide when their lists are empty. onClick reads the same
 * hospital field to open the dialer or a browser, or to pass a list to BankBranchAtmList under the
 * "recycle_list" bundle.
 */
package friday.suratoffer.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

import friday.suratoffer.R;
import friday.suratoffer.modal.Health;
import friday.suratoffer.utils.VolleySingleton;

import java.io.Serializable;

/**
 * The icons and both buttons all use this activity as their click listener, so onClick tells them
 * apart by view id.
 */
public class HospitalDetailACtivity extends AppCompatActivity implements View.OnClickListener {

    Button btnDoctor, btnDepartment;
    TextView txtPhonNumber, txtFaxNumber, txtEmailId;
    /**
     * Each icon is looked up and assigned only inside its matching check in onCreate, so it stays
     * null and gets no listener when that data is missing.
     */
    ImageView callImageView, websiteImageView, branchImageView;
    /**
     * Set in onCreate before any listener is attached, so every onClick call finds it already
     * filled.
     */
    Health hospital;
    /**
     * Shared loader taken from the VolleySingleton instance and used for both the cover image and
     * the logo.
     */
    private ImageLoader mImageLoader;
    private VolleySingleton mVolleySingleton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_detail);
        mVolleySingleton=VolleySingleton.getInstance();
        mImageLoader=mVolleySingleton.getImageLoader();

        Intent intent = getIntent();
        // The bundle must be present because getSerializable is called on it directly. All the
        // setup below runs only when the "helth" entry is non-null; otherwise the screen keeps its
        // default layout and no listeners are set.
        Bundle bundle = intent.getBundleExtra("helth_data");
        if (bundle.getSerializable("helth") != null) {

            hospital = (Health) bundle.getSerializable("helth");

            final ImageView hospitalImage = (ImageView) findViewById(R.id.activity_hospital_hospital_image);
            final ImageView hospitalLogo = (ImageView) findViewById(R.id.activity_hospital_hospital_logo);
            TextView hospitalName = (TextView) findViewById(R.id.activity_hospital_hospital_name);
            TextView hospitalDes = (TextView) findViewById(R.id.txt_hospital_description);
            btnDoctor = (Button) findViewById(R.id.btn_doctor);
            btnDepartment = (Button) findViewById(R.id.btn_department);

            txtPhonNumber = (TextView) findViewById(R.id.txt_hospital_phon_number);
            txtFaxNumber = (TextView) findViewById(R.id.txt_hospital_fax_number);
            txtEmailId = (TextView) findViewById(R.id.txt_hospital_email);

            hospitalName.setText(hospital.getHospital_name());
            setTitle(hospital.getHospital_name());


            // Puts the header and the text on separate lines, for example name "City Care" and
            // disc "24x7 care" give "About City Care:", then a line break, then "24x7 care".
            String des = "About " + hospital.getHospital_name() + ":" +
                    System.getProperty("line.separator") + hospital.getDisc();

            hospitalDes.setText(des);

            CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);

            collapsingToolbarLayout.setTitle(hospital.getHospital_name());
            // The title shows in white only in the collapsed bar; in the expanded bar it is
            // transparent, so there the name appears only through hospitalName.
            collapsingToolbarLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.text_color_white));
            collapsingToolbarLayout.setExpandedTitleColor(getResources().getColor(android.R.color.transparent));

            // Volley may call onResponse first with isImmediate true and a null bitmap when the
            // image is not cached, then again once it has loaded. Load errors are ignored and
            // leave the view as laid out.
            mImageLoader.get(hospital.getHospital_image(), new ImageLoader.ImageListener() {
                @Override
                public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {

                    hospitalImage.setImageBitmap(response.getBitmap());

                }

                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
            // Same loading pattern for the logo, written into its own view.
            mImageLoader.get(hospital.getHospital_Logo(), new ImageLoader.ImageListener() {
                @Override
                public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {

                    hospitalLogo.setImageBitmap(response.getBitmap());

                }

                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
            // A single margin from resources, applied on all four sides of each icon that is
            // shown.
            int margin = (int) getResources().getDimension(R.dimen.activity_horizontal_margin);

            // The call icon needs a non-null, non-empty number, the same test the phone row uses
            // further down, so the icon and the row always appear together.
            if (hospital.getMobile_number() != null && !hospital.getMobile_number().isEmpty()) {
                callImageView = (ImageView) findViewById(R.id.activity_hospital_call_image);
                // Height and width go on the current params first because the
                // LinearLayout.LayoutParams copy constructor takes them from there. The copy then
                // also carries the margins.
                callImageView.getLayoutParams().height = (int) getResources().getDimension(R.dimen.website_image_height);
                callImageView.getLayoutParams().width = (int) getResources().getDimension(R.dimen.website_image_width);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(callImageView.getLayoutParams());
                lp.setMargins(margin, margin, margin, margin);
                callImageView.setLayoutParams(lp);
                callImageView.setScaleType(ImageView.ScaleType.FIT_XY);

                callImageView.setImageResource(R.drawable.ic_action_call);
                callImageView.setClickable(true);
                callImageView.setOnClickListener(this);
            }
            // The website icon is shown whenever the website is non-null; onClick parses that
            // value as a URI.
            if (hospital.getWebsite() != null) {
                websiteImageView = (ImageView) findViewById(R.id.activity_hospital_website_image);
                websiteImageView.getLayoutParams().height = (int) getResources().getDimension(R.dimen.website_image_height);
                websiteImageView.getLayoutParams().width = (int) getResources().getDimension(R.dimen.website_image_width);
                websiteImageView.setScaleType(ImageView.ScaleType.FIT_XY);

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(websiteImageView.getLayoutParams());
                lp.setMargins(margin, margin, margin, margin);
                websiteImageView.setLayoutParams(lp);

                websiteImageView.setImageResource(R.drawable.ic_website);
                websiteImageView.setClickable(true);
                websiteImageView.setOnClickListener(this);
            }
            // getBranch_data is used without a null check, so it has to return a list. An empty
            // list leaves the branch icon unset.
            if (hospital.getBranch_data().size() != 0) {
                branchImageView = (ImageView) findViewById(R.id.activity_hospital_branch_image);
                branchImageView.getLayoutParams().height = (int) getResources().getDimension(R.dimen.website_image_height);
                branchImageView.getLayoutParams().width = (int) getResources().getDimension(R.dimen.website_image_width);
                branchImageView.setScaleType(ImageView.ScaleType.FIT_XY);

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(branchImageView.getLayoutParams());
                lp.setMargins(margin, margin, margin, margin);
                branchImageView.setLayoutParams(lp);

                branchImageView.setImageResource(R.drawable.shop_branch);
                branchImageView.setClickable(true);
                branchImageView.setOnClickListener(this);
            }
            if (hospital.getMobile_number() != null && !hospital.getMobile_number().isEmpty()) {
                txtPhonNumber.setText(hospital.getMobile_number());
            } else {

                // Setting the height in the existing layout params to zero hides the row. This
                // happens in onCreate, before the first layout pass, so the new height is used
                // when the screen is first drawn.
                RelativeLayout relMain = (RelativeLayout) findViewById(R.id.hospital_call_layout);
                relMain.getLayoutParams().height = 0;
            }
            if (hospital.getFax_number() != null && !hospital.getFax_number().isEmpty()) {
                txtFaxNumber.setText(hospital.getFax_number());
            } else {
                RelativeLayout relMain = (RelativeLayout) findViewById(R.id.hospital_fax_layout);
                relMain.getLayoutParams().height = 0;
            }
            if (hospital.getEmail_id() != null && !hospital.getEmail_id().isEmpty()) {
                txtEmailId.setText(hospital.getEmail_id());
            } else {
                RelativeLayout relMain = (RelativeLayout) findViewById(R.id.hospital_email_layout);
                relMain.getLayoutParams().height = 0;
            }
            // A button is wired only when its list has entries; otherwise it is set to GONE and
            // sized to zero.
            if (hospital.getHospital_department().size() > 0) {
                btnDepartment.setOnClickListener(this);
            } else {
                btnDepartment.setVisibility(View.GONE);
                btnDepartment.setWidth(0);
                btnDepartment.setHeight(0);
            }
            if (hospital.getDoctor().size() > 0) {
                btnDoctor.setOnClickListener(this);
            } else {
                btnDoctor.setVisibility(View.GONE);
                btnDoctor.setWidth(0);
                btnDoctor.setHeight(0);
            }
            // When both lists are empty, the whole button container is collapsed as well, so no
            // empty band is left.
            if (hospital.getDoctor().size() == 0 && hospital.getHospital_department().size() == 0) {
                RelativeLayout relMain = (RelativeLayout) findViewById(R.id.hospital_detail_button_layout);
                relMain.getLayoutParams().height = 0;
            }

        }

    }

    /**
     * Only views that passed their data check in onCreate have this listener, so each case can
     * rely on its data being there.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_doctor:
                // The doctor, department and branch launches share the same target and bundle
                // name; only the list key, here "doctor_list", tells them apart.
                Intent myIntent = new Intent(HospitalDetailACtivity.this, BankBranchAtmList.class);
                Bundle bundle = new Bundle();
                // The cast requires the list from getDoctor to be Serializable; otherwise a
                // ClassCastException is thrown here.
                bundle.putSerializable("doctor_list", (Serializable) hospital.getDoctor());
                bundle.putString("hospital_name", hospital.getHospital_name());
                bundle.putString("hospital_logo", hospital.getHospital_Logo());
                myIntent.putExtra("recycle_list", bundle);

                startActivity(myIntent);
                break;
            case R.id.btn_department:
                // Unlike the doctor launch, the department launch carries no logo.
                Intent departmentIntent = new Intent(HospitalDetailACtivity.this, BankBranchAtmList.class);
                Bundle departmentBundle = new Bundle();
                departmentBundle.putSerializable("department_list", (Serializable) hospital.getHospital_department());
                departmentBundle.putString("hospital_name", hospital.getHospital_name());
                departmentIntent.putExtra("recycle_list", departmentBundle);

                startActivity(departmentIntent);
                break;
            case R.id.activity_hospital_call_image:
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // Spaces are removed before building the tel: URI, so "98 250 11111" becomes
                // "tel:9825011111".
                intent.setData(Uri.parse("tel:" + hospital.getMobile_number().replace(" ", "")));
                startActivity(intent);
                break;
            case R.id.activity_hospital_website_image:
                // startActivity throws when no app can handle the URI. The catch shows a toast
                // instead of letting the activity crash.
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(hospital.getWebsite()));
                    startActivity(browserIntent);
                } catch (Exception ex) {
                    Toast.makeText(this, "No application can handle this request."
                            + " Please install a webbrowser", Toast.LENGTH_LONG).show();
                    ex.printStackTrace();
                }
                break;

            case R.id.activity_hospital_branch_image:
                // Sends the branch list under "hospital_branch_list", together with the hospital
                // name, to the same list activity.
                Intent branchIntent = new Intent(HospitalDetailACtivity.this, BankBranchAtmList.class);
                Bundle branchbundle = new Bundle();
                branchbundle.putSerializable("hospital_branch_list", (Serializable) hospital.getBranch_data());
                branchbundle.putString("hospital_name", hospital.getHospital_name());
                branchIntent.putExtra("recycle_list", branchbundle);

                startActivity(branchIntent);
                break;
        }
    }

}
