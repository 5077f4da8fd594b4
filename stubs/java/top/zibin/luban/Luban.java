// Stand-in for the Luban image compression library (top.zibin.luban, not served): scales down and JPEG-compresses with Bitmap.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Luban {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final List<String> paths = new ArrayList<>();
        private int ignoreKb = 100;
        private String targetDir;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(String path) {
            paths.add(path);
            return this;
        }

        public Builder load(List<String> list) {
            paths.addAll(list);
            return this;
        }

        /** Files up to this size (KB) are returned as they are. */
        public Builder ignoreBy(int kb) {
            ignoreKb = kb;
            return this;
        }

        public Builder setTargetDir(String dir) {
            targetDir = dir;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        /** Compresses each file on a worker thread; callbacks arrive on the main thread. */
        public void launch() {
            final Handler main = new Handler(Looper.getMainLooper());
            final List<String> todo = new ArrayList<>(paths);
            if (listener != null) {
                listener.onStart();
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < todo.size(); i++) {
                        File result = null;
                        Throwable error = null;
                        try {
                            result = compress(todo.get(i), i);
                        } catch (Exception e) {
                            error = e;
                        }
                        final File file = result;
                        final Throwable e = error;
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener == null) {
                                    return;
                                }
                                if (e == null) {
                                    listener.onSuccess(file);
                                } else {
                                    listener.onError(e);
                                }
                            }
                        });
                    }
                }
            }).start();
        }

        private File compress(String path, int index) throws IOException {
            if (path == null || !new File(path).isFile()) {
                throw new FileNotFoundException("no image file: " + path);
            }
            File source = new File(path);
            if (source.length() <= ignoreKb * 1024L) {
                return source;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sample = 1;
            // Sampling doubles while the halved long side stays at least 1280 px, so a 5000 px
            // side gives sample 2 (about 2500 px) because 5000/4 = 1250 stops the loop; Luban
            // picks its sample by its own size and aspect rule instead.
            while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIDE) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                throw new IOException("cannot decode image: " + path);
            }
            // With no target directory, output goes straight into the cache directory, while Luban
            // itself writes to a luban_disk_cache folder there.
            File dir = targetDir != null ? new File(targetDir) : context.getCacheDir();
            if (!dir.isDirectory() && !dir.mkdirs()) {
                bitmap.recycle();
                throw new IOException("cannot create dir: " + dir);
            }
            File out = new File(dir, System.currentTimeMillis() + "_" + index + ".jpg");
            FileOutputStream fos = new FileOutputStream(out);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, fos);
            } finally {
                fos.close();
                bitmap.recycle();
            }
            return out;
        }
    }
}
