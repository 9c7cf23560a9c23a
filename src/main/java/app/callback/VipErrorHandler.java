/*
 * Error consumer for VIP page requests. The value is cast to Throwable and its stack is printed,
 * then loading is dismissed while the page stays open, unlike VipFinishOnErrorHandler.
 */
package app.callback;

import com.normeren.fingerpy.activity.MyVipActivity;

import io.reactivex.functions.Consumer;

/**
 * VIP页面错误回调处理器
 * 打印异常并关闭加载框
 */
public final class VipErrorHandler implements Consumer {

    public final MyVipActivity activity;

    public VipErrorHandler(MyVipActivity myVipActivity) {
        this.activity = myVipActivity;
    }

    @Override
    public final void accept(Object error) throws Exception {
        ((Throwable) error).printStackTrace();
        this.activity.dismissLoading();
    }
}
