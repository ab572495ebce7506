/*
 * Builds a pay sheet from three arguments: the pay data as a JSON array of channels, a uid shown
 * in tv_username, and the serialized order. onCreate parses the channels once. ChannelAdapter
 * draws one TextView per channel, and an item click only moves the selected index the adapter
 * highlights. Confirm and close both go through onClick to the Listener, and nothing in this class
 * calls dismiss. With no listener set, clicks have no effect.
 */
package com.sysaria.sdk.external.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sysaria.sdk.base.model.SZOrderInfo;
import com.sysaria.sdk.external.basedialog.BaseDialog;
import com.sysaria.sdk.external.basedialog.DialogHolder;
import com.sysaria.sdk.external.model.PlatformOrder;
import com.sysaria.sdk.external.playtime.ResourceIds;
import com.sysaria.sdk.utils.DeviceUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's pay dialog: the item, its price and the pay channels of the server's pay data. Confirm
 * pays with the chosen channel (or by the platform's pay page when the server offers no channel),
 * close cancels the payment.
 */
public class PayLoadingDialog extends BaseDialog implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Every button reaction leaves the dialog through this interface, so the listener decides
     * whether to pay, cancel or close.
     */
    public interface Listener {
        void onPayConfirmed(SZOrderInfo orderInfo, PlatformOrder order, int webViewResult);

        void onPayCancelled(SZOrderInfo orderInfo);

        void onPayStateChanged(SZOrderInfo orderInfo, boolean isPaying);
    }

    private Listener payListener;
    private SZOrderInfo orderInfo;
    private JSONArray channels;
    /**
     * Index into channels. It stays 0 until a channel is tapped, so the first channel is chosen by
     * default.
     */
    private int selected;
    private final ChannelAdapter adapter = new ChannelAdapter();

    public static PayLoadingDialog newInstance(String payData, String uid, SZOrderInfo orderInfo) {
        Bundle args = new Bundle();
        args.putString("payData", payData);
        args.putString("uid", uid);
        args.putSerializable("orderInfo", orderInfo);
        PayLoadingDialog dialog = new PayLoadingDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setPayListener(Listener payListener) {
        this.payListener = payListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onBindView uses the order without a null check, so the arguments must carry one.
        orderInfo = (SZOrderInfo) getArguments().getSerializable("orderInfo");
        try {
            channels = new JSONArray(getArguments().getString("payData"));
        } catch (JSONException | NullPointerException e) {
            channels = new JSONArray();
        }
    }

    @Override
    public int getLayoutId() {
        return ResourceIds.getLayoutRes("rgsdk_dialog_pay_v1");
    }

    @Override
    public void onBindView(DialogHolder holder, BaseDialog dialog) {
        holder.setText(ResourceIds.getIdRes("tv_username"), getArguments().getString("uid"));
        holder.setText(ResourceIds.getIdRes("tv_item_name"), orderInfo.getItemName());
        holder.setText(ResourceIds.getIdRes("tv_pay_price"),
                ResourceIds.getFormattedString("text_pay_money", orderInfo.getItemPrice()));
        HorizontalListView listView = (HorizontalListView) holder.getView(ResourceIds.getIdRes("rgsdk_pay_channel_lv"));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        holder.setOnClickListener(ResourceIds.getIdRes("btn_confirm"), this);
        holder.setOnClickListener(ResourceIds.getIdRes("fl_close"), this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the index changes here. notifyDataSetChanged rebinds the visible labels, so the old
        // choice loses its highlight and the new one gains it.
        selected = position;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Without a listener every click is ignored, close included.
        if (payListener == null) {
            return;
        }
        if (v.getId() == ResourceIds.getIdRes("fl_close")) {
            payListener.onPayCancelled(orderInfo);
        } else if (channels.length() == 0) {
            payListener.onPayStateChanged(orderInfo, true);
        } else {
            // With channels [A, B] and B tapped, selected is 1, so B's pay_type is sent. The
            // order's first field is null and the third argument is 0.
            String payType = channels.optJSONObject(selected).optString("pay_type");
            payListener.onPayConfirmed(orderInfo, new PlatformOrder(null, payType), 0);
        }
    }

    /**
     * One label per channel; the chosen one is highlighted.
     */
    private class ChannelAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null array counts as zero channels.
            return channels == null ? 0 : channels.length();
        }

        @Override
        public Object getItem(int position) {
            return channels.optJSONObject(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are built in code, not inflated. The cast of a recycled view holds because this
            // adapter only ever returns TextViews.
            TextView view = convertView != null ? (TextView) convertView : new TextView(parent.getContext());
            // 12 dp converted to pixels for this screen, applied on all four sides.
            int padding = DeviceUtils.dip2px(parent.getContext(), 12);
            view.setPadding(padding, padding, padding, padding);
            view.setGravity(Gravity.CENTER);
            JSONObject channel = channels.optJSONObject(position);
            // A missing or non-object entry shows an empty label instead of failing.
            view.setText(channel == null ? "" : channel.optString("name"));
            boolean chosen = position == selected;
            // The chosen row gets an orange background with white text; all others get light grey
            // with dark grey text.
            view.setBackgroundColor(chosen ? Color.parseColor("#D35400") : Color.parseColor("#EEEEEE"));
            view.setTextColor(chosen ? Color.WHITE : Color.parseColor("#333333"));
            return view;
        }
    }
}
