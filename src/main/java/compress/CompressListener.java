package compress;

import java.io.File;

import top.zibin.luban.OnCompressListener;

/** The app's image-compression callback, given to Luban's builder: onStart before the work, onSuccess with the compressed file. */
public interface CompressListener extends OnCompressListener {
    @Override
    void onStart();

    @Override
    void onSuccess(File file);

    @Override
    void onError(Throwable e);
}
