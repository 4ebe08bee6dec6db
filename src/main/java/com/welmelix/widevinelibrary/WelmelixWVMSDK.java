package com.welmelix.widevinelibrary;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.drm.DrmSessionManager;

import java.util.UUID;

/**
 * WelmelixWVMSDK class is a key class for remote Widevine License Server.
 *
 *  This class provides several interfaces.
 * 1) Create DRMSessionManager for play content with the license server. <br>
 * 2) Download License and keeps it offline and delete License from device.
 */
public interface WelmelixWVMSDK {
	/**
	 * Init SDK <br>
	 * check siteId and siteKey is valid <br>
	 *
	 * @param context Application Context
	 * @param welmelixEventHandler Handler for emit event to main thread.
	 * @param siteId the site id, need for play content
	 * @param siteKey the site key, need for play content
	 * @throws WelmelixDrmException
	 */
	public void init(final Context context, final Handler welmelixEventHandler, final String siteId, final String siteKey) throws WelmelixDrmException;

	/**
	 * Takes no arguments and declares no exception, unlike init.
	 */
	public boolean isInitialized();
	/**
	 * Set Logging Listener <br>
	 * It returns log messages(text and stack trace) for WelmelixLibrary <br>
	 * It is recommended that you monitor this listener while developing applications using WelmelixLibrary.
	 *
	 * @param listener Instance of WelmelixLoggingListener
	 */
	public void setWelmelixLoggingListener(WelmelixLoggingListener listener);

	/**
	 * Set Event Listener <br>
	 * Callback, which gets called when events occurs during the process of license acquisition <br>
	 * <b>You should attach WelmelixEventListener before requesting license using createDrmSessionManager() or downloadLicense()</b>
	 * @param listener Instance of WelmelixEventListener
	 */
	public void setWelmelixEventListener(WelmelixEventListener listener);

	/**
	 * Set the cookie string.
	 * @param cookie cookie string
	 */
	public void setCookie(String cookie);
	/**
	 * Get DRM Session Manager using site key <br>
	 * This method requires more parameters unlike {@link #createDrmSessionManagerByToken(UUID, String, Uri, String, String, String, boolean)} & {@link #createDrmSessionManagerByCustomData(UUID,  String, Uri, String, boolean)}
	 * @param uuid DRM scheme UUID(Widevine - C272D6FF-7F9E-3A28-B72E-7FD0D034B1EC)
	 * @param streamUrl LA Url of content, this url is used for request a license from Widevine Server and pass DRM context to ExoPlayer with this.
	 * @param licenseUrl URL for getting a license from Widevine Server
	 * @param cid Content Id
	 * @param siteKey SiteKey for get DRM policy
	 * @param userId User identification
	 * @param isCache Whether use cache or not
	 * @return WelmelixDrmSessionManager
	 * @throws WelmelixDrmException
	 */
	public DrmSessionManager createDrmSessionManager(UUID uuid,
													 String streamUrl, Uri licenseUrl, String cid, String siteKey, String userId,
													 boolean isCache) throws WelmelixDrmException;

	/**
	 * Get DRM Session Manager using site key <br>
	 * This method requires more parameters unlike {@link #createDrmSessionManagerByToken(UUID, String, Uri, String, String, String, boolean)}  <br>
	 *
	 * Returns WelmelixDrmSessionManager to pass DRM context to ExoPlayer
	 * @param uuid DRM scheme UUID(Widevine - C272D6FF-7F9E-3A28-B72E-7FD0D034B1EC)
	 * @param streamUrl LA Url of content, this url is used for request a license from Widevine Server and pass DRM context to ExoPlayer with this.
	 * @param licenseUrl URL for getting a license from Widevine Server
	 * @param token Authentication information
	 * @param siteId Id for get SiteKey
	 * @param siteKey SiteKey for get DRM policy
	 * @param isCache Whether use cache or not
	 * @return WelmelixDrmSessionManager
	 * @throws WelmelixDrmException
	 */
	public DrmSessionManager createDrmSessionManagerByToken(UUID uuid, String streamUrl, Uri licenseUrl, String token, String siteId, String siteKey, boolean isCache) throws WelmelixDrmException;

