/*
 * Packs many unrelated helpers into one class, and the kind number decides how the three untyped
 * fields are read. The roles include HTTP GET requests with query parameters and headers,
 * settings-response parsing, a TLS unwrap loop and a newline splitter for async data, a
 * write-drain callback, QR segment lists with version sizing, tree nodes with parent links,
 * nearest-child lookup over pending writes, token building, proto encoding, and preference or
 * directory access. Constructors fill the fields for one role and most instance methods cast them
 * back, so calling a method on a holder built for another role fails with ClassCastException.
 * Tree-node holders (kind 3) keep their parent holder in state, and getOrCreateChild,
 * removeIfEmpty and getRootNode walk that chain.
 */
package app.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.koushikdutta.async.ByteBufferList;
import async.ConnectAttempt;
import com.koushikdutta.async.DataSink;
import com.koushikdutta.async.DataEmitter;
import com.koushikdutta.async.LineEmitter;
import async.SslSocketWrapper;

import com.koushikdutta.async.util.Allocator;

import com.koushikdutta.async.callback.CompletedCallback;
import com.koushikdutta.async.callback.DataCallback;
import com.koushikdutta.async.callback.WritableCallback;

import checks.Preconditions;
import checks.ThreadCondition;

import com.google.firebase.FirebaseApp;

import core.CacheNode;
import core.InstallIdProvider;

import defaults.DefaultEncoder;

import encoding.Encoder;
import encoding.EncodingException;
import encoding.ObjectEncoder;

import enums.EnumOrdinals;

import advertising.KitComponent;
import advertising.FabricLogger;
import fabric.KitContext;


import com.koushikdutta.async.future.SimpleFuture;

import http.RequestFactory;

import installations.InstallationToken;
import installations.TokenStatus;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLEngineResult;
import javax.net.ssl.SSLException;

import links.LinkFactory;

import logs.CrashLogger;

import network.HttpResponse;

import org.json.JSONObject;

import parts.Part;

import proto.ProtoStreamWriter;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.decoder.Mode;
import com.google.zxing.qrcode.decoder.Version;

import qrencoder.CapacityCheck;
import qrencoder.Edge;
import qrencoder.ResultNode;

import query.NearestChildSource;

import repo.CompoundWrite;
import repo.RepoPath;
import repo.WriteTree;
import repo.WriteTreeRef;

import settings.CrashlyticsRequestData;

import snapshot.ChildKey;
import snapshot.NamedNode;
import snapshot.Node;
import snapshot.NodeIndex;


import threads.ThreadPolicy;

import transport.BatchedLogRequest;

import tree.Assertions;
import tree.TreeNode;
import tree.TreeVisitor;

/**
 * Multi-purpose holder; what {@code target}, {@code state} and {@code extra} hold depends on {@code kind}.
 */
public final class TaskHolder implements NearestChildSource, DataCallback, WritableCallback, CompletedCallback {
    /**
     * Picks the role the three object fields play; onDataAvailable, onCompleted and toString
     * branch on it, and kind 3 marks tree nodes.
     */
    public int kind;
    public Object state;
    public Object target;
    public Object extra;

    /**
     * Fills the header map of a kind 0 holder. putHeader drops null values, so a missing device or
     * app field produces no header at all. The installation ID is read through the provider on
     * every call.
     */
    public static void addAppHeaders(TaskHolder taskHolder, CrashlyticsRequestData data) {
        putHeader(taskHolder, "X-CRASHLYTICS-GOOGLE-APP-ID", data.googleAppId); // App ID
        putHeader(taskHolder, "X-CRASHLYTICS-API-CLIENT-TYPE", "android"); // client type
        putHeader(taskHolder, "X-CRASHLYTICS-API-CLIENT-VERSION", "19.4.0"); // client version
        putHeader(taskHolder, "Accept", "application/json"); // accept
        putHeader(taskHolder, "X-CRASHLYTICS-DEVICE-MODEL", data.deviceModel); // device model
        putHeader(taskHolder, "X-CRASHLYTICS-OS-BUILD-VERSION", data.osBuildVersion); // OS build version
        putHeader(taskHolder, "X-CRASHLYTICS-OS-DISPLAY-VERSION", data.osDisplayVersion); // OS display version
        putHeader(taskHolder, "X-CRASHLYTICS-INSTALLATION-ID",
                ((InstallIdProvider) data.installIdProvider).getInstallIds().crashlyticsInstallId); // installation ID
    }

