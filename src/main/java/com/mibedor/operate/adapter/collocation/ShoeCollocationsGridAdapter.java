/*
 * Lays out one shoe's collocations in three columns. Position 0 is a header with the series name,
 * positions 1 to n show each collocation's small cover, and the remaining positions are footer
 * cells. Covers are read from files under the collocation folders; a missing file shows a
 * placeholder plus the path it expected. Footers show the season's icon/occasion-bg.png when it
 * decodes and a default picture otherwise. The season number is read from preferences once, in the
 * constructor, and picks those folders and the shown path.
 */
package com.mibedor.operate.adapter.collocation;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibedor.base.util.BitmapUtil;
import com.mibedor.base.util.PreferenceUtils;
import com.mibedor.operate.R;
import com.mibedor.operate.bean.collocation.CollocationMainDto;
import com.mibedor.operate.bean.collocation.SeriesMainDto;
import com.mibedor.operate.utils.collocation.FileUtils;
import com.mibedor.operate.view.collocation.RemoteImageView;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid of one shoe's collocations: a header cell with the series name, the collocations from
 * position 1, and footer cells up to whole rows of 3 (at least 2 rows), as CollocationsGridAdapter.
 */
public class ShoeCollocationsGridAdapter extends BaseAdapter {

    private static final int TYPE_ITEM_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_ITEM_FOOTER = 2;

    private LayoutInflater inflater;
    private ArrayList<CollocationMainDto> collocations;
    private SeriesMainDto series;
    private String seasonNo;

    public ShoeCollocationsGridAdapter(Context context, ArrayList<CollocationMainDto> collocations, SeriesMainDto series) {
        inflater = LayoutInflater.from(context);
        this.collocations = collocations;
        this.series = series;
        this.seasonNo = PreferenceUtils.getPrefString(context, "seasonNo", "");
    }

    @Override
    public int getCount() {
        // Rows hold the header plus n items, rounded up and at least 2. For example, 4
        // collocations give (4+3)/3 = 2 rows, or 6 cells: the header, 4 items and 1 footer. 0
        // gives 6 cells: the header and 5 footers. 6 gives 9 cells with 2 footers.
        return Math.max((collocations.size() + 3) / 3, 2) * 3;
    }

    @Override
    public int getViewTypeCount() {
        // Three types let the list recycle each cell only into a convertView of the same layout.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_ITEM_HEADER;
        }
        // Position p above 0 maps to collocation p-1.
        return position - 1 < collocations.size() ? TYPE_ITEM : TYPE_ITEM_FOOTER;
    }

    @Override
    public Object getItem(int position) {
        return getItemViewType(position) == TYPE_ITEM ? collocations.get(position - 1) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if (convertView == null) {
            // The layout is chosen only on inflation; a recycled view already has the layout for
            // its type.
            int layout = type == TYPE_ITEM_HEADER ? R.layout.collocations_grid_item_header
                    : type == TYPE_ITEM ? R.layout.collocations_grid_item : R.layout.collocations_grid_item_footer;
            convertView = inflater.inflate(layout, parent, false);
            ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
            // The height is forced to grid_height after inflation, replacing whatever height the
            // layout declares.
            layoutParams.height = inflater.getContext().getResources().getDimensionPixelOffset(R.dimen.grid_height);
            convertView.setLayoutParams(layoutParams);
        }
        if (type == TYPE_ITEM_HEADER) {
            TextView title = (TextView) convertView.findViewById(R.id.url_tv);
            title.setVisibility(View.VISIBLE);
            title.setText(series.getSeriesName());
        } else if (type == TYPE_ITEM) {
            RemoteImageView imageView = (RemoteImageView) convertView.findViewById(R.id.imageView);
            TextView urlText = (TextView) convertView.findViewById(R.id.url_tv);
            String imagePath = "collocation-small/" + collocations.get(position - 1).getMatchCoverPic();
            // Existence is tested on the getCollocationDirNoHead path, while the image view gets
            // the getCollocationDir form of the same relative path.
            if (new File(FileUtils.getCollocationDirNoHead(inflater.getContext()) + imagePath).exists()) {
                urlText.setVisibility(View.GONE);
                imageView.setImageUri(FileUtils.getCollocationDir(inflater.getContext()) + imagePath);
            } else {
                imageView.setImageResource(R.mipmap.no_exist_collocation_bg);
                urlText.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(seasonNo)) {
                    // With a known season, the text shows "<seasonNo>/collocation-small/<cover>"
                    // followed by the not-found text.
                    imagePath = seasonNo.concat("/").concat(imagePath);
                }
                urlText.setText(imagePath.concat("图片不存在"));
            }
        } else {
            ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView);
            // Decoded again each time a footer is bound; with an empty seasonNo, the path has no
            // season folder between the root and "/icon".
            Bitmap bitmap = BitmapUtil.compressBitmap(FileUtils.getDaPeiRootCacheDir() + seasonNo
                    + File.separator + "icon/occasion-bg.png");
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            } else {
                imageView.setImageResource(R.mipmap.default_collocation);
            }
        }
        return convertView;
    }
}
