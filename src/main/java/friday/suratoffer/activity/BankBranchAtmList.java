/*
 * Shows one list in a RecyclerView, chosen by which serializable list key is present in the
 * "recycle_list" bundle extra of the launching intent. The keys are tested in a fixed order
 * (branch, ATM, doctor, department, shop branch, hospital branch), and the first non-null one
 * picks the model type, the adapter and the title suffix. The title text comes from a name string
 * in the same bundle. The activity also serves as the click listener for four adapter types, and
 * an ATM click opens that ATM's location through GetHelperFunction.
 */
package friday.suratoffer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import friday.suratoffer.R;
import friday.suratoffer.adapter.BankAtmAdapter;
import friday.suratoffer.adapter.BankBranchAdapter;
import friday.suratoffer.adapter.DoctoreAdapter;
import friday.suratoffer.adapter.HospitalBranchAdapter;
import friday.suratoffer.adapter.HospitalDepartmentAdapter;
import friday.suratoffer.adapter.ShopBranchAdapter;
import friday.suratoffer.modal.BankAtm;
import friday.suratoffer.modal.BankBranch;
import friday.suratoffer.modal.HospitalBranch;
import friday.suratoffer.modal.HospitalDepartment;
import friday.suratoffer.modal.HospitalDoctor;
import friday.suratoffer.modal.ShopBranch;
import friday.suratoffer.utils.GetHelperFunction;

import java.util.List;

public class BankBranchAtmList extends AppCompatActivity implements BankBranchAdapter.onBankBranchAdapterOnclickListener, BankAtmAdapter.BankAtmOnclickListener, ShopBranchAdapter.ShopBranchOnclickListener, HospitalBranchAdapter.HospitalBranchOnclickListener {
    /**
     * Assigned once in onCreate; each branch below installs its own layout manager and adapter on
     * it.
     */
    RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_branch_atm_list);

        mRecyclerView = (RecyclerView) findViewById(R.id.bank_item_recycler_view);
        Intent intent = getIntent();

        // The support action bar is set from the layout's toolbar before any branch sets the
        // title.
        initToolbar();
        // This is null when the intent has no "recycle_list" extra; then no branch matches and the
        // RecyclerView is left with no adapter.
        Bundle bundle = intent.getBundleExtra("recycle_list");
        // Only the first key found is used, so a bundle holding both "branch_list" and "atm_list"
        // shows branches. BankDetailActivity sends exactly one list key per launch.
        if (bundle != null && bundle.getSerializable("branch_list") != null) {
            // The title is the bank name plus a fixed suffix, so a bank_name of "Alpha" gives
            // "Alpha Branches".
            setTitle(bundle.getString("bank_name") + " Branches");
            RecyclerView.LayoutManager mVerticalLayoutManager = new LinearLayoutManager(this);
            mRecyclerView.setLayoutManager(mVerticalLayoutManager);
            // Because of erasure, this cast only checks for a List; a wrong element type would
            // fail later, when the adapter reads items.
            List<BankBranch> dataList = (List<BankBranch>) bundle.getSerializable("branch_list");
            // The activity is passed for both trailing arguments; it implements this adapter's
            // click listener interface.
            BankBranchAdapter dataAdapter = new BankBranchAdapter(dataList, this, this);
            mRecyclerView.setAdapter(dataAdapter);

        } else if (bundle != null && bundle.getSerializable("atm_list") != null) {
            setTitle(bundle.getString("bank_name") + " Atms");
            RecyclerView.LayoutManager mVerticalLayoutManager = new LinearLayoutManager(this);
            mRecyclerView.setLayoutManager(mVerticalLayoutManager);
            List<BankAtm> dataList = (List<BankAtm>) bundle.getSerializable("atm_list");
            // ATM row taps come back to onBankAtmItemClicked below.
            BankAtmAdapter bankAtmAdapter = new BankAtmAdapter(dataList, this, this);
            mRecyclerView.setAdapter(bankAtmAdapter);

        } else if (bundle != null && bundle.getSerializable("doctor_list") != null) {
            setTitle(bundle.getString("hospital_name") + " ");
            RecyclerView.LayoutManager mVerticalLayoutManager = new LinearLayoutManager(this);
            mRecyclerView.setLayoutManager(mVerticalLayoutManager);
            List<HospitalDoctor> dataList = (List<HospitalDoctor>) bundle.getSerializable("doctor_list");
            // Appending "" turns a missing logo or name into the text "null", so the adapter
            // always receives a non-null String.
            DoctoreAdapter doctorAdapter = new DoctoreAdapter(dataList, bundle.getString("hospital_logo")+"", bundle.getString("hospital_name")+"", this);
            mRecyclerView.setAdapter(doctorAdapter);

        } else if (bundle != null && bundle.getSerializable("department_list") != null) {
            setTitle(bundle.getString("hospital_name") + " ");
            RecyclerView.LayoutManager mVerticalLayoutManager = new LinearLayoutManager(this);
            mRecyclerView.setLayoutManager(mVerticalLayoutManager);
            List<HospitalDepartment> dataList = (List<HospitalDepartment>) bundle.getSerializable("department_list");
            // This adapter gets only the data list, with no context and no click listener.
            HospitalDepartmentAdapter departmentAdapter = new HospitalDepartmentAdapter(dataList);
            mRecyclerView.setAdapter(departmentAdapter);
        } else if (bundle != null && bundle.getSerializable("shop_branch_list") != null) {
            setTitle(bundle.getString("shop_name") + " Branch");
            RecyclerView.LayoutManager mVerticalLayoutManager = new LinearLayoutManager(this);
            mRecyclerView.setLayoutManager(mVerticalLayoutManager);
            List<ShopBranch> dataList = (List<ShopBranch>) bundle.getSerializable("shop_branch_list");
            ShopBranchAdapter shopBranchAdapter = new ShopBranchAdapter(dataList, this, this);
            mRecyclerView.setAdapter(shopBranchAdapter);
        } else if (bundle != null && bundle.getSerializable("hospital_branch_list") != null) {
            setTitle(bundle.getString("hospital_name"));
            RecyclerView.LayoutManager mVerticalLayoutManager = new LinearLayoutManager(this);
            mRecyclerView.setLayoutManager(mVerticalLayoutManager);
            List<HospitalBranch> dataList = (List<HospitalBranch>) bundle.getSerializable("hospital_branch_list");
            HospitalBranchAdapter hospitalBranchAdapter = new HospitalBranchAdapter(dataList, this, this);
            mRecyclerView.setAdapter(hospitalBranchAdapter);
        }
    }

    /**
     * Must run after setContentView, because R.id.toolbar is only found once the layout is
     * inflated.
     */
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }


    @Override
    public void onBankBranchItemClicked(BankBranch bankBranch) {

    }

    @Override
    public void onBankAtmItemClicked(BankAtm bankAtm) {
        // This is the one item click here that leads anywhere: the tapped ATM's location goes to
        // the map helper, with this activity passed as the context.
        GetHelperFunction.setLocationOnGoogleMap(bankAtm.getLocation(), this);
    }

    @Override
    public void onShopBranchItemClicked(ShopBranch shopBranch) {

    }

    @Override
    public void onHospitalBranchItemClicked(HospitalBranch hospitalBranch) {

    }
}
