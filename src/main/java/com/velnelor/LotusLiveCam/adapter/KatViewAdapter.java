/*
 * Binds Sira items into cat_row views, showing their category name, id, url and country as text
 * and loading their photo and flag with Glide. Rows carry no click handling of their own.
 */
package com.velnelor.LotusLiveCam.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velnelor.LotusLiveCam.R;
import com.velnelor.LotusLiveCam.models.Sira;

import java.util.List;

public class KatViewAdapter extends BaseAdapter {

    private Activity activity;
    private LayoutInflater inflater;
    private List<Sira> titleList;

    public KatViewAdapter(Activity activity, List<Sira> titleList) {
        this.activity = activity;
        this.titleList = titleList;
    }

    @Override
    public int getCount() {
        // Reads the held list, which is the same object the caller passed in, so outside changes
        // show up on the next notify.
        return titleList.size();
    }

    @Override
    public Object getItem(int location) {
        return titleList.get(location);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as id, so ids are not stable across list changes.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Recycled rows are reused; every view is reassigned below, so no values from another
        // position remain.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.cat_row, null);

        TextView id = (TextView) convertView.findViewById(R.id.baslik_id);
        TextView suku = (TextView) convertView.findViewById(R.id.suku);
        TextView title = (TextView) convertView.findViewById(R.id.baslik);
        TextView tarih = (TextView) convertView.findViewById(R.id.baslik_tarih);
        ImageView thumbNail = (ImageView) convertView.findViewById(R.id.thumbnail);
        ImageView flag = (ImageView) convertView.findViewById(R.id.flag);

        // The launcher icon shows until each image finishes loading.
        Glide.with(activity).load(titleList.get(position).cat_foto)
                .apply(new RequestOptions().placeholder(R.mipmap.ic_launcher))
                .into(thumbNail);
        Glide.with(activity).load(titleList.get(position).ulke_flag)
                .apply(new RequestOptions().placeholder(R.mipmap.ic_launcher))
                .into(flag);

        title.setText(titleList.get(position).kategory);
        id.setText(String.valueOf(titleList.get(position).cat_id));
        tarih.setText(String.valueOf(titleList.get(position).cat_url));
        // String.valueOf turns a null field into the text "null" rather than throwing.
        suku.setText(String.valueOf(titleList.get(position).ulke));
        return convertView;
    }
    /**
     * Empties the caller's list without notifying; call notifyDataSetChanged afterwards.
     */
    public void clearData() {
        // clear the data
        titleList.clear();
    }
}
