/*
 * Wraps one delegate object per instance behind many callback interfaces, so one class serves
 * several unrelated roles. The roles include protocol-buffer field writers, measurement session
 * tracking, per-key event sessions, cache files, toolbar menu callbacks, billing results, PDF
 * loading and log routing. A constructor stores the delegate and an ADAPTER_TYPE code. Most
 * methods simply cast the delegate to the type they need, so they work only on an instance built
 * around that type. The three methods that switch on ADAPTER_TYPE (createHasher,
 * onMenuItemsChanged, onMenuItemSelected) choose their branch from the code the constructor
 * stored.
 */
package app.wrapper;

import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.k3_2;
import androidx.appcompat.widget.r_2;
import androidx.datastore.preferences.protobuf.b_2;
import androidx.datastore.preferences.protobuf.e0_2;
import androidx.datastore.preferences.protobuf.h_2;
import androidx.datastore.preferences.protobuf.j1_2;
import androidx.datastore.preferences.protobuf.o_2;
import androidx.fragment.app.q0_2;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.blikoon.qrcodescanner.QrCodeActivity;
import com.bumptech.glide.load.data.a_2;
import com.bumptech.glide.load.data.e_2;
import com.bumptech.glide.load.data.g_2;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.j_2;
import com.google.android.gms.internal.measurement.zzs;
import com.google.android.gms.internal.measurement.zzv;
import com.google.android.gms.internal.play_billing.zze;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.shockwave.pdfium.PdfiumCore;

import actionbar.HostCallback;
import actionbar.ToolbarActionHost;

import cache.CacheDirProvider;

import callbacks.CallbackHolder;

import composite.SourceBinding;

import core.ObjectPair;
import core.StyleEntry;

import creation.Creator;

import digest.DigestHolder;

import events.AccessTokenAppIdPair;
import events.AppEvent;
import events.EventBatch;
import events.EventSession;
import events.LoggerState;

import factory.ComponentFactory;

import inject.ObjectProvider;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import lazyload.LazySource;

import measurement.EventLog;
import measurement.LogChannel;
import measurement.LogHost;
import measurement.MeasurementFlags;
import measurement.MeasurementHost;
import measurement.PreferenceStore;
import measurement.WorkerScheduler;

import menu.MenuCallback;
import menu.MenuModel;
import menu.ToolbarMenuHost;

import model.ByteConverter;
import model.DelegatingLoader;
import model.Loader;
import model.LoaderFactory;
import model.MultiLoaderFactory;
import model.UriFetcherFactory;

import pdf.DocumentHandle;

import result.ActivityOutcome;
import result.ResultCallback;

import safety.CrashGuard;

import scanner.Refreshable;
import scanner.ScanHandler;

import sdk.IdentifierProvider;
import sdk.LoggerCompanion;
import sdk.SdkContext;

import style.StyleReader;

import supply.ValueSource;

import support.Checks;
import support.DeviceIdentifiers;

import text.TextViewWrapper;

import viewcompat.ClipBuilderApi31;
import viewcompat.ClipBuilderLegacy;
import viewcompat.MenuContributor;
import viewcompat.ViewState;
import viewcompat.ViewStateBuilder;
import viewcompat.ViewStateBuilderApi29;
import viewcompat.ViewStateBuilderApi30;
import viewcompat.ViewStateBuilderBase;

