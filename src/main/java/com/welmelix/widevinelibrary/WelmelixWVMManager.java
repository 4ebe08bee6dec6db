/*
 * Creates player DRM session managers for Widevine streams and downloads offline licenses,
 * recording each one in a local LicenseDatabase keyed by content id (cid) and the current siteId.
 * The class is a lazy singleton. init must run first: it stores the context, handler, siteId and
 * siteKey, opens the database and sets the initialized flag. release clears the same state. For
 * each request, custom data or a token is sent as the "welmelix-customdata-v2" key request
 * property, and the cookie from setCookie becomes a Cookie header on every HTTP factory built
 * afterwards. Downloads go from the DASH manifest to its first period's DRM init data, then to
 * OfflineLicenseHelper, then to a stored key set id and durations.
 */
package com.welmelix.widevinelibrary;

import android.content.Context;
import android.media.MediaDrm;
import android.media.UnsupportedSchemeException;
import android.net.Uri;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.drm.DrmSession;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.OfflineLicenseHelper;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.source.dash.DashUtil;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;
import util.ApiRequestBuilder;

/**
 * All calls share the mutable instance fields below. siteId, siteKey, cookie, handler and
 * eventListener are read at the moment a method runs, so changing one affects only later calls.
 */
class WelmelixWVMManager implements WelmelixWVMSDK {

	// region Static Field
	
	private static final String HEX_DIGITS = "0123456789abcdef";

	/**
	 * Written as the "drm_type" value in every custom data string that createCustomData builds.
	 */
	private static final String DRM_TYPE = "WideVine";

	/**
	 * Holds the one object getInstance returns. It is created on the first call and is not cleared
	 * by release, so the same object can be initialized again.
	 */
	private static WelmelixWVMSDK instance = null;

	private static final String LOG_TAG = "welmelix_wvm_manager";
	
	// SECURITY_LEVEL_PROPERTY for checking security level
	private static final String SECURITY_LEVEL_PROPERTY = "securityLevel";
	/**
	 * Compared with the MediaDrm "securityLevel" property in isL1WidevineAvailable, and only an
	 * exact match counts as L1.
	 */
	private static final String SECURITY_LEVEL_L1 = "L1";
	private static final String SECURITY_LEVEL_L3 = "L3";
	
	// endregion

	// region Field
	
	private Context context;

	/**
	 * Set by setWelmelixEventListener and cleared by release. buildWideVineSessionManager passes
	 * it to each new WidevineSessionManager.
	 */
	private WelmelixEventListener eventListener;

	/**
	 * Taken from init, cleared by release, and passed with the event listener to every session
	 * manager built.
	 */
	private Handler handler;

	/**
	 * Opened in init and closed in release. Every find, insert and delete passes siteId, so
	 * records stored under one site id are not seen under another.
	 */
	private LicenseDatabase licenseDatabase;

	/**
	 * True only after init has opened the database and started the time check thread, and false
	 * again after release. While it is false, the create, download, remove and
	 * existDownloadedLicense methods throw WelmelixDrmException.
	 */
	private boolean initialized = false;

	/**
	 * Empty until init. After init it is never empty, because null or "" becomes "FIXD". It scopes
	 * database records and fills the "site_id" field of custom data.
	 */
	private String siteId = "";
	/**
	 * Passed to CustomDataCipher both when custom data is built and when a cid is read back from
	 * it.
	 */
	private String siteKey = "";
	/**
	 * An empty or null value means no Cookie header is added. It is read each time an HTTP data
	 * source factory is built, and release does not reset it.
	 */
	private String cookie = "";
	
	// endregion

	public WelmelixWVMManager() {
	}

	/**
	 * @param drmSchemeUuid
	 *            drm scheme uuid
	 * @param drmLicenseUrl
	 *            drm license url
	 * @param cid
	 *            cid data of WelmelixDrm json
	 * @param pdMap
	 *            key request properties
	 * @param uri
	 *            content uri
	 * @param multiSession
	 *            false : if you use a stream url for VOD. true : if you use a
	 *            stream url for LIVE
	 * @return DrmSessionManager
	 * 
	 *         Getting the DrmSessionManager for the initialization the player.
	 */
	private DrmSessionManager buildWideVineSessionManager(UUID drmSchemeUuid, String drmLicenseUrl, String cid, Map pdMap, Uri uri, boolean multiSession)
			throws UnsupportedDrmException {
		Log.d(LOG_TAG, "buildWideVineDrmSessionManager");
		
		{ WelmelixLog.log(" Parameter \n"
				+ " uuid\t\t = " + drmSchemeUuid + "\n"
				+ " licenseUrl = " + drmLicenseUrl + "\n"
				+ " cid\t\t = " + cid + "\n"
				+ " keyRequestProperties = " + pdMap + "\n"
				+ " uri\t\t = " + uri + "\n"
				+ " multiSession = " + multiSession); }
		
		// On API levels below 18 this returns null without throwing, so each create method hands
		// null back to its caller.
		if (Util.SDK_INT < 18) {
			return null;
		}

		// data source factory for the license requests
		HttpDataSource.BaseFactory dataSourceFactory = new DefaultHttpDataSourceFactory(Util.getUserAgent(context, "ExoPlayerSample"), null);
		
		// The header goes into the factory's default request properties, so every data source it
		// creates carries it, including the license requests made by the callback.
		if(this.cookie!=null && !this.cookie.equals("")){
			dataSourceFactory.getDefaultRequestProperties().set("Cookie", this.cookie); 
		}
	
		// Build the dataSource for the DrmCallback
		HttpMediaDrmCallback drmCallback = new HttpMediaDrmCallback(
				context, drmLicenseUrl, dataSourceFactory, pdMap);

		// Create DrmSessionManager using FrameworkMediaDrm
		FrameworkMediaDrm mediaDrm = FrameworkMediaDrm
				.newInstance(drmSchemeUuid);
		
		// The handler and event listener are passed as they are now. A later
		// setWelmelixEventListener replaces only the field and does not reach managers already
		// built.
		return new WidevineSessionManager(drmSchemeUuid, mediaDrm, drmCallback,
				null, handler, eventListener, multiSession, context, uri, cid, siteId);
	}

