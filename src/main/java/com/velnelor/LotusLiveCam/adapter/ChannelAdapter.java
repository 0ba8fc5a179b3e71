/*
 * Binds a list of Buhar items into channel_grid rows and loads their thumbnail and flag with
 * Glide. Each row shows one of two icons, chosen by whether the Database holds the item's cat_id.
 * For saved rows, drawing the row also rewrites the stored entry's playback data. Tapping the icon
 * re-checks the database, then removes the favorite or stores it. It then notifies the adapter, so
 * getView runs again and swaps the icon.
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
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velnelor.LotusLiveCam.R;
import com.velnelor.LotusLiveCam.models.Buhar;
import com.velnelor.LotusLiveCam.models.Database;
import com.velnelor.LotusLiveCam.models.Fav;

import java.util.List;

public class ChannelAdapter extends BaseAdapter {

    private Activity activity;
    private LayoutInflater inflater;
    private List<Buhar> titleList;
    /**
     * Scratch fields shared by every row's click handler; each click overwrites all of them from
     * the tapped item before building a Fav.
     */
    int KanalNo;
    String KanalAdi, KategoriNo, Aciklama, Bayrak, KanalLogo, ServerUrl, PlayerType, PatternText, StaticText, Headers, UserAgent;
    /**
     * Shared by all rows. getView sets it for the row being bound and the click handler recomputes
     * it from the database, so its value between calls says nothing about any particular row.
     */
    boolean icon = false;

    public ChannelAdapter(Activity activity, List<Buhar> titleList) {
        this.activity = activity;
        this.titleList = titleList;
    }

    @Override
    public int getCount() {
        return titleList.size();
    }

    @Override
    public Object getItem(int location) {
        return titleList.get(location);
    }

    @Override
    public long getItemId(int position) {
        // Ids follow list position, not the item, so they change when the list changes.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The inflater is looked up once and reused for every later row.
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Recycled rows keep their old views; every text, image and listener below is reassigned,
        // so nothing from an earlier position remains.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.channel_grid, null);

        TextView id = (TextView) convertView.findViewById(R.id.baslik_id);
        TextView suku = (TextView) convertView.findViewById(R.id.suku);
        TextView title = (TextView) convertView.findViewById(R.id.baslik);
        TextView tarih = (TextView) convertView.findViewById(R.id.baslik_tarih);
        ImageView thumbNail = (ImageView) convertView.findViewById(R.id.thumbnail);
        ImageView flag = (ImageView) convertView.findViewById(R.id.flag);
        ImageView overflow = (ImageView) convertView.findViewById(R.id.overflow);

        title.setText(titleList.get(position).kategory);
        id.setText(String.valueOf(titleList.get(position).cat_id));
        tarih.setText(String.valueOf(titleList.get(position).cat_url));
        suku.setText(String.valueOf(titleList.get(position).ulke));
        Glide.with(activity).load(titleList.get(position).cat_foto)
                .apply(new RequestOptions().placeholder(R.mipmap.ic_launcher))
                .into(thumbNail);
        Glide.with(activity).load(titleList.get(position).ulke_flag)
                .apply(new RequestOptions().placeholder(R.mipmap.ic_launcher))
                .into(flag);
        // A database handle is opened for each bind and closed once the icon is chosen.
        final Database db = new Database(activity);
        // For a saved channel, the stored entry is refreshed with this item's server URL, player
        // type, pattern, static text and headers, so favorites track the latest list data whenever
        // the row is drawn.
        if (db.chkDataId(String.valueOf(titleList.get(position).cat_id)))
        {
            overflow.setImageResource(R.drawable.eks);
            icon = true;
            db.update(String.valueOf(titleList.get(position).cat_id), String.valueOf(titleList.get(position).getServerUrl()),
                    titleList.get(position).getPlayerType(), titleList.get(position).getPatternText(), titleList.get(position).getStaticText(),
                    titleList.get(position).getHeaders());
        }
        else
        {
            overflow.setImageResource(R.drawable.art);
            icon = false;
        }
        db.close();

        // Setting a listener on each bind replaces the one from the row's earlier position, so the
        // captured position matches the row on screen.
        overflow.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {

                KanalNo = titleList.get(position).cat_id;
                KanalAdi = titleList.get(position).getKanalAdi();
                KategoriNo = titleList.get(position).getKategoriNo();
                Aciklama = titleList.get(position).getAciklama();
                Bayrak = titleList.get(position).getBayrak();
                KanalLogo = titleList.get(position).getKanalLogo();
                ServerUrl = titleList.get(position).getServerUrl();
                PlayerType = titleList.get(position).getPlayerType();
                PatternText = titleList.get(position).getPatternText();
                StaticText = titleList.get(position).getStaticText();
                Headers = titleList.get(position).getHeaders();
                UserAgent = titleList.get(position).getUserAgent();

                final Database db = new Database(activity);
                // Membership is read again at click time rather than taken from icon, which other
                // rows' binds overwrite.
                if (db.chkDataId(String.valueOf(titleList.get(position).cat_id)))
                {
                    icon = true;
                }
                else
                {
                    icon = false;
                }
                if (icon)
                {
                    // The channel was saved, so it is removed; the redraw that follows shows the
                    // art icon.
                    db.RemoveFavo(new Fav(KanalNo, KanalAdi, KategoriNo, Aciklama, Bayrak, KanalLogo, ServerUrl, PlayerType, PatternText, StaticText, Headers, UserAgent));
                    ChannelAdapter.this.notifyDataSetChanged();
                    ChannelAdapter.this.notifyDataSetInvalidated();
                    Toast.makeText(activity, R.string.chndel, Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // Any existing matching entry is cleared before adding, so repeated adds do
                    // not stack entries.
                    db.RemoveFavo(new Fav(KanalNo, KanalAdi, KategoriNo, Aciklama, Bayrak, KanalLogo, ServerUrl, PlayerType, PatternText, StaticText, Headers, UserAgent));
                    db.AddtoFavorites(new Fav(KanalNo, KanalAdi, KategoriNo, Aciklama, Bayrak, KanalLogo, ServerUrl, PlayerType, PatternText, StaticText, Headers, UserAgent));
                    // notifyDataSetChanged makes getView run again, which is what switches the
                    // row's icon.
                    ChannelAdapter.this.notifyDataSetChanged();
                    ChannelAdapter.this.notifyDataSetInvalidated();
                    Toast.makeText(activity, R.string.chnadd, Toast.LENGTH_SHORT).show();
                }
                db.close();
            }
        });

        return convertView;
    }
    /**
     * Empties the same list object passed to the constructor, and sends no notification; the
     * caller must call notifyDataSetChanged for the view to update.
     */
    public void clearData() {
        // clear the data
        titleList.clear();
    }
}
