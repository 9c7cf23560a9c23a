/*
 * An Observable source typed for ResultV2<LoginWechatResponse.UserrichBean> that completes on
 * subscribe and never emits a value.
 */
package network;

import com.normeren.fingerpy.bean.v2model.LoginWechatResponse;
import com.normeren.fingerpy.bean.v2model.ResultV2;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * usage : 完成
 */
public final class UserRichCompleteObserver implements ObservableOnSubscribe<ResultV2<LoginWechatResponse.UserrichBean>> {
    @Override
    public void subscribe(ObservableEmitter<ResultV2<LoginWechatResponse.UserrichBean>> e) throws Exception {
        e.onComplete();
    }

}
