/*
 * Fills RecyclerView rows from a JSON array of notifications, one row per array element.
 * onCreateViewHolder delegates to createHolder, which inflates activity_notification and looks up
 * the title, message and icon views once per holder. onBindViewHolder delegates to
 * bindNotification, which reads the object at the row's position and loads its image through
 * Picasso. getItemCount calls length() on the array directly, so the array passed to the
 * constructor must not be null.
 */
package com.pf.android.driver.a;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.pf.android.driver.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationAdapter extends RecyclerView.Adapter {

    JSONArray notifications;
    List<Object> items = new ArrayList<>();
    Context context;

    public NotificationAdapter(Context context, JSONArray notifications) {
        this.notifications = notifications;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return notifications.length();
    }

    public NotificationViewHolder createHolder(ViewGroup parent, int viewType) {
        View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_notification, parent, false);
        NotificationViewHolder viewHolder = new NotificationViewHolder(inflatedView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindNotification((NotificationViewHolder) holder, position);
    }

    public void bindNotification(NotificationViewHolder holder, int position) {
        try {
            // getJSONObject throws if the element is not an object; the catch below only prints
            // it, so that row keeps whatever a recycled holder showed before.
            JSONObject singleNotification = notifications.getJSONObject(position);

            // A missing field clears its view rather than leaving another notification's value.
            holder.titleText.setText(singleNotification.optString("Title"));
            // The null fallback makes an absent ImgUrl give null instead of optString's default
            // empty-string result.
            String imageURL = singleNotification.optString("ImgUrl", null);

            holder.messageText.setText(singleNotification.optString("Message"));
            // Picasso loads asynchronously into the ImageView, and a new request for the same
            // target supersedes an earlier one, so a recycled holder ends up with this row's
            // image.
            Picasso.with(context).load(imageURL).into(holder.typeIcon);


        } catch (Exception e) {
            System.out.println("Error-->" + e);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);

    }

    /**
     * Caches the three child views so each bind reuses them instead of searching the layout again.
     */
    public class NotificationViewHolder extends RecyclerView.ViewHolder {

        public TextView titleText;
        public TextView messageText;
        public ImageView typeIcon;

        public NotificationViewHolder(View itemView) {
            super(itemView);
            titleText=(TextView) itemView.findViewById(R.id.notification_Title);
            messageText = (TextView) itemView.findViewById(R.id.lblMsg);
            typeIcon = (ImageView) itemView.findViewById(R.id.imgType);

        }

    }
}
