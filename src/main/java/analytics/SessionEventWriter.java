/*
 * Appends analytics events as JSON records to a queue file and rolls that file into
 * gzip-compressed batch files before it grows past a byte limit. writeEvent serialises an event
 * and checks its size against the limit from sessionMetadata, or 8000 bytes when none is set. If
 * the event would not fit, writeEvent calls rollOver first. rollOver compresses the working file
 * into the target directory under a fresh name, deletes the working file, opens an empty queue
 * file at the same path and notifies listeners. getPendingFiles lists what is waiting in the
 * target directory.
 */
package analytics;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

import diagnostics.ConnectivityChecker;
import common.QueueFile;
import logging.Logger;
import files.QueueFileStorage;
import files.SessionFileStorage;
import settings.AnalyticsSettings;
import time.Clock;
import transform.EventTransform;

public final class SessionEventWriter
{
	/**
	 * Fallback limit used while sessionMetadata is null.
	 */
	private static final int MAX_BYTE_SIZE_PER_FILE = 8000;
	public final EventTransform fileStore;
	public final Clock clock;
	public final Context context;
	public final QueueFileStorage storage;
	
	/**
	 * While this is null, size checks use MAX_BYTE_SIZE_PER_FILE; once it is set, its
	 * maxByteSizePerFile decides when to roll over.
	 */
	public AnalyticsSettings sessionMetadata;
	
	public final int batchSize;
	
	/**
	 * A copy-on-write list lets listeners be added while rollOver iterates over them, without a
	 * ConcurrentModificationException.
	 */
	public final CopyOnWriteArrayList rollOverListeners;
	
	public SessionEventWriter(final Context context, final EventTransform fileStore, final Clock clock, final SessionFileStorage storage) {
		super();
        	this.rollOverListeners = new CopyOnWriteArrayList();
        	// The application context is kept rather than the caller's, so a short-lived context
        	// is not retained.
        	this.context = context.getApplicationContext();
        	this.fileStore = fileStore;
        	this.storage = storage;
        	this.clock = clock;
        	System.currentTimeMillis();
        	this.batchSize = 100;
	}
	
	public final ArrayList getPendingFiles() {
		final QueueFileStorage storage = this.storage;
		storage.getClass();
		final ArrayList<File> list = new ArrayList<File>();
		File[] listFiles;
		for (int length = (listFiles = storage.targetDirectory.listFiles()).length, i = 0; i < length; ++i) {
			
			list.add(listFiles[i]);
                	// Returns at most one file because the loop stops as soon as the list holds
                	// one entry. An empty directory yields an empty list.
                	if (list.size() >= 1) {
                		break;
                	}
		}
        	return list;
	}
	
	
	
	public final boolean rollOver() throws IOException {
		
		final QueueFileStorage storage = this.storage;
            
		boolean rolledOver = false;
		
		// With an empty queue nothing is written and false is returned, but listeners are still
		// notified below.
		if (!storage.queueFile.isEmpty()) {
			final String sessionId = UUID.randomUUID().toString();
               		
			this.clock.getClass();
			// Gives names such as sa_<random UUID>_<current millis>.tap, distinct for each
			// roll-over.
			final String name = "sa_" + sessionId + "_" + System.currentTimeMillis() + ".tap";
		    
			storage.queueFile.close();
			final File workingFile = storage.workingFile;
			final File targetFile = new File(storage.targetDirectory, name);
		       	InputStream inputStream = null;
		       	OutputStream outputStream = null;
			// Compress the working file into the target directory
			try {
				inputStream = new FileInputStream(workingFile);
				outputStream = new GZIPOutputStream(new FileOutputStream(targetFile));
				int n;
				// Copies in 1024-byte chunks until read returns -1 at end of file.
				for (final byte[] array = new byte[1024]; -1 != (n = inputStream.read(array)); outputStream.write(array, 0, n)) {}
			} finally {
				ConnectivityChecker.closeQuietly(inputStream, "Failed to close file input stream");
				ConnectivityChecker.closeQuietly(outputStream, "Failed to close output stream");
				// The working file is deleted even when copying throws; in that case its queued
				// records are gone and the exception propagates.
				workingFile.delete();
			}
             				
			// A new empty queue file at the same path replaces the closed one, and later writes go
			// to it.
			storage.queueFile = new QueueFile(workingFile);
             				
			final String s2 = String.format(Locale.US, "generated new file %s", name);
			if(ConnectivityChecker.isLoggingEnabled(this.context) && Logger.getInstance().isLoggable(4, "Fabric")) {
				Log.println(4, "Fabric", s2);
			}
			System.currentTimeMillis();
			rolledOver = true;
		}

		// Notify every roll over listener
		for(final RollOverListener rollOverListener : (CopyOnWriteArrayList<RollOverListener>) this.rollOverListeners) {
			try {
				final ListenerTask task = new ListenerTask(rollOverListener,1);
				rollOverListener.schedule(task);
			}catch (final Exception ex){
				ConnectivityChecker.logError(this.context, "One of the roll over listeners threw an exception");
			}
		}
		return rolledOver;
	}
	
