/*
 * Lists product attribute entries; each row sums up one map of attribute name to price as a short
 * line of text. mapToStr joins up to three name-plus-price pairs and marks any further entries
 * with an ellipsis. The list in use is the one passed to the constructor, shared with the caller.
 * The AdapterInterface methods post their list change and notifyDataSetChanged through
 * ThreadUtil.runOnUIThread, while deleteProductAttr removes right away and posts only the redraw.
 */
package com.lantera.shopmanager.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantera.shopmanager.MyApplication;
import com.lantera.shopmanager.R;
import com.lantera.shopmanager.interfaces.AdapterInterface;
import com.belsatra.repository.callback.CompleteCallback;
import com.lantera.shopmanager.util.ThreadUtil;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class Adapter_Product_Attr extends BaseAdapter implements AdapterInterface<Map<String, Object>> {
    private List<Map<String, Object>> attrDataList = new CopyOnWriteArrayList<>();

    public Adapter_Product_Attr(List<Map<String, Object>> attrDataList) {
        this.attrDataList = attrDataList;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<Map<String, Object>> getAttrDataList() {
        return attrDataList;
    }

    /**
     * Removes the entry at once on the calling thread and posts only the redraw; position must be
     * a valid index or List.remove throws.
     */
    public void deleteProductAttr(int position) {
        attrDataList.remove(position);
        ThreadUtil.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                Adapter_Product_Attr.this.notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getCount() {
        return attrDataList.size();
    }

    @Override
    public Map<String, Object> getItem(int position) {
        return attrDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // Inflated from the application instance instead of the parent; the ViewHolder
            // constructor stores itself in the view's tag.
            convertView = LayoutInflater.from(MyApplication.getInstence()).inflate(R.layout.item_product_attr_info, null);
            viewHolder = new ViewHolder(convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.clearValue();
        viewHolder.mProductAttr.setText(mapToStr(attrDataList.get(position)));


        return convertView;
    }


    /**
     * 将map的前几项拼接为"属性+价格"的展示字符串
     */
    private String mapToStr(Map<String, Object> map) {
        // For entries A→5, B→3, C→2, D→1 in iteration order, the result is A+5, B+3 and C+2, each
        // followed by the money string and separated by commas, then an ellipsis for D. With
        // exactly three entries no ellipsis is added, and a null map gives an empty string.
        StringBuffer sb = new StringBuffer();
        if (map != null) {
            Iterator<Map.Entry<String, Object>> iterator = map.entrySet().iterator();
            Map.Entry<String, Object> next;
            String key;
            String value;
            int index = 0;
            while (iterator.hasNext()) {
                next = iterator.next();
                key = next.getKey();
                // String.valueOf turns a null price into the text null instead of throwing.
                value = String.valueOf(next.getValue());
                sb.append(key);
                sb.append("+");
                sb.append(value);
                sb.append(MyApplication.getInstence().getString(R.string.string_money));
                // index counts entries already written: a comma follows each of the first two, and
                // after the third an ellipsis is added and the loop stops if more entries remain.
                if (index < 2 && iterator.hasNext()) {
                    sb.append(",");
                } else if (iterator.hasNext()) {
                    sb.append("……");
                    break;
                }
                index++;
            }
            return sb.toString();
        }
        return sb.toString();
    }


    static class ViewHolder {
        TextView mProductAttr;

        public ViewHolder(View convertView) {
            mProductAttr = (TextView) convertView.findViewById(R.id.mProductAttr);
            convertView.setTag(this);
        }

        public void clearValue() {
            mProductAttr.setText("");
        }
    }

    @Override
    public void updateUI() {
        ThreadUtil.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                Adapter_Product_Attr.this.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void addDataAndUpdateUI(final List<Map<String, Object>> dataListTemp) {
        ThreadUtil.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (dataListTemp != null) {
                    attrDataList.clear();
                    attrDataList.addAll(dataListTemp);
                }
                Adapter_Product_Attr.this.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void setDataAndUpdateUI(List<Map<String, Object>> dataListTemp) {
        setDataAndUpdateUI(dataListTemp, null);
    }

    /**
     * Replaces the current list (clear, then add). The callback runs after the notify.
     */
    @Override
    public void setDataAndUpdateUI(final List<Map<String, Object>> dataListTemp, final CompleteCallback callback) {
        ThreadUtil.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (dataListTemp != null) {
                    attrDataList.clear();
                    attrDataList.addAll(dataListTemp);
                }
                Adapter_Product_Attr.this.notifyDataSetChanged();
                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
    }

    @Override
    public void clearDataAndUpdateUI() {
        ThreadUtil.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // Empties the shared list itself, so the caller's reference becomes empty as well.
                attrDataList.clear();
                Adapter_Product_Attr.this.notifyDataSetChanged();
            }
        });
    }
}
