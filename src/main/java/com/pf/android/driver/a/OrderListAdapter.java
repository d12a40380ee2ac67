/*
 * Lists a driver's orders from a JSON array and opens the order summary screen when a row's card
 * is tapped. bindOrder reads the fare fields with zero defaults and adds four of them into the
 * shown amount. It then fills the text views from string keys that must be present; a missing key
 * throws, and the catch leaves the rest of that row unset. The card's click listener captures that
 * row's JSON object, so a tap sends that row's ids rather than the shared orderId and orderGuid
 * fields, which hold whichever row bound last.
 */
package com.pf.android.driver.a;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pf.android.driver.Activity.OrderSummary_Activity;
import com.pf.android.driver.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderListAdapter extends RecyclerView.Adapter {
    JSONArray orders;
    String orderId, orderGuid;
    private Context context;

    public OrderListAdapter(Context context, JSONArray orders) {
        this.orders = orders;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null array gives an empty list instead of a NullPointerException.
        return orders != null ? orders.length() : 0;
    }

    public OrderViewHolder createHolder(ViewGroup parent, int viewType) {
        View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_list, parent, false);
        OrderViewHolder viewHolder = new OrderViewHolder(inflatedView);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindOrder((OrderViewHolder) holder, position);
    }

    public void bindOrder(OrderViewHolder holder, final int position) {
        try {
            final JSONObject singleOrder = orders.getJSONObject(position);

            // optDouble returns the fallback 0 when a key is missing or its value can't be read as
            // a number, so such a field adds nothing to the total.
            double driverRate = orders.getJSONObject(position).optDouble("DriverRate", 0);

            // parsed but not part of the displayed total
            double customerRate = orders.getJSONObject(position).optDouble("CustomerRate", 0);

            double labourCharges = orders.getJSONObject(position).optDouble("LabourChargesToDriver", 0);

            double PartnerWaitingCharges = orders.getJSONObject(position).optDouble("PartnerWaitingCharges", 0);

            double waitingHours = orders.getJSONObject(position).optDouble("WaitingHours", 0);

            double PatnerIncentives = orders.getJSONObject(position).optDouble("PatnerIncentives", 0);


            double Taxes = orders.getJSONObject(position).optDouble("Taxes", 0);


            // Only these four are summed; customerRate, waitingHours and Taxes are read but left
            // out. For example, 500 + 100 + 50 + 0 gives 650.0, and String.valueOf shows the
            // decimal point, as "650.0".
            double total = driverRate + labourCharges + PartnerWaitingCharges + PatnerIncentives;

            holder.amountText.setText(String.valueOf(total));
            // The same raw PickDate string goes into both the date view and the time view, with no
            // formatting.
            holder.dateText.setText(orders.getJSONObject(position).getString("PickDate"));
            holder.dropoffText.setText(orders.getJSONObject(position).getString("DropoffLocation"));
            holder.pickupText.setText(orders.getJSONObject(position).getString("PickupLocation"));
            holder.timeText.setText(orders.getJSONObject(position).getString("PickDate"));
            holder.orderNoText.setText("Order No: " + orders.getJSONObject(position).getString("OrderId"));
            // Both the order id and the GUID get the "Order No: " prefix.
            holder.orderGuidText.setText("Order No: " + orders.getJSONObject(position).getString("OrderGuid"));

            // These adapter fields are shared by every row and are overwritten on each bind, so
            // they describe only the most recently bound row.
            orderId = orders.getJSONObject(position).getString("OrderId");
            orderGuid = orders.getJSONObject(position).getString("OrderGuid");
            holder.statusText.setText(orders.getJSONObject(position).getString("OrderStatus"));

            // The listener is replaced on every bind, so a recycled card always opens the order it
            // currently shows.
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        orderId = singleOrder.getString("OrderId");
                        orderGuid = singleOrder.getString("OrderGuid");
                        Intent oIntent = new Intent(context.getApplicationContext(), OrderSummary_Activity.class);
                        // These extra keys are the names the summary screen must read the ids back
                        // under.
                        oIntent.putExtra("OrderID", orderId);
                        oIntent.putExtra("OrderGuid", orderGuid);
                        context.startActivity(oIntent);
                    } catch (Exception e) {

                    }
                }
            });
        } catch (Exception e) {
            System.out.println("Error-->" + e);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * A position-based click callback; the holder's onClick forwards getAdapterPosition to it.
     */
    public interface OrderClickListener {
        void onItemClick(int position);
    }

    /**
     * Looks up the row's views once. The two location markers get their backgrounds through the
     * outer adapter's context.
     */
    public class OrderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView dateText;
        public TextView amountText;
        public TextView timeText;
        public TextView pickupText;
        public TextView dropoffText;
        public TextView orderNoText;
        public TextView orderGuidText;
        public TextView statusText;
        public TextView dropLocationText;
        public TextView pickupLocationText;
        public OrderClickListener clickListener;
        private View orderView;
        private View cardView;

        public OrderViewHolder(View itemView) {
            super(itemView);

            orderView = itemView.findViewById(R.id.orderview);

            dateText = (TextView) itemView.findViewById(R.id.datetv);
            amountText = (TextView) itemView.findViewById(R.id.amttv);
            timeText = (TextView) itemView.findViewById(R.id.timetv);
            pickupText = (TextView) itemView.findViewById(R.id.pickuporder);
            // A TextView's marquee ellipsizing scrolls only while the view is selected or focused,
            // so selecting it lets long addresses scroll.
            pickupText.setSelected(true);
            dropoffText = (TextView) itemView.findViewById(R.id.droporder);
            dropoffText.setSelected(true);

            orderNoText = (TextView) itemView.findViewById(R.id.tvOrder);
            orderGuidText = (TextView) itemView.findViewById(R.id.tvOrderguid);
            statusText = (TextView) itemView.findViewById(R.id.tvStatus);
            dropLocationText = (TextView) itemView.findViewById(R.id.txtdrdroplocation);
            pickupLocationText = (TextView) itemView.findViewById(R.id.txtdrpickuplocation);

            // AppCompatResources can inflate vector drawables on API levels where plain resource
            // loading cannot.
            Drawable dropLocationDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_dot_drop);
            dropLocationText.setBackground(dropLocationDrawable);

            Drawable pickupLocationDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_dot_pickup);
            pickupLocationText.setBackground(pickupLocationDrawable);

            cardView = itemView.findViewById(R.id.card_view);

        }

        /**
         * getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the holder is no longer
         * bound when the tap arrives.
         */
        @Override
        public void onClick(View v) {
            clickListener.onItemClick(getAdapterPosition());
        }
    }
}
