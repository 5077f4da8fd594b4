/*
 * Feeds a grid of occasion cover images, one cell per occasion, padded with footer cells so the
 * grid fills whole rows of three and has at least two rows. Positions below the list size are
 * occasion cells; every later position is a footer showing a shared background. getView picks the
 * layout and holder from getItemViewType and reuses recycled views through their tags, and newly
 * inflated cells get the fixed grid_height. A missing cover file shows a placeholder plus a
 * message naming the path, prefixed with the season number.
 */
package com.mibedor.operate.adapter.collocation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.mibedor.base.util.BitmapUtil;
import com.mibedor.base.util.PreferenceUtils;
import com.mibedor.operate.R;
import com.mibedor.operate.bean.collocation.OccasionMainDto;
import com.mibedor.operate.utils.collocation.FileUtils;
import com.mibedor.operate.view.collocation.RemoteImageView;

import java.io.File;
import java.util.List;

/**
 * 故事场景网格Adapter
 * <p/>
 * 传入参数: List<OccasionMainDto> occasions;---故事场景商品列表
 */
public class OccasionsGridAdapter extends BaseAdapter {
    /**
     * Shared Universal Image Loader settings: failed loads and empty URIs show
     * default_collocation, images are cached in memory and on disk, decoded as RGB_565 (no alpha,
     * two bytes per pixel), and the view is cleared before each load.
     */
    public static DisplayImageOptions options =
            new DisplayImageOptions.Builder()
                    .showImageOnFail(R.mipmap.default_collocation)
                    .showImageForEmptyUri(R.mipmap.default_collocation)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .resetViewBeforeLoading(true).build();


    /**
     * Type values stay within 0 and 1 to match getViewTypeCount.
     */
    private final int TYPE_ITEM = 0;
    private final int TYPE_ITEM_FOOTER = 1;


    private LayoutInflater inflater;
    private List<OccasionMainDto> occasions;

    /**
     * Read once in the constructor; it prefixes missing-file messages and names the folder of the
     * footer background.
     */
    String seasonNo;

    public OccasionsGridAdapter(Context context, List<OccasionMainDto> occasions) {
        inflater = LayoutInflater.from(context);
        this.occasions = occasions;
        this.seasonNo = PreferenceUtils.getPrefString(context, "seasonNo", "");
    }

    @Override
    public int getCount() {
        int count = occasions.size();
        // There is no header, so only the occasions are rounded up to whole rows of three, with at
        // least two rows. For example, 5 occasions give (5+2)/3 = 2 rows and 6 cells with one
        // footer, 0 occasions give 6 footers, and 7 give 9 cells with two footers.
        return Math.max((count + 2) / 3, 2) * 3;
    }

    @Override
    public Object getItem(int position) {
        // Footer positions have no data item and return null.
        if (0 <= position && position < occasions.size())
            return occasions.get(position);
        else {
            return null;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * 获取类型
     */
    @Override
    public int getItemViewType(int position) {
        // Any position past the end of the list is a footer, including every cell when the list is
        // empty.
        if (0 <= position && position < occasions.size())
            return TYPE_ITEM;
        else
            return TYPE_ITEM_FOOTER;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        ViewHolderFooter holderFooter = null;
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_ITEM:
                // 每一个item的内容
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = inflater.inflate(R.layout.occasions_grid_item, parent, false);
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

                //文件不存在时显示提示文字
                holder.url_tv.setVisibility(View.GONE);

                OccasionMainDto occasion = occasions.get(position);
                // Cover images are looked up under "occasion-cover"; existence is tested on the
                // getCollocationDirNoHead form, while the image is loaded from the
                // getCollocationDir form.
                String occasionImagePath = "occasion-cover/" + occasion.getCoverPic();
                File mFile = new File(FileUtils.getCollocationDirNoHead(inflater.getContext()) + occasionImagePath);
                if (mFile.exists()) {
                    holder.imageView.setImageUri(FileUtils.getCollocationDir(inflater.getContext()) + occasionImagePath);
                } else {
                    // The placeholder is set explicitly so a recycled view does not keep another
                    // occasion's image.
                    holder.imageView.setImageResource(R.mipmap.no_exist_collocation_bg);
                    holder.url_tv.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(seasonNo)) {
                        occasionImagePath = seasonNo.concat("/").concat(occasionImagePath);
                    }
                    holder.url_tv.setText(occasionImagePath.concat("图片不存在"));
                }
                break;
            case TYPE_ITEM_FOOTER:
                if (convertView == null) {
                    // Footers reuse the collocation grid's footer layout.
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

                // Uses the same season-specific background path as the collocation grid's footer.
                // It is decoded on every bind, and a null bitmap falls back to
                // default_collocation.
                String occasionBgURI = FileUtils.getDaPeiRootCacheDir() + seasonNo + File.separator + "icon/occasion-bg.png";
                Bitmap bitmap = BitmapUtil.compressBitmap(occasionBgURI);
                if (null != bitmap) {
                    holderFooter.imageView.setImageBitmap(bitmap);
                } else {
                    holderFooter.imageView.setImageResource(R.mipmap.default_collocation);
                }
                break;
        }

        return convertView;
    }

    /**
     * Holders are kept in the view tag so recycled cells skip the findViewById calls.
     */
    private class ViewHolder {
        RemoteImageView imageView;
        TextView url_tv;
    }

    private class ViewHolderFooter {
        ImageView imageView;
    }

}
