// Stand-in for top.zibin.luban.Luban of Luban 1.1.8 (top.zibin:Luban, not served by the registries
// this build uses): the builder chain with(ctx).load(file).ignoreBy(kb).setTargetDir(dir)
// .setCompressListener(l).launch(). It really compresses: a file larger than ignoreBy KB is
// decoded with BitmapFactory (down-sampled) and re-encoded as JPEG into the target dir; a smaller
// one is copied there. The work runs off the main thread; the listener is called on the main
// thread.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class Luban {

    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private final List<File> files = new ArrayList<>();
        private String targetDir;
        private int leastCompressSize = 100;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(File file) {
            files.add(file);
            return this;
        }

        public Builder load(String path) {
            files.add(new File(path));
            return this;
        }

        /** Files of at most this many KB are not re-encoded. */
        public Builder ignoreBy(int size) {
            this.leastCompressSize = size;
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        public void launch() {
            final Handler handler = new Handler(Looper.getMainLooper());
            for (final File file : files) {
                if (listener != null) {
                    // onStart runs here, on the thread that calls launch, before the worker thread
                    // starts. The library posts it through its handler to the main thread instead.
                    listener.onStart();
                }
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final File result = compress(file);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onSuccess(result);
                                    }
                                }
                            });
                        } catch (final Throwable e) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onError(e);
                                    }
                                }
                            });
                        }
                    }
                }, "luban-compress").start();
            }
        }

        private File outputFile(String extension) {
            File dir = targetDir != null ? new File(targetDir) : context.getCacheDir();
            if (!dir.exists() && !dir.mkdirs()) {
                dir = context.getCacheDir();
            }
            return new File(dir, System.currentTimeMillis() + "" + (int) (Math.random() * 1000) + extension);
        }

        File compress(File source) throws IOException {
            if (source == null || !source.isFile()) {
                throw new IOException("no such file: " + source);
            }
            // A file within the ignoreBy size is copied to a new file in the target dir, and that
            // copy goes to onSuccess. The library hands back the source file itself.
            if (source.length() <= (long) leastCompressSize * 1024) {
                String name = source.getName();
                int dot = name.lastIndexOf('.');
                File copy = outputFile(dot >= 0 ? name.substring(dot) : ".jpg");
                copyFile(source, copy);
                return copy;
            }
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(source.getAbsolutePath(), bounds);
            int longSide = Math.max(bounds.outWidth, bounds.outHeight);
            int sample = 1;
            while (longSide / sample > 1664) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
            if (bitmap == null) {
                throw new IOException("not an image: " + source);
            }
            File target = outputFile(".jpg");
            OutputStream out = new FileOutputStream(target);
            try {
                // Re-encodes as JPEG at quality 60 without turning the picture to match its EXIF
                // orientation. The library applies that rotation for JPEG sources.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
            } finally {
                out.close();
                bitmap.recycle();
            }
            return target;
        }

        private static void copyFile(File from, File to) throws IOException {
            InputStream in = new FileInputStream(from);
            try {
                OutputStream out = new FileOutputStream(to);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
        }
    }
}
