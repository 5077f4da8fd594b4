/*
 * Flattens series and their shoes into one list for a sticky-header list view. The constructor
 * builds positions, one {section, row} pair per shoe, and getItem, getView, the header text and
 * the header id all read through it. Because the header id is the series index, consecutive shoes
 * of one series share a header, and a series with no shoes gets no row. A row tap calls
 * ShoesActivity.shoeAction directly, while the QR button goes through the optional callback.
 */
package com.mibedor.operate.adapter.collocation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mibedor.operate.R;
import com.mibedor.operate.activity.collocation.ShoesActivity;
import com.mibedor.operate.bean.collocation.SeriesMainDto;
import com.mibedor.operate.bean.collocation.ShoeMainDto;
import com.mibedor.operate.utils.collocation.FileUtils;
import com.mibedor.operate.view.collocation.RemoteImageView;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Shoes listed under sticky series headers. A row opens the shoe's collocations; its QR button
 * calls the callback with (series index, shoe index).
 */
public class ShoesListAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    public interface ShoesListAdapterCallback {
        void qrcodeAction(int section, int row);
    }

    private ShoesActivity activity;
    private LayoutInflater inflater;
    private List<SeriesMainDto> shoeStyles;
    /** {section, row} of each list position. */
    private List<int[]> positions = new ArrayList<int[]>();
    private ShoesListAdapterCallback callback;

    public ShoesListAdapter(ShoesActivity activity, List<SeriesMainDto> shoeStyles) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.shoeStyles = shoeStyles;
        // Built once and never rebuilt, so later edits to the series or shoe lists do not change
        // the count. For example, series A with 2 shoes and series B with 1 give [0,0], [0,1],
        // [1,0].
        for (int section = 0; section < shoeStyles.size(); section++) {
            for (int row = 0; row < shoeStyles.get(section).getShoes().size(); row++) {
                positions.add(new int[]{section, row});
            }
        }
    }

    public void setCallback(ShoesListAdapterCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return positions.size();
    }

    @Override
    public Object getItem(int position) {
        int[] p = positions.get(position);
        return shoeStyles.get(p[0]).getShoes().get(p[1]);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.shoes_list_item, parent, false);
        }
        // Final so the listeners, replaced on every bind, capture this row's pair even when the
        // view is recycled.
        final int[] p = positions.get(position);
        final ShoeMainDto shoe = (ShoeMainDto) getItem(position);
        RemoteImageView imageView = (RemoteImageView) convertView.findViewById(R.id.imageView);
        // The shoe picture is looked up under "item/" in the collocation folder.
        imageView.setImageUri(FileUtils.getCollocationDir(activity) + "item/" + shoe.getSingleShoePic());
        ((TextView) convertView.findViewById(R.id.name)).setText(shoe.getItemCode());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.shoeAction(shoe);
            }
        });
        convertView.findViewById(R.id.ib).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback set, the QR button does nothing.
                if (callback != null) {
                    callback.qrcodeAction(p[0], p[1]);
                }
            }
        });
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.shoes_list_header, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.title)).setText(shoeStyles.get(positions.get(position)[0]).getSeriesName());
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Neighbours with equal ids share one header; ids follow section order, so they rise down
        // the list.
        return positions.get(position)[0];
    }
}