	/**
	 * @param drmSchemeUuid
	 *            drm scheme uuid
	 * @param uri
	 *            dashManifestUrl uri
	 * @param drmLicenseUrl
	 *            drm license url
	 * @param customData
	 *            customData
	 * @param cid
	 *            cid
	 */
	private void releaseLicense2(UUID drmSchemeUuid,
			String drmLicenseUrl, Uri uri, String customData,  String cid) {
		try {
			{ WelmelixLog.log(" Parameter \n"
					+ " drmSchemeUuid = " + drmSchemeUuid + "\n"
					+ " drmLicenseUrl = " + drmLicenseUrl + "\n"
					+ " uri\t\t\t= " + uri + "\n"
					+ " customData\t= " + customData + "\n"
					+ " cid\t\t\t= " + cid); }
			
			// The same property map is given both to the HTTP callback and to OfflineLicenseHelper
			// as key request properties.
			Map<String, String> keyRequestProperties = ApiRequestBuilder.createParams(
					"welmelix-customdata-v2", customData);
			HttpDataSource.BaseFactory dataSourceFactory = new DefaultHttpDataSourceFactory(
					Util.getUserAgent(context, "ExoPlayerSample"));
			if(this.cookie!=null && !this.cookie.equals("")){
				dataSourceFactory.getDefaultRequestProperties().set("Cookie", this.cookie);
			}
					
			HttpMediaDrmCallback drmCallback = new HttpMediaDrmCallback(context,
					drmLicenseUrl, dataSourceFactory,
					keyRequestProperties);
			
			// verify the content info (to be deleted)
			LicenseInfo license = licenseDatabase.findLicense(cid, siteId);
			// With no stored record there is no key set id to release, so the method returns
			// without contacting the server.
			if (license == null) {
				return;
			}
			// The key set id is read before the record is deleted, because it is no longer
			// available from the database after the delete.
			byte[] savedKeySetId = license.getKeySetId();
			WelmelixLog.log(" Delete Content License \n"
					+ " License record info to be deleted \n\n"
					+ license.toDebugString() + "\n"
					+ " KeySetId\t= " + license.getKeySetId());
			Log.d(LOG_TAG, "Content cid to be deleted : " + license.cid);

			// delete the record from database
			licenseDatabase.deleteLicense(cid, siteId);

			try {
				// The database record is already gone at this point. If the release request fails,
				// the exception propagates but the record stays deleted.
				OfflineLicenseHelper offlineLicenseHelper = new OfflineLicenseHelper(
						drmSchemeUuid, new ExoMediaDrm.AppManagedProvider(FrameworkMediaDrm
								.newInstance(C.WIDEVINE_UUID)), drmCallback,
						keyRequestProperties, new DrmSessionEventListener.EventDispatcher());
				offlineLicenseHelper.releaseLicense(savedKeySetId);
			} catch (UnsupportedDrmException e) {
				throw new WelmelixDrmException(e);
			} catch (DrmSession.DrmSessionException e) {
				throw new WelmelixDrmException(e);
			}

			Log.d(LOG_TAG, "license has been released!");
		} catch (Throwable t) {
			// Everything thrown above is rethrown unwrapped, including the WelmelixDrmException
			// built in this method.
			throw sneakyThrow(t);
		}
	}

	// region for streaming
	
	@Override
	public DrmSessionManager createDrmSessionManager(UUID drmSchemeUuid,
			String drmLicenseUrl, Uri uri, String userId, String cid,
			String oid, boolean multiSession) throws WelmelixDrmException {
	
		if (!initialized) {
			throw new WelmelixDrmException(
					"WelmelixWVMSDK must be initialized.");
		}
	
		{ WelmelixLog.log(" Parameter \n"
				+ " drmSchemeUuid = " + drmSchemeUuid + "\n"
				+ " drmLicenseUrl = " + drmLicenseUrl + "\n"
				+ " uri\t\t  = " + uri + "\n"
				+ " userId\t  = " + userId + "\n"
				+ " cid\t\t  = " + cid + "\n"
				+ " oid\t\t  = " + oid + "\n"
				+ " multiSession  = " + multiSession); }
		
		// Stays null when drmSchemeUuid is null, so a null scheme returns null instead of raising
		// an error.
		DrmSessionManager drmSessionManager = null;

		if (drmSchemeUuid != null) {
			
			String customData;
			try {
				// multiSession decides the content type inside the custom data: true gives "LIVE"
				// and false gives "VOD". The current siteId and siteKey are used.
				customData = createCustomData(userId, cid, oid, multiSession);
				{ WelmelixLog.log(" Get custom data \n"
						+ " customData = " + customData); }
			} catch (Exception e) {
				// Any failure, including a WelmelixDrmException from createCustomData, is wrapped
				// again as the cause of a new WelmelixDrmException.
				throw new WelmelixDrmException(e);
			}
			if (customData == null || customData.equals("")) {
				throw new WelmelixDrmException(
						"Custom data must not be empty.");
			}
			
			// The encoded custom data is sent unchanged as the value of the
			// "welmelix-customdata-v2" key request property on each license request.
			Map<String, String> pdMap = ApiRequestBuilder.createParams(
					"welmelix-customdata-v2", customData);

			try {
				drmSessionManager = buildWideVineSessionManager(
						drmSchemeUuid, drmLicenseUrl, cid, pdMap, uri,				
						multiSession);
			} catch (UnsupportedDrmException e) {
				// Maps the UnsupportedDrmException to one of three messages. The API level is
				// checked first, then an unsupported scheme, and anything else counts as unknown.
				if (Util.SDK_INT < 18) {
					throw new WelmelixDrmException(
							"Protected content is not supported on API levels below 18");
				} else if (e.reason == UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME) {
					throw new WelmelixDrmException(
							"This device does not support the required DRM scheme");
				} else {
					throw new WelmelixDrmException(
							"An unknown DRM error occurred");
				}
			}
		}
		return drmSessionManager;
	}
	
