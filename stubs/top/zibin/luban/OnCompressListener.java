// Stand-in for top.zibin.luban.OnCompressListener of Luban 1.1.8 (top.zibin:Luban, not served by
// the registries this build uses): the callback of one compression.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    /** Called on the main thread before the compression starts. */
    void onStart();

    /** Called on the main thread with the compressed (or copied) file. */
    void onSuccess(File file);

    /** Called on the main thread when the compression failed. */
    void onError(Throwable e);
}
