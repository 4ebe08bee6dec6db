package com.welmelix.widevinelibrary;

import android.content.Context;

public class WelmelixWVMSDKFactory {

	private static final String FACTORY_TAG = "welmelix_wvm_factory";

	/**
	 * The static API for get instance of WelmelixWVMSDK <br>
	 * Sequence <br>
	 * 1. Check whether this Android device is WideVine DRM authorized or not <br>
	 * 2. Whether WideVine DRM is working normally or not <br>
	 * if passed, return WelmelixWVMSDK interface instance
	 *
	 * @param context Application Context
	 * @return WelmelixWVMSDK instance
	 * @throws UnAuthorizedDeviceException
	 */
	public static WelmelixWVMSDK getInstance(Context context) throws UnAuthorizedDeviceException {

		WidevineSecurityChecker securityChecker = new WidevineSecurityChecker(context);
		// The Widevine check runs on every call. Any code other than 0 throws, so
		// WelmelixWVMManager.getInstance() is reached only when the check passes.
		switch(securityChecker.checkWidevineSupport()) {
			case 0: // available
				break;
			case 1: // not available
				throw new UnAuthorizedDeviceException("This device is not available for WideVine DRM");
			case 2: // not responding
				throw new UnAuthorizedDeviceException("WideVine DRM is not responding. Try again later.");
			default:
				throw new UnAuthorizedDeviceException("Unknown WideVine DRM Error. Try again later.");
		}
		return WelmelixWVMManager.getInstance();
	}

}
