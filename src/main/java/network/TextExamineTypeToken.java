/*
 * Exposes ResultV2<TextExamineResponse> as a runtime Type that erasure would otherwise lose.
 */
package network;

import com.normeren.fingerpy.bean.TextExamineResponse;
import com.normeren.fingerpy.bean.v2model.ResultV2;
import com.google.gson.reflect.TypeToken;

class TextExamineTypeToken extends TypeToken<ResultV2<TextExamineResponse>> {
    public TextExamineTypeToken() {
    }
}