	@Override
	public DrmSessionManager createDrmSessionManagerByToken(UUID drmSchemeUuid,
			String drmLicenseUrl, Uri uri, String userId, String cid,
			String token, boolean multiSession) throws WelmelixDrmException {
		
		if (!initialized) {
			throw new WelmelixDrmException(
					"WelmelixWVMSDK must be initialized.");
		}

		{ WelmelixLog.log(" Parameter \n"
				+ " drmSchemeUuid = " + drmSchemeUuid + "\n"
				+ " drmLicenseUrl = " + drmLicenseUrl + "\n"
				+ " uri\t\t  = " + uri + "\n"
				+ " userId\t  = " + userId + "\n"
				+ " cid\t\t  = " + cid + "\n"
				+ " token\t\t  = " + token + "\n"
				+ " multiSession  = " + multiSession); }

		DrmSessionManager drmSessionManager = null;

		if (drmSchemeUuid != null) {
			
			// The token is sent verbatim as the property value. Unlike downloadLicenseByToken, it
			// is neither decoded nor checked for emptiness here, and the caller's cid is passed on
			// as given.
			Map<String, String> pdMap = ApiRequestBuilder.createParams("welmelix-customdata-v2", token);

			try {
				drmSessionManager = buildWideVineSessionManager(drmSchemeUuid, drmLicenseUrl, cid, pdMap, uri, multiSession);
				{ WelmelixLog.log(" drmSessionManager \n"
						+ " drmSessionManager = " + drmSessionManager); }
				
			} catch (UnsupportedDrmException e) {
				if (Util.SDK_INT < 18) {
					throw new WelmelixDrmException(
							"Protected content is not supported on API levels below 18");
				} else if (e.reason == UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME) {
					throw new WelmelixDrmException("This device does not support the required DRM scheme");
				} else {
					throw new WelmelixDrmException("An unknown DRM error occurred");
				}
			}
		}
		return drmSessionManager;
	}

	@Override
	public DrmSessionManager createDrmSessionManagerByCustomData(UUID drmSchemeUuid,
			String drmLicenseUrl, Uri uri, String customData, boolean multiSession)
			throws WelmelixDrmException {
		
		if (!initialized) {
			throw new WelmelixDrmException(
					"WelmelixWVMSDK must be initialized.");
		}

		WelmelixLog.log(" Parameter \n"
			 + " drmSchemeUuid = " + drmSchemeUuid + "\n"
			 + " drmLicenseUrl = " + drmLicenseUrl + "\n"
			 + " uri           = " + uri + "\n"
			 + " customData\t= " + customData + "\n"
			 + " multiSession  = " + multiSession);

		DrmSessionManager drmSessionManager = null;

		if (drmSchemeUuid != null) {
			
			String cid;
			try {
				// The cid is recovered by decoding and decrypting the custom data with the current
				// siteKey, while the custom data itself is sent unchanged. A wrong siteKey or
				// malformed input surfaces here as WelmelixDrmException.
				cid = getCidFromCustomData(customData);
			} 
			catch (Exception e) {
				throw new WelmelixDrmException(e);
			}
			
			Map<String, String> pdMap = ApiRequestBuilder.createParams("welmelix-customdata-v2", customData);

			try {
				drmSessionManager = buildWideVineSessionManager(drmSchemeUuid, drmLicenseUrl, cid, pdMap, uri,multiSession);
				WelmelixLog.log(" drmSessionManager \n"
						 + " drmSessionManager = " + drmSessionManager);
				
			} catch (UnsupportedDrmException e) {
				if (Util.SDK_INT < 18) {
					throw new WelmelixDrmException("Protected content is not supported on API levels below 18");
				} else if (e.reason == UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME) {
					throw new WelmelixDrmException("This device does not support the required DRM scheme");
				} else {
					throw new WelmelixDrmException("An unknown DRM error occurred");
				}
			}
		}
		return drmSessionManager;
	}

	@Override
	public void downloadLicenseByCustomData(UUID drmSchemeUuid,	String drmLicenseUrl, Uri uri, String customData) throws WelmelixDrmException {
		
		if (!initialized) {
			throw new WelmelixDrmException(	"WelmelixWVMSDK must be initialized.");
		}

		WelmelixLog.log(" Parameter \n"
			+ " drmSchemeUuid = " + drmSchemeUuid + "\n"
			+ " drmLicenseUrl = " + drmLicenseUrl + "\n"
			+ " uri\t\t\t= " + uri + "\n"
			+ " customData\t= " + customData);
	
		// A null scheme UUID returns silently before any validation or database access.
		if (drmSchemeUuid == null) {
			return;
		}
		
		if (customData == null || customData.equals("")) {
			throw new WelmelixDrmException(	"Custom data must not be empty.");
		}
		
		String cid;
		try {
			cid = getCidFromCustomData(customData);
		} catch (Exception e) {
			throw new WelmelixDrmException(e);
		}
	
		// verify the content info in the database
		LicenseInfo license = licenseDatabase.findLicense(cid, siteId);
		// An existing record short-circuits the download. Its stored durations are not compared
		// with the current time.
		if (license != null) {
			Log.d(LOG_TAG, "License information already exists in the database");
			
			WelmelixLog.log(" License record found in the database \n"
					 + " content info\t\n\n"
					 + license.toDebugString() + "\n"
					 + " KeySetId\t= " + license.getKeySetId());
			// Content is already saved in the database
			return;
		}
	
		// Passes the original custom data on as the header value together with the cid decoded
		// from it.
		downloadAndStoreLicense(drmSchemeUuid, drmLicenseUrl, uri, customData, cid);
	}

	@Override
	public void downloadLicenseByToken(UUID drmSchemeUuid, String drmLicenseUrl, 
			Uri uri, String token) throws WelmelixDrmException {
		
		if (!initialized) {
			throw new WelmelixDrmException(	"WelmelixWVMSDK must be initialized.");
		}

		{ WelmelixLog.log(" Parameter \n"
				+ " drmSchemeUuid = " + drmSchemeUuid + "\n"
				+ " drmLicenseUrl = " + drmLicenseUrl + "\n"
				+ " uri\t\t\t= " + uri + "\n"
				+ " customData\t= " + token); }
	
		if (drmSchemeUuid == null) {
			return;
		}
		
		if (token == null || token.equals("")) {
			throw new WelmelixDrmException(	"Token must not be empty.");
		}

		// get content ID
		WelmelixTokenInfo welmelixTokenInfo;
		try {
			// A token field that is missing becomes "" in the result, so a token without "cid" is
			// looked up and stored under an empty cid.
			welmelixTokenInfo = getTokenInformation(token);
		} catch (Exception e) {
			throw new WelmelixDrmException(e);
		}
	
		// verify content information in the database
		LicenseInfo license = licenseDatabase.findLicense(welmelixTokenInfo.getCid(), siteId);
		if (license != null) {
			Log.d(LOG_TAG, "License information already exists in the database");
			
			WelmelixLog.log(" License record found in the database \n"
					 + " content info\t\n\n"
					 + license.toDebugString() + "\n"
					 + " KeySetId\t= " + license.getKeySetId());
			// Content is already saved in the database
			return;
		}
	
		// The whole token string, not the decoded fields, is sent as the custom data header value.
		downloadAndStoreLicense(drmSchemeUuid, drmLicenseUrl, uri, token, welmelixTokenInfo.getCid());
	}
	
