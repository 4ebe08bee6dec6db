/*
 * Registers the app with a server and checks the site id that a caller-supplied response header
 * carries as base64-encoded JSON. prepare opens the license database and builds an encrypted JSON
 * payload holding the package name and sdk code. requestServer sends that payload and treats any
 * reply that parses as plain JSON as a server error. Otherwise it decrypts the reply, checks it
 * against the header and stores the site info. needsRegistration and validateSiteId read the same
 * "welmelix-customdata-v2" header. prepare must run before requestServer, because it sets the
 * encrypter and the payload, and close releases the database.
 */
package com.welmelix.widevinelibrary;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import com.google.android.exoplayer2.upstream.DataSourceInputStream;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import lombok.SneakyThrows;

import org.json.JSONException;
import org.json.JSONObject;

class AuthResponseHandler {

    private Context context;

    private String logTag = "welmelix_wvm_core";

    /**
     * Stays null until prepare runs; requestServer decrypts with it, so calling requestServer
     * before prepare fails.
     */
    private CustomDataCipher encrypter = null;
    private String authKey = "YOUR_CLIENT_SDK_KEY";   // is fixed value.

    private String encryptionKey = "";
    private String sdkCode = "";
    private String packageName = "";

    private byte [] requestPayload;

    /**
     * Opened by prepare and written by storeSiteInfo, so close must not be called between prepare
     * and a successful requestServer.
     */
    LicenseDatabase database = null;

    /**
     * Nulls the field after closing, so a second call does nothing.
     */
    public void close() {
        if ( database != null ) {
            database.close();
            database = null;
        }
    }

    /**
     * Caller-owned header map, read afresh on every call to validateSiteId, needsRegistration and
     * verifyResponse.
     */
    Map<String, String> responseHeaders;

    public AuthResponseHandler(Context context, Map<String, String> responseHeaders) {
        this.context = context;
        this.responseHeaders = responseHeaders;
    }

    public void prepare() throws WelmelixEncrypterException, UnsupportedEncodingException, JSONException {
        // open database here
        database = new LicenseDatabase(context);

        packageName = context.getPackageName();
        sdkCode = "";

        // init encrypter with client key
        encrypter = new CustomDataCipher(authKey, encryptionKey);

        JSONObject sendData = new JSONObject();
        sendData.put("sdk_code", sdkCode);
        sendData.put("app_package_name", packageName);

        // The encrypter returns a string, which becomes UTF-8 bytes and is sent as the request
        // body.
        String payload = encrypter.encrypt(sendData.toString());
        this.requestPayload = payload.getBytes("UTF-8");
    }

    /**
     * getString throws JSONException when a key is absent, before the empty checks run. An empty
     * value throws a plain Exception, and nothing is saved in either case.
     */
    private void storeSiteInfo(JSONObject response) throws Exception {

        String siteId = response.getString("valid_site_id");
        if ( siteId == null || siteId.equals("") ) {
            throw new Exception("Invalid site id");
        }

        String validSdkCode = response.getString("valid_sdk_code");
        if ( validSdkCode == null || validSdkCode.equals("") ) {
            throw new Exception("Invalid sdk code");
        }

        SiteInfo siteInfo = new SiteInfo();
        siteInfo.siteId = siteId;
        siteInfo.sdkCode = validSdkCode;

        database.saveSiteInfo(siteInfo);
    }

    /**
     * Returns true when the header is absent or empty, and otherwise compares ids. For example, a
     * header decoding to {"site_id":"A"} gives true for "A" and false for "B". A null or empty
     * argument throws before the header is read.
     */
    public boolean validateSiteId(String siteId) throws Exception {
        if ( siteId == null || siteId.equals("") ) {
            throw new Exception("Invalid site id from db");
        }

        String rawCustomData = responseHeaders.get("welmelix-customdata-v2");

        if ( rawCustomData != null && !rawCustomData.equals("") ) {
            byte [] bCustomData = android.util.Base64.decode(rawCustomData, Base64.NO_WRAP);
            String customData = new String(bCustomData, "UTF-8");

            JSONObject jsonObj = new JSONObject(customData);
            String customSiteId = jsonObj.getString("site_id");
            if ( customSiteId.equals(siteId) ) {
                return true;
            } else {
                return false;
            }
        }

        return true;
    }


