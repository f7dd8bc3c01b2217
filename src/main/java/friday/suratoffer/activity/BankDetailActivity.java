/*
 * Shows a single Bank that arrives as the serializable "bank_data" inside the "bank_data_bundle"
 * extra: its name, two images fetched through the shared Volley ImageLoader, and its phone, fax
 * and email rows. Each optional field is checked for null or empty. Rows with no data are
 * collapsed by setting their layout height to 0, and the branch and ATM buttons are hidden when
 * their list is empty. The activity handles all clicks itself: the call icon opens the dialer and
 * the website icon opens a browser. The two buttons launch BankBranchAtmList with the matching
 * list key plus "bank_name", and that activity uses the key to pick its adapter.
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
import friday.suratoffer.modal.Bank;
import friday.suratoffer.utils.VolleySingleton;

import java.io.Serializable;

public class BankDetailActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set once in onCreate and read again in onClick. Click listeners are only attached when it is
     * non-null.
     */
    Bank bank;
    private VolleySingleton mVolleySingleton;
    private ImageLoader mImageLoader;
    TextView txtPhonNumber;
    TextView txtFaxNumber;
    TextView txtEmailId;
    ImageView callImageView;
    ImageView websiteImageView;
    Button btnBranch;
    Button btnAtm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_detail);
        // Precondition: the launching intent must carry "bank_data_bundle", since getBundleExtra
        // returns null when it is absent and the chained call would then throw.
        bank = (Bank) getIntent().getBundleExtra("bank_data_bundle").getSerializable("bank_data");
        // The image loader comes from the shared singleton, so both image requests below share its
        // request queue and cache.
        mVolleySingleton = VolleySingleton.getInstance();
        mImageLoader = mVolleySingleton.getImageLoader();

        // All view setup is inside this check; with no bank, the layout keeps its defaults and
        // nothing is clickable.
        if (bank != null) {
            final ImageView bankImage = (ImageView) findViewById(R.id.acticity_banklist_bank_image);
            final ImageView bankLogo = (ImageView) findViewById(R.id.acticity_banklist_bank_logo);
            final TextView bankName = (TextView) findViewById(R.id.acticity_banklist_bank_name);
            // The button bound to the btn_doctor id is used here as the branch button, and the one
            // bound to btn_department as the ATM button.
            btnBranch = (Button) findViewById(R.id.btn_doctor);
            btnAtm = (Button) findViewById(R.id.btn_department);
            txtPhonNumber = (TextView) findViewById(R.id.txt_branch_phon_number);
            txtFaxNumber = (TextView) findViewById(R.id.txt_branch_fax_number);
            txtEmailId = (TextView) findViewById(R.id.txt_branch_email);
            bankName.setText(bank.getBank_name());
            setTitle(bank.getBank_name());
            CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
            collapsingToolbarLayout.setTitle(bank.getBank_name());
            // The collapsed title is white and the expanded title transparent, so while expanded
            // only the bankName text view shows the name.
            collapsingToolbarLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.text_color_white));
            collapsingToolbarLayout.setExpandedTitleColor(getResources().getColor(android.R.color.transparent));
            // Volley may call onResponse first with isImmediate true and a null bitmap when the
            // image is not cached, then again once it loads. Errors are ignored, so the view keeps
            // whatever it last showed.
            mImageLoader.get(bank.getBank_image(), new ImageLoader.ImageListener() {
                @Override
                public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                    bankImage.setImageBitmap(response.getBitmap());
                }

                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
            mImageLoader.get(bank.getBank_logo(), new ImageLoader.ImageListener() {
                @Override
                public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                    bankLogo.setImageBitmap(response.getBitmap());
                }

                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });

            // This margin in pixels is applied on all four sides of both icon buttons.
            int margin = (int) getResources().getDimension(R.dimen.activity_horizontal_margin);

           /* **********call button settings*************/
            if (bank.getMobile_number() != null && !bank.getMobile_number().isEmpty()) {
                callImageView = (ImageView) findViewById(R.id.acticity_banklist_call_image);
                callImageView.getLayoutParams().height = (int) getResources().getDimension(R.dimen.website_image_height);
                callImageView.getLayoutParams().width = (int) getResources().getDimension(R.dimen.website_image_width);
                // A LinearLayout.LayoutParams copy is made because plain ViewGroup.LayoutParams
                // has no margins. The copy keeps the height and width set just above.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(callImageView.getLayoutParams());
                lp.setMargins(margin, margin, margin, margin);
                callImageView.setLayoutParams(lp);
                callImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                callImageView.setImageResource(R.drawable.ic_action_call);
                callImageView.setClickable(true);
                callImageView.setOnClickListener(this);
            }
      /****************** call button settings end********** *************/

            /**************Website button settings***********************/
            if (bank.getBank_website() != null) {
                websiteImageView = (ImageView) findViewById(R.id.acticity_banklist_website_image);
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
            /*******************Website button settings end************************************/

            if (bank.getMobile_number() != null && !bank.getMobile_number().isEmpty()) {
                txtPhonNumber.setText(bank.getMobile_number());
            } else {
                // Setting the height to 0 hides the row while keeping it in the view hierarchy.
                RelativeLayout relMain = (RelativeLayout) findViewById(R.id.bank_call_layout);
                relMain.getLayoutParams().height = 0;
            }

            if (bank.getFax_number() != null && !bank.getFax_number().isEmpty()) {
                txtFaxNumber.setText(bank.getFax_number());
            } else {
                RelativeLayout relMain = (RelativeLayout) findViewById(R.id.bank_fax_layout);
                relMain.getLayoutParams().height = 0;
            }

            if (bank.getEmail_id() != null && !bank.getEmail_id().isEmpty()) {
                txtEmailId.setText(bank.getEmail_id());
            } else {
                RelativeLayout relMain = (RelativeLayout) findViewById(R.id.bank_email_layout);
                relMain.getLayoutParams().height = 0;
            }
            /************ ATM Branch button settings**********/
            if (bank.getBank_atm().size() > 0)
                btnAtm.setOnClickListener(this);
            else {
                btnAtm.setVisibility(View.GONE);
                btnAtm.setWidth(0);
            }

            if (bank.getBank_branch().size() > 0)
                btnBranch.setOnClickListener(this);
            else {
                btnBranch.setVisibility(View.GONE);
                btnBranch.setWidth(0);
            }
            /***********ATM Branch button settings end*****/
            if (bank.getBank_atm().size() == 0 && bank.getBank_branch().size() == 0) {
                RelativeLayout relMain = (RelativeLayout) findViewById(R.id.bank_detail_button_layout);
                relMain.getLayoutParams().height = 0;
            }

        }
    }


    @Override
    public void onClick(View v) {
        // One handler serves all four clickable views, dispatched by view id.
        switch (v.getId()) {
            case R.id.acticity_banklist_call_image: {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // Spaces are removed before the number is built into a tel: URI, so "12 34 56"
                // becomes "tel:123456". ACTION_DIAL only opens the dialer with the number filled
                // in; it does not place the call.
                intent.setData(Uri.parse("tel:" + bank.getMobile_number().replace(" ", "")));
                startActivity(intent);
                break;
            }
            case R.id.acticity_banklist_website_image: {
                // startActivity throws ActivityNotFoundException when no app handles the URL; the
                // catch turns that into a toast.
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(bank.getBank_website()));
                    startActivity(browserIntent);
                } catch (Exception e) {
                    Toast.makeText(this, "No application can handle this request."
                            + " Please install a webbrowser", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
                break;
            }

            case R.id.btn_doctor:
                Intent myIntent = new Intent(this, BankBranchAtmList.class);
                Bundle bundle = new Bundle();
                // The cast throws ClassCastException if the list's runtime class is not
                // Serializable. "branch_list" is the first key BankBranchAtmList checks.
                bundle.putSerializable("branch_list", (Serializable) bank.getBank_branch());
                bundle.putString("bank_name", bank.getBank_name());
                myIntent.putExtra("recycle_list", bundle);
                startActivity(myIntent);
                break;
            case R.id.btn_department:
                Intent atmIntent = new Intent(this, BankBranchAtmList.class);
                Bundle atmbundle = new Bundle();
                // "atm_list" makes BankBranchAtmList use its ATM adapter, where a row tap opens
                // the map. This is the last case, so it needs no break.
                atmbundle.putSerializable("atm_list", (Serializable) bank.getBank_atm());
                atmbundle.putString("bank_name", bank.getBank_name());
                atmIntent.putExtra("recycle_list", atmbundle);
                startActivity(atmIntent);
        }
    }
}