	// endregion

	// region for proxy streaming
	
	@Override
	public DrmSessionManager createDrmSessionManagerByProxy(UUID drmSchemeUuid, String drmLicenseUrl, 
			Uri uri, String cid, boolean multiSession) throws WelmelixDrmException {
		if (!initialized) {
			throw new WelmelixDrmException("WelmelixWVMSDK must be initialized.");
		}
		
		// The cid is checked before logging and before the scheme UUID, so an empty cid throws
		// even when the UUID is null.
		if(cid == null || cid.length()<1) { 
			throw new WelmelixDrmException("WelmelixWVMSDK cid must be provided.");
		}

		{ WelmelixLog.log(" Parameter \n"
				+ " drmSchemeUuid = " + drmSchemeUuid + "\n"
				+ " drmLicenseUrl = " + drmLicenseUrl + "\n"
				+ " uri\t\t  = " + uri + "\n"
				+ " cid\t\t  = " + cid + "\n"
				+ " multiSession  = " + multiSession); }

		DrmSessionManager drmSessionManager = null;

		if (drmSchemeUuid != null) {
			try {
				// A null map means no "welmelix-customdata-v2" property. Only the user agent and
				// any cookie go with license requests.
				drmSessionManager = buildWideVineSessionManager(drmSchemeUuid, drmLicenseUrl, cid,
						null, uri, multiSession);
			} catch (UnsupportedDrmException e) {
				if (Util.SDK_INT < 18) {
					throw new WelmelixDrmException("Protected content is not supported on API levels below 18");
				} else if (e.reason == UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME) {
					throw new WelmelixDrmException("This device does not support the required DRM scheme");
				} else {
					throw new WelmelixDrmException("An unknown DRM error occurred");
				}
			}
		}
		return drmSessionManager;
	}
	
	@Override
	public void downloadLicenseByProxy(UUID drmSchemeUuid,
			String drmLicenseUrl, Uri uri, String cid,
			DownloadLicenseResultCallback callback) {
		try {
			// This throw is inside the try, so it leaves through sneakyThrow with its type
			// unchanged.
			if (!initialized)
				throw new WelmelixDrmException(
						"WelmelixWVMSDK must be initialized.");

			{ WelmelixLog.log(" Parameter \n"
					+ " drmSchemeUuid = " + drmSchemeUuid + "\n"
					+ " drmLicenseUrl = " + drmLicenseUrl + "\n"
					+ " uri\t\t\t= " + uri + "\n"
					+ " cid\t\t\t= " + cid); }

			// A null scheme UUID returns silently, and the callback is not called.
			if (drmSchemeUuid == null)
				return;

			// verify content information in the database
			LicenseInfo license = licenseDatabase.findLicense(cid, siteId);
			if (license != null) {
				Log.d(LOG_TAG, "License information already exists in the database");
				
				WelmelixLog.log(" License record found in the database \n"
						+ " content info\t\n\n" 
						+ license.toDebugString() + "\n"
						+ " KeySetId\t= " + license.getKeySetId());
				//Content is already saved in the database
				return;
			}

			HttpDataSource.BaseFactory dataSourceFactory = new DefaultHttpDataSourceFactory(
					Util.getUserAgent(context, "ExoPlayerSample"));
			
			if(cookie!=null && !cookie.equals("")){
				dataSourceFactory.getDefaultRequestProperties().set("Cookie", cookie);
			}
			
			// Built without key request properties, unlike downloadAndStoreLicense. It relies only
			// on the factory's cookie and user agent.
			HttpMediaDrmCallback drmCallback = new HttpMediaDrmCallback(context, drmLicenseUrl, dataSourceFactory);


			byte[] offlineLicenseKeySetId = null;
			Pair<Long, Long> licenseDurationRemainingSec = null;
			
			try {
				OfflineLicenseHelper offlineLicenseHelper = new OfflineLicenseHelper(
						drmSchemeUuid, new ExoMediaDrm.AppManagedProvider(FrameworkMediaDrm
								.newInstance(C.WIDEVINE_UUID)), drmCallback, null, new DrmSessionEventListener.EventDispatcher());

				// The manifest is fetched through the same factory, so the Cookie header also goes
				// with the manifest request.
				DashManifest manifest = DashUtil.loadManifest(dataSourceFactory
						.createDataSource(), uri);

				// Only period 0 of the manifest supplies the DRM init data, so keys announced only
				// in later periods are not requested.
				Format drmInitData = DashUtil.loadFormatWithDrmInitData(dataSourceFactory
						.createDataSource(), manifest.getPeriod(0));

				// downloadLicense returns the key set id that identifies the offline keys. A null
				// result becomes the "Failed to acquire license." error below.
				offlineLicenseKeySetId = offlineLicenseHelper.downloadLicense(drmInitData);
				if (offlineLicenseKeySetId == null)
					throw new WelmelixDrmException(
							"Failed to acquire license.");

				// The callback runs as soon as a key set id exists, before the remaining durations
				// are read and the record is inserted. A failure in those later steps still throws
				// after the callback has fired.
				callback.onDownloadLicenseComplete();

				// The pair holds the remaining license duration in seconds first and the remaining
				// playback duration second.
				licenseDurationRemainingSec = offlineLicenseHelper
						.getLicenseDurationRemainingSec(offlineLicenseKeySetId);

			} catch (DrmSession.DrmSessionException e) {
				// return proxy server error
				if (e.getCause() instanceof WelmelixServerResponseException) {
					// The server's error comes in as the cause of the session exception. It is
					// rethrown as a new WelmelixServerResponseException with the same error code
					// and message, so callers can act on the code instead of a wrapped DRM error.
					throw new WelmelixServerResponseException(((WelmelixServerResponseException) e.getCause()).getErrorCode(), e.getCause().getMessage());
				} else {
					throw new WelmelixDrmException(e);
				}
			} catch (UnsupportedDrmException e) {
				throw new WelmelixDrmException(e);
			} catch (IOException e) {
				throw new WelmelixDrmException(e);
			}

			// record the downloaded license information
			LicenseInfo pc = new LicenseInfo();
			// Twelve digits: year, month, day, hour and minute, formatted in the device's default
			// time zone.
			DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmm");
			pc.siteId = siteId;
			pc.setKeySetId(offlineLicenseKeySetId);
			pc.cid = cid;
			// Example: a pair of (86400, 3600) stores playbackDuration "3600" and licenseDuration
			// "86400".
			pc.playbackDuration = String.valueOf(licenseDurationRemainingSec.second); // playable period
			pc.licenseDuration = String.valueOf(licenseDurationRemainingSec.first); // license period
			pc.registeredDate = dateFormat.format(new Date());

			Log.d(LOG_TAG, "Content cid to insert in database: " + pc.cid);

			// Save the content info to database
			licenseDatabase.insertLicense(pc);
			
			WelmelixLog.log(" Inserted license record \n"
					+ " content info\t\n\n" 
					+ pc.toDebugString() + "\n"
					+ " KeySetId\t= " + pc.getKeySetId());
		} catch (Throwable t) {
			// Everything thrown above is rethrown unwrapped, including WelmelixDrmException and
			// WelmelixServerResponseException, although this method declares neither.
			throw sneakyThrow(t);
		}
	}

