/*
 * Feeds a grid whose first cell is the occasion's title image, followed by one thumbnail per
 * collocation, padded with footer cells so the grid always fills whole rows of three and has at
 * least two rows. getCount, getItemViewType, getItem and getView share one position mapping:
 * position 0 is the header, positions 1 to size show collocations.get(position - 1), and every
 * later position is a footer. Each type has its own layout and holder, and each reuses a recycled
 * view through its tag; a newly inflated cell is given the fixed grid_height. Header and item
 * images come from the local collocation directory. When a file is missing, the cell shows a
 * placeholder and a message naming the missing path, prefixed with the season number.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibedor.base.util.BitmapUtil;
import com.mibedor.base.util.PreferenceUtils;
import com.mibedor.operate.R;
import com.mibedor.operate.bean.collocation.CollocationMainDto;
import com.mibedor.operate.bean.collocation.OccasionMainDto;
import com.mibedor.operate.utils.collocation.FileUtils;
import com.mibedor.operate.view.collocation.RemoteImageView;

import java.io.File;
import java.util.List;

/**
 * 搭配列表网格Adapter
 * <p/>
 * 传入参数: List<CollocationMainDto> collocations;---搭配商品列表
 */
public class CollocationsGridAdapter extends BaseAdapter {

    /**
     * Type values must run from 0 to getViewTypeCount() - 1 so the list recycler keeps a separate
     * pool for each type.
     */
    private final int TYPE_ITEM_HEADER = 0;
    private final int TYPE_ITEM = 1;
    private final int TYPE_ITEM_FOOTER = 2;

    private LayoutInflater inflater;
    private List<CollocationMainDto> collocations;
    /**
     * Source of the header's title picture; getView needs it non-null as soon as position 0 is
     * bound.
     */
    private OccasionMainDto occasion;
    /**
     * Read once in the constructor; it prefixes missing-file messages and names the folder of the
     * footer background.
     */
    String seasonNo;

    /**
     * 构造函数
     *
     * @param context
     * @param collocations
     */
    public CollocationsGridAdapter(Context context, List<CollocationMainDto> collocations, OccasionMainDto occasion) {
        inflater = LayoutInflater.from(context);
        this.collocations = collocations;
        this.occasion = occasion;
        this.seasonNo = PreferenceUtils.getPrefString(context, "seasonNo", "");
    }

    @Override
    public int getCount() {
        // Adds one cell for the header, then rounds up to whole rows of three with a minimum of
        // two rows. For example, 4 collocations give count 5, (5+2)/3 = 2 rows and 6 cells: a
        // header, 4 items and 1 footer. With 0 collocations it gives 6 cells: a header and 5
        // footers. With 7 collocations it gives 9 cells.
        int count = collocations.size() + 1;
        return Math.max((count + 2) / 3, 2) * 3;
    }

