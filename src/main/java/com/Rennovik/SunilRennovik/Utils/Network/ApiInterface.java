/*
 * Retrofit service in which every method takes a full address through @Url and returns the body as
 * a raw String, leaving JSON handling to the caller.
 */
package com.Rennovik.SunilRennovik.Utils.Network;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ApiInterface {

    @FormUrlEncoded
    @POST
    Call<String> postData(@Url String url,
                          @FieldMap Map<String, Object> params);

    @GET
    Call<String> getData(@Url String url);

    /**
     * Sends the string as the raw request body, not as form fields.
     */
    @POST
    Call<String> postData(@Url String url, @Body String json);

    @FormUrlEncoded
    @POST
    Call<String> sendPushNotification(@Url String url,
                          @FieldMap Map<String, Object> params);

}