	// endregion

	// region Common
	
	@Override
	public boolean existDownloadedLicense(String cid)
			throws WelmelixDrmException {
		if (!initialized) {
			throw new WelmelixDrmException(
					"WelmelixWVMSDK must be initialized.");
		}

		LicenseInfo license = licenseDatabase.findLicense(cid, siteId);
		// True whenever a record exists for this cid under the current siteId. The stored
		// durations are not checked.
		return (license != null);
	}

	@Override
	public void setCookie(String cookie) {
		WelmelixLog.log(ApiRequestBuilder.formatLog(" Parameter \n cookie = ", cookie));
		// Factories read the cookie when they are built, so session managers built earlier keep
		// the header they started with.
		this.cookie = cookie;
	}
	
	// endregion

	// region CustomData


	private String getCidFromCustomData(String customData) throws WelmelixEncrypterException, UnsupportedEncodingException, JSONException {
		byte[] data;
		try {
			// Any decode failure is turned into UnsupportedEncodingException, which the calling
			// methods' catch blocks wrap as WelmelixDrmException.
			data = Base64Codec.decode(customData);
		} catch (Exception e1) {
			throw new UnsupportedEncodingException("bad Base64");
		}
		String decodeCustomData = new String(data, "UTF-8");
		
		// The outer JSON must hold a string "data". getString throws JSONException when it is
		// missing.
		JSONObject json = new JSONObject(decodeCustomData);
		String customDataValue = json.getString("data");
		
		CustomDataCipher customDataCipher = new CustomDataCipher(siteKey, HEX_DIGITS);
		// Reverses createCustomData: the "data" field is decrypted with siteKey into the inner
		// JSON that carries user_id, cid and oid.
		String jsonData = customDataCipher.decrypt(customDataValue);
		JSONObject JsonObject = new JSONObject(jsonData);

		WelmelixLog.log(" Base64 decoded custom data in Jason format \n"
				+ " jsonObject = " + JsonObject);

		// The inner JSON must contain "cid", or a JSONException propagates to the caller.
		return JsonObject.getString("cid");
	}
	
	

	@Override
	public String getCustomData(String userId, String cid, String oid)
			throws WelmelixDrmException {
		// multiSession is fixed to false, so custom data from this method always carries
		// content_type "VOD".
		return createCustomData(userId, cid, oid, false);
	}

	/**
	 * @param userId
	 *            user ID
	 * @param cid
	 *            contents ID
	 * @param oid
	 *            option ID
	 * @param multiSession live value
	 * @throws WelmelixDrmException
	 *            WelmelixDrmException
	 * @return String
	 * 
	 *         Returns a custom data to inquiry of a LICENSE from the DRM server
	 */
	private String createCustomData(String userId, String cid, String oid, boolean multiSession) throws WelmelixDrmException {
		
		WelmelixLog.log(" Parameter \n"
				+ " userId = " + userId + "\n"
				+ " cid\t = " + cid + "\n"
				+ " oid\t = " + oid + "\n"
				+ " multiSession  = " + multiSession);
		
		// A HashMap does not fix iteration order, so the key order in the inner JSON, and with it
		// the encrypted text, is not fixed either.
		Map<String, String> keyinfo = new HashMap<String, String>();
		keyinfo.put("user_id", userId);
		keyinfo.put("cid", cid);
		keyinfo.put("oid", oid);

		try {
			JSONObject JsonObject = new JSONObject(keyinfo);
			CustomDataCipher customDataCipher = new CustomDataCipher(siteKey, HEX_DIGITS);
			
			// Only the inner JSON is encrypted. drm_type, site_id and content_type can be read
			// after Base64 decoding alone.
			String jsonData = customDataCipher.encrypt(JsonObject.toString());

			Map<String, String> bodyJson = new HashMap<String, String>();

			// set DRM TYPE
			bodyJson.put("drm_type", DRM_TYPE);

			// set site id
			bodyJson.put("site_id", siteId);

			// set content type
			String contentType;
			// Example: multiSession true gives
			// {"drm_type":"WideVine","site_id":siteId,"content_type":"LIVE","data":cipher}, in
			// whatever key order the map yields, which is then UTF-8 encoded and Base64 encoded.
			if (multiSession) {
				contentType = "LIVE";
			} else {
				contentType = "VOD";
			}

			bodyJson.put("content_type", contentType);

			// set data
			bodyJson.put("data", jsonData);
			
			JSONObject finalJson = new JSONObject(bodyJson);
			
			WelmelixLog.log(" Created custom data in Json format \n"
					+ " Json = " + finalJson);
			
			// Flag 2 is Base64.NO_WRAP, so the result is a single line with no line breaks and can
			// be used as the "welmelix-customdata-v2" header value.
			return "" + Base64.encodeToString(  finalJson.toString().getBytes("UTF-8"),2	);
		} catch (Exception e) {
			// Cipher and encoding failures are wrapped, so callers see only WelmelixDrmException.
			throw new WelmelixDrmException(e);
		}

	}
	
