/*
 * Captures the generic type ResultV2<AppBootupResponse2> so that BootUpResultParser can have Gson
 * parse a boot-up answer into it.
 */
package network;

import com.normeren.fingerpy.bean.v2model.AppBootupResponse2;
import com.normeren.fingerpy.bean.v2model.ResultV2;
import com.google.gson.reflect.TypeToken;

/** ResultV2<AppBootupResponse2> (boot-up answer) for BootUpResultParser. */
class BootUpTypeToken extends TypeToken<ResultV2<AppBootupResponse2>> {
    public BootUpTypeToken() {
    }
}
