package common;

import androidx.lifecycle.MutableLiveData;

import com.normeren.fingerpy.bean.BillCashResponse;
import com.normeren.fingerpy.bean.ErrorBean;
import com.normeren.fingerpy.bean.RefundMsgResponse;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

/** Map stages of the refund API (RetrofitClient). */
public final class ResponseParser {

    public static final Gson GSON = new Gson();

    private ResponseParser() {
    }

    /** The envelope of the body; throws when it is missing or rc is not 0. */
    private static JsonObject envelope(ResponseBody body) {
        String text;
        try {
            text = body == null ? "" : body.string();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        JsonElement element = text == null || text.isEmpty() ? JsonNull.INSTANCE : JsonParser.parseString(text);
        if (!element.isJsonObject() || !element.getAsJsonObject().has("rc")) {
            throw new IllegalStateException("服务器开小差了");
        }
        JsonObject object = element.getAsJsonObject();
        if (object.get("rc").getAsInt() != 0) {
            JsonElement rd = object.get("rd");
            throw new IllegalStateException(rd == null || rd.isJsonNull() ? "服务器开小差了" : rd.getAsString());
        }
        return object;
    }

    private static JsonElement model(ResponseBody body) {
        JsonElement model = envelope(body).get("model");
        return model == null ? JsonNull.INSTANCE : model;
    }

    /** A page of orders (BillCashResponse). */
    public static Object parseOrderPage(ResponseBody body) {
        BillCashResponse response = GSON.fromJson(model(body), BillCashResponse.class);
        return response == null ? new BillCashResponse() : response;
    }

    /** The model as it came (a JsonElement); the observer converts it. */
    public static Object parseRaw(ResponseBody body) {
        return model(body);
    }

    /** The messages of an order (List<RefundMsgResponse>), empty when there are none. */
    public static Object parseMessages(ResponseBody body) {
        List<RefundMsgResponse> list = GSON.fromJson(model(body), new TypeToken<List<RefundMsgResponse>>() {
        }.getType());
        return list == null ? new ArrayList<RefundMsgResponse>() : list;
    }

    /** The answer's message (rd) of a successful call, "" when it has none. */
    public static Object parseText(ResponseBody body) {
        JsonElement rd = envelope(body).get("rd");
        return rd == null || rd.isJsonNull() ? "" : rd.getAsString();
    }

    /** What an observer posts: the value itself when it already has the type, else the value read as that type. */
    @SuppressWarnings("unchecked")
    public static <T> T convert(Object value, Type type) {
        if (type instanceof Class && ((Class<?>) type).isInstance(value)) {
            return (T) value;
        }
        JsonElement element = value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value);
        return GSON.fromJson(element, type);
    }

    /** A failed request: its message to error, and false to status (the request has ended). */
    public static void postError(MutableLiveData<ErrorBean> error, MutableLiveData<Boolean> status, Throwable e) {
        error.setValue(errorOf(e));
        status.setValue(false);
    }

    /** The ErrorBean an observer posts for a failed call: the server's rd, or a fixed text for a network failure. */
    public static ErrorBean errorOf(Throwable e) {
        if (e instanceof IOException || e.getCause() instanceof IOException) {
            return new ErrorBean("网络连接失败，请稍后再试");
        }
        String message = e.getMessage();
        return new ErrorBean(message == null || message.isEmpty() ? "服务器开小差了" : message);
    }
}
