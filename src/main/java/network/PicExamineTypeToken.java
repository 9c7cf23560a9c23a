/*
 * Subclassing Gson's TypeToken with the full generic type keeps ResultV2<PicExamineResponse>
 * available at runtime for parsing.
 */
package network;

import com.normeren.fingerpy.bean.PicExamineResponse;
import com.normeren.fingerpy.bean.v2model.ResultV2;
import com.google.gson.reflect.TypeToken;

/** ResultV2<PicExamineResponse> (picture review answer) for PicExamineResultParser. */
class PicExamineTypeToken extends TypeToken<ResultV2<PicExamineResponse>> {
    public PicExamineTypeToken() {
    }
}
