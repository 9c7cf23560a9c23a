/*
 * An Observable source typed for ResultV2<FeedbackResponse> that completes as soon as it is
 * subscribed, so it never delivers a result.
 */
package network;

import com.normeren.fingerpy.bean.v2model.FeedbackResponse;
import com.normeren.fingerpy.bean.v2model.ResultV2;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * usage : 完成
 */
public final class FeedbackCompleteObserver implements ObservableOnSubscribe<ResultV2<FeedbackResponse>> {
    @Override
    public void subscribe(ObservableEmitter<ResultV2<FeedbackResponse>> e) throws Exception {
        e.onComplete();
    }

}
