/*
 * Lists stored notifications in a RecyclerView, each row showing the notification text and a
 * delete icon. The adapter listens on the delete icon itself. On bind it records the row position
 * in the row's NotificationModal and tags the icon with it. onClick hands that model to the
 * caller's listener and then deletes its record through DAL. This adapter never changes its
 * in-memory list.
 */
package friday.suratoffer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import friday.suratoffer.R;
import friday.suratoffer.dal.DAL;
import friday.suratoffer.modal.NotificationModal;
import friday.suratoffer.utils.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewHolder> implements View.OnClickListener {

    /**
     * Never null: the constructor swaps null for an empty list.
     */
    private List<NotificationModal> notificationModalList;
    private NotificationModalOnclickListener mListener;
    private Context context;

    public interface NotificationModalOnclickListener {
        void onNotificationModalItemClicked(NotificationModal notificationModal);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView notificationModalName;
        public ImageView notificationModalDelete;

        public MyViewHolder(View view) {
            super(view);
            notificationModalName = (TextView) view.findViewById(R.id.txt_notification_name);
            notificationModalDelete = (ImageView) view.findViewById(R.id.delete_notification);
        }
    }

    public NotificationAdapter(List<NotificationModal> notificationModalList, NotificationModalOnclickListener customAdapterOnclickListener, Context context) {
        this.notificationModalList = (notificationModalList == null) ? new ArrayList<NotificationModal>() : notificationModalList;
        this.mListener = customAdapterOnclickListener;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_notification, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final NotificationModal notificationModal = notificationModalList.get(position);
        holder.notificationModalName.setText(notificationModal.getNotificationData());

        // The icon is wired only when a listener exists, so onClick always has one to call.
        if (this.mListener != null) {
            holder.notificationModalDelete.setOnClickListener(this);
            // The current bind position goes into the model so that the listener can tell which
            // row was clicked; the value is only as fresh as the last bind of that row.
            notificationModal.setRecyclerPosition(position);
            holder.notificationModalDelete.setTag(notificationModal);
        }
    }

    @Override
    public int getItemCount() {
        return notificationModalList.size();
    }

    public void onClick(View v) {
        NotificationModal notificationModal = (NotificationModal) v.getTag();
        mListener.onNotificationModalItemClicked(notificationModal);

        // The id check lets only the delete icon remove the record, while the listener is told
        // about every tagged view.
        if (v.getId() == R.id.delete_notification) {
            // A new DAL is opened, used for one delete by the notification's id, and closed again.
            // It gets the application context, not the adapter's.
            DAL dal = new DAL(MyApplication.getAppContext());
            dal.openDB();
            dal.delete(notificationModal.getId());
            dal.closeDB();
        }
    }

    public List<NotificationModal> getItems() {
        return this.notificationModalList;
    }

}