	/**
	 * Get DRM Session Manager that requests licenses through a proxy server.
	 *
	 * @param uuid DRM scheme UUID
	 * @param streamUrl LA Url of content
	 * @param licenseUrl URL for getting a license
	 * @param proxyServer proxy server address
	 * @param isCache Whether use cache or not
	 * @return DrmSessionManager
	 * @throws WelmelixDrmException
	 */
	public DrmSessionManager createDrmSessionManagerByProxy(UUID uuid,
															String streamUrl, Uri licenseUrl, String proxyServer, boolean isCache) throws WelmelixDrmException;

	/**
	 * Same uuid, streamUrl, licenseUrl and isCache as the other factories, but a single customData
	 * string stands in for token, site id, site key, cid or user id.
	 */
	public DrmSessionManager createDrmSessionManagerByCustomData(UUID uuid, String streamUrl, Uri licenseUrl, String customData, boolean isCache) throws WelmelixDrmException;

	/**
	 * Check a DRM license exists or not already
	 * @param streamUrl Content license url
	 * @return return whether license exists
	 * @throws WelmelixDrmException
	 */
	public boolean existDownloadedLicense(String streamUrl) throws WelmelixDrmException;
	/**
	 * Download the license for a content and keep it.
	 * @param uuid DRM scheme UUID, Widevine Modular Server(C272D6FF-7F9E-3A28-B72E-7FD0D034B1EC)
	 * @param streamUrl LA Url of content, this url is used for request a license from Widevine Server and pass DRM context to ExoPlayer with this.
	 * @param licenseUrl URL for getting a license from Widevine Server
	 * @param token Authentication information
	 * @param siteId Id for get SiteKey
	 * @param siteKey SiteKey for get a DRM policy
	 * @throws WelmelixDrmException
	 */
	public void downloadLicense(UUID uuid, String streamUrl, Uri licenseUrl, String token, String siteId, String siteKey) throws WelmelixDrmException;

	/**
	 * Like downloadLicense, but only a token is passed; no site id or site key.
	 */
	public void downloadLicenseByToken(UUID uuid, String streamUrl, Uri licenseUrl, String token) throws WelmelixDrmException;

	/**
	 * Retrieve the token information of specific token value
	 * @param token Authentication information
	 * @return return token information
	 * @throws WelmelixDrmException
	 */
	public WelmelixTokenInfo getTokenInformation(String token) throws WelmelixDrmException;

	/**
	 * Remove the downloaded license for a content
	 * @throws WelmelixDrmException
	 */
	public void removeLicense(UUID uuid, String streamUrl, Uri licenseUrl, String token, String siteId, String siteKey) throws WelmelixDrmException;
	/**
	 * Removes all the licenses stored in the database.
	 * @throws WelmelixDrmException
	 */
	public void removeAllLicenseInDataBase() throws WelmelixDrmException;

	/**
	 * Get a L1 Widevine DRM availability
	 * @return return isL1 whether or not
	 */
	public boolean isL1WidevineAvailable(String licenseUrl);

	/**
	 * Proxy pair: the proxyServer string takes the place of token, site id and site key, as in
	 * createDrmSessionManagerByProxy.
	 */
	public void removeLicenseByProxy(UUID uuid, String streamUrl, Uri licenseUrl, String proxyServer) throws WelmelixDrmException;
	/**
	 * Unlike the other download and remove methods, this one declares no WelmelixDrmException;
	 * completion is reported only through callback.
	 */
	public void downloadLicenseByProxy(UUID uuid, String streamUrl, Uri licenseUrl, String proxyServer, DownloadLicenseResultCallback callback);

	/**
	 * Custom-data pair: customData takes the place of token, site id and site key, as in
	 * createDrmSessionManagerByCustomData.
	 */
	public void removeLicenseByCustomData(UUID uuid, String streamUrl, Uri licenseUrl, String customData) throws WelmelixDrmException;
	public void downloadLicenseByCustomData(UUID uuid, String streamUrl, Uri licenseUrl, String customData) throws WelmelixDrmException;


	/**
	 * The single callback takes no arguments, so it signals completion but carries no license data
	 * or error detail.
	 */
	public interface DownloadLicenseResultCallback {
		void onDownloadLicenseComplete();
	}

	/**
	 * Takes the same site key, content id and user id that createDrmSessionManager takes, and
	 * returns them as one string.
	 */
	public String getCustomData(String siteKey, String cid, String userId) throws WelmelixDrmException;
	/**
	 * SDK Release
	 *
	 */
	public void release();
}
