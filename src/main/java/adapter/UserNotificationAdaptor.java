/*
 * Shows user notifications in item_notification rows, one row per UserNotification, with its name,
 * start date and text. A single click listener from the constructor is handed to each new holder,
 * and the list is held by reference, so whoever changes it must notify the adapter.
 */
package adapter;

import Model.UserNotification;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tcs.platform.tcschroma.R;

import holder.UserNotificationHolder;

import java.util.List;

public class UserNotificationAdaptor extends RecyclerView.Adapter<UserNotificationHolder> {

    private Context context;
    private List<UserNotification> dataSet;
    UserNotificationHolder.MenuOnClickListener onClickListener;

    public UserNotificationAdaptor(Context context, List<UserNotification> dataSet, UserNotificationHolder.MenuOnClickListener onClickListener) {
        this.context = context;
        this.onClickListener = onClickListener;
        this.dataSet = dataSet;
    }

    @Override
    public UserNotificationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup convertView = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification,parent, false);
        UserNotificationHolder rcv = new UserNotificationHolder(convertView);
        rcv.setClickListener(onClickListener);
        return rcv;
    }

    @Override
    public void onBindViewHolder(UserNotificationHolder holder, int position) {
        // The start date is shown exactly as the model returns it, with no formatting here;
        // dataSet must not be null, since getItemCount calls size on it.
        holder.title.setText(dataSet.get(position).getNotName());
        holder.date.setText(dataSet.get(position).getNotStartDate());
        holder.body.setText(dataSet.get(position).getNotText());
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }
}
