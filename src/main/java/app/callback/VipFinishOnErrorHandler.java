/*
 * Error consumer for VIP page requests that prints the Throwable and then finishes the activity
 * without dismissing loading first, so any failure leaves the VIP page entirely.
 */
package app.callback;

import com.normeren.fingerpy.activity.MyVipActivity;

import io.reactivex.functions.Consumer;

/**
 * VIP页面错误回调处理器
 * 打印异常并直接关闭页面
 */
public final class VipFinishOnErrorHandler implements Consumer {

    public final MyVipActivity activity;

    public VipFinishOnErrorHandler(MyVipActivity myVipActivity) {
        this.activity = myVipActivity;
    }

    @Override
    public final void accept(Object error) throws Exception {
        ((Throwable) error).printStackTrace();
        this.activity.finish();
    }
}