    @SneakyThrows
    public boolean requestServer(String serverKeyUrl, HttpDataSource dataSource) {

        // Position 0 and length -1 read the whole response, and gzip encoding is allowed.
        DataSpec licenseRequest = new DataSpec(Uri.parse(serverKeyUrl), requestPayload, 0, 0, -1, null, DataSpec.FLAG_ALLOW_GZIP);

        DataSourceInputStream widevineLicenseInputStream = new DataSourceInputStream(dataSource, licenseRequest);
        try {
            byte[] response = Util.toByteArray(widevineLicenseInputStream);
            String sResponse = new String(response, "UTF-8");

            // A successful reply is encrypted text that fails to parse here, so a null result
            // means carry on to decryption.
            JSONObject responseOfOrigin = null;
            try {
                responseOfOrigin = new JSONObject(sResponse);
            } catch (JSONException ignored) {
                ignored.printStackTrace();
            }

            // Every reply that parses as JSON ends in WelmelixServerResponseException. It carries
            // errorCode -1 and the indented body as its message, unless the reply has "message",
            // in which case "errorCode" is also required.
            if (responseOfOrigin != null) {
                String message = responseOfOrigin.toString(4);
                int error_code = -1;

                Log.d(logTag, "server response (json) : " + message);

                if (responseOfOrigin.has("message")) {
                    Log.d(logTag, "server response contains a messages");
                    message = responseOfOrigin.getString("message");
                    error_code = responseOfOrigin.getInt("errorCode");
                }

                throw new WelmelixServerResponseException(error_code, message);
            }

            JSONObject responseObj;
            try {
                // The decrypted response from the server must be in JSON format
                String responseJsonDecode = encrypter.decrypt(sResponse);
                try {
                    responseObj = new JSONObject(responseJsonDecode);
                } catch ( JSONException ignored ) {
                    throw ignored;
                }
            } catch ( WelmelixEncrypterException e ) {
                throw e;
            }

            // Verification comes first, so a reply whose site id conflicts with the header is
            // never stored.
            verifyResponse(responseObj);
            storeSiteInfo(responseObj);
        } finally {
            widevineLicenseInputStream.close();
        }

        return true;
    }

    /**
     * Returns true when the header is missing or empty or its site_id is empty. A decoded header
     * without a site_id key throws JSONException instead.
     */
    public boolean needsRegistration() throws UnsupportedEncodingException, JSONException {
        String rawCustomData = responseHeaders.get("welmelix-customdata-v2");

        if ( rawCustomData != null && !rawCustomData.equals("") ) {
            byte [] bCustomData = android.util.Base64.decode(rawCustomData, Base64.NO_WRAP);
            String customData = new String(bCustomData, "UTF-8");

            JSONObject jsonObj = new JSONObject(customData);
            String siteId = jsonObj.getString("site_id");

            if ( siteId == null || siteId.equals("") ) {
                return true;
            }
        } else {
            return true;
        }

        return false;
    }

    /**
     * The two getString calls serve only to throw on missing keys. When the header is present, the
     * server's site id must equal the header's; otherwise only key presence is checked. It returns
     * true or throws.
     */
    private boolean verifyResponse(JSONObject response) throws Exception {
        String siteId;

        // not null
        siteId = response.getString("valid_site_id");

        // not null
        response.getString("valid_sdk_code");

        String rawCustomData = responseHeaders.get("welmelix-customdata-v2");

        if ( rawCustomData != null && !rawCustomData.equals("") ) {
            byte [] bCustomData = android.util.Base64.decode(rawCustomData, Base64.NO_WRAP);
            String customData = new String(bCustomData, "UTF-8");

            JSONObject jsonObj = new JSONObject(customData);
            String customSiteId = jsonObj.getString("site_id");
            if ( !siteId.equals(customSiteId) ) {
                throw new Exception("Invalid site id from server");
            }
        }

        return true;
    }
}