	// endregion

	// region 토큰
	
	@Override
	public WelmelixTokenInfo getTokenInformation(String token) throws WelmelixDrmException {
		
		// The object is returned only after all four fields are read. A field missing from the
		// token does not abort this step.
		WelmelixTokenInfo pti = new WelmelixTokenInfo();
		try {
			
			WelmelixLog.log(" Parameter \n"
					+ " token = " + token);
			
			// Malformed Base64 throws IllegalArgumentException, which is not caught here.
			// downloadLicenseByToken wraps it in WelmelixDrmException.
			byte[] tokenBytes = Base64.decode(token, Base64.NO_WRAP);
			String decodedToken = new String(tokenBytes, "UTF-8");
			// The decoded bytes must form a JSON object. Otherwise JSONException is raised and
			// wrapped as WelmelixDrmException.
			JSONObject json = new JSONObject(decodedToken);
			
			// Each field goes through getJsonString, so a missing key becomes "" instead of an
			// error.
			pti.setDrm_type(getJsonString(json, "drm_type"));
			pti.setSite_id(getJsonString(json, "site_id"));
			pti.setCid(getJsonString(json, "cid"));
			pti.setToken(getJsonString(json, "token"));
			
			WelmelixLog.log(" Token Info in Json format\n"
					+ " json \n\n"
					+ json);
			
		} catch (JSONException e) {
			throw new WelmelixDrmException(e);
		} catch (UnsupportedEncodingException e) {
			throw new WelmelixDrmException(e);
		}
		
		return pti;
	}
	
