/*
 * An ImageView that shows an image URI through the shared universal-image-loader ImageLoader,
 * using one static options object for every instance.
 */
package com.mibedor.operate.view.collocation;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * An ImageView that loads a file:// or http(s):// URI with universal-image-loader.
 */
public class RemoteImageView extends ImageView {

    /**
     * Caches decoded bitmaps in memory and decodes them as RGB_565, which has no alpha channel and
     * uses two bytes per pixel.
     */
    private static final DisplayImageOptions OPTIONS = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    public RemoteImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUri(String uri) {
        // ImageLoader.getInstance() must already have been initialised before this is called.
        ImageLoader.getInstance().displayImage(uri, this, OPTIONS);
    }
}
