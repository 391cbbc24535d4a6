/*
 * Lists print devices, one row each with the device's serial code, its connection text and an icon
 * showing whether the device is in use. Rows come straight from the device list given to the
 * constructor, and views are recycled through a holder stored in each view's tag.
 */
package com.lantera.shopmanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantera.shopmanager.R;
import com.lantera.shopmanager.model.PrintDevice;

import java.util.List;

public class Adapter_Printer extends BaseAdapter {
    private List<PrintDevice> devices;
    private LayoutInflater inflater;

    public Adapter_Printer(List<PrintDevice> devices, Context context) {
        inflater = LayoutInflater.from(context);
        this.devices = devices;
    }


    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(
            int position, View convertView, ViewGroup parent) {

        final viewHolder holder;
        // A layout is inflated only when no view is recycled; later binds take the holder from the
        // tag.
        if (convertView == null) {

            holder = new viewHolder();
            convertView = inflater.inflate(R.layout.printer_item, null);
            holder.device_name = (TextView) convertView.findViewById(R.id.device_name);
            holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            holder.img_status = (ImageView) convertView.findViewById(R.id.img_status);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }

        PrintDevice device_item = devices.get(position);
        holder.device_name.setText(device_item.getSn_code());
        holder.tv_status.setText(device_item.getConnect_str());

        // Devices whose isOnuse flag is set get the selected icon and all others the unselected
        // one, which also resets the icon on recycled rows.
        if (device_item.isOnuse()) {
            holder.img_status.setImageResource(R.mipmap.location_select);
        } else {
            holder.img_status.setImageResource(R.mipmap.select_no);
        }

        return convertView;
    }

    class viewHolder {
        TextView device_name;
        TextView tv_status;
        ImageView img_status;

    }

}