    /**
     * 类型列表
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * 获取类型
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_ITEM_HEADER;
        } else if (0 <= (position - 1) && (position - 1) < collocations.size())
            return TYPE_ITEM;
        else {
            return TYPE_ITEM_FOOTER;
        }
    }

    @Override
    public Object getItem(int position) {
        // Uses the same header offset as getItemViewType and returns null for the header and for
        // footers.
        if (0 <= (position - 1) && (position - 1) < collocations.size())
            return collocations.get(position - 1);
        else {
            return null;
        }

    }

    @Override
    public long getItemId(int position) {
        // The header and the first collocation both get id 0, and each later cell gets its
        // position minus one.
        if (position > 0) {
            return position - 1;
        } else {
            return 0;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderHeader holderHeader = null;
        ViewHolder holder = null;
        ViewHolderFooter holderFooter = null;
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_ITEM_HEADER:
                // 每一个item的标题
                if (convertView == null) {
                    // Inflating against parent without attaching gives the view LayoutParams,
                    // which the height adjustment just below depends on.
                    convertView = inflater.inflate(R.layout.collocations_grid_item_header, parent, false);
                    holderHeader = new ViewHolderHeader();
                    holderHeader.relativeLayout = (RelativeLayout) convertView.findViewById(R.id.relativeLayout);
                    holderHeader.fontImageView = (RemoteImageView) convertView.findViewById(R.id.fontImageView);
                    holderHeader.url_tv = (TextView) convertView.findViewById(R.id.url_tv);
                    convertView.setTag(holderHeader);
                    //设置固定高度
                    ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
                    // The height is set only on newly inflated views; recycled views keep the
                    // height they were given.
                    layoutParams.height = inflater.getContext().getResources().getDimensionPixelOffset(R.dimen.grid_height);
                    convertView.setLayoutParams(layoutParams);
                } else {
                    holderHeader = (ViewHolderHeader) convertView.getTag();
                }
                String imagePath = "occasion-title/" + occasion.getTitlePic();
                File mFile = new File(FileUtils.getCollocationDirNoHead(inflater.getContext()) + imagePath);
                //文件不存在时显示提示文字
                holderHeader.url_tv.setVisibility(View.GONE);
                if (mFile.exists()) {
                    holderHeader.fontImageView.setImageUri(FileUtils.getCollocationDir(inflater.getContext()) + imagePath);
                } else {
                    // The placeholder is set explicitly so a recycled view does not keep the
                    // previous image.
                    holderHeader.fontImageView.setImageResource(R.mipmap.no_exist_collocation_bg);
                    holderHeader.url_tv.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(seasonNo)) {
                        imagePath = seasonNo.concat("/").concat(imagePath);
                    }
                    holderHeader.url_tv.setText(imagePath.concat("图片不存在"));
                }
                break;
            case TYPE_ITEM:
                // 每一个item的内容
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.collocations_grid_item, parent, false);
                    holder = new ViewHolder();
                    holder.imageView = (RemoteImageView) convertView.findViewById(R.id.imageView);
                    holder.url_tv = (TextView) convertView.findViewById(R.id.url_tv);
                    convertView.setTag(holder);
                    //设置固定高度
                    ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
                    layoutParams.height = inflater.getContext().getResources().getDimensionPixelOffset(R.dimen.grid_height);
                    convertView.setLayoutParams(layoutParams);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // Subtracts one for the header; getItemViewType guarantees this index is within
                // the list.
                CollocationMainDto collocation = collocations.get(position - 1);
                // Grid cells use the "collocation-small" folder, while the pager pages load from
                // "collocation".
                String collocationImagePath = "collocation-small/" + collocation.getMatchCoverPic();
                //文件不存在时显示提示文字
                File xmlFile = new File(FileUtils.getCollocationDirNoHead(inflater.getContext()) + collocationImagePath);
                // Reset on each bind because the recycled view may have shown a message for
                // another collocation.
                holder.url_tv.setVisibility(View.GONE);
                if (xmlFile.exists()) {
                    holder.imageView.setImageUri(FileUtils.getCollocationDir(inflater.getContext()) + collocationImagePath);
                } else {
                    holder.imageView.setImageResource(R.mipmap.no_exist_collocation_bg);
                    holder.url_tv.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(seasonNo)) {
                        collocationImagePath = seasonNo.concat("/").concat(collocationImagePath);
                    }
                    holder.url_tv.setText(collocationImagePath.concat("图片不存在"));
                }
                break;
            case TYPE_ITEM_FOOTER:
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.collocations_grid_item_footer, parent, false);
                    holderFooter = new ViewHolderFooter();
                    holderFooter.imageView = (ImageView) convertView.findViewById(R.id.imageView);
                    convertView.setTag(holderFooter);
                    //设置固定高度
                    ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
                    layoutParams.height = inflater.getContext().getResources().getDimensionPixelOffset(R.dimen.grid_height);
                    convertView.setLayoutParams(layoutParams);
                } else {
                    holderFooter = (ViewHolderFooter) convertView.getTag();
                }

                /*从文件中读取图片*/
                String occasionBgURI = FileUtils.getDaPeiRootCacheDir() + seasonNo + File.separator + "icon/occasion-bg.png";
                Bitmap bitmap = BitmapUtil.compressBitmap(occasionBgURI);
                if(null != bitmap) {
                    holderFooter.imageView.setImageBitmap(bitmap);
                } else {
                    holderFooter.imageView.setImageResource(R.mipmap.default_collocation);
                }
                break;
        }

        return convertView;
    }

    /**
     * Holders are stored as the view tag so recycled cells skip the findViewById calls; one holder
     * type goes with each view type.
     */
    private class ViewHolder {
        RemoteImageView imageView;
        TextView url_tv;
    }

    private class ViewHolderHeader {
        RelativeLayout relativeLayout;
        RemoteImageView fontImageView;
        TextView url_tv;
    }

    private class ViewHolderFooter{
        ImageView imageView;
    }
}
