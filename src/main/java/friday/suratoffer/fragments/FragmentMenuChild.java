/*
 * Shows one menu's offers in three lists: all offers vertically, shop offers in a horizontal strip
 * and special offers in a second horizontal strip, each hidden with its heading when empty. The
 * lists come from fragment arguments on first creation and from the saved instance state after
 * re-creation, both under the same keys that onSaveInstanceState writes. A tap in any list marks
 * the offer with a flag for its list and opens OfferClickActivity with it. When all three lists
 * are empty, a "No offers" message takes the place of the special heading.
 */
package friday.suratoffer.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import friday.suratoffer.R;
import friday.suratoffer.activity.OfferClickActivity;
import friday.suratoffer.adapter.HorizontalAdapter;
import friday.suratoffer.adapter.SpecialOfferAdapter;
import friday.suratoffer.adapter.VerticalAdapter;
import friday.suratoffer.modal.Offer;
import friday.suratoffer.utils.PaddingItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FragmentMenuChild extends Fragment implements VerticalAdapter.Listener, HorizontalAdapter.HorizontalItemListener, SpecialOfferAdapter.SpecialItemListener {
    RecyclerView mVerticalRecyclerView, mHorizontalRecyclerView, mSpecialRecyclerView;
    VerticalAdapter mVerticalAdapter;
    HorizontalAdapter mHorizontalAdapter;
    SpecialOfferAdapter mSpecialAdapter;
    /**
     * Filled once and kept for the fragment instance's life; the size checks in onCreateView stop
     * a rebuilt view from appending the same offers twice.
     */
    List<Offer> offers = new ArrayList<>(), specialOffers = new ArrayList<>(), shopOffer = new ArrayList<>();
    TextView allTxt, specialOffertv, shopOffertv;
    /**
     * Restored and saved together with the lists, so they survive re-creation.
     */
    String menuName, menuColor;

    public FragmentMenuChild() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_child, container, false);
        Bundle bundle = getArguments();
        // Arguments win only while they still hold "offer_list"; otherwise the saved state is
        // used. If neither exists, the lists keep whatever they already hold.
        if (bundle != null && bundle.getSerializable("offer_list") != null) {
            if (offers.size() == 0)
                offers.addAll((List<Offer>) bundle.getSerializable("offer_list"));
            if (specialOffers.size() == 0)
                specialOffers.addAll((List<Offer>) bundle.getSerializable("special_offer"));
            if (shopOffer.size() == 0)
                shopOffer.addAll((List<Offer>) bundle.getSerializable("shop_offer"));

            menuName = bundle.getString("menu_name");
            menuColor = bundle.getString("menu_color");
        } else if (savedInstanceState != null) {
            if (offers.size() == 0)
                offers.addAll((List<Offer>) savedInstanceState.getSerializable("offer_list"));
            if (specialOffers.size() == 0)
                specialOffers.addAll((List<Offer>) savedInstanceState.getSerializable("special_offer"));
            if (shopOffer.size() == 0)
                shopOffer.addAll((List<Offer>) savedInstanceState.getSerializable("shop_offer"));

            menuName = savedInstanceState.getString("menu_name");
            menuColor = savedInstanceState.getString("menu_color");
        }
        allTxt = (TextView) view.findViewById(R.id.txt_all);
        specialOffertv = (TextView) view.findViewById(R.id.special_offer_text_view);
        shopOffertv = (TextView) view.findViewById(R.id.shop_offer_text_view);
        // Dropping "offer_list" makes a later onCreateView skip the argument branch and restore
        // from the saved state instead, while the other argument keys stay.
        getArguments().remove("offer_list");
        setVerticalRecyclerView(view);
        setHorizontalRecyclerView(view);
        setSpecialRecyclerView(view);
        // Must run after setSpecialRecyclerView, which hides specialOffertv when there are no
        // special offers; this block then shows it again with the empty message.
        if (offers.size() == 0 && shopOffer.size() == 0 && specialOffers.size() == 0) {
            specialOffertv.setVisibility(View.VISIBLE);
            specialOffertv.setText("No offers");
        }
        return view;
    }

    /**
     * Shows the vertical list and its "all" heading only when offers is non-empty; otherwise the
     * heading is hidden and the list is left without an adapter.
     */
    public void setVerticalRecyclerView(View view) {
        mVerticalRecyclerView = (RecyclerView) view.findViewById(R.id.vertical_recycler_view);
        if (offers.size() != 0) {
            allTxt.setVisibility(View.VISIBLE);
            mVerticalRecyclerView.setNestedScrollingEnabled(false);
            RecyclerView.LayoutManager mVerticalLayoutManager = new LinearLayoutManager(getActivity());
            mVerticalRecyclerView.setLayoutManager(mVerticalLayoutManager);
            mVerticalAdapter = new VerticalAdapter(offers, this, getActivity());
            mVerticalRecyclerView.setAdapter(mVerticalAdapter);
        } else {
            allTxt.setVisibility(View.GONE);
        }
    }

    public void setHorizontalRecyclerView(View view) {
        mHorizontalRecyclerView = (RecyclerView) view.findViewById(R.id.horizontal_recycler_view);
        if (shopOffer.size() != 0) {
            shopOffertv.setVisibility(View.VISIBLE);
            RecyclerView.LayoutManager mHorizontalLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            mHorizontalRecyclerView.setLayoutManager(mHorizontalLayoutManager);
            mHorizontalRecyclerView.setNestedScrollingEnabled(false);
            mHorizontalAdapter = new HorizontalAdapter(shopOffer, this, getActivity());
            mHorizontalRecyclerView.setAdapter(mHorizontalAdapter);
        } else {
            // Setting the height to 0 collapses the empty strip so it takes no space, since the
            // list view itself is not hidden.
            mHorizontalRecyclerView.getLayoutParams().height = 0;
            shopOffertv.setVisibility(View.GONE);
        }
    }

    public void setSpecialRecyclerView(View view) {
        // The special list is looked up only when there are offers for it; when there are none, it
        // is left as laid out and only its heading is hidden.
        if (specialOffers.size() != 0) {
            specialOffertv.setVisibility(View.VISIBLE);
            mSpecialRecyclerView = (RecyclerView) view.findViewById(R.id.special_recycler_view);
            // Height and left padding come from dimension resources, turned into whole pixels by
            // the int cast, which drops any fraction.
            mSpecialRecyclerView.getLayoutParams().height = (int) getActivity().getResources().getDimension(R.dimen.special_offer_recycler_view_height);
            mSpecialRecyclerView.addItemDecoration(new PaddingItemDecoration((int) getActivity().getResources().getDimension(R.dimen.special_offer_recycler_left_padding)));
            RecyclerView.LayoutManager mHorizontalLayoutManager;
            mHorizontalLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            mSpecialRecyclerView.setLayoutManager(mHorizontalLayoutManager);
            mSpecialRecyclerView.setNestedScrollingEnabled(false);
            mSpecialAdapter = new SpecialOfferAdapter(specialOffers, this, getActivity());
            mSpecialRecyclerView.setAdapter(mSpecialAdapter);
        } else {
            specialOffertv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClicked(Offer offer) {
        // The flag travels with the offer to OfferClickActivity: 1 here and in
        // onSpecialItemClicked, 2 in onHorizontalItemClicked. It is set on the list's own object.
        offer.setFlag(1);
        clickEvent(offer);
    }

    @Override
    public void onHorizontalItemClicked(Offer offer) {
        offer.setFlag(2);
        clickEvent(offer);
    }

    @Override
    public void onSpecialItemClicked(Offer offer) {
        offer.setFlag(1);
        clickEvent(offer);
    }

    /**
     * A null offer opens nothing. The Offer goes straight into the Intent as an extra under
     * "offer_data", carrying the flag set by the caller.
     */
    public void clickEvent(Offer offer) {
        if (offer != null) {
            Intent myIntent = new Intent(getActivity(), OfferClickActivity.class);
            myIntent.putExtra("offer_data", offer);
            getActivity().startActivity(myIntent);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("menu_name", menuName);
        outState.putString("menu_color", menuColor);
        // The lists are cast to Serializable; they are ArrayLists, so the cast holds, and
        // onCreateView reads them back under the same keys.
        outState.putSerializable("offer_list", (Serializable) offers);
        outState.putSerializable("special_offer", (Serializable) specialOffers);
        outState.putSerializable("shop_offer", (Serializable) shopOffer);
    }
}
