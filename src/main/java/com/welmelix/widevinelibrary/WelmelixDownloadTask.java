/*
 * Downloads one content item in the background, either as a single file or as a DASH manifest plus
 * every initialization and media segment it lists, into a temporary folder under the app's
 * external Downloads files directory, then on the main thread moves that folder to its final place
 * under the external files directory. The constructor picks a DownloadStrategy from the URL path,
 * doInBackground runs it, and the strategy calls downloadUrl once per URL. downloadUrl writes into
 * the shared destinationPath field and either hands the transfer to a WelmelixDownloadCallback or
 * performs a ranged HTTP GET that resumes from the bytes already on disk. Progress objects are
 * published from the worker and passed on to the listener in onProgressUpdate, and errors are
 * posted through the Handler. The volatile cancelled flag is shared by both threads: it stops
 * transfer loops, suppresses the finish callback and skips the final move.
 */
package com.welmelix.widevinelibrary;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import com.google.android.exoplayer2.source.dash.DashUtil;
import com.google.android.exoplayer2.source.dash.manifest.AdaptationSet;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.source.dash.manifest.Period;
import com.google.android.exoplayer2.source.dash.manifest.RangedUri;
import com.google.android.exoplayer2.source.dash.manifest.Representation;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class WelmelixDownloadTask extends AsyncTask<Void, Object, Void> {
    private final static String DOWNLOAD_LOG_TAG = "welmelix_download";

    /**
     * Full content URI string, query included; the query is passed on in requests but stripped
     * when building local file names.
     */
    private String contentUrl;
    private String contentName;
    /**
     * Parent of contentUrl as returned by DeviceTimeChecker.getParentPath; when a local modified
     * manifest is used, it replaces the downloadDir prefix in resolved URLs to turn them back into
     * remote URLs.
     */
    private String contentBaseUrl;
    /**
     * Set in doInBackground before any download; each source URL minus this prefix becomes the
     * relative path under downloadDir, so it must be non-null before checkAlreadyDownloaded or
     * downloadUrl run.
     */
    private String contentRootPath;
    /**
     * Overwritten by every downloadUrl and checkAlreadyDownloaded call; MpdStrategy reads it
     * straight after the manifest download to locate the manifest, so no other call may come in
     * between.
     */
    private String destinationPath;
    /**
     * Optional local manifest that MpdStrategy moves over the downloaded manifest; null means the
     * original manifest is used.
     */
    private String modifiedMpdPath;

    private WelmelixDownloadEventListener eventListener;
    private WelmelixDownloadFinishCallback finishCallback;
    private WelmelixDownloadCallback downloadCallback;
    /**
     * Sent as the Cookie header both by downloadUrl and by the data source that loads the
     * manifest.
     */
    private String cookie; // welmelix cookie value

    /**
     * Temporary folder: external Downloads files dir plus contentName. Files are written here and
     * moved when the task finishes.
     */
    private String downloadDir;
    /**
     * Final folder: external files dir, then subDirectory if set, then contentName; read by
     * isDownloadCompleted and removeDownloadContent.
     */
    private String downloadBaseDir;
    private String subDirectory = null;

    /**
     * Volatile because terminate writes it from the caller's thread while the worker reads it in
     * the transfer loop; onPostExecute checks it too.
     */
    private volatile boolean cancelled = false;

    private Context context;
    private Handler handler;

    private DownloadStrategy strategy;

    /**
     * Only the presence of a cookie is logged, never its value. Set it before execute, because
     * requests read the field when they are built.
     */
    public void setCookie(String cookie) {
        WelmelixLog.log( String.format(" Parameter \n cookie = %s", cookie == null ? null : "****") );
        this.cookie = cookie;
    }

    /**
     * Must be set before execute; the file is renamed into the downloaded manifest's place, so it
     * no longer exists at this path afterwards.
     */
    public void setModifiedMpdPath(String path) {
        WelmelixLog.log( String.format(" Parameter \n path = %s",path) );
        modifiedMpdPath = path;
    }

    /**
     * Delegates with no subdirectory and no finish callback.
     */
    public WelmelixDownloadTask(Context context, Uri contentUri, String contentName, WelmelixDownloadEventListener listener, Handler handler, WelmelixDownloadCallback downloadCallback) throws WelmelixDownloadException {
        this(context, contentUri, contentName, listener, handler, downloadCallback, (String) null );
    }

    public WelmelixDownloadTask(Context context, Uri contentUri, String contentName, WelmelixDownloadEventListener listener, Handler handler, WelmelixDownloadCallback downloadCallback, WelmelixDownloadFinishCallback finishCallback) throws WelmelixDownloadException {
        // The main constructor resets finishCallback to null, so it has to be assigned after this
        // delegation.
        this(context, contentUri, contentName, listener, handler, downloadCallback, (String) null);
        this.finishCallback = finishCallback;
    }

    public WelmelixDownloadTask(Context context, Uri contentUri, String contentName, WelmelixDownloadEventListener listener, Handler handler, String subDirectory, WelmelixDownloadCallback downloadCallback, WelmelixDownloadFinishCallback finishCallback) throws WelmelixDownloadException {
        // Same ordering as above: delegate first, then set finishCallback.
        this(context, contentUri, contentName, listener, handler, downloadCallback, subDirectory);
        this.finishCallback = finishCallback;
    }

    /**
     * Main constructor: it picks the strategy, derives both folders and creates the temporary one;
     * it throws when external storage gives no directory.
     */
    public WelmelixDownloadTask(Context context, Uri contentUri, String contentName, WelmelixDownloadEventListener listener, Handler handler, WelmelixDownloadCallback downloadCallback, String subDirectory) throws WelmelixDownloadException {
        WelmelixLog.log( String.format(" Parameter \n contentUri = %s\n contentName = %s",contentUri,contentName) );

        // getPath excludes the query, so a token after "?" does not affect the choice; any name
        // that contains ".mpd" anywhere selects MpdStrategy.
        String filepath = contentUri.getPath();
        String filename = DeviceTimeChecker.getFileName(filepath);
        // check upload content file is mpd.
        if (filename.contains(".mpd")) {
            strategy = new MpdStrategy();
        } else {
            strategy = new SingleFileStrategy();
        }

        this.context = context;
        this.handler = handler;
        this.contentUrl = contentUri.toString();
        this.contentBaseUrl = DeviceTimeChecker.getParentPath(contentUrl);
        // Must be assigned before buildDownloadBaseDir, which reads it.
        this.subDirectory = subDirectory;
        this.contentName = contentName;
        this.downloadDir = buildDownloadDir(contentName);
        this.downloadBaseDir = buildDownloadBaseDir(contentName);
        this.eventListener = listener;
        this.downloadCallback = downloadCallback;
        this.finishCallback = null;
        // getExternalFilesDir returns null when shared storage is unavailable, and both builders
        // pass that on as null.
        if(this.downloadDir == null || this.downloadBaseDir == null) {
            throw new WelmelixDownloadException("cannot get download directory information.");
        }

        // Only the temporary folder is created here; the final folder comes into being when
        // onPostExecute moves it.
        DeviceTimeChecker.createDirectory(this.downloadDir);

        Log.d(DOWNLOAD_LOG_TAG, "contentUrl     : " + contentUrl);
        Log.d(DOWNLOAD_LOG_TAG, "contentBaseUrl : " + contentBaseUrl);
        Log.d(DOWNLOAD_LOG_TAG, "contentName    : " + contentName);
        Log.d(DOWNLOAD_LOG_TAG, "downloadDir    : " + downloadDir);
    }

    /**
     * Callbacks arrive on the main thread, either through AsyncTask hooks or through posts to the
     * Handler; error callbacks are dropped when no Handler was given.
     */
    public interface WelmelixDownloadEventListener {
        void onPreExecute();

        /**
         * Representation-level progress from MPD segment downloads: percent of one
         * representation's segments, with its 1-based index among totalCount.
         */
        void onProgressUpdate(String contentName, int totalCount, int currentCount, int progress);

        /**
         * Byte-level progress for one file; segmentTotalCount and segmentCurrentCount are the
         * counts that downloadUrl received.
         */
        void onProgressUpdate(String contentName, long downloadedDataSize, long totalDataSize, int progress, int segmentTotalCount, int segmentCurrentCount);

        void onPostExecute();

        void onCancelled();

        void onNetworkError(NetworkConnectedException e);

        void onWelmelixDownloadError(WelmelixDownloadException e);
    }

    /**
     * When set, it replaces the built-in HTTP transfer for every URL; returning false is treated
     * like a cancellation.
     */
    public interface WelmelixDownloadCallback {
        public boolean downloadFile(String currentUrl, int totalCount, int currentCount, String destPath);
    }

    public interface WelmelixDownloadFinishCallback {
        public void onDownloadFinish();
    }

    /**
     * Carries one representation's segment progress from the worker to onProgressUpdate.
     */
    public static class SegmentProgress {
        int progress;
        int totalCount;
        int currentCount;
        String contentName;

        public SegmentProgress(int progress, int totalCount, int currentCount, String contentName) {
            this.progress = progress;
            this.totalCount = totalCount;
            this.currentCount = currentCount;
            this.contentName = contentName;
        }
    }

    /**
     * Carries byte progress of one file; totalDataSize includes bytes already on disk from an
     * earlier attempt.
     */
    public static class DownloadProgress {
        int progress;
        long downloadedDataSize;
        long totalDataSize;
        int totalCount;
        int currentCount;
        String contentName;

        public DownloadProgress(int progress, long downloadedDataSize, long totalDataSize, int totalCount, int currentCount, String contentName) {
            this.progress = progress;
            this.downloadedDataSize = downloadedDataSize;
            this.totalDataSize = totalDataSize;
            this.totalCount = totalCount;
            this.currentCount = currentCount;
            this.contentName = contentName;
        }
    }

    /**
     * Downloads the manifest, optionally swaps in the modified manifest, parses it with DashUtil
     * and walks periods, adaptation sets and representations. Multi-segment representations get
     * their initialization segment and then each media segment, resuming near the first missing
     * one. Single-segment representations are fetched as one file. Any downloadUrl failure sets
     * cancelled and returns at once.
     */
    public class MpdStrategy implements DownloadStrategy {
        @Override
        public void download() throws IOException, NetworkConnectedException {
            Log.d(DOWNLOAD_LOG_TAG, "doInBackground.");

            boolean isModified = false; // upload content is not modified mpd
            String mpdUrl;

            String urlStr = contentUrl;
            // The manifest comes first; this call also leaves its local path in destinationPath.
            if( downloadUrl( urlStr, -1, -1 ) == false ) { cancelled = true; return; }

            File mpdFile = new File( destinationPath );
            // A callback can report success without writing the file; the strategy then ends
            // quietly, without setting cancelled.
            if( mpdFile.exists() == false ) return;

            // modified mpd url of storage
            if(modifiedMpdPath != null) {
                isModified = true;

                File modifiedMpd = new File( modifiedMpdPath );
                if( modifiedMpd.exists() == false ) return;
                // The original is kept as ".bak" and the modified file takes its name; if either
                // rename fails the method returns without setting cancelled.
                if( !mpdFile.renameTo( new File(destinationPath+".bak") )) return;
                if( !modifiedMpd.renameTo( mpdFile ) ) return;
            }

            DataSource dataSource;
            DataSource.Factory dataSourceFactory = getDataSourceFactory();

            // A modified manifest is read from its local path, and the original is read again from
            // contentUrl with the cookie header.
            if( isModified == true ) {
                Log.d(DOWNLOAD_LOG_TAG, "open modified MPD");
                dataSource = dataSourceFactory.createDataSource();
                mpdUrl = destinationPath;
            } else {
                Log.d(DOWNLOAD_LOG_TAG, "open origin MPD");
                dataSource = dataSourceFactory.createDataSource();
                mpdUrl = contentUrl;
            }
            DashManifest dashManifest = DashUtil.loadManifest(dataSource, Uri.parse(mpdUrl));
            Log.d(DOWNLOAD_LOG_TAG, "total duration"+dashManifest.durationMs);
            for (int i = 0; i < dashManifest.getPeriodCount(); i++) {
                Period period = dashManifest.getPeriod(i);
                List<AdaptationSet> adaptationSets = period.adaptationSets;
                int segmentCount;
                // totalCount is the number of representations across all adaptation sets of this
                // period. segmentCount is the 1-based position of the current one and is
                // incremented for every representation, whatever its type.
                int totalCount = 0;
                for( AdaptationSet segment : adaptationSets ) {
                    totalCount = totalCount + segment.representations.size();
                }
                segmentCount = 1;
                for( AdaptationSet segment : adaptationSets ) {
                    List<Representation> representations = segment.representations;

                    for (Representation representation : representations) {

                        if (representation instanceof Representation.MultiSegmentRepresentation) {

                            Representation.MultiSegmentRepresentation multiSegmentRepresentation = (Representation.MultiSegmentRepresentation) representation;

                            // Segment Count
                            long duration = dashManifest.getPeriodDurationUs(i);
                            // The number of segments comes from the period duration in
                            // microseconds.
                            int averageSegmentCount = (int) multiSegmentRepresentation.getSegmentCount(duration);
                            String baseUrl = multiSegmentRepresentation.baseUrl;
                            RangedUri rangedUri = multiSegmentRepresentation.getInitializationUri();
                            String initializationUri = rangedUri.resolveUriString(baseUrl);
                            // With a local manifest, base URLs resolve against a local path, so a
                            // leading downloadDir is swapped for contentBaseUrl to request the
                            // server copy.
                            if( isModified == true ) {
                                initializationUri = initializationUri.replace( downloadDir, contentBaseUrl ); // replace local path with content base url
                            }

                            Log.d(DOWNLOAD_LOG_TAG, "initializationUri : " + initializationUri);
                            // The initialization segment is requested on every run; if it is
                            // already complete, the ranged request in downloadUrl sees 416 and
                            // returns at once.
                            if( downloadUrl( initializationUri, -1, -1 ) == false ) { cancelled = true; return; }

                            // find start segment number
                            long segmentNumber = multiSegmentRepresentation.getFirstSegmentNum();
                            // The scan stops at the first missing segment and backs up one, so the
                            // last present and possibly partial file is resumed by Range. For
                            // example, first=1, count=5, with 1 to 3 present, gives startNumber 3;
                            // if all five are present, it gives 5.
                            long startNumber = segmentNumber;
                            long lastSegmentNumber = segmentNumber + averageSegmentCount - 1;
                            for (long k = segmentNumber; k <= lastSegmentNumber; k++) {
                                RangedUri rangedUri1 = multiSegmentRepresentation.getSegmentUrl(k);
                                String url = rangedUri1.resolveUriString(baseUrl);
                                boolean isDownloaded = checkAlreadyDownloaded( url );
                                if( isDownloaded == false ) {
                                    startNumber = (k == segmentNumber) ? k : k - 1;
                                    break;
                                } else if( k == lastSegmentNumber ){
                                    startNumber = k;
                                    break;
                                }
                            }
                            Log.d(DOWNLOAD_LOG_TAG, "startnumber = : "+startNumber);

                            for (long k = startNumber; k <= lastSegmentNumber; k++) {
                                RangedUri rangedUri1 = multiSegmentRepresentation.getSegmentUrl(k);
                                String segmentUrl = rangedUri1.resolveUriString(baseUrl);
                                if( isModified == true ) {
                                    segmentUrl = segmentUrl.replace( downloadDir, contentBaseUrl ); // replace local path with content base url
                                }
                                Log.d(DOWNLOAD_LOG_TAG, "segmentUrl : " + segmentUrl);
                                if( downloadUrl( segmentUrl, -1, -1 ) == false ) { cancelled = true; return; }
                                // Percent of this representation's segments done, counted from the
                                // first segment. For example, k=3, first=1, count=10 gives
                                // 3/10*100 = 30, so a resumed run starts reporting above zero.
                                int percentage = (int) ((float) (k - segmentNumber + 1) / (float) averageSegmentCount * 100.0);
                                SegmentProgress progress = new SegmentProgress(percentage, totalCount, segmentCount, contentName);
                                publishProgress(progress);
                            }

                        } else if (representation instanceof Representation.SingleSegmentRepresentation) {
                            String baseUrl = ((Representation.SingleSegmentRepresentation) representation).baseUrl;
                            if( isModified == true ) {
                                baseUrl = baseUrl.replace( downloadDir, contentBaseUrl ); // replace local path with content base url
                            }

                            Log.d(DOWNLOAD_LOG_TAG, "baseUrl : " + baseUrl);
                            // Single-segment files pass real counts, so downloadUrl also reports
                            // byte progress for them.
                            if( downloadUrl( baseUrl, totalCount, segmentCount ) == false ) { cancelled = true; return; }
                        }

                        segmentCount++;
                    }
                }
            }
        }

        /**
         * Parses the local manifest with DOM and requires the file named by every BaseURL element
         * to exist under downloadBaseDir. A manifest with no BaseURL elements counts as complete.
         * Parse and I/O errors are wrapped in WelmelixDownloadException.
         */
        @Override
        public boolean isDownloaded(File contentFile) throws WelmelixDownloadException {
            try {
                WelmelixLog.log( String.format(" Parameter \n file = %s",contentFile) );

                if( !contentFile.exists() ) {
                    Log.i(DOWNLOAD_LOG_TAG, "local file is not exist.");
                    return false;
                }
                Log.i(DOWNLOAD_LOG_TAG, "local file exist.");

                // External general and parameter entities are switched off; a parser that rejects
                // these feature names is used without them.
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                // keep external entities out of the parsed manifest
                try {
                    dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (ParserConfigurationException ignored) {
                    // the parser does not support these features
                }
                dbf.setExpandEntityReferences(false);
                DocumentBuilder db = dbf.newDocumentBuilder();
                Document mpdDocument = db.parse( contentFile );

                NodeList list = mpdDocument.getElementsByTagName("BaseURL");
                for (int i = 0; i < list.getLength(); i++) {
                    Node node = list.item(i);
                    String baseUrl = node.getTextContent();
                    // BaseURL text is taken as a path relative to downloadBaseDir; it is not
                    // resolved as a URL.
                    if( fileExists( downloadBaseDir + "/" + baseUrl ) == false ) {
                        Log.i(DOWNLOAD_LOG_TAG, baseUrl + " file is not exist");
                        return false;
                    }
                    Log.i(DOWNLOAD_LOG_TAG, baseUrl + " file is exist");
                }
            } catch (IOException e) {
                throw new WelmelixDownloadException(e);
            } catch (SAXException e) {
                throw new WelmelixDownloadException(e);
            } catch (ParserConfigurationException e) {
                throw new WelmelixDownloadException(e);
            }
            return true;
        }
    }

    /**
     * Fetches the single file with counts 1 of 1, so byte progress is reported; it counts as
     * downloaded when the final file exists.
     */
    public class SingleFileStrategy implements DownloadStrategy {
        @Override
        public void download() throws NetworkConnectedException {
            String urlStr = contentUrl;
            if( downloadUrl( urlStr, 1, 1 ) == false ) cancelled = true;
        }

        @Override
        public boolean isDownloaded(File contentFile) {
            WelmelixLog.log( String.format(" Parameter \n file = %s",contentFile) );

            if( !contentFile.exists() ) {
                Log.i(DOWNLOAD_LOG_TAG, "local file is not exist.");
                return false;
            }
            Log.i(DOWNLOAD_LOG_TAG, "local file exist.");
            return true;
        }
    }

    /**
     * download runs on the worker thread and fills downloadDir; isDownloaded inspects the moved
     * copy under downloadBaseDir.
     */
    public interface DownloadStrategy {
        public void download() throws IOException, NetworkConnectedException;

        public boolean isDownloaded(File contentFile) throws WelmelixDownloadException;
    }

    /**
     * Used only to load the manifest; the cookie is added as a default header on every HTTP
     * request it makes.
     */
    private DataSource.Factory getDataSourceFactory() {

        HttpDataSource.Factory httpDataSourceFactory = createHttpDataSourceFactory();
        httpDataSourceFactory.getDefaultRequestProperties().set("Cookie", cookie);

        // DefaultDataSourceFactory reads local file paths directly and passes network URIs to the
        // HTTP factory, which is what lets the modified manifest be loaded from disk.
        return new DefaultDataSourceFactory(context, null, httpDataSourceFactory);
    }

    /**
     * Gives the final local location for a URI without a task run. For example, "…/movie.mpd?t=1"
     * maps to downloadBaseDir + "/movie.mpd", and that base uses this instance's subDirectory.
     */
    public Uri getLocalUri(Uri contentUri, String contentName) {
        WelmelixLog.log( String.format(" Parameter \n contentUri = %s\n contentName = %s",contentUri,contentName) );

        String baseUrl = buildDownloadBaseDir(contentName);
        String filepath = contentUri.toString();
        if( filepath.indexOf("?") != -1 ) {
            filepath = filepath.substring(0, filepath.indexOf("?"));
        }
        String filename = DeviceTimeChecker.getFileName(filepath);
        return Uri.parse(baseUrl + "/" + filename);
    }

    public boolean isDownloadCompleted() throws WelmelixDownloadException {
        try {
            // The query is stripped before parsing, so only the path decides the local file name.
            String iurl = this.contentUrl;
            if( iurl.indexOf("?") != -1 ) {
                iurl = iurl.substring(0, iurl.indexOf("?"));
            }
            // java.net.URL throws MalformedURLException for schemes it does not handle, and that
            // is rethrown as WelmelixDownloadException.
            URL mpdUrl = new URL( iurl );
            String contentFileName = DeviceTimeChecker.getFileName( mpdUrl.getFile() );
            File  contentFile = new File( downloadBaseDir + "/" + contentFileName );

            // The strategy decides: a plain existence check for a single file, and a check of
            // every BaseURL for a manifest.
            return strategy.isDownloaded(contentFile);

        } catch (MalformedURLException e) {
            throw new WelmelixDownloadException(e);
        }
    }

    /**
     * Runs on the main thread before doInBackground starts.
     */
    @Override
    public void onPreExecute() {
        Log.d(DOWNLOAD_LOG_TAG, "onPreExecute.");
        eventListener.onPreExecute();
        super.onPreExecute();
    }

    /**
     * Only the first published value is read, and its class picks the listener overload; other
     * objects are passed to super only.
     */
    @Override
    public void onProgressUpdate(final Object... values) {

        Object data = values[0];
        if (data instanceof DownloadProgress) {
            final DownloadProgress progress = (DownloadProgress) values[0];

            eventListener.onProgressUpdate(progress.contentName, progress.downloadedDataSize, progress.totalDataSize, progress.progress, progress.totalCount, progress.currentCount);
        } else if (data instanceof SegmentProgress) {
            final SegmentProgress progress = (SegmentProgress) values[0];

            eventListener.onProgressUpdate(progress.contentName, progress.totalCount, progress.currentCount, progress.progress);
        }
        super.onProgressUpdate(values);
    }

    /**
     * contentRootPath must be set before the strategy runs, since every URL-to-path mapping strips
     * it. The finish callback runs on this worker thread and only when nothing set cancelled.
     * Network failures and other I/O failures are posted to the Handler separately, and runtime
     * exceptions are not caught here.
     */
    @Override
    public Void doInBackground(Void... strings) {

        try {
            contentRootPath = DeviceTimeChecker.getParentPath(contentUrl);
            this.strategy.download();

            // Downloading is finished
            if (finishCallback != null && !cancelled)
                finishCallback.onDownloadFinish();

        } catch (final NetworkConnectedException e) {
            if (handler != null && eventListener != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        eventListener.onNetworkError(e);
                    }
                });
            }
            return null;
        } catch (IOException e) {
            // IOException here comes from manifest loading or parsing; transfer failures arrive as
            // NetworkConnectedException.
            final WelmelixDownloadException pde = new WelmelixDownloadException(e);
            if (handler != null && eventListener != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        eventListener.onWelmelixDownloadError(pde);
                    }
                });
            }
            return null;
        }
        return null;
    }

    /**
     * Returns null when external storage is unavailable; the constructor turns that into an
     * exception.
     */
    private String buildDownloadBaseDir(String contentName) {

        // Files/pallycondownload
        File externalTempFilesDir = context.getExternalFilesDir(null);
        if (externalTempFilesDir == null)
            return null;

        String downDir = null;
        if (subDirectory == null) {
            downDir = externalTempFilesDir.getAbsolutePath() + "/" + contentName;
        } else {
            downDir = externalTempFilesDir.getAbsolutePath() + "/" + subDirectory + "/" + contentName;
        }
        Log.d(DOWNLOAD_LOG_TAG, "DownloadBaseDir : " + downDir);
        return downDir;
    }

    // build temp download path
    // Files/Download/pallycondownload
    private String buildDownloadDir(String contentName) {

        // files/Download/pallycondownload
        File externalTempFilesDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // A null directory means external storage is unavailable; the constructor throws in that
        // case.
        if (externalTempFilesDir == null)
            return null;

        String downDir = externalTempFilesDir.getAbsolutePath() + "/" + contentName;
        Log.d(DOWNLOAD_LOG_TAG, "downloadDir : " + downDir);
        return downDir;
    }

    // check already downloaded and save destinationPath variable value
    private boolean checkAlreadyDownloaded(String sourceUrl) {
        // Sets destinationPath as a side effect. A missing parent folder returns false before the
        // file is checked, and the log line prints whatever the result.
        String filename = sourceUrl.replace(contentRootPath, "");
        destinationPath = downloadDir + filename;
        File destinationFolder = new File(destinationPath).getParentFile();
        if (!destinationFolder.exists()) {
            return false;
        }

        boolean isExist = fileExists(destinationPath);
        Log.d(DOWNLOAD_LOG_TAG, "[" + destinationPath + "]is already downloaded!");
        return isExist;
    }

    // download sourceUrl to destinationPath, resuming after the part already written
    private boolean downloadUrl(String sourceUrl, int totalCount, int currentCount) throws NetworkConnectedException {
        // The local path keeps the part of the URL after contentRootPath, with the query removed,
        // under downloadDir, while the request itself uses the full URL. A false return makes
        // callers set cancelled; network and file failures throw NetworkConnectedException.
        WelmelixLog.log( " Parameter \n currentUrl = " + sourceUrl + "\n totalCount = " + totalCount + "\n currentCount = " + currentCount );

        String iurl = sourceUrl;
        if( iurl.indexOf("?") != -1 ) {
            iurl = iurl.substring(0, iurl.indexOf("?"));
        }
        String filename = iurl.replace(contentRootPath, "");
        destinationPath = downloadDir + filename;
        // Canonical paths resolve ".." segments, so a URL that maps outside downloadDir is refused
        // and never written.
        if( !isInsideDownloadDir(destinationPath) ) {
            Log.d(DOWNLOAD_LOG_TAG, "[" + destinationPath + "] is outside of download directory");
            return false;
        }
        if( downloadCallback != null ) {
            // The callback gets the original URL, query included, and the computed path; its
            // result is returned unchanged.
            return downloadCallback.downloadFile(sourceUrl, totalCount, currentCount, destinationPath);
        }

        InputStream inputStream = null;
        BufferedInputStream bis = null;
        OutputStream outputStream = null;
        BufferedOutputStream bos = null;
        HttpURLConnection connection = null;

        try {
            URL url = new URL(sourceUrl);
            int MAX_BUF_SIZE = 100 * 1024;
            connection = (HttpURLConnection) url.openConnection();
            // Connect and read each time out after 3 seconds, and a timeout ends in the catch
            // below.
            connection.setReadTimeout(3000);
            connection.setConnectTimeout(3000);
            File outputFile = new File(destinationPath);
            if (!outputFile.getParentFile().exists()) {
                if (!outputFile.getParentFile().mkdirs()) {
                    throw new WelmelixDownloadException("can't make dirs");
                }
            }
            // File.length is 0 for a missing file, so a first attempt asks for "bytes=0-".
            long downloadedDataSize = outputFile.length();
            connection.setRequestProperty("Cookie", cookie);
            connection.setRequestMethod("GET");
            connection.setRequestProperty("Range", "bytes=" + downloadedDataSize + "-");
            connection.connect();
            int responseCode = connection.getResponseCode();
            Log.d(DOWNLOAD_LOG_TAG, "responseCode : " + responseCode + " : " + url.getFile());
            // 416 means the requested offset is at or past the end, so the file is taken as
            // complete. Progress is published only when currentCount is not -1, and segment calls
            // pass -1.
            if (responseCode == 416) {
                Log.d(DOWNLOAD_LOG_TAG, DeviceTimeChecker.getFileName(url.getFile()) + " is already downloaded");
                if (currentCount != -1)
                    publishProgress(new DownloadProgress(100, downloadedDataSize, downloadedDataSize, totalCount, currentCount, contentName));
                return true;
            }
            // A response other than 206 carries the whole resource, so it replaces the local file.
            if (responseCode != HttpURLConnection.HTTP_PARTIAL) {
                downloadedDataSize = 0;
            }
            // For a 206 response this is the remaining byte count. A missing or non-numeric header
            // gives -1, which is handled as already complete, and nothing is written.
            long totalFileSize = readContentLength(connection);
            if (totalFileSize <= 0) {
                Log.d(DOWNLOAD_LOG_TAG, DeviceTimeChecker.getFileName(url.getFile()) + " is already downloaded");
                if (currentCount != -1)
                    publishProgress(new DownloadProgress(100, downloadedDataSize, downloadedDataSize, totalCount, currentCount, contentName));
                return true;
            }
            // For example, 400 KB on disk plus a Content-Length of 600 KB gives a total of 1000
            // KB, so progress starts near 40.
            long totalSize = downloadedDataSize + totalFileSize;
            inputStream = connection.getInputStream();
            bis = new BufferedInputStream(inputStream);
            boolean append = true;
            // Appending only when resuming, so a full response truncates any stale local file.
            if (downloadedDataSize == 0) {
                append = false;
            }
            outputStream = new FileOutputStream(outputFile, append);
            bos = new BufferedOutputStream(outputStream);
            byte[] bufferBytes = new byte[MAX_BUF_SIZE];
            int streamSize;
            int prevPer = 0;

            while ((streamSize = bis.read(bufferBytes)) != -1) {
                // A cancel noticed before writing breaks out of the loop and returns false below;
                // one noticed after a write returns false at once.
                if (cancelled) {
                    break;
                }
                bos.write(bufferBytes, 0, streamSize);
                downloadedDataSize = downloadedDataSize + streamSize;
                // Integer percent, and progress is published only when it changes, which gives
                // about 100 updates per file at most. For example, 512000 of 1024000 bytes gives
                // 50.
                int per = (int) (downloadedDataSize / (double) totalSize * 100);
                if (prevPer != per) {
                    if (currentCount != -1) {
                        publishProgress(new DownloadProgress(per, downloadedDataSize, totalSize, totalCount, currentCount, contentName));
                    }
                    prevPer = per;
                }
                if (cancelled) {
                    Log.d(DOWNLOAD_LOG_TAG, "download task is cancelled");
                    return false;
                }
            }
            connection.disconnect();
            if (cancelled) {
                return false;
            }
        } catch (Exception e) {
            // Any failure, including the mkdirs exception above, marks the task cancelled and
            // reaches the caller as NetworkConnectedException.
            cancelled = true;
            throw new NetworkConnectedException(e);
        } finally {
            // The finally block runs on every return above, so the connection is closed and the
            // buffered output is flushed even after an early return or an exception.
            if (connection != null) {
                connection.disconnect();
            }
            try {
                Log.d(DOWNLOAD_LOG_TAG, "start to release download resource!");
                if (bos != null) {
                    bos.flush();
                    bos.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                if (bis != null) {
                    bis.close();
                }
                Log.d(DOWNLOAD_LOG_TAG, "complete to release download resource!");
            } catch (IOException e) {
                throw new NetworkConnectedException(e);
            }
        }
        return true;
    }

    /**
     * Runs on the main thread. A cancelled run leaves the files in the temporary folder so a later
     * run can resume. Otherwise any earlier final folder is deleted and the temporary folder is
     * renamed onto it; on failure the target is created and the rename tried once more. The
     * listener is notified even if that retry fails, but not when the temporary folder is missing.
     */
    @Override
    public void onPostExecute(Void v) {
        Log.d(DOWNLOAD_LOG_TAG, "onPostExecute.");
        if (cancelled) {
            return;
        }

        String srcPath = buildDownloadDir(contentName);
        String dstPath = buildDownloadBaseDir(contentName);
        File src = new File(srcPath);
        if (src.exists() == false) {
            return;
        }
        File dst = new File(dstPath);

        if (dst.exists()) {
            Log.d(DOWNLOAD_LOG_TAG, "old folder will be removed");
            deleteRecursively(dst);
        }

        if (src.renameTo(dst) == false) {
            dst.mkdirs();
            if (!src.renameTo(dst)) {
                Log.d(DOWNLOAD_LOG_TAG, "src folder has not been moved to target folder");
            }
        } else {
            Log.d(DOWNLOAD_LOG_TAG, "src folder has been moved to target folder");
        }
        eventListener.onPostExecute();
    }

    /**
     * Reached only through AsyncTask cancellation; terminate notifies the listener directly
     * without this hook.
     */
    @Override
    public void onCancelled(Void v) {
        Log.d(DOWNLOAD_LOG_TAG, "onCancelled.");
        eventListener.onCancelled();
        super.onCancelled(v);
    }

    /**
     * Depth-first: children go first, then the folder itself, and that last result is returned. A
     * missing path returns false, and so does a plain file, because listFiles is null for it, so
     * the file is left in place.
     */
    private boolean deleteRecursively(File file) {

        if (!file.exists()) {
            return false;
        }

        File[] files = file.listFiles();
        if (files == null) {
            return false;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                deleteRecursively(f);
            } else {
                boolean isDeleted = f.delete();
                if (isDeleted) {
                    Log.d(DOWNLOAD_LOG_TAG, f.getName() + " has been removed.");
                } else {
                    Log.d(DOWNLOAD_LOG_TAG, f.getName() + " has not been removed.");
                }
            }
        }
        return file.delete();
    }

    /**
     * Canonical paths resolve ".." and symbolic links. Requiring the separator after the base
     * keeps a sibling such as "…/movie2" from matching "…/movie".
     */
    private boolean isInsideDownloadDir(String path) {
        try {
            String base = new File(downloadDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.equals(base) || target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns -1 both for a missing header and for an unparsable one, and downloadUrl treats both
     * as nothing left to fetch.
     */
    private long readContentLength(HttpURLConnection connection) {
        String value = connection.getHeaderField("Content-Length");
        if (value == null) {
            return -1;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private boolean fileExists(String path) {

        File file = new File(path);
        if (file.exists())
            return true;
        else
            return false;
    }

    /**
     * The user agent comes from Util.getUserAgent for this app context, and no transfer listener
     * is attached.
     */
    private HttpDataSource.Factory createHttpDataSourceFactory() {
        return new DefaultHttpDataSourceFactory(Util.getUserAgent(context, "ExoPlayerSample"), null);
    }

    // 다운로드 삭제하기 함수
    public void removeDownloadContent() {

        // Removes only the final folder; a partial download in downloadDir stays.
        File file = new File( downloadBaseDir );
        deleteRecursively(file);

        Log.d(DOWNLOAD_LOG_TAG, file.getAbsolutePath()+" directory has been removed.");
    }

    /**
     * Sets the flag and notifies the listener at once from the caller's thread. AsyncTask.cancel
     * is not called, so the worker stops at its next read loop check and onPostExecute then skips
     * the move.
     */
    public void terminate() {
        Log.d(DOWNLOAD_LOG_TAG, "terminate");
        cancelled = true;
        eventListener.onCancelled();
    }
}