    /**
     * Requires extra to be the header map (kind 0); a null value leaves any earlier header under
     * that name unchanged.
     */
    public static void putHeader(TaskHolder taskHolder, String str, String str2) {
        if (str2 != null) {
            ((Map) taskHolder.extra).put(str, str2);
        }
    }

    /**
     * Builds the query parameters for the settings GET. build_version and display_version are put
     * even when null, and buildUrl then sends them empty. instance is added only when non-empty,
     * and source is sent as its decimal string.
     */
    public static HashMap appInfoParams(CrashlyticsRequestData data) {
        HashMap hashMap = new HashMap();
        String str = data.buildVersion;
        hashMap.put("build_version", str);
        String str2 = data.displayVersion;
        hashMap.put("display_version", str2);
        hashMap.put("source", Integer.toString(data.source));
        String str3 = data.instanceId;
        if (!TextUtils.isEmpty(str3)) {
            hashMap.put("instance", str3);
        }
        return hashMap;
    }

    public static String buildUrl(String str, Map map) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        String str2 = "";
        Iterator it = map.entrySet().iterator();
        Map.Entry entry = (Map.Entry) it.next();
        sb.append((String) entry.getKey());
        sb.append("=");
        Object value = entry.getValue();
        if (value == null) {
            value = str2;
        }
        sb.append(URLEncoder.encode((String) value, "UTF-8"));
        while (it.hasNext()) {
            entry = (Map.Entry) it.next();
            sb.append("&");
            sb.append((String) entry.getKey());
            sb.append("=");
            Object value2 = entry.getValue();
            if (value2 == null) {
                value2 = str2;
            }
            sb.append(URLEncoder.encode((String) value2, "UTF-8"));
        }
        String sb2 = sb.toString();
        if (sb2.isEmpty()) {
            return str;
        }
        if (str.contains("?")) {
            if (!str.endsWith("&")) {
                sb2 = "&".concat(sb2);
            }
            return str.concat(sb2);
        }
        return str + "?" + sb2;
    }

    /**
     * Kind 0: an HTTP GET with target as the URL, state as the query parameters, and extra as a
     * fresh header map that putHeader and addAppHeaders fill before executeGet runs.
     */
    public TaskHolder(String str, HashMap hashMap) {
        this.kind = 0;
        this.target = str;
        this.state = hashMap;
        this.extra = new HashMap();
    }

    /**
     * Kind 5: state is the outer bundle holding the API key, and extra is the same object stored
     * under "parameters", so anything later put into extra appears inside state.
     */
    public TaskHolder(LinkFactory linkFactory) {
        this.kind = 5;
        this.target = linkFactory;
        Bundle bundle = new Bundle();
        this.state = bundle;
        FirebaseApp app = linkFactory.app;
        bundle.putString("apiKey", app.getOptions().getApiKey());
        Bundle bundle2 = new Bundle();
        this.extra = bundle2;
        ((Bundle) this.state).putBundle("parameters", bundle2);
    }

    /**
     * General constructor, used among others for tree nodes, where kind 3 means target is the key,
     * state the parent holder and extra the node.
     */
    public TaskHolder(Object target, Object state, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.state = state;
        this.extra = extra;
    }

    /**
     * Sets the same fields as the four-argument form, taken in the order extra, target, state.
     */
    public TaskHolder(Object extra, Object target, Object state, int kind, int unused) {
        this.kind = kind;
        this.extra = extra;
        this.target = target;
        this.state = state;
    }

    /**
     * Kind 9: takes the first three parts as target, state and extra, so the array needs at least
     * three elements.
     */
    public TaskHolder(Part[] parts) {
        this.kind = 9;
        this.target = parts[0];
        this.state = parts[1];
        this.extra = parts[2];
    }

    public TaskHolder(String str, RequestFactory requestFactory) {
        this(str, requestFactory, 0);
    }

    /**
     * Kind 1: a settings request for the given URL, with the request factory in state and the
     * default logger in extra, which parseSettings writes to.
     */
    public TaskHolder(String str, RequestFactory requestFactory, int i) {
        CrashLogger logger = CrashLogger.DEFAULT;
        this.kind = 1;
        if (str == null) {
            throw new IllegalArgumentException("url must not be null.");
        }
        this.extra = logger;
        this.state = requestFactory;
        this.target = str;
    }

    /**
     * Kind 6: encoder tables for encodeTo. state maps types to object encoders and extra maps them
     * to value encoders. target is the default encoder, handed to the writer along with both maps.
     */
    public TaskHolder(HashMap objectEncoders, HashMap valueEncoders, DefaultEncoder fallbackEncoder) {
        this.kind = 6;
        this.state = objectEncoders;
        this.extra = valueEncoders;
        this.target = fallbackEncoder;
    }

    /*
     * Kind 12 starts with an empty buffer queue; kinds 7, 8 and 14 leave the fields unset;
     * any other kind becomes an empty tree node of kind 3.
     */
    public TaskHolder(int kind) {
        this.kind = kind;
        if (kind == 12) {
            this.state = new ByteBufferList();
            this.target = null;
        } else {
            if (!(kind == 7 || kind == 8 || kind == 14)) {
                this.target = null;
                this.state = null;
                // The root node has a null key and a null parent, so getRootNode returns the empty
                // path for it.
                this.extra = new TreeNode();
                this.kind = 3;
            }
        }
    }

    /**
     * Kind 12: starts with an empty buffer list in state, the same setup as TaskHolder(12).
     */
    public TaskHolder() {
        this.kind = 12;
        this.state = new ByteBufferList();
        this.target = null;
    }

    /**
     * Kind 18: opens the private (mode 0) shared preferences file named by str, later edited
     * through getEditor. A null context throws before any field except kind is set.
     */
    public TaskHolder(Context context, String str) {
        this.kind = 18;
        if (context == null) {
            throw new IllegalStateException("Cannot get directory before context has been set. Call Fabric.with() first");
        } else {
            this.extra = context;
            this.target = str;
            this.state = context.getSharedPreferences(str, 0);
        }
    }

    /**
     * For any kind except 18, this keeps the kit's context in state for ensureFilesDir, its path
     * in target, and "Android/" plus the package name in extra. For 18 it opens private shared
     * preferences named after the kit's class. Either way a missing context throws
     * IllegalStateException.
     */
    public TaskHolder(KitComponent kit, int i) {
        this.kind = i;
        if (i != 18) {
            KitContext context = kit.context;
            if (context == null) {
                throw new IllegalStateException("Cannot get directory before context has been set. Call Fabric.with() first");
            }
            this.state = context;
            this.target = kit.getPath();
            this.extra = "Android/" + ((Context) this.state).getPackageName();
        } else {
            Object obj = kit.context;
            this.extra = obj;
            this.target = kit.getClass().getName();
            if (obj == null) {
                throw new IllegalStateException("Cannot get directory before context has been set. Call Fabric.with() first");
            }
            this.state = ((Context) this.extra).getSharedPreferences((String) this.target, 0);
        }
    }

    /**
     * Kind 10: turns the chain of encoding edges ending at edge into a list of QR segments in
     * target. It then stores in state the smallest version, within the size group of the given
     * one, that holds them. extra keeps the hints: their a flag asks for an FNC1 first-position
     * segment, and their d field is the error correction level.
     */
    public TaskHolder(com.bumptech.glide.l_2 hints, Version version, Edge edge) {
        this.kind = 10;
        this.extra = hints;
        this.target = new ArrayList();
        boolean switchesCharset;
        boolean containsEci = false;
        int length = 0;
        Edge current = edge;
        Mode eci = Mode.ECI;
        // Walk the edge chain backwards, collapsing runs of the same mode into result nodes
        while (current != null) {
            // length sums character counts back to the start of the current run and is reset each
            // time a segment is emitted, so each ResultNode gets the length of its whole run.
            length += current.characterLength;
            Mode mode = current.mode;
            int charsetIndex = current.charsetIndex;
            Edge previous = current.previous;
            // A charset switch happens where a byte segment at the very start uses a non-zero
            // charset index, or where the index differs from the previous edge's. It forces a new
            // segment, preceded by an ECI node.
            if ((mode == Mode.BYTE && previous == null && charsetIndex != 0)
                    || (previous != null && charsetIndex != previous.charsetIndex)) {
                switchesCharset = true;
            } else {
                switchesCharset = false;
            }
            if (switchesCharset) {
                containsEci = true;
            }
            if (previous == null || previous.mode != mode || switchesCharset) {
                ((List) this.target).add(0, new ResultNode(this, mode, current.fromPosition, charsetIndex, length));
                length = 0;
            }
            if (switchesCharset) {
                ((List) this.target).add(0, new ResultNode(this, eci, current.fromPosition, current.charsetIndex, 0));
            }
            current = previous;
        }
        // With the a flag set, a leading ECI with charset 0 is added when any switch occurred but
        // the list does not already start with an ECI. An FNC1 first-position segment then goes
        // right after a leading ECI, or at the very front.
        if (hints.a) {
            ResultNode first = (ResultNode) ((List) this.target).get(0);
            if (first != null && first.mode != eci && containsEci) {
                ((List) this.target).add(0, new ResultNode(this, eci, 0, 0, 0));
            }
            ResultNode head = (ResultNode) ((List) this.target).get(0);
            ((List) this.target).add(head.mode == eci ? 1 : 0, new ResultNode(this, Mode.FNC1_FIRST_POSITION, 0, 0, 0));
        }
        // In QR codes, versions 1–9, 10–26 and 27–40 share character-count widths. The search
        // below stays inside the group of the given version, so the bit count computed once for
        // that version stays valid. Group index 0 selects 1–9, index 1 selects 10–26, and any
        // other index selects 27–40.
        int number = version.getVersionNumber();
        int upper = 26;
        int sizeClass = EnumOrdinals.ordinal(number <= 9 ? 1 : number <= 26 ? 2 : 3);
        int lower;
        if (sizeClass != 0) {
            if (sizeClass != 1) {
                lower = 27;
                upper = 40;
            } else {
                lower = 10;
            }
        } else {
            upper = 9;
            lower = 1;
        }
        int bits = calculateBitLength(version);
        // Grow the version until the data fits, then shrink it while a smaller one still fits
        while (number < upper && !CapacityCheck.fitsInVersion(bits, Version.getVersionForNumber(number), (ErrorCorrectionLevel) hints.d)) {
            number++;
        }
        // Example: starting at 5, if versions 5 and 6 are too small but 7 fits, number rises to 7;
        // then 6 is rechecked, fails, and 7 is kept. If nothing fits, the search stops at the
        // group's top version.
        while (number > lower && CapacityCheck.fitsInVersion(bits, Version.getVersionForNumber(number - 1), (ErrorCorrectionLevel) hints.d)) {
            number--;
        }
        this.state = Version.getVersionForNumber(number);
    }

    public TaskHolder(FirebaseApp app) {
        // Kind 2: state starts as an empty set, extra holds the app and target its application
        // context. A null app is logged as an error banner and then rejected with
        // RuntimeException.
        this.kind = 2;
        this.state = new HashSet();
        this.extra = app;
        if (app == null) {
            Log.e(
                    "FirebaseDatabase",
                    "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
            Log.e("FirebaseDatabase", "ERROR: You must call FirebaseApp.initializeApp() before using Firebase Database.");
            Log.e(
                    "FirebaseDatabase",
                    "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
            throw new RuntimeException("You need to call FirebaseApp.initializeApp() before using Firebase Database.");
        }
        this.target = app.getApplicationContext();
    }

    public TaskHolder(SslSocketWrapper wrapper) {
        // Kind 11: state queues ciphertext not yet unwrapped, and target sizes the plaintext
        // buffers, starting at 8192 bytes. extra is the wrapper that owns the engine and the
        // decrypted output.
        this.kind = 11;
        this.extra = wrapper;
        Allocator allocator = new Allocator();
        allocator.setMinAlloc(Math.max(0, 8192));
        this.target = allocator;
        this.state = new ByteBufferList();
    }

    /**
     * Requires state, the expiration timestamp, to be set, while target (the token) and extra (the
     * status) may be null. A missing timestamp throws IllegalStateException whose message ends
     * with tokenExpirationTimestamp.
     */
    public final InstallationToken buildToken() {
        String str;
        if (((Long) this.state) == null) {
            str = " tokenExpirationTimestamp";
        } else {
            str = "";
        }
        if (str.isEmpty()) {
            return new InstallationToken((String) this.target, (Long) this.state, (TokenStatus) this.extra);
        }
        throw new IllegalStateException("Missing required properties:".concat(str));
    }

    /**
     * Finds the child next to post in index order, as seen through pending writes. Normally that
     * is the smallest child strictly after post; with reverse it is the largest child strictly
     * before it. Example: children a, b, c with post b give c, or a when reversed. extra may hold
     * a node; otherwise the cached node in state is used.
     */
    @Override
    public final NamedNode findNearest(NodeIndex index, NamedNode post, boolean reverse) {
        Node node = (Node) this.extra;
        if (node == null) {
            node = ((CacheNode) this.state).getNode();
        }
        WriteTreeRef writeTreeRef = (WriteTreeRef) this.target;
        WriteTree writeTree = writeTreeRef.writeTree;
        RepoPath treePath = writeTreeRef.treePath;
        // Writes visible at this ref's path are overlaid on the node; if they cover every child,
        // those children are used alone and the node is not needed.
        CompoundWrite compoundWrite = writeTree.visibleWrites.childCompoundWrite(treePath);
        Iterable children = compoundWrite.completeChildren(RepoPath.EMPTY);
        NamedNode nearest = null;
        // With neither complete writes nor a node there is nothing to search, so null is returned.
        if (children == null) {
            if (node == null) {
                return nearest;
            }
            children = compoundWrite.childrenOf(node);
        }
        // Linear scan: a candidate must lie past post in the search direction and be closer than
        // the best so far, so a tie (compare returns 0) never replaces it.
        for (NamedNode candidate : (Iterable<NamedNode>) children) {
            if ((reverse ? index.compare(post, candidate) : index.compare(candidate, post)) > 0
                    && (nearest == null
                            || (reverse ? index.compare(nearest, candidate) : index.compare(candidate, nearest)) < 0)) {
                nearest = candidate;
            }
        }
        return nearest;
    }

    /**
     * Kind 11 decrypts incoming TLS bytes through the wrapper's engine. Every other kind splits
     * incoming data into newline-terminated lines, reading state as the partial line, target as
     * the charset and extra as the line callback.
     */
    @Override
    public final void onDataAvailable(DataEmitter source, ByteBufferList incoming) {
        switch (this.kind) {
            case 11:
                SslSocketWrapper wrapper = (SslSocketWrapper) this.extra;
                // The unwrapping flag makes a nested call return at once while an unwrap is in
                // progress; the finally clause clears it even when SSLException is thrown.
                if (!wrapper.unwrapping) {
                    try {
                        wrapper.unwrapping = true;
                        // All incoming buffers move into the pending queue and are then collapsed
                        // into one buffer, so a record split across chunks reaches the engine in
                        // one piece.
                        incoming.get((ByteBufferList) this.state);
                        ByteBufferList pending = (ByteBufferList) this.state;
                        if (pending.hasRemaining()) {
                            ByteBuffer byteBuffer;
                            if (pending.remaining() == 0) {
                                byteBuffer = ByteBufferList.EMPTY_BYTEBUFFER;
                            } else {
                                byteBuffer = pending.getAll();
                            }
                            pending.add(byteBuffer);
                        }
                        Allocator allocator = (Allocator) this.target;
                        ByteBuffer byteBuffer2 = ByteBufferList.EMPTY_BYTEBUFFER;
                        // Feed the pending ciphertext through the engine until a pass makes no progress
                        while (true) {
                            if (byteBuffer2.remaining() == 0 && pending.size() > 0) {
                                byteBuffer2 = pending.remove();
                            }
                            int remaining = byteBuffer2.remaining();
                            // before records the decrypted size so the loop can tell whether this
                            // pass produced output.
                            int before = wrapper.decrypted.remaining();
                            ByteBuffer output = allocator.allocate();
                            SSLEngineResult unwrap = wrapper.engine.unwrap(byteBuffer2, output);
                            ByteBufferList decrypted = wrapper.decrypted;
                            output.flip();
                            if (output.hasRemaining()) {
                                decrypted.add(output);
                            } else {
                                ByteBufferList.reclaim(output);
                            }
                            // The next output buffer is sized at twice what this pass decrypted;
                            // for example, 3000 new bytes give 6000.
                            allocator.setCurrentAlloc((wrapper.decrypted.remaining() - before) * 2);
                            // BUFFER_OVERFLOW means the output buffer was too small. The minimum
                            // allocation doubles, for example from 8192 to 16384, and remaining is
                            // set to -1 so the progress check below cannot end the loop.
                            if (unwrap.getStatus() == SSLEngineResult.Status.BUFFER_OVERFLOW) {
                                allocator.setMinAlloc(Math.max(0, allocator.getMinAlloc() * 2));
                                remaining = -1;
                            } else if (unwrap.getStatus() == SSLEngineResult.Status.BUFFER_UNDERFLOW) {
                                pending.addFirst(byteBuffer2);
                                if (pending.size() <= 1) {
                                    break;
                                }
                                ByteBuffer merged;
                                if (pending.remaining() == 0) {
                                    merged = ByteBufferList.EMPTY_BYTEBUFFER;
                                } else {
                                    merged = pending.getAll();
                                }
                                pending.addFirst(merged);
                                byteBuffer2 = ByteBufferList.EMPTY_BYTEBUFFER;
                                remaining = -1;
                            }
                            wrapper.handleHandshakeStatus(unwrap.getHandshakeStatus());
                            // When a pass consumed no bytes and produced no plaintext, the
                            // unconsumed buffer goes back to the front of the queue for the next
                            // call.
                            if (byteBuffer2.remaining() == remaining && before == wrapper.decrypted.remaining()) {
                                pending.addFirst(byteBuffer2);
                                break;
                            }
                        }
                        wrapper.emitDecrypted();
                    } catch (SSLException e) {
                        wrapper.reportError(e);
                    } finally {
                        wrapper.unwrapping = false;
                    }
                }
                return;
            default:
                // Sized to the whole chunk so no overflow can occur wherever the line ends.
                ByteBuffer allocate = ByteBuffer.allocate(incoming.remaining());
                while (incoming.remaining() > 0) {
                    byte b = incoming.get();
                    // Byte 10 is the newline and is dropped; a carriage return before it stays in
                    // the line.
                    if (b != (byte) 10) {
                        allocate.put(b);
                    } else {
                        // The line is the earlier partial data in state plus this chunk's bytes.
                        // After delivery, state is replaced so the next line starts empty. Only
                        // one line is delivered per call, and bytes after the newline stay in
                        // incoming.
                        allocate.flip();
                        ((ByteBufferList) this.state).add(allocate);
                        ((LineEmitter.StringCallback) this.extra).onStringAvailable(((ByteBufferList) this.state).readString((Charset) this.target));
                        this.state = new ByteBufferList();
                        return;
                    }
                }
                // No newline yet, so the partial line is kept in state for the next call.
                allocate.flip();
                ((ByteBufferList) this.state).add(allocate);
        }
    }

    /**
     * Pushes the queued data in state to the sink in target each time the sink can take more. Once
     * all of it is written and extra holds a completion callback, the writeable callback is
     * removed first, then completion is reported with no error. Without a callback the holder
     * stays registered.
     */
    @Override
    public final void onWriteable() {
        ((DataSink) this.target).write((ByteBufferList) this.state);
        if (((ByteBufferList) this.state).remaining() == 0 && ((CompletedCallback) this.extra) != null) {
            ((DataSink) this.target).setWriteableCallback(null);
            ((CompletedCallback) this.extra).onCompleted(null);
        }
    }

    /**
     * Snapshots the children before visiting, so the visitor may add or remove children of this
     * node without disturbing the loop. Each child is wrapped as a kind 3 holder whose parent is
     * this one.
     */
    public final void forEachChild(TreeVisitor visitor) {
        Object[] array = ((TreeNode) this.extra).children.entrySet().toArray();
        for (Object obj : array) {
            Map.Entry entry = (Map.Entry) obj;
            visitor.visit(new TaskHolder((ChildKey) entry.getKey(), this, (TreeNode) entry.getValue(), 3));
        }
    }

    /**
     * Only for kind 18 holders, whose state is the preferences file; changes take effect only once
     * the returned editor is committed or applied.
     */
    public final SharedPreferences.Editor getEditor() {
        return ((SharedPreferences) this.state).edit();
    }

    /**
     * Encodes the request with the BatchedLogRequest encoder from the object table in state; a
     * missing entry throws EncodingException before encode is called.
     */
    public final void encodeTo(BatchedLogRequest request, ByteArrayOutputStream byteArrayOutputStream) throws IOException {
        Map encoders = (Map) this.state;
        ProtoStreamWriter writer = new ProtoStreamWriter(byteArrayOutputStream, encoders, (Map) this.extra, (ObjectEncoder) this.target);
        Encoder encoder = (ObjectEncoder) encoders.get(BatchedLogRequest.class);
        if (encoder == null) {
            throw new EncodingException("No encoder for " + String.valueOf(BatchedLogRequest.class));
        }
        encoder.encode(request, writer);
    }

    /**
     * Performs the kind 0 request: builds the URL from target and the query map in state, sends
     * extra's headers, and returns the status code with the body read as UTF-8. For error status
     * codes getInputStream throws, so those surface as IOException; the stream is closed and the
     * connection dropped before rethrowing.
     */
    public final HttpResponse executeGet() throws IOException {
        // Runs a precondition check under the blocking thread policy before any network work.
        Preconditions.check(new ThreadCondition(1), ThreadPolicy.BLOCKING);
        String body = null;
        InputStream inputStream = null;
        HttpsURLConnection httpsURLConnection = null;
        int responseCode;
        try {
            String url = TaskHolder.buildUrl((String) this.target, (Map) this.state);
            String concat = "GET Request URL: ".concat(url);
            // Level 2 is VERBOSE, so the URL is logged only when verbose logging is enabled for
            // this tag.
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", concat, null);
            }
            httpsURLConnection = (HttpsURLConnection) new URL(url).openConnection();
            // Both read and connect timeouts are 10000 ms.
            httpsURLConnection.setReadTimeout(10000);
            httpsURLConnection.setConnectTimeout(10000);
            httpsURLConnection.setRequestMethod("GET");
            for (Map.Entry entry : (Set<Map.Entry>) ((Map) this.extra).entrySet()) {
                httpsURLConnection.addRequestProperty((String) entry.getKey(), (String) entry.getValue());
            }
            httpsURLConnection.connect();
            responseCode = httpsURLConnection.getResponseCode();
            inputStream = httpsURLConnection.getInputStream();
            if (inputStream != null) {
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                // Reads in 8192-char chunks; a null stream leaves body null.
                char[] buffer = new char[8192];
                StringBuilder stringBuilder = new StringBuilder();
                while (true) {
                    int read = bufferedReader.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    stringBuilder.append(buffer, 0, read);
                }
                body = stringBuilder.toString();
            }
        } catch (Throwable th) {
            if (inputStream != null) {
                inputStream.close();
            }
            if (httpsURLConnection != null) {
                httpsURLConnection.disconnect();
            }
            throw th;
        }
        if (inputStream != null) {
            inputStream.close();
        }
        httpsURLConnection.disconnect();
        return new HttpResponse(responseCode, body);
    }

    /**
     * Walks path one key at a time, wrapping an existing child node, or a new empty one, in a kind
     * 3 holder linked to the previous holder. New nodes are not added to their parent's map here;
     * removeIfEmpty attaches them once they hold a value or children. An empty path returns this
     * holder.
     */
    public final TaskHolder getOrCreateChild(RepoPath path) {
        TreeNode childNode;
        ChildKey key = path.getFront();
        TaskHolder holder = this;
        while (key != null) {
            TreeNode node = (TreeNode) holder.extra;
            if (node.children.containsKey(key)) {
                childNode = node.children.get(key);
            } else {
                childNode = new TreeNode();
            }
            holder = new TaskHolder(key, holder, childNode, 3);
            path = path.popFront();
            key = path.getFront();
        }
        return holder;
    }

    /**
     * Builds this node's full path by recursing up the parent chain and appending each key. A root
     * with a null key gives the empty path, and a root with a key gives a one-key path. A non-root
     * node must have a key, enforced by hardAssert.
     */
    public final RepoPath getRootNode() {
        TaskHolder parent = (TaskHolder) this.state;
        if (parent != null) {
            boolean hasKey;
            if (((ChildKey) this.target) != null) {
                hasKey = true;
            } else {
                hasKey = false;
            }
            Assertions.hardAssert(hasKey);
            return parent.getRootNode().child((ChildKey) this.target);
        } else if (((ChildKey) this.target) != null) {
            return new RepoPath((ChildKey) this.target);
        } else {
            return RepoPath.EMPTY;
        }
    }

    /**
     * Kind 15 passes the result to the listener in target, then closes the connect attempt in
     * state and resets its retry count. Other kinds complete the future in target with the buffers
     * in state, or with the error. If completing with the value throws, the future is completed
     * with that exception instead.
     */
    @Override
    public final void onCompleted(Exception exception) {
        switch (this.kind) {
            case 15:
                CompletedCallback listener = (CompletedCallback) this.target;
                if (listener != null) {
                    listener.onCompleted(exception);
                }
                ConnectAttempt attempt = (ConnectAttempt) this.state;
                if (attempt != null) {
                    attempt.connecting = false;
                    attempt.close();
                    ((ConnectAttempt) this.state).retryCount = 0;
                    return;
                }
                return;
            default:
                if (exception == null) {
                    try {
                        ((SimpleFuture) this.target).setComplete(null, (ByteBufferList) this.state);
                        return;
                    } catch (Exception e) {
                        exception = e;
                    }
                }
                ((SimpleFuture) this.target).setComplete(exception);
                return;
        }
    }

    /**
     * Keeps the parent's child map in step with this node: an empty attached node (no value, no
     * children) is removed, a non-empty detached node is added, and the parent then repeats the
     * check. Example: after a value is set at a/b created by getOrCreateChild, b is attached to a
     * and a to the root. Recursion stops when nothing changes or there is no parent.
     */
    public final void removeIfEmpty() {
        TaskHolder parent = (TaskHolder) this.state;
        if (parent != null) {
            ChildKey key = (ChildKey) this.target;
            TreeNode node = (TreeNode) this.extra;
            boolean empty = true;
            if (node.value != null || !node.children.isEmpty()) {
                empty = false;
            }
            TreeNode parentNode = (TreeNode) parent.extra;
            boolean containsKey = parentNode.children.containsKey(key);
            if (empty && containsKey) {
                parentNode.children.remove(key);
                parent.removeIfEmpty();
            } else if (!empty && !containsKey) {
                parentNode.children.put(key, (TreeNode) this.extra);
                parent.removeIfEmpty();
            }
        }
    }

    /**
     * Kind 3 prints the key, or <anon> for a root, then the node's subtree indented by a tab. Kind
     * 10 joins the segments with commas, and other kinds use the default Object form.
     */
    @Override
    public final String toString() {
        switch (this.kind) {
            case 3:
                ChildKey key = (ChildKey) this.target;
                return new StringBuilder("").append(key == null ? "<anon>" : key.key).append("\n")
                        .append(((TreeNode) this.extra).toString("\t")).toString();
            case 10:
                StringBuilder stringBuilder2 = new StringBuilder();
                ResultNode previous = null;
                Iterator it = ((List) this.target).iterator();
                while (it.hasNext()) {
                    ResultNode node = (ResultNode) it.next();
                    if (previous != null) {
                        stringBuilder2.append(",");
                    }
                    stringBuilder2.append(node.toString());
                    previous = node;
                }
                return stringBuilder2.toString();
            default:
                return super.toString();
        }
    }

    /**
     * Sums the bits of every segment for the given version, following QR encoding rules: a 4-bit
     * mode indicator, the character-count field, then the payload chosen by mode ordinal.
     */
    public final int calculateBitLength(Version version) {
        int total = 0;
        for (ResultNode node : (List<ResultNode>) this.target) {
            Mode mode = node.mode;
            // Mode indicator and character count, then the payload bits of the mode
            int bits = mode.getCharacterCountBits(version) + 4;
            int ordinal = mode.ordinal();
            int length = node.characterLength;
            switch (ordinal) {
                // Numeric: 10 bits per three digits, plus 4 for one leftover digit or 7 for two;
                // for example, 7 digits give 2*10+4 = 24 bits.
                case 1:
                    int remainder = length % 3;
                    bits += length / 3 * 10 + (remainder == 1 ? 4 : remainder == 2 ? 7 : 0);
                    break;
                // Alphanumeric: 11 bits per pair plus 6 for an odd last character; for example, 5
                // characters give 2*11+6 = 28 bits.
                case 2:
                    bits += length / 2 * 11 + (length % 2 == 1 ? 6 : 0);
                    break;
                // Byte mode uses the segment's byte length times 8 rather than its character
                // length.
                case 4:
                    bits += node.byteLength() * 8;
                    break;
                // ECI adds a fixed 8 bits for the designator.
                case 5:
                    bits += 8;
                    break;
                // Kanji: 13 bits per character.
                case 6:
                    bits += length * 13;
                    break;
                // Other modes, such as FNC1, add only the header bits.
                default:
                    break;
            }
            total += bits;
        }
        return total;
    }

    /**
     * Accepts only status 200 to 203. Returns null on any other status or when the body fails to
     * parse as JSON, and in both cases logs the URL in target through the logger in extra.
     */
    public final JSONObject parseSettings(HttpResponse response) {
        String str = "Failed to parse settings JSON from ";
        int i = response.code;
        ((CrashLogger) this.extra).verbose("Settings response code was: " + i);
        boolean success = true;
        if (!(i == 200 || i == 201 || i == 202 || i == 203)) {
            success = false;
        }
        JSONObject settings = null;
        if (success) {
            String body = response.body;
            try {
                settings = new JSONObject(body);
            } catch (Exception e) {
                CrashLogger logger = (CrashLogger) this.extra;
                StringBuilder stringBuilder = new StringBuilder(str);
                stringBuilder.append((String) this.target);
                logger.warn(stringBuilder.toString(), e);
                ((CrashLogger) this.extra).warn("Settings response " + body, null);
            }
        } else {
            StringBuilder message = new StringBuilder("Settings request failed; (status: ").append(i).append(") from ");
            message.append((String) this.target);
            ((CrashLogger) this.extra).error(message.toString(), null);
        }
        return settings;
    }

    /**
     * Requires state to be a Context, as set by the KitComponent constructor for kinds other than
     * 18. Returns the files directory once it exists or has been created. Returns null, with a log
     * entry, when the context has no files directory or creation fails.
     */
    public final File ensureFilesDir() {
        File filesDir = ((Context) this.state).getFilesDir();
        if (filesDir == null) {
            FabricLogger.getLogger().error("Fabric", "Null File", null);
        } else if (filesDir.exists() || filesDir.mkdirs()) {
            return filesDir;
        } else {
            FabricLogger.getLogger().warn("Fabric", "Couldn't create file", null);
        }
        return null;
    }
}
