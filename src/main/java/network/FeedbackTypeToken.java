/*
 * Preserves ResultV2<FeedbackResponse> as a runtime Type for Gson deserialisation.
 */
package network;

import com.normeren.fingerpy.bean.v2model.FeedbackResponse;
import com.normeren.fingerpy.bean.v2model.ResultV2;
import com.google.gson.reflect.TypeToken;

class FeedbackTypeToken extends TypeToken<ResultV2<FeedbackResponse>> {
    public FeedbackTypeToken() {
    }
}