public class MultiAdapter implements HostCallback, k3_2, MenuCallback,
        StyleReader, ResultCallback, Refreshable,
        ObjectProvider, ByteConverter, LoaderFactory,
        UriFetcherFactory, g_2, LazySource,
        zzv, Creator {

    // Constant ID for tracking adapter type in switch-based methods
    public int ADAPTER_TYPE;

    // Internal delegate object for each wrapped adapter or utility
    public Object delegate;

    /**
     * Strips every run of non-word characters from name, so slashes, dots and spaces vanish, and
     * adds ".temp" before the suffix for temporary files. Example: name "a/b c.json", suffix
     * ".json", isTemp true gives "lottie_cache_abcjson.temp.json".
     */
    public static String cacheFileName(String name, DelayedPostRunnable cache, boolean isTemp) {
        String extension = isTemp ? ".temp" + cache.suffix : cache.suffix;
        return "lottie_cache_" + name.replaceAll("\\W+", "") + extension;
    }

    public final void writeInt64(int index, long value) throws IOException {
        ((o_2) this.delegate).X(index, value);
    }

    /**
     * The float's raw IEEE bits go out through the same call as writeFixed32, so 1.0f is written
     * as 0x3F800000.
     */
    public final void writeFloat(float value, int index) throws IOException {
        ((o_2) this.delegate).K(index, Float.floatToRawIntBits(value));
    }

    /**
     * The delegate must be the o_2 given to the o_2 constructor, which stores this adapter in
     * output.c, so the nested value is written back through this same adapter.
     */
    public final void writeGroup(int index, j1_2 writer, Object value) throws IOException {
        o_2 output = (o_2) this.delegate;
        // Start-group tag, nested message, end-group tag
        output.U(index, 3);

        // The nested value must sit between the two tags; writing it before the first tag or after
        // the second would misplace it.
        writer.d((b_2) value, output.c);

        output.U(index, 4);
    }

    public final void writeInt32(int index, int value) throws IOException {
        ((o_2) this.delegate).O(index, value);
    }

    /**
     * Makes the same call as writeInt64 and writeVarint64, so signed and unsigned 64-bit values
     * produce identical output here.
     */
    public final void writeUInt64(int index, long value) throws IOException {
        ((o_2) this.delegate).X(index, value);
    }

    public final void writeMessage(int index, j1_2 writer, Object value) throws IOException {
        ((o_2) this.delegate).Q(index, (b_2) value, writer);
    }

    public final void writeFixed32(int index, int value) throws IOException {
        ((o_2) this.delegate).K(index, value);
    }

    public final void writeFixed64(int index, long value) throws IOException {
        ((o_2) this.delegate).M(index, value);
    }

    /**
     * The arithmetic shift gives 0 for non-negative values and -1 for negative ones, so small
     * magnitudes of either sign become small unsigned numbers: -1 becomes 1, 1 becomes 2, and -2
     * becomes 3.
     */
    public final void writeSInt32(int index, int value) throws IOException {
        // ZigZag encoding
        value = (value << 1) ^ (value >> 31);
        ((o_2) this.delegate).V(index, value);
    }

    /**
     * Same mapping at 64 bits, for example -3 gives (-6) ^ (-1) = 5.
     */
    public final void writeSInt64(int index, long value) throws IOException {
        // ZigZag encoding
        value = (value << 1) ^ (value >> 63);

        ((o_2) this.delegate).X(index, value);
    }

    // Copies the stream into a temporary cache file and closes both streams
    public final File writeTempFile(String name, InputStream stream, DelayedPostRunnable cache) throws IOException {
        // The temporary name differs from the final one only by the ".temp" marker before the
        // suffix.
        String fileName = cacheFileName(name, cache, true);
        // getCacheDirectory casts the delegate to CacheDirProvider, so this method works only on
        // an instance wrapping one.
        File file = new File(getCacheDirectory(), fileName);
        // The nested try/finally blocks close the output before the input, and still close the
        // input if opening the file throws.
        try {
            OutputStream output = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[1024];
                while (true) {
                    // Copies in chunks of up to 1024 bytes until read reports -1 at end of stream.
                    int read = stream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    output.write(buffer, 0, read);
                }
                output.flush();
            } finally {
                output.close();
            }
        } finally {
            stream.close();
        }
        return file;
    }

    public final void writeUInt32(int index, int value) throws IOException {
        ((o_2) this.delegate).V(index, value);
    }

    public final void writeVarint64(int index, long value) throws IOException {
        ((o_2) this.delegate).X(index, value);
    }

    /**
     * Must run on the measurement worker thread; assertOnWorker enforces this before any state is
     * touched.
     */
    public final void trackEvent(String eventName, Bundle parameters) {
        MeasurementHost accessor = (MeasurementHost) this.delegate;

        WorkerScheduler marker = accessor.scheduler;
        MeasurementHost.checkScheduler(marker);
        marker.assertOnWorker();

        // While collection is blocked, nothing is recorded, not even the timestamp.
        if (accessor.isCollectionBlocked()) return;

        // With empty parameters the uri stays empty and both stores below are skipped.
        String uri = "";
        if (!parameters.isEmpty()) {
            // A null or empty name becomes "auto". For example, a null name with parameter a="1"
            // yields "auto?a=1".
            if (eventName == null || eventName.isEmpty()) {
                eventName = "auto";
            }

            Uri.Builder builder = new Uri.Builder().path(eventName);
            for (String key : parameters.keySet()) {
                builder.appendQueryParameter(key, parameters.getString(key));
            }

            uri = builder.build().toString();
        }

        // The parameters and the timestamp are stored together. The timestamp is what
        // hasCachedData and isSessionExpired read.
        if (!TextUtils.isEmpty(uri)) {
            PreferenceStore metadata = accessor.store;
            MeasurementHost.checkStore(metadata);
            metadata.lastParams.setValue(uri);

            metadata = accessor.store;
            MeasurementHost.checkStore(metadata);
            long now = System.currentTimeMillis();
            metadata.lastTimestamp.setValue(now);
        }
    }

    /**
     * Stays false until trackEvent has stored a positive timestamp.
     */
    public final boolean hasCachedData() {
        PreferenceStore meta = ((MeasurementHost) this.delegate).store;
        MeasurementHost.checkStore(meta);
        return meta.lastTimestamp.getValue() > 0;
    }

    /**
     * Returns false when nothing has been recorded yet. Otherwise it compares the elapsed time
     * with the configured timeout. Example: timeout 1,800,000 ms, last 1,000,000 and now 2,900,000
     * give a diff of 1,900,000, which is expired. A diff exactly equal to the timeout is not
     * expired.
     */
    public final boolean isSessionExpired() {
        boolean hasSession = hasCachedData();
        if (!hasSession) return false;

        long currentTime = System.currentTimeMillis();

        PreferenceStore meta = ((MeasurementHost) this.delegate).store;
        MeasurementHost.checkStore(meta);
        long lastTime = meta.lastTimestamp.getValue();

        long diff = currentTime - lastTime;
        long timeoutMs = ((MeasurementHost) this.delegate).config.getLong(null, MeasurementFlags.sessionTimeout);

        return diff > timeoutMs;
    }

    @Override
    public final Class getStreamClass() {
        return InputStream.class;
    }

    @Override
    public final void b() {
        // Do nothing.
    }

    @Override
    public final Object c() {
        ByteBuffer buffer = (ByteBuffer) this.delegate;
        buffer.position(0);
        return buffer;
    }

    // Forwards the external offer dialog result to the billing activity's receiver and closes it.
    @Override
    public final void handleResult(Object result) {
        ProxyBillingActivityV2 activity = (ProxyBillingActivityV2) this.delegate;
        ActivityOutcome extResult = (ActivityOutcome) result;
        Intent data = extResult.data;
        // The billing response code is read from the returned Intent. It is sent to the receiver
        // even when the dialog result code is not OK.
        int responseCode = zze.zzf(data, "ProxyBillingActivityV2").a;
        ResultReceiver receiver = activity.d;
        if (receiver != null) {
            // A null Intent sends null extras rather than an empty bundle.
            receiver.send(responseCode, data == null ? null : data.getExtras());
        }
        int resultCode = extResult.resultCode;
        // Logs any outcome other than resultCode -1 (Activity.RESULT_OK) together with
        // responseCode 0.
        if (resultCode != -1 || responseCode != 0) {
            zze.zzl("ProxyBillingActivityV2",
                    String.format("External offer dialog finished with resultCode: %s and billing's responseCode: %s",
                    Integer.valueOf(resultCode), Integer.valueOf(responseCode)));
        }
        // The activity finishes whether or not a receiver was registered.
        activity.finish();
    }

    @Override
    public final DocumentHandle decodeDocument(PdfiumCore core, String password) throws IOException {
        InputStream inputStream = (InputStream) this.delegate;
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();

        byte[] chunk = new byte[4096];
        int read;
        while (-1 != (read = inputStream.read(chunk))) {
            byteOut.write(chunk, 0, read);
        }

        return core.newDocument(byteOut.toByteArray(), password);
    }

    @Override
    public final Object createHasher() {
        switch (ADAPTER_TYPE) {
            case 15:
                ObjectPair resolvedState = (ObjectPair) this.delegate;
                j_2 keyCreator = (j_2) resolvedState.first;
                ValueSource producer = (ValueSource) resolvedState.second;
                return new SourceBinding(keyCreator, producer);

            default:
                try {
                    return new DigestHolder(MessageDigest.getInstance("SHA-256"));
                } catch (NoSuchAlgorithmException e) {
                    throw new RuntimeException(e);
                }
        }
    }

    /**
     * Holds this adapter's lock, the same lock getOrCreateSession takes, so a whole batch is
     * merged without interleaving other session changes.
     */
    public final synchronized void dispatchEvents(EventBatch events) {
        Set entries = null;
        // If CrashGuard reports the batch as blocked, or reading its entries throws, entries stays
        // null and nothing is dispatched. The throwable is passed to CrashGuard.report.
        if (!CrashGuard.isBlocked(events)) {
            try {
                entries = events.events.entrySet();
            } catch (Throwable th) {
                CrashGuard.report(events, th);
            }
        }

        if (entries == null) return;

        for (Map.Entry entry : (Set<Map.Entry>) entries) {
            EventSession session = getOrCreateSession((AccessTokenAppIdPair) entry.getKey());
            // Events for a key whose session cannot be created are dropped.
            if (session != null) {
                for (AppEvent event : (List<AppEvent>) entry.getValue()) {
                    session.add(event);
                }
            }
        }
    }

    @Override
    public final Loader createSink(MultiLoaderFactory proto) {
        return new DelegatingLoader(this);
    }

    @Override
    public final void onMenuItemsChanged(MenuModel menu) {
        // Type 4 expects an ActionMenuView delegate and only forwards to its callback. Every other
        // type expects a Toolbar.
        switch (ADAPTER_TYPE) {
            case 4: {
                MenuCallback l = ToolbarMenuHost.of((ActionMenuView) this.delegate).menuCallback;
                if (l != null) l.onMenuItemsChanged(menu);
                return;
            }

            default: {
                Toolbar toolbar = (Toolbar) this.delegate;
                
                // Menu providers are only told about the change when the overflow menu isn't showing.
                // e0 is notified either way.
                boolean show = toolbar.isOverflowMenuShowing();


                if(!show) {
                    for (MenuContributor g : (CopyOnWriteArrayList<MenuContributor>) ToolbarMenuHost.of(toolbar).menuProviders) {
                        // Each registered provider must be a q0_2, or the cast fails.
                        q0_2 fragmentListener = (q0_2) g;

                        fragmentListener.a.t(menu);
                    }
                }

                // The callback is notified after the providers, whether or not the overflow is
                // showing.
                MenuCallback l = ToolbarMenuHost.of(toolbar).menuCallback;
                if (l != null) l.onMenuItemsChanged(menu);
            }
        }
    }

    @Override
    public final boolean onMenuItemSelected(MenuModel menu, MenuItem item) {
        switch (ADAPTER_TYPE) {
            case 4:
                // For type 4 the click listener must also be a CallbackHolder whose target is the
                // owning Toolbar. Without a listener the item is reported as unhandled.
                r_2 resolver = (r_2) ToolbarMenuHost.of((ActionMenuView) this.delegate).itemClickListener;
                if (resolver != null) {
                    Toolbar toolbar = (Toolbar) ((CallbackHolder) resolver).target;

                    // The toolbar's own menu host gets the first chance. Only if it declines does
                    // the toolbar's click listener get the item.
                    boolean handled = ToolbarMenuHost.of(toolbar).onMenuItemSelected(item);
                    if (!handled) {
                        // That listener must be a MultiAdapter wrapping a ToolbarActionHost; its
                        // callback receives the item with id 0.
                        k3_2 maybe = (k3_2) ToolbarMenuHost.of(toolbar).itemClickListener;
                        handled = maybe != null
                                && ((ToolbarActionHost) ((MultiAdapter) maybe).delegate).callback.onMenuItemSelected(0, item);
                    }

                    return handled;
                }
                return false;

            default:
                // Any other type returns false when no callback is set.
                MenuCallback l = ToolbarMenuHost.of((Toolbar) this.delegate).menuCallback;
                return l != null &&
                        l.onMenuItemSelected(menu, item);
        }
    }

    @Override
    public final e_2 openResource(Uri model) {
        // The delegate must be a ContentResolver.
        return new a_2((ContentResolver) this.delegate, model, 1);
    }

    /**
     * Builds from the API-level builder chosen in the constructor, or the one seeded from an
     * existing ViewState.
     */
    public final ViewState obtainState() {
        return ((ViewStateBuilder) this.delegate).build();
    }

    @Override
    public final int getCount(Object item) {
        // These two methods read the passed item, not the delegate.
        StyleEntry resolvedState = (StyleEntry) item;
        return resolvedState.count;
    }

    @Override
    public final boolean isEnabled(Object item) {
        StyleEntry resolvedState = (StyleEntry) item;
        return resolvedState.enabled;
    }

    @Override
    public final Object toInputStream(byte[] data) {
        return new ByteArrayInputStream(data);
    }

    /**
     * Only looks up the session; a missing key returns null and nothing is created.
     */
    public final synchronized EventSession getCachedEntry(AccessTokenAppIdPair accessTokenAppIdPair) {
        return ((HashMap<AccessTokenAppIdPair, EventSession>) this.delegate).get(accessTokenAppIdPair);
    }

    /**
     * An empty map gives 0.
     */
    public final synchronized int sumCounts() {
        int result = 0;
        for (EventSession session : ((HashMap<AccessTokenAppIdPair, EventSession>) this.delegate).values()) {
            result += session.count();
        }
        return result;
    }

    @Override
    public final void refresh() {
        ScanHandler nextCamera = ((QrCodeActivity) this.delegate).a;
        if (nextCamera != null) nextCamera.restart();
    }

    // Return cached session if it exists; otherwise, construct a new one and cache it.
    public final synchronized EventSession getOrCreateSession(AccessTokenAppIdPair key) {

        HashMap<AccessTokenAppIdPair, EventSession> sessions = (HashMap<AccessTokenAppIdPair, EventSession>) this.delegate;
        EventSession session = sessions.get(key);

        if (session == null) {
            // A session is built only when an identifier provider exists for the SDK context.
            // Otherwise null is returned and nothing is cached, so a later call tries again.
            Context context = SdkContext.getContext();

            DeviceIdentifiers creator = IdentifierProvider.fromContext(context);
            if (creator != null) {
                LoggerCompanion s = LoggerState.companion;
                String appId = LoggerCompanion.getDeviceId(context);
                session = new EventSession(creator, appId);
            }
        }

        if(session==null) return null;
        // An existing session is stored again under the same key, which leaves the map unchanged.
        sessions.put(key, session);

        return session;
    }

    /**
     * Returns the map's own key view, not a copy, so it reflects sessions added later. The lock
     * covers only this call.
     */
    public final synchronized Set getKeys() {
        Set<AccessTokenAppIdPair> str = ((HashMap<AccessTokenAppIdPair, EventSession>) this.delegate).keySet();
        return str;
    }

    /**
     * Runs on every writeTempFile. A plain file at the cache path is deleted first so the
     * directory can be created in its place.
     */
    public final File getCacheDirectory() {
        CacheDirProvider accessor = (CacheDirProvider) this.delegate;
        Context context = accessor.context;
        File cache = new File(context.getCacheDir(), "lottie_network_cache");
        if (cache.isFile())
            cache.delete();

        if (!cache.exists()) cache.mkdirs();
        return cache;
    }

    public final void writeBool(int index, boolean value) throws IOException {
        ((o_2) this.delegate).G(index, value);
    }

    public final void writeBytes(int index, h_2 value) throws IOException {
        ((o_2) this.delegate).I(index, value);
    }

    public final void writeDouble(int index, double value) throws IOException {
        ((o_2) this.delegate).M(index, Double.doubleToRawLongBits(value));
    }

    public final void writeEnum(int index, int value) throws IOException {
        ((o_2) this.delegate).O(index, value);
    }

    /**
     * Makes the same call as writeFixed32.
     */
    public final void writeInt32Field(int index, int value) throws IOException {
        ((o_2) this.delegate).K(index, value);
    }

    // Picks the log channel for the level and flags, then logs with up to three arguments.
    @Override
    public final void zza(zzs level, String str, List list, boolean serviceSide, boolean internal) {
        EventLog swi = ((LogHost) this.delegate).zzj();

        LogChannel target;
        // For WARN and ERROR, serviceSide takes precedence over internal. For example, WARN with
        // serviceSide false and internal true goes to internalWarning. INFO and any other level go
        // to info.
        switch (level) {
            case DEBUG:
                target = swi.debug;
                break;

            case VERBOSE:
                target = swi.verbose;
                break;

            case WARN:
                target = serviceSide ? swi.serviceWarning : (!internal ? swi.warning : swi.internalWarning);
                break;

            case ERROR:
                target = serviceSide ? swi.serviceError : (!internal ? swi.error : swi.internalError);
                break;

            default:
                target = swi.info;
                break;
        }

        // Only one to three arguments are passed along. A list of zero, or four or more, logs the
        // bare message.
        int argCount = list.size();
        if (argCount == 1) {
            target.logWithArg(str, list.get(0));
        } else if (argCount == 2) {
            target.logWithTwoArgs(str, list.get(0), list.get(1));
        } else if (argCount != 3) {
            target.logMessage(str);
        } else {
            target.logWithThreeArgs(str, list.get(0), list.get(1), list.get(2));
        }
    }

    public MultiAdapter(int ADAPTER_INDEX) {
        ADAPTER_TYPE = ADAPTER_INDEX;
        // Type 22 starts the empty session map used by the event-session methods. Type 24 keeps no
        // delegate. Every other index gets a view-state builder picked by API level, so SDK 29
        // gets the Api29 builder.
        switch (ADAPTER_INDEX) {
            case 22:
                this.delegate = new HashMap();
                return;

            case 24:
                this.delegate = null;
                return;

            default:
                int sdkVersion = Build.VERSION.SDK_INT;
                this.delegate =
                        sdkVersion >= 30 ? new ViewStateBuilderApi30() :
                                sdkVersion >= 29 ? new ViewStateBuilderApi29() :
                                        new ViewStateBuilderBase();
        }
    }

    public MultiAdapter(ClipData clip, int operation) {
        ADAPTER_TYPE = 7;

        // API 31 and newer use the newer clip builder; older releases use the legacy one.
        int sdkVersion = Build.VERSION.SDK_INT;
        this.delegate =
                sdkVersion >= 31 ? new ClipBuilderApi31(clip, operation) : new ClipBuilderLegacy(clip, operation);
    }

    public MultiAdapter(ViewState s) {
        ADAPTER_TYPE = 8;

        // Same API-level choice as the int constructor, but each builder starts from the given
        // state.
        int sdkVersion = Build.VERSION.SDK_INT;
        this.delegate =
                sdkVersion >= 30 ? new ViewStateBuilderApi30(s) :
                        sdkVersion >= 29 ? new ViewStateBuilderApi29(s) : new ViewStateBuilderBase(s);
    }

    public MultiAdapter(TextView view) {
        ADAPTER_TYPE = 11;

        // Fails fast with a named message rather than failing later inside the wrapper.
        if (view == null) throw new NullPointerException("textView cannot be null");
        this.delegate = new TextViewWrapper(view);
    }

    public MultiAdapter(o_2 proto) {
        ADAPTER_TYPE = 9;

        Charset utf8 = e0_2.a;
        // The null check runs before the back-link is set, so a null output never gets half-wired.
        if(proto==null) throw new NullPointerException("output");

        this.delegate = proto;
        // This back-link is what writeGroup reads as output.c when writing nested values.
        proto.c = this;
    }

    public MultiAdapter(ComponentFactory factory) {
        ADAPTER_TYPE = 26;

        Checks.verify(factory);
        this.delegate = factory;
    }

    public MultiAdapter(SignInHubActivity act) {
        ADAPTER_TYPE = 25;
        this.delegate = act;
    }

    public MultiAdapter(MaterialButtonToggleGroup src) {
        // A toggle group is stored under type 29 through the generic constructor.
        this(src, 29);
    }

    /**
     * The caller must pass an impl code that matches the controller's type, because later methods
     * cast the delegate according to that code.
     */
    public MultiAdapter(Object controller, int impl) {
        ADAPTER_TYPE = impl;
        this.delegate = controller;
    }

}