	public final void writeEvent(final AnalyticsEvent analyticsEvent) throws IOException {
		this.fileStore.getClass();
		try {
			final JSONObject jsonObject = new JSONObject();
			final EventMetadata metadata = analyticsEvent.metadata;
			jsonObject.put("appBundleId", (String) metadata.appBundleId);
			jsonObject.put("executionId", (String) metadata.executionId);
			jsonObject.put("installationId", (String) metadata.installationId);
			jsonObject.put("limitAdTrackingEnabled", (Boolean) metadata.limitAdTracking);
			jsonObject.put("betaDeviceToken", (String) metadata.betaDeviceToken);
			jsonObject.put("buildId", (String) metadata.buildId);
			jsonObject.put("osVersion", (String) metadata.osVersion);
			jsonObject.put("deviceModel", (String) metadata.deviceModel);
			jsonObject.put("appVersionCode", (String) metadata.appVersionCode);
			jsonObject.put("appVersionName", (String) metadata.appVersionName);
			jsonObject.put("timestamp", analyticsEvent.timestamp);
			jsonObject.put("type", analyticsEvent.type.toString());
			
			final Map details = analyticsEvent.details;
			// details and customAttributes are added only when non-null.
			if(details != null) {
				jsonObject.put("details", new JSONObject(details));
			}
			// In org.json, putting null removes the key, so customType and predefinedType never
			// appear in the output.
			jsonObject.put("customType", null);
			
			
			final Map customAttributes = analyticsEvent.customAttributes;
			if (customAttributes != null) {
                    		jsonObject.put("customAttributes", new JSONObject(customAttributes));
                	}
			jsonObject.put("predefinedType", null);
			
			// Encoded as UTF-8 so that length counts bytes, not characters.
			final byte[] bytes = jsonObject.toString().getBytes("UTF-8");
            		final int length = bytes.length;
            		int limit = MAX_BYTE_SIZE_PER_FILE;
            		
            		if (this.sessionMetadata != null) {
            			limit = this.sessionMetadata.maxByteSizePerFile;
            		}
            		
            		// Example with the 8000 default: 7900 bytes used plus 4 plus a 120-byte event
            		// gives 8024, which is over the limit, so the file rolls over first.
            		final boolean fits = this.storage.queueFile.usedBytes() + 4 + length <= limit;
            		if (!fits) {
            			// This is a status what file storage is allowed
            			final String s = "session analytics events file is %d bytes, new event is %d bytes, this is over flush limit of %d, rolling it over";
            			final Object[] array = new Object[3];
            			array[0] = this.storage.queueFile.usedBytes();
            			array[1] = length;
            			final AnalyticsSettings sessionMetadata = this.sessionMetadata;
            			int n;
            			if (sessionMetadata == null) {
            				n = 8000;
            			}
            			else {
            				n = sessionMetadata.maxByteSizePerFile;
            			}
            			array[2] = n;
            			final String s2 = String.format(Locale.US, s, array);
            			if(ConnectivityChecker.isLoggingEnabled(this.context) && Logger.getInstance().isLoggable(4, "Fabric")) {
						Log.println(4, "Fabric", s2);
					}
            			this.rollOver();
            		}
            		// Runs after any roll-over, so the event goes into the new empty file. An
            		// event larger than the limit is still written on its own.
            		this.storage.queueFile.add(bytes);
		}
		catch (JSONException ex) {
			// JSON errors are rethrown as IOException, so callers handle a single exception type.
			throw new IOException(ex.getMessage(), ex);
		}
	}
}
