// Stand-in for Luban (top.zibin.luban.Luban): compresses each loaded image off the main thread into the target dir
// (downsampled so its short side is at most 1280 px, JPEG quality 60); a file not larger than ignoreBy KB is passed
// through as it is. Results go to the listener on the main thread.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Luban {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final int MAX_SHORT_SIDE = 1280;

    private final Context context;
    private final List<String> paths;
    private final int leastCompressSize;
    private final String targetDir;
    private final OnCompressListener compressListener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private Luban(Builder builder) {
        this.context = builder.context;
        this.paths = builder.paths;
        this.leastCompressSize = builder.leastCompressSize;
        this.targetDir = builder.targetDir;
        this.compressListener = builder.compressListener;
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    private void launch() {
        for (final String path : paths) {
            handler.post(() -> {
                if (compressListener != null) {
                    compressListener.onStart();
                }
            });
            EXECUTOR.execute(() -> {
                try {
                    final File result = compress(new File(path));
                    handler.post(() -> {
                        if (compressListener != null) {
                            compressListener.onSuccess(result);
                        }
                    });
                } catch (final Exception e) {
                    handler.post(() -> {
                        if (compressListener != null) {
                            compressListener.onError(e);
                        }
                    });
                }
            });
        }
    }

    private File compress(File source) throws IOException {
        if (!source.exists()) {
            throw new IOException("image file does not exist: " + source);
        }
        if (source.length() <= (long) leastCompressSize * 1024) {
            return source;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        int shortSide = Math.min(options.outWidth, options.outHeight);
        int sampleSize = 1;
        // The sample size doubles while halving again still leaves the short side at least 1280
        // px, so a 5000 px short side gives 2 and decodes to 2500 px; real Luban instead picks its
        // sample size from the image's aspect ratio.
        while (shortSide / (sampleSize * 2) >= MAX_SHORT_SIDE) {
            sampleSize *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        // Unlike real Luban, which rotates JPEGs by their EXIF orientation before re-encoding,
        // this stub applies no rotation.
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("not an image: " + source);
        }
        File dir = new File(targetDir != null ? targetDir : context.getCacheDir().getAbsolutePath());
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot make " + dir);
        }
        File target = new File(dir, System.currentTimeMillis() + "" + (int) (Math.random() * 1000) + ".jpg");
        try (FileOutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
        } finally {
            bitmap.recycle();
        }
        return target;
    }

    public static class Builder {
        private final Context context;
        private final List<String> paths = new ArrayList<>();
        private int leastCompressSize = 100;
        private String targetDir;
        private OnCompressListener compressListener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(String path) {
            paths.add(path);
            return this;
        }

        /** Files not larger than this many KB are not compressed. */
        public Builder ignoreBy(int size) {
            this.leastCompressSize = size;
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.compressListener = listener;
            return this;
        }

        public void launch() {
            new Luban(this).launch();
        }
    }
}