	private String getJsonString(JSONObject json, String name) {
		try {
			// org.json getString converts a non-string value such as a number to text, and throws
			// only when the key is absent or null.
			return json.getString(name);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Reached only after the JSONException, so a missing key yields "" after its stack trace
		// has been printed.
		return "";
	}

	// endregion

	private void downloadAndStoreLicense(UUID drmSchemeUuid,
			String drmLicenseUrl, Uri uri, String customData,  String cid) {
		// Callers have already checked initialization, a non-null scheme UUID and the absence of
		// an existing record. This method only downloads the license and inserts the record.
		try {
			WelmelixLog.log(" Parameter \n"
					+ " drmSchemeUuid = " + drmSchemeUuid + "\n"
					+ " drmLicenseUrl = " + drmLicenseUrl + "\n"
					+ " uri\t\t\t= " + uri + "\n"
					+ " customData\t= " + customData + "\n"
					+ " cid\t\t\t= " + cid);
			
			// settings for customdata
			Map<String, String> keyRequestProperties = ApiRequestBuilder
					.createParams("welmelix-customdata-v2", customData);

			HttpDataSource.BaseFactory dataSourceFactory = new DefaultHttpDataSourceFactory(
					Util.getUserAgent(context, "ExoPlayerSample"));
			
			if(this.cookie!=null && !this.cookie.equals("")){
				dataSourceFactory.getDefaultRequestProperties().set("Cookie", this.cookie);
			}
					
			// The callback gets the custom data property for its HTTP requests, and
			// OfflineLicenseHelper below receives the same map as well.
			HttpMediaDrmCallback drmCallback = new HttpMediaDrmCallback(context,drmLicenseUrl, dataSourceFactory, keyRequestProperties);

			byte[] offlineLicenseKeySetId = null;
			Pair<Long, Long> licenseDurationRemainingSec = null;
			try {
				OfflineLicenseHelper offlineLicenseHelper = new OfflineLicenseHelper(
						drmSchemeUuid, new ExoMediaDrm.AppManagedProvider(FrameworkMediaDrm
								.newInstance(C.WIDEVINE_UUID)), drmCallback,
						keyRequestProperties, new DrmSessionEventListener.EventDispatcher());

				// Load DRM keys (licenses).
				DashManifest manifest = DashUtil.loadManifest(dataSourceFactory.createDataSource(), uri);
				
				// As in downloadLicenseByProxy, only the first period's DRM init data is used for
				// the license request.
				Format drmInitData = DashUtil.loadFormatWithDrmInitData(dataSourceFactory.createDataSource(), manifest.getPeriod(0));
				offlineLicenseKeySetId = offlineLicenseHelper.downloadLicense(drmInitData);

				// A null key set id means no offline license was returned, and nothing is stored.
				if (offlineLicenseKeySetId == null)
					throw new WelmelixDrmException(
							"Failed to acquire license.");

				// The remaining durations are read for the new key set id and stored as strings in
				// the record below.
				licenseDurationRemainingSec = offlineLicenseHelper
						.getLicenseDurationRemainingSec(offlineLicenseKeySetId);

			} catch (DrmSession.DrmSessionException e) {
				// return proxy server error
				if (e.getCause() instanceof WelmelixServerResponseException) {
					// The server's error code and message are rethrown as
					// WelmelixServerResponseException instead of being wrapped, as in
					// downloadLicenseByProxy.
					throw new WelmelixServerResponseException(((WelmelixServerResponseException) e.getCause()).getErrorCode(),
							e.getCause().getMessage());
				} else {
					throw new WelmelixDrmException(e);
				}
			} catch (UnsupportedDrmException e) {
				throw new WelmelixDrmException(e);
			} catch (IOException e) {
				throw new WelmelixDrmException(e);
			}

			// record the downloaded license information
			LicenseInfo pc = new LicenseInfo();
			// Same twelve-digit minute timestamp as in downloadLicenseByProxy, using the default
			// time zone.
			DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmm");
			pc.siteId = siteId;
			pc.setKeySetId(offlineLicenseKeySetId);
			pc.cid = cid;
			// The second element of the pair is the playback duration in seconds. For example,
			// (86400, 3600) stores "3600" here.
			pc.playbackDuration = String
					.valueOf(licenseDurationRemainingSec.second); // playable period
			// The first element is the license duration. With the same pair it stores "86400".
			pc.licenseDuration = String
					.valueOf(licenseDurationRemainingSec.first); // license period
			pc.registeredDate = dateFormat.format(new Date());

			Log.d(LOG_TAG, "Content cid to insert in database : " + pc.cid);

			// Save the content info to database
			licenseDatabase.insertLicense(pc);
			
			WelmelixLog.log(" Inserted license record \n"
					+ " content info\t\n\n" 
					+ pc.toDebugString() + "\n"
					+ " KeySetId\t= " + pc.getKeySetId());
		} catch (Throwable t) {
			// Everything thrown above is rethrown unwrapped, including WelmelixDrmException and
			// WelmelixServerResponseException, although this method declares neither.
			throw sneakyThrow(t);
		}
	}
	
	@Override
	public void downloadLicense(UUID drmSchemeUuid, String drmLicenseUrl,
			Uri uri, String userId, String cid, String oid)
			throws WelmelixDrmException {

		// Checked before logging, so an uninitialized call throws without writing the parameters
		// to the log.
		if (!initialized)
			throw new WelmelixDrmException(
					"WelmelixWVMSDK must be initialized.");

		WelmelixLog.log(ApiRequestBuilder.formatLog(
				new StringBuilder()
					.append(" Parameter \n")
					.append(" drmSchemeUuid = " ).append(drmSchemeUuid).append("\n")
					.append(" drmLicenseUrl = " ).append(drmLicenseUrl).append("\n")
					.append(" uri\t\t\t= " ).append(uri).append("\n")
					.append(" userId\t\t= " ).append(userId).append("\n")
					.append(" cid\t        = ")
				, cid, "\n oid\t        = ", oid));

		// A null scheme UUID returns silently, before the database is looked up or custom data is
		// built.
		if (drmSchemeUuid == null)
			return;

		// verify content information in the database
		LicenseInfo license = licenseDatabase.findLicense(cid, siteId);
		// The database check comes before custom data is built, so an existing record needs
		// neither siteKey nor a network call.
		if (license != null) {
			Log.d(LOG_TAG, "License information already exists in the database");
			
			WelmelixLog.log(" License record found in the database \n"
					+ " content info\t\n\n" 
					+ license.toDebugString() + "\n"
					+ " KeySetId\t= " + license.getKeySetId());
			//Content is already saved in the database
			return;
		}

		String customData;
		try {
			// getCustomData always produces "VOD" content type custom data for downloads.
			customData = getCustomData(userId, cid, oid);
			WelmelixLog.log(" Get custom data \n"
					+ " customData = " + customData);
		} catch (Exception e) {
			// A WelmelixDrmException from getCustomData is wrapped a second time here.
			throw new WelmelixDrmException(e);
		}
		if (customData == null || customData.equals("")) {
			throw new WelmelixDrmException(	"Custom data must not be empty.");
		}
		

		// The built custom data becomes the header value, while the cid given by the caller
		// becomes the database key.
		downloadAndStoreLicense(drmSchemeUuid, drmLicenseUrl, uri, customData,
				cid);
	}

	@Override
	public void removeLicense(UUID drmSchemeUuid, String drmLicenseUrl,
			Uri uri, String userId, String cid, String oid)
			throws WelmelixDrmException {

		if (!initialized) {
			throw new WelmelixDrmException("WelmelixWVMSDK must be initialized.");
		}

		WelmelixLog.log(ApiRequestBuilder.formatLog(
				new StringBuilder()
					.append(" Parameter \n")
					.append(" drmSchemeUuid = " ).append(drmSchemeUuid).append("\n")
					.append(" drmLicenseUrl = " ).append(drmLicenseUrl).append("\n")
					.append(" uri\t\t  = " ).append(uri).append("\n")
					.append(" userId\t  = " ).append(userId).append("\n")
					.append(" cid\t\t  = ")
				, cid, "\n oid\t\t  = ", oid));

		// An empty cid is rejected before any database access.
		if (cid == null || cid.equals("")) {
			throw new WelmelixDrmException("cid must not be empty.");
		}

		// verify the content info (to be deleted)
		LicenseInfo license = licenseDatabase.findLicense(cid, siteId);
		// A missing record returns silently, so calling remove twice is harmless.
		if (license == null) {
			return;
		}

		WelmelixLog.log(" Delete Content License \n"
				 + " License record info to be deleted \n\n"
				 + license.toDebugString() + "\n"
				 + " KeySetId\t= " + license.getKeySetId());

		// delete the record from database
		licenseDatabase.deleteLicense(cid, siteId);

		// Only the database record for cid and siteId is removed here. drmSchemeUuid,
		// drmLicenseUrl, uri, userId and oid are only logged.
		Log.d(LOG_TAG, "license has been released!");
	}


	@Override
	public void removeAllLicenseInDataBase() throws WelmelixDrmException {
		if (!initialized) {
			throw new WelmelixDrmException("WelmelixWVMSDK must be initialized.");
		}

		// Removes only the records stored under the current siteId. Records of other site ids
		// stay.
		licenseDatabase.deleteAllLicenses(siteId);
	}

	@Override
	public void removeLicenseByProxy(UUID drmSchemeUuid, String drmLicenseUrl, Uri uri, String cid) throws WelmelixDrmException {
		if (!initialized) {
			throw new WelmelixDrmException(
					"WelmelixWVMSDK must be initialized.");
		}

		{ WelmelixLog.log(" Parameter \n"
				 + " drmSchemeUuid = " + drmSchemeUuid + "\n"
				 + " drmLicenseUrl = " + drmLicenseUrl + "\n"
				 + " uri\t\t\t= " + uri + "\n"
				 + " cid\t        = " + cid); }
	
		// Same rules as removeLicense: an empty cid throws and a missing record returns silently.
		if (cid == null || cid.equals("")) {
			throw new WelmelixDrmException("cid must not be empty.");
		}
	
		// verify the content info (to be deleted)
		LicenseInfo license = licenseDatabase.findLicense(cid, siteId);
		if (license == null) {
			return;
		}
	
		WelmelixLog.log(" Delete Content License \n"
				 + " License record info to be deleted \n\n"
				 + license.toDebugString() + "\n"
				 + " KeySetId\t= " + license.getKeySetId());
	
		// delete the record from database
		licenseDatabase.deleteLicense(cid, siteId);
	
		// As in removeLicense, the scheme UUID, license URL and uri are only logged.
		Log.d(LOG_TAG, "license has been released!");
	}

	@Override
	public void removeLicenseByCustomData(UUID drmSchemeUuid, String drmLicenseUrl, Uri uri, String customData) throws WelmelixDrmException {
		if (!initialized) {
			throw new WelmelixDrmException("WelmelixWVMSDK must be initialized.");
		}

		{ WelmelixLog.log(" Parameter \n"
				 + " drmSchemeUuid = " + drmSchemeUuid + "\n"
				 + " drmLicenseUrl = " + drmLicenseUrl + "\n"
				 + " uri\t\t\t= " + uri + "\n"
				 + " customData\t= " + customData); }
	
		// Checked here before decoding, so an empty string never reaches getCidFromCustomData.
		if (customData == null || customData.equals("")) {
			throw new WelmelixDrmException("Customdata must not be empty.");
		}
	
		String cid;
		try {
			// The cid can be recovered only with the same siteKey the custom data was built with.
			// Otherwise this throws and nothing is removed.
			cid = getCidFromCustomData(customData);
		} 
		catch (Exception e) {
			throw new WelmelixDrmException(e);
		}
	
		// verify the content info (to be deleted)
		LicenseInfo license = licenseDatabase.findLicense(cid, siteId);
		if (license == null) {
			return;
		}
	
		WelmelixLog.log(" Delete Content License \n"
				 + " License record info to be deleted \n\n"
				 + license.toDebugString() + "\n"
				 + " KeySetId\t= " + license.getKeySetId());
	
		// delete the record from database
		licenseDatabase.deleteLicense(cid, siteId);
	
		Log.d(LOG_TAG, "license has been released!");
	}
	
	@Override
	public void init(Context context, Handler handler, String site_id,
			String siteKey) throws WelmelixDrmException {
		
		// Display SDK version
		Log.e(LOG_TAG,"-------------------------------------");
		Log.e(LOG_TAG,"-- WELMELIX WideVine SDK version : 1.10.2");
		Log.e(LOG_TAG,"-------------------------------------");
		
		// A non-null siteKey is masked as "****" in the log, and a null one is logged as "null".
		WelmelixLog.log(" Parameter\n siteId = " + site_id + "\n siteKey = " + (siteKey == null ? null : "****"));
		
		// These fields are set before the database is opened. If that or the thread start fails,
		// they stay set while initialized stays false.
		this.context = context;
		// Example: null or "" gives "FIXD", and "site1" stays "site1". After this, siteId is never
		// empty until release.
		this.siteId = (site_id == null || site_id.equals("")	) ? "FIXD" : site_id;
		this.siteKey = siteKey;
		this.handler = handler;

		try {
			licenseDatabase = new LicenseDatabase(context);
		} catch (Exception e) {
			throw new WelmelixDrmException(e);
		}

		// The thread gets the context and null, and is started on every init.
		Thread collectThread = new TimeCheckThread(context, null);
		
		try {
			collectThread.start();
		}
		catch(Exception e) {
			throw new WelmelixDrmException(e);
		}
		
		// Set only after the database has opened and the thread has started, so a failure in
		// either step leaves every gated method throwing.
		initialized = true;
	}

	
    @Override
	public boolean isInitialized() {
        return initialized;
    }

    @Override
    public boolean isL1WidevineAvailable(String mimeType) {
        try {
            WelmelixLog.log(" Parameter \n mimeType = " + mimeType);
            // The second argument asks for a secure decoder. If the device has none for this MIME
            // type, false is returned without opening MediaDrm.
            if (MediaCodecUtil.getDecoderInfo(mimeType, true, false) == null) {
                return false;
            }
            
            // Throws UnsupportedSchemeException when the device lacks Widevine. That exception is
            // rethrown as IllegalStateException.
            MediaDrm mediaDrm = new MediaDrm(C.WIDEVINE_UUID);
            String securityLevelProperty = mediaDrm.getPropertyString(SECURITY_LEVEL_PROPERTY);
            // The MediaDrm is released right after the property is read, so no DRM object is kept
            // open.
            mediaDrm.release();
            WelmelixLog.log(" SECURITY_LEVEL_PROPERTY for checking security level\n securityProperty = " + securityLevelProperty);
            
            // Calling equals on the constant keeps a null property from throwing, and null yields
            // false.
            return SECURITY_LEVEL_L1.equals(securityLevelProperty);
        } catch (MediaCodecUtil.DecoderQueryException e) {
            throw new IllegalStateException(e);
        } catch (UnsupportedSchemeException e) {
            throw new IllegalStateException(e);
        }
    }
	
	@Override
	public void release() {
		
        // Start Time Collect Thread
        Thread timeThread = new TimeCheckThread(context, null);
        // The thread captures the context before the field is cleared below, so it does not
        // receive null.
        timeThread.start();
		
		// From here until the next init, every gated method throws. cookie and the logging
		// listener survive the release.
		initialized = false;
		context = null;
		siteId = "";
		siteKey = "";
		handler = null;
		eventListener = null;
		// The next init opens a new LicenseDatabase, so the closed one is not reused.
		licenseDatabase.close();
	}
	

	public static WelmelixWVMSDK getInstance() {
		// Creates the instance only on the first call and returns the same object afterwards, even
		// after release.
		if (instance == null) {
			instance = new WelmelixWVMManager();
		}

		return instance;
	}


	@Override
	public void setWelmelixEventListener(WelmelixEventListener eventListener) {
		// release sets this back to null, so it must be set again after a new init if events are
		// wanted.
		this.eventListener = eventListener;
		
	}

	@Override
	public void setWelmelixLoggingListener(
			WelmelixLoggingListener loggingListener) {
		// The listener is held by WelmelixLog rather than this object, so release does not remove
		// it.
		WelmelixLog.setLoggingListener(loggingListener);
	}

	// rethrows checked exceptions from methods that do not declare them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The unchecked cast to the type variable lets any Throwable leave as is. Callers write
		// "throw sneakyThrow(t)" so the compiler sees the path end. The original exception type,
		// such as WelmelixDrmException or WelmelixServerResponseException, reaches the caller even
		// though the calling method declares no checked exception.
		throw (T) thrown;
	}

}
