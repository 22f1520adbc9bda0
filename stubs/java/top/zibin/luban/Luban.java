// Stand-in for Luban (image compression): decodes the image with a sample size that brings its long edge
// to at most 1280 px, writes it as a new JPEG in the cache dir on a background thread, and calls the
// listener back on the main thread.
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

public class Luban {
    private static final int MAX_EDGE = 1280;

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private String path;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context;
        }

        /**
         * Each call replaces the path, so only the last loaded file is compressed; Luban itself
         * queues every loaded path and reports each one.
         */
        public Builder load(String path) {
            this.path = path;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        public void launch() {
            // onStart runs directly on the thread that calls launch, whereas Luban delivers it
            // through its main-thread handler.
            if (listener != null) listener.onStart();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final File file = compress();
                        post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSuccess(file);
                            }
                        });
                    } catch (final Exception e) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onError(e);
                            }
                        });
                    }
                }
            }).start();
        }

        private void post(Runnable callback) {
            if (listener != null) mainHandler.post(callback);
        }

        private File compress() throws IOException {
            if (path == null || !new File(path).isFile()) throw new FileNotFoundException(String.valueOf(path));
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            if (options.outWidth <= 0 || options.outHeight <= 0) throw new IOException("not an image: " + path);
            int sample = 1;
            int longEdge = Math.max(options.outWidth, options.outHeight);
            while ((longEdge + sample - 1) / sample > MAX_EDGE) sample *= 2;
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) throw new IOException("cannot decode: " + path);
            File out = File.createTempFile("luban_", ".jpg", context.getCacheDir());
            FileOutputStream stream = new FileOutputStream(out);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            } finally {
                stream.close();
                bitmap.recycle();
            }
            return out;
        }
    }
}
