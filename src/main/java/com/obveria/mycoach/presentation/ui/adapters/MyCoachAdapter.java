package com.obveria.mycoach.presentation.ui.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obveria.api.domain.model.BadgeNotificationTrainer;
import com.ralleno.coredata.data.models.Coach;
import com.obveria.mycoach.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Lists coaches by full name and photo, with an optional unread-count badge for each coach.
 */
public class MyCoachAdapter extends ArrayAdapter<Coach> {
    private List<Coach> items;
    LayoutInflater inflat;
    List<BadgeNotificationTrainer> notificationTrainers;

    public MyCoachAdapter(@NonNull Context context, List<Coach> items) {
        super(context, 0, items);
        inflat = LayoutInflater.from(context);
        this.items = items;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows come from the items field, not from ArrayAdapter's own storage. That is why getItem
        // and getCount are overridden and why refresh only swaps this field.
        final Coach coach = items.get(position);
        ViewHolder viewHolder;


        // Rows are recycled through the tag, so a new row is inflated only when convertView is
        // null.
        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = inflat.inflate(R.layout.item_coach, null);

            viewHolder.tvName = convertView.findViewById(R.id.tvName);
            viewHolder.tvDescription = convertView.findViewById(R.id.tvDescription);
            viewHolder.ivPhoto = convertView.findViewById(R.id.ivPhoto);
            viewHolder.tvNotifcations = convertView.findViewById(R.id.tvNotifcations);

            convertView.setTag(viewHolder);
        } else viewHolder = (ViewHolder) convertView.getTag();
        //Rellenamos los datos
        final String name = coach.getNombre() + " " + coach.getApellidos();


        viewHolder.tvName.setText(name);

        String urlImg = "https://app.fitcoach.example/images/" + String.format("%s", coach.getPicture());
        Picasso.get().load(urlImg).error(com.obveria.share.R.drawable.avatar).fit().centerCrop().into(viewHolder.ivPhoto);

        // The badge is hidden first, because a recycled row may still show another coach's count.
        viewHolder.tvNotifcations.setVisibility(View.INVISIBLE);
        if (notificationTrainers != null)
            for (BadgeNotificationTrainer item : notificationTrainers) {
                // Ids are compared with ==, and the first matching entry sets the badge.
                if (item.getTrainerId() == coach.getId()) {
                    viewHolder.tvNotifcations.setVisibility(View.VISIBLE);
                    viewHolder.tvName.setTypeface(null, Typeface.BOLD);
                    viewHolder.tvNotifcations.setText(String.valueOf(item.getTrainerChats()));
                    break;
                }
            }

        return convertView;
    }


    @Override
    public Coach getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }


    /**
     * A null notificationTrainers list means no badges are shown.
     */
    public void refresh(List<Coach> coaches, List<BadgeNotificationTrainer> notificationTrainers) {
        this.items = coaches;
        this.notificationTrainers = notificationTrainers;
        notifyDataSetChanged();
    }

    private class ViewHolder {
        TextView tvName, tvDescription, tvNotifcations;
        CircleImageView ivPhoto;
    }
}
