/*
 * Shows stored notifications in a vertical list. The first view created while the list is empty
 * loads them from the local database on a background task. Loaded items are appended to the
 * fragment's list and the adapter redraws, and tapping an item deletes it from that list.
 */
package friday.suratoffer.fragments;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import friday.suratoffer.R;
import friday.suratoffer.adapter.NotificationAdapter;
import friday.suratoffer.dal.DAL;
import friday.suratoffer.modal.NotificationModal;
import friday.suratoffer.utils.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class FragmentNotification extends Fragment implements NotificationAdapter.NotificationModalOnclickListener {

    List<NotificationModal> notificationModalList = new ArrayList<>();

    RecyclerView mNotificationModalRecyclerView;
    NotificationAdapter mNotificationModalAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_notification, container, false);

        // The list is a field, so a fragment instance that already loaded keeps its items and
        // skips the query when its view is rebuilt.
        if (notificationModalList.size() == 0) {
            new GetNotificationData().execute();
        }

        // The adapter is created after execute() returns. onPostExecute cannot run until then,
        // because it waits for the main thread, which is still inside this method, so the adapter
        // is set by the time results arrive.
        setNotificationModalRecyclerView(view);

        return view;
    }

    public void setNotificationModalRecyclerView(View view) {

        mNotificationModalRecyclerView = (RecyclerView) view.findViewById(R.id.notification_recycler_view);
        mNotificationModalRecyclerView.setNestedScrollingEnabled(false);

        RecyclerView.LayoutManager mVerticalLayoutManager = new LinearLayoutManager(getActivity());
        mNotificationModalRecyclerView.setLayoutManager(mVerticalLayoutManager);

        mNotificationModalAdapter = new NotificationAdapter(notificationModalList, this, getActivity());
        mNotificationModalRecyclerView.setAdapter(mNotificationModalAdapter);
    }

    @Override
    public void onNotificationModalItemClicked(NotificationModal notificationModal) {

        // Removes the entry at the position the tapped item reports, then redraws the whole list.
        notificationModalList.remove(notificationModal.getRecyclerPosition());
        mNotificationModalAdapter.notifyDataSetChanged();

    }

    class GetNotificationData extends AsyncTask<String, String, List<NotificationModal>> {

        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = ProgressDialog.show(getActivity(), getString(R.string.title_menu_loading), getString(R.string.msg_menu_loading), true);
        }

        @Override
        protected List<NotificationModal> doInBackground(String... params) {

            // Runs off the main thread; the database is opened, read in full and closed within
            // this one call.
            DAL dal = new DAL(MyApplication.getAppContext());
            dal.openDB();
            List<NotificationModal> response = dal.getAllData();
            dal.closeDB();

            return response;
        }

        @Override
        protected void onPostExecute(List<NotificationModal> result) {
            super.onPostExecute(result);

            notificationModalList.addAll(result);
            mNotificationModalAdapter.notifyDataSetChanged();
            // The dialog from onPreExecute is dismissed only here, after the results have been
            // added.
            dialog.dismiss();
        }
    }
}
