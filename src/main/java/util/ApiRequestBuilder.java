package util;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Rennovik.SunilRennovik.LiveChat.model.chatpojovod;
import com.Rennovik.SunilRennovik.Utils.AES;
import com.Rennovik.SunilRennovik.Utils.Network.ApiInterface;
import com.google.gson.Gson;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.builder.Builders;
import com.koushikdutta.ion.builder.LoadBuilder;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * Builds the app's requests: the parameter map of a call, and the encrypted POST that carries it
 * (the parameters as AES-encrypted JSON in the form field "data"). Also small view helpers shared
 * by adapters.
 */
public class ApiRequestBuilder {

    private static final String TAG = "ApiRequestBuilder";

    /**
     * A new, empty parameter map for a call to url.
     */
    public static HashMap<String, String> createParams(String url) {
        Log.d(TAG, "params for " + url);
        return new HashMap<>();
    }

    public static <V> HashMap<String, V> createParams(String key, V value) {
        HashMap<String, V> params = new HashMap<>();
        params.put(key, value);
        return params;
    }

    public static Call<String> buildCall(Map<String, ?> params, String key, String iv, ApiInterface api, String url) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("data", AES.encrypt(key, iv, new Gson().toJson(params)));
        return api.postData(url, body);
    }

    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attach) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attach);
    }

    public static String formatLog(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    // Chat rows: a reply row shows the message it quotes (the original).

    public static boolean originalTypeIs(chatpojovod chat, String type) {
        return chat.getOriginal().getType().equalsIgnoreCase(type);
    }

    public static boolean originalPictureEquals(chatpojovod chat, String picture) {
        return picture.equals(chat.getOriginal().getProfile_picture());
    }

    public static Future<Bitmap> loadOriginalPicture(chatpojovod chat, LoadBuilder<Builders.Any.B> loader) {
        return loader.load(chat.getOriginal().getProfile_picture()).asBitmap();
    }

    public static void setOriginalName(chatpojovod chat, TextView view) {
        view.setText(chat.getOriginal().getName());
    }
}
