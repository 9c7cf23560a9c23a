/*
 * Used as an RxJava error consumer. The value is cast to Throwable, so any other object throws
 * ClassCastException before loading is dismissed, and the page itself stays open.
 */
package app.callback;

import com.normeren.fingerpy.activity.LoginActivity;

import io.reactivex.functions.Consumer;

/**
 * 登录页错误回调处理器
 * 打印异常堆栈并关闭加载框
 */
public final class LoginErrorHandler implements Consumer {

    public final LoginActivity activity;

    public LoginErrorHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object error) throws Exception {
        ((Throwable) error).printStackTrace();
        this.activity.dismissLoading();
    }
}
