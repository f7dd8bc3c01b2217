/*
 * Hosts the menu as swipeable pages with matching tabs, plus a horizontal strip of sub-menu items
 * beneath them. onCreateView finds the pager, tab bar and strip and wires their listeners. Outside
 * callers then fill them through addPage and setupSubMenuLayout. Each addPage call builds one page
 * fragment from a MenuData and a type code, then rebuilds the tabs. Page changes go to the host
 * activity, and taps on a strip item open another activity with that item's offers.
 */
package friday.suratoffer.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import friday.suratoffer.R;
import friday.suratoffer.activity.MainActivity;
import friday.suratoffer.activity.SubMenuActivity;
import friday.suratoffer.adapter.SubMenuAdapter;
import friday.suratoffer.adapter.ViewPagerAdapter;
import friday.suratoffer.modal.MenuData;

import java.io.Serializable;
import java.util.List;

public class FragmentMenuParent extends Fragment implements SubMenuAdapter.SubMenuItemListener {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private ViewPagerAdapter adapter;
    private RecyclerView mSubMenuRecyclerView;


    /**
     * Index of the current tab: set when a tab is picked, and reset to 0 whenever setupTabLayout
     * runs after the tabs are rebuilt.
     */
    int selectedTabPosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_parent, container, false);

        // The lookups must run first, because setEvents attaches listeners to the pager and tab
        // bar that these assign.
        getIDs(view);
        setEvents();

        return view;
    }

    private void getIDs(View view) {

        viewPager = (ViewPager) view.findViewById(R.id.my_viewpager);
        tabLayout = (TabLayout) view.findViewById(R.id.my_tab_layout);

        adapter = new ViewPagerAdapter(getChildFragmentManager(), getActivity(), tabLayout);

        mSubMenuRecyclerView = (RecyclerView) view.findViewById(R.id.sub_menu_recycler_view);

        viewPager.setAdapter(adapter);
    }

    private void setEvents() {

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                ((MainActivity) getActivity()).setActionBarData(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);

                viewPager.setCurrentItem(tab.getPosition());
                selectedTabPosition = viewPager.getCurrentItem();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                super.onTabUnselected(tab);
            }
        });
    }

    /**
     * Must be called after onCreateView, since it uses the adapter, pager and tab bar made there.
     * Type 0 adds a menu page with its offer lists. Types 1 and 4 add an SOS page that gets its
     * type through the "type" argument. Type 2 adds a bank page and 3 a health page. Any other
     * value adds nothing but still runs the refresh steps below.
     */
    public void addPage(MenuData menuData, int type) {

        if (type == 0) {

            Bundle bundle = new Bundle();
            bundle.putString("menu_name", menuData.getMenuName());
            bundle.putString("menu_color", menuData.getMenuColor());
            // These casts throw ClassCastException at run time if the lists returned are not
            // Serializable.
            bundle.putSerializable("offer_list", (Serializable) menuData.getOfferList());
            bundle.putSerializable("special_offer", (Serializable) menuData.getSpecialOffer());
            bundle.putSerializable("shop_offer", (Serializable) menuData.getShopOffer());

            FragmentMenuChild fragmentChild = new FragmentMenuChild();
            fragmentChild.setArguments(bundle);
            adapter.addFrag(fragmentChild, menuData);

        } else if (type == 1) {

            Bundle bundle = new Bundle();
            // FragmentSOS reads this key to decide which listing to download, and it fails without
            // arguments.
            bundle.putInt("type", 1);
            bundle.putString("menu_name", menuData.getMenuName());
            bundle.putString("menu_color", menuData.getMenuColor());

            FragmentSOS fragmentSOS = new FragmentSOS();
            fragmentSOS.setArguments(bundle);
            adapter.addFrag(fragmentSOS, menuData);

        } else if (type == 2) {

            FragmentBank fragmentBank = new FragmentBank();
            adapter.addFrag(fragmentBank, menuData);

        } else if (type == 3) {

            FragmentMenuHealth fragmentMenuHealth = new FragmentMenuHealth();
            adapter.addFrag(fragmentMenuHealth, menuData);

        } else if (type == 4) {

            Bundle bundle = new Bundle();
            bundle.putInt("type", 4);
            bundle.putString("menu_name", menuData.getMenuName());
            bundle.putString("menu_color", menuData.getMenuColor());

            FragmentSOS fragmentSOS = new FragmentSOS();
            fragmentSOS.setArguments(bundle);
            adapter.addFrag(fragmentSOS, menuData);
        }

        adapter.notifyDataSetChanged();

        if (adapter.getCount() > 0) {
            // Linking the tab bar again on each call recreates its tabs from the adapter, so the
            // new page gets a tab; with no pages the link is skipped.
            tabLayout.setupWithViewPager(viewPager);
        }

        // Each added page sends the pager back to the first page.
        viewPager.setCurrentItem(0);
        viewPager.setPageTransformer(false, new NoPageTransformer());

        setupTabLayout();
    }

    /**
     * Hands each tab index to the adapter's setTabView, from last to first; with 3 tabs it calls
     * setTabView(2), then (1), then (0).
     */
    public void setupTabLayout() {

        selectedTabPosition = 0;
        for (int i = tabLayout.getTabCount() - 1; i >= 0; i--) {
            adapter.setTabView(i);
        }
    }

    /**
     * Sets each page's content scroll to width × position, which moves the content back by the
     * distance the pager has slid that page. For a width of 1080, position 0.5 gives a scroll of
     * 540 and -0.5 gives -540. The (int) cast truncates toward zero in both branches.
     */
    private static class NoPageTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View view, float position) {
            if (position < 0) {
                view.setScrollX((int) (view.getWidth() * position));
            } else if (position > 0) {
                view.setScrollX(-(int) (view.getWidth() * -position));
            } else {
                view.setScrollX(0);
            }
        }
    }

    public void setupSubMenuLayout(List<MenuData> menuDataList) {

        RecyclerView.LayoutManager mHorizontalLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mSubMenuRecyclerView.setLayoutManager(mHorizontalLayoutManager);

        mSubMenuRecyclerView.setNestedScrollingEnabled(false);

        SubMenuAdapter subMenuAdapter = new SubMenuAdapter(menuDataList, this, getActivity());
        mSubMenuRecyclerView.setAdapter(subMenuAdapter);
    }

    /**
     * Color.parseColor accepts forms such as "#RRGGBB" or a named color and throws
     * IllegalArgumentException for anything else; the tab bar and strip get the same color.
     */
    public void changeMenuColor(String color) {

        tabLayout.setBackgroundColor(Color.parseColor(color));
        mSubMenuRecyclerView.setBackgroundColor(Color.parseColor(color));
    }

    @Override
    public void onSubMenuItemClicked(MenuData menuData) {

        if (menuData != null) {

            Intent myIntent = new Intent(getActivity(), SubMenuActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("menu_name", menuData.getMenuName());
            bundle.putString("menu_color", menuData.getMenuColor());
            bundle.putSerializable("offer_list", (Serializable) menuData.getOfferList());
            bundle.putSerializable("special_offer", (Serializable) menuData.getSpecialOffer());
            bundle.putSerializable("shop_offer", (Serializable) menuData.getShopOffer());
            // The offer data is nested in one bundle under "sub_menu_data", so the receiving
            // activity must read that bundle, not separate extras; a null item opens nothing.
            myIntent.putExtra("sub_menu_data", bundle);
            getActivity().startActivity(myIntent);
        }
    }
}
