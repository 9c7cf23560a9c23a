/*
 * Ends a stream error by showing a fixed toast asking the user to try again later; the throwable
 * is not rethrown.
 */
package network;

import io.reactivex.functions.Consumer;
import util.ToastHelper;

/**
 * usage : 用于统一错误的处理(后台服务异常)
 */
public final class ServiceErrorConsumer implements Consumer<Throwable> {
    @Override
    public void accept(Throwable throwable) throws Exception {
        throwable.getMessage();
        ToastHelper.show("服务异常，请稍后再试");
    }

}
