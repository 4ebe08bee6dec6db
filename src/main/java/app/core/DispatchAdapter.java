/*
 * One adapter class implements several callback interfaces and holds a single target object whose
 * type depends on the constructor that built it. Each callback casts target to the type it needs,
 * and kind picks the branch in onCompleted and onDataAvailable. It unregisters listened queries
 * while visiting a sync tree, routes socket completion and data events, pushes app check token
 * changes to a server connection, fills cache directives from header tokens, chains recaptcha
 * tasks, and reads and writes a cached settings JSON file. One constructor instead builds a
 * codeword array from a chain of encoding steps and stores it in target. A method called on an
 * adapter whose target has another type fails with ClassCastException.
 */
package app.core;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.android.recaptcha.RecaptchaTasksClient;
import com.google.firebase.FirebaseApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Scanner;
import java.util.zip.CRC32;

import javax.net.ssl.SSLException;

import org.json.JSONObject;

import advertising.FabricLogger;
import advertising.KitComponent;
import app.dispatch.EncoderInput;
import app.task.TaskHolder;
import com.koushikdutta.async.ByteBufferList;
import com.koushikdutta.async.DataSink;
import com.koushikdutta.async.DataEmitter;
import async.SocketWrapper;
import cache.CacheDirectives;
import cache.DirectiveHandler;
import com.koushikdutta.async.callback.CompletedCallback;
import com.koushikdutta.async.callback.DataCallback;
import connection.ServerConnection;
import database.DatabaseRepo;
import database.ListenProvider;
import repo.RepoPath;
import database.SyncManager;
import database.SyncNode;
import database.TreeVisitor;
import datamatrix.EncodingStep;
import gzip.GzipState;
import headers.HeaderValues;
import http.HttpResponse;
import logging.Logger;
import ssl.HandshakeTask;
import store.ValueStore;
import enums.EnumOrdinals;
import tokens.TokenChangeListener;
import utilities.ConnectivityChecker;
import java.util.Objects;
import view.QueryDescriptor;
import view.QueryView;

public final class DispatchAdapter implements Continuation, SuccessContinuation, TreeVisitor, TokenChangeListener, CompletedCallback, DataCallback, DirectiveHandler {
    /**
     * Selects the branch in onCompleted (9, 10 or any other) and onDataAvailable (11 or any
     * other); the encoding constructor sets it to 8.
     */
    public int kind;
    /**
     * Cast by each method to what it expects, such as a SyncManager, HandshakeTask, DataSink,
     * GzipState, DatabaseRepo, CacheDirectives, RecaptchaAction, Hashtable or KitComponent, or the
     * finished byte[] after the encoding constructor.
     */
    public final Object target;

    /**
     * At the root path, or when the node has no complete view, every view's query is dropped and
     * its listen form passed to stopListening; otherwise only the complete view's query is
     * handled. It returns null, so nothing accumulates.
     */
    @Override
    public Object visit(RepoPath repoPath, Object node, Object accumulator) {
        SyncNode syncNode = (SyncNode) node;
        if (repoPath.isEmpty() || !syncNode.hasCompleteView()) {
            Iterator it = syncNode.views().iterator();
            while (it.hasNext()) {
                QueryView queryView = (QueryView) it.next();
                QueryDescriptor query = queryView.query;
                SyncManager syncManager = (SyncManager) this.target;
                ListenProvider listenProvider = syncManager.listenProvider;
                QueryDescriptor listenQuery = SyncManager.toListenQuery(query);
                syncManager.dropQuery(query);
                listenProvider.stopListening(listenQuery);
            }
        } else {
            QueryDescriptor completeQuery = syncNode.completeView().query;
            SyncManager syncManager2 = (SyncManager) this.target;
            ListenProvider listenProvider2 = syncManager2.listenProvider;
            QueryDescriptor listenQuery2 = SyncManager.toListenQuery(completeQuery);
            syncManager2.dropQuery(completeQuery);
            listenProvider2.stopListening(listenQuery2);
        }
        return null;
    }

    /**
     * Kind 9 finishes a handshake, 10 forwards to the socket wrapper, and any other kind passes
     * exc as is, null included, to the HTTP response.
     */
    @Override
    public void onCompleted(Exception exc) {
        switch (this.kind) {
            case 9:
                HandshakeTask handshakeTask = (HandshakeTask) this.target;
                // A null exc still becomes a failure here, so the handshake callback receives a
                // non-null exception and a null second argument.
                if (exc == null) {
                    exc = new SSLException("socket closed during handshake");
                }
                handshakeTask.callback.onHandshakeCompleted(exc, null);
                break;
            case 10:
                ((SocketWrapper) this.target).handleError(exc);
                break;
            default:
                ((HttpResponse) this.target).reportException(exc);
                break;
        }
    }

    /**
     * Kind 11 pumps incoming buffers into a sink; any other kind feeds a GzipState.
     */
    @Override
    public void onDataAvailable(DataEmitter dataSource, ByteBufferList bufferList) {
        switch (this.kind) {
            case 11:
                ((DataSink) this.target).write(bufferList);
                // Bytes the sink did not take stay in bufferList, and pausing the emitter holds
                // back further data while they remain unwritten.
                if (bufferList.remaining() > 0) {
                    dataSource.pause();
                }
                break;
            default:
                GzipState gzipState = (GzipState) this.target;
                // Each buffer is removed and its remaining() bytes, starting at position plus
                // arrayOffset, go into the inflater's CRC32 before the buffer is reclaimed;
                // array() requires array-backed buffers.
                if (gzipState.checksumEnabled) {
                    while (bufferList.size() > 0) {
                        ByteBuffer byteBuffer = bufferList.remove();
                        CRC32 crc32 = gzipState.inflater.crc;
                        byte[] array = byteBuffer.array();
                        int arrayOffset = byteBuffer.arrayOffset();
                        crc32.update(array, byteBuffer.position() + arrayOffset, byteBuffer.remaining());
                        ByteBufferList.reclaim(byteBuffer);
                    }
                }
                // The list is recycled whether or not checksums are on, so the data is not handed
                // on from here; only advance() moves the gzip state forward.
                bufferList.recycle();
                gzipState.advance();
                break;
        }
    }

    /**
     * The new token is stored on the server connection in every case but sent only while
     * connected; a null token sends an unappcheck action instead. When disconnected, nothing is
     * sent.
     */
    @Override
    public void onTokenChange(String token) {
        DatabaseRepo databaseRepo = (DatabaseRepo) this.target;
        databaseRepo.operationLogger.debug("App check token changed, triggering app check token refresh", null);
        ServerConnection serverConnection = databaseRepo.connection;
        serverConnection.logger.debugArgs("App check token refreshed.", null, new Object[0]);
        serverConnection.appCheckToken = token;
        if (serverConnection.isConnected()) {
            if (token != null) {
                serverConnection.sendAppCheckToken(false);
                return;
            }
            // Both checks hold on this path, since connection was just tested and appCheckToken
            // was set to the null token; checkState throws IllegalStateException otherwise.
            com.google.android.gms.common.internal.Preconditions.checkState(serverConnection.isConnected(), "Must be connected to send unauth.");
            com.google.android.gms.common.internal.Preconditions.checkState(serverConnection.appCheckToken == null, "App check token must not be set.");
            serverConnection.sendAction("unappcheck", false, Collections.emptyMap(), null);
        }
    }

    /**
     * Directive names match case-insensitively; max-age, max-stale and min-fresh store
     * HeaderValues.parseSeconds(value), no-cache sets the flag, and unknown directives are
     * ignored.
     */
    @Override
    public void handle(String directive, String value) {
        if (directive.equalsIgnoreCase("no-cache")) {
            ((CacheDirectives) this.target).noCache = true;
            return;
        }
        if (directive.equalsIgnoreCase("max-age")) {
            ((CacheDirectives) this.target).maxAgeSeconds = HeaderValues.parseSeconds(value);
            return;
        }
        if (directive.equalsIgnoreCase("max-stale")) {
            ((CacheDirectives) this.target).maxStaleSeconds = HeaderValues.parseSeconds(value);
            return;
        }
        if (directive.equalsIgnoreCase("min-fresh")) {
            ((CacheDirectives) this.target).minFreshSeconds = HeaderValues.parseSeconds(value);
        } else if (directive.equalsIgnoreCase("only-if-cached")) {
            ((CacheDirectives) this.target).getClass();
        }
    }

    /**
     * Ignores its input and yields an already completed task holding Boolean.TRUE.
     */
    @Override
    public Task then(Object obj) {
        return Tasks.forResult(Boolean.TRUE);
    }

    /**
     * On success the resulting RecaptchaTasksClient runs the RecaptchaAction held in target and
     * that task is returned; failures pass on as a failed task, except RecaptchaConfigException,
     * which is logged and turned into a successful task holding an empty string.
     */
    @Override
    public Object then(Task task) {
        if (task.isSuccessful()) {
            return ((RecaptchaTasksClient) task.getResult()).executeTask((RecaptchaAction) this.target);
        }
        Exception exception = task.getException();
        // Throws NullPointerException when the unsuccessful task carries no exception.
        Objects.requireNonNull(exception);
        if (!(exception instanceof RecaptchaConfigException)) {
            return Tasks.forException(exception);
        }
        // Level 4 is Log.INFO, so the message is written only when that tag is loggable at info.
        if (Log.isLoggable("RecaptchaHandler", 4)) {
            Log.i("RecaptchaHandler", "Ignoring error related to fetching recaptcha config - " + exception.getMessage());
        }
        return Tasks.forResult("");
    }

    /**
     * Inserting from the last byte back to index 0 keeps source's order: for source {1,2,3} and
     * list {9} the list becomes {3,9}, {2,3,9}, then {1,2,3,9}. The returned length lets callers
     * add to a running count.
     */
    public static int prependBytes(byte[] source, ArrayList list) {
        for (int index = source.length - 1; index >= 0; index--) {
            list.add(0, Byte.valueOf(source[index]));
        }
        return source.length;
    }

    /**
     * The kind given must match the target type the called method casts to.
     */
    public DispatchAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // Builds the codewords by walking the chain of encoding steps from the last one back to the first.
    public DispatchAdapter(EncodingStep solution) {
        // Kind 8 marks an adapter whose target ends up as the codeword array.
        this.kind = 8;
        // Kept before the walk because step is reassigned; its macroId and fnc1Char decide the
        // header bytes added afterwards.
        EncoderInput symbolInput = solution.input;
        // Filled back to front: each step's bytes are prepended, so the final list runs from the
        // first step to the last.
        ArrayList bytes = new ArrayList();
        // For each base-256 run, sectionEnds records bytes.size() right after its length header is
        // added and sectionLengths the run length including the header; since later bytes go in
        // front, the run's final start is total size minus the recorded size.
        ArrayList sectionEnds = new ArrayList();
        ArrayList sectionLengths = new ArrayList();
        EncodingStep step = solution;
        // Bytes produced so far by the current run of same-mode steps, reset after its latch; for
        // a base-256 run it becomes the length written in the header.
        int count = 0;
        byte[] latchBytes = null;
        // When the last step's raw mode is 2, 3 or 4 and endMode() is not 1, a 254 byte goes at
        // the very end and is counted into the last run.
        if (solution.mode == 2 || solution.mode == 3 || solution.mode == 4) {
            count = solution.endMode() != 1 ? 0 + prependBytes(EncodingStep.singleByte(254), bytes) : 0;
        }
        while (step != null) {
            int mode = step.mode;
            // Byte encoding branches on the mode's ordinal, while the run and base-256 checks
            // below compare the raw mode.
            int modeIndex = EnumOrdinals.ordinal(mode);
            EncoderInput input = step.input;
            int position = step.start;
            int charCount = step.length;
            byte[] encoded = null;
            // Ordinal 0 writes one or two bytes per step: ECI, extended characters, a digit pair
            // when the step covers two characters, FNC1, or else the character value plus one.
            if (modeIndex == 0) {
                if (input.isEci(position)) {
                    encoded = EncodingStep.twoBytes(241, input.eciValue(position) + 1);
                } else if (ConnectivityChecker.isExtendedAscii(input.charAt(position), input.fnc1Char)) {
                    encoded = EncodingStep.twoBytes(235, input.charAt(position) - 127);
                } else if (charCount == 2) {
                    // For the pair "47": (52-48)*10+55 = 95, then 95-48+130 = 177, which is
                    // 47+130.
                    int digitPair = ((input.charAt(position) - '0') * 10) + input.charAt(position + 1);
                    encoded = EncodingStep.singleByte(digitPair - '0' + 130);
                } else if (input.isFnc1(position)) {
                    encoded = EncodingStep.singleByte(232);
                } else {
                    encoded = EncodingStep.singleByte(input.charAt(position) + 1);
                }
            } else if (modeIndex == 1) {
                // Ordinals 1 and 2 share encodeTriplets and differ only in the boolean flag.
                encoded = step.encodeTriplets(input.fnc1Char, true);
            } else if (modeIndex == 2) {
                encoded = step.encodeTriplets(input.fnc1Char, false);
            } else if (modeIndex == 3) {
                // Characters are taken in whole triplets, each packed into two bytes: 6 characters
                // give 4 bytes, and anything past a multiple of three is not read here.
                int x12Length = (charCount / 3) * 2;
                byte[] x12 = new byte[x12Length];
                for (int i = 0; i < x12Length; i += 2) {
                    int charIndex = ((i / 2) * 3) + position;
                    EncodingStep.packTriplet(x12, i, EncodingStep.x12Value(input.charAt(charIndex)), EncodingStep.x12Value(input.charAt(charIndex + 1)), EncodingStep.x12Value(input.charAt(charIndex + 2)));
                }
                encoded = x12;
            } else if (modeIndex == 4) {
                // Each group of up to four characters takes three bytes, so 5 characters give
                // ceil(5/4) = 2 groups and a 6-byte array.
                int groups = (int) Math.ceil(charCount / 4.0d);
                byte[] edifact = new byte[groups * 3];
                // Last index to read, capped at the end of input.codes.
                int last = Math.min((position + charCount) - 1, input.codes.length - 1);
                for (int i = 0; i < groups; i += 3) {
                    int[] values = new int[4];
                    for (int j = 0; j < 4; j++) {
                        if (position <= last) {
                            // Only the low six bits of each character are kept, since '?' is 63.
                            values[j] = input.charAt(position) & '?';
                            position++;
                        } else {
                            // Slots past the input are filled, the first with 31 and any later
                            // ones with 0.
                            values[j] = position == last + 1 ? 31 : 0;
                        }
                    }
                    // Four 6-bit values fill 24 bits split into three bytes: values 1,2,3,4 give
                    // 0x0420C4, so bytes 0x04, 0x20 and 0xC4.
                    int high = (values[0] << 18) | (values[1] << 12);
                    int third = values[2];
                    int packed = high | (third << 6) | values[3];
                    edifact[i] = (byte) ((packed >> 16) & 255);
                    edifact[i + 1] = (byte) ((packed >> 8) & 255);
                    edifact[i + 2] = (byte) (packed & 255);
                }
                encoded = edifact;
            } else if (modeIndex == 5) {
                // Ordinal 5 emits the character value as one byte.
                encoded = EncodingStep.singleByte(input.charAt(position));
            } else {
                encoded = new byte[0];
            }
            // Adding the prepended length keeps count equal to the bytes this run has produced so
            // far.
            count += prependBytes(encoded, bytes);
            EncodingStep previous = step.previous;
            // A step whose predecessor is missing or has another mode is the first of its run, so
            // the run is closed here with its base-256 header, if any, and then the latch into its
            // mode.
            if (previous == null || previous.mode != mode) {
                if (mode == 6) {
                    // The header counts itself: up to 249 it is one byte; above that it is
                    // (count/250)+249 then count%250, so 300 gives 250, 50 and a length of 302.
                    if (count <= 249) {
                        bytes.add(0, (byte) count);
                        count++;
                    } else {
                        bytes.add(0, (byte) (count % 250));
                        bytes.add(0, (byte) ((count / 250) + 249));
                        count += 2;
                    }
                    sectionEnds.add(Integer.valueOf(bytes.size()));
                    sectionLengths.add(Integer.valueOf(count));
                }
                // Latches depend on the mode the previous step left in: from ordinals 1 to 3 into
                // a different mode, 254 plus a mode byte, or 254 alone for ordinal 0; from 0 or 5,
                // one mode byte, none for ordinal 0; otherwise nothing.
                int previousModeIndex = EnumOrdinals.ordinal(step.previousMode());
                if (previousModeIndex == 1 || previousModeIndex == 2 || previousModeIndex == 3) {
                    if (mode != step.previousMode()) {
                        int targetIndex = EnumOrdinals.ordinal(mode);
                        if (targetIndex == 0) {
                            latchBytes = EncodingStep.singleByte(254);
                        } else if (targetIndex == 1) {
                            latchBytes = EncodingStep.twoBytes(254, 230);
                        } else if (targetIndex == 2) {
                            latchBytes = EncodingStep.twoBytes(254, 239);
                        } else if (targetIndex == 3) {
                            latchBytes = EncodingStep.twoBytes(254, 238);
                        } else if (targetIndex == 4) {
                            latchBytes = EncodingStep.twoBytes(254, 240);
                        } else if (targetIndex == 5) {
                            latchBytes = EncodingStep.twoBytes(254, 231);
                        } else {
                            latchBytes = new byte[0];
                        }
                    } else {
                        latchBytes = new byte[0];
                    }
                } else if (previousModeIndex != 0 && previousModeIndex != 5) {
                    latchBytes = new byte[0];
                } else {
                    int targetIndex = EnumOrdinals.ordinal(mode);
                    if (targetIndex == 1) {
                        latchBytes = EncodingStep.singleByte(230);
                    } else if (targetIndex == 2) {
                        latchBytes = EncodingStep.singleByte(239);
                    } else if (targetIndex == 3) {
                        latchBytes = EncodingStep.singleByte(238);
                    } else if (targetIndex == 4) {
                        latchBytes = EncodingStep.singleByte(240);
                    } else if (targetIndex == 5) {
                        latchBytes = EncodingStep.singleByte(231);
                    } else {
                        latchBytes = new byte[0];
                    }
                }
                // The latch lands in front of the run's header and data, and count restarts for
                // the next run back.
                prependBytes(latchBytes, bytes);
                count = 0;
            }
            step = previous;
        }
        // Prepended after the walk: the macro byte for macroId 5 or 6, then the FNC1 byte, which
        // therefore ends up first.
        int macroId = symbolInput.macroId;
        if (macroId == 5) {
            prependBytes(EncodingStep.singleByte(236), bytes);
        } else if (macroId == 6) {
            prependBytes(EncodingStep.singleByte(237), bytes);
        }
        if (symbolInput.fnc1Char > 0) {
            prependBytes(EncodingStep.singleByte(232), bytes);
        }
        // Randomizes every base-256 section.
        int section = 0;
        while (section < sectionEnds.size()) {
            // Everything prepended after the header was recorded shifted the run right, so its
            // start is found from the end.
            int sectionStart = bytes.size() - ((Integer) sectionEnds.get(section)).intValue();
            int sectionLength = ((Integer) sectionLengths.get(section)).intValue();
            for (int j = 0; j < sectionLength; j++) {
                int index = sectionStart + j;
                // Each byte gets ((index+1)*149 % 255)+1 added, wrapping past 255: at index 0 that
                // is 150, so 100 becomes 250 and 200 becomes 94. It depends on final indices, so
                // it must follow all prepends.
                int value = (((Byte) bytes.get(index)).byteValue() & 255) + ((((index + 1) * 149) % 255) + 1);
                if (value > 255) {
                    value -= 256;
                }
                bytes.set(index, (byte) value);
            }
            section++;
        }
        // Pads up to the symbol capacity with randomized pad codewords.
        int symbolSize = solution.symbolSize(bytes.size());
        if (bytes.size() < symbolSize) {
            // The first pad byte is fixed at 129 unsigned; only the following ones are randomized.
            bytes.add((byte) -127);
        }
        while (bytes.size() < symbolSize) {
            // For 1-based position p the pad is ((p*149) % 253) + 130, less 254 when above 254:
            // with 5 bytes already, p = 6 gives 894 % 253 = 135, then 265, then 11.
            int pad = (((bytes.size() + 1) * 149) % 253) + 1 + 129;
            if (pad > 254) {
                pad -= 254;
            }
            bytes.add(Byte.valueOf((byte) pad));
        }
        // The finished list is copied into a byte[] stored as target.
        this.target = new byte[bytes.size()];
        int index = 0;
        while (true) {
            Object obj = this.target;
            if (index >= ((byte[]) obj).length) {
                return;
            }
            ((byte[]) obj)[index] = ((Byte) bytes.get(index)).byteValue();
            index++;
        }
    }

    /**
     * Builds its own target from kind: 6 a Bundle holding the app package name under "apn", 15 a
     * Hashtable for put2, 16 a fresh ValueStore, any other kind a Handler on the main looper.
     */
    public DispatchAdapter(int kind) {
        this.kind = kind;
        if (kind != 6) {
            if (kind != 15) {
                if (kind != 16) {
                    this.target = new Handler(Looper.getMainLooper());
                    return;
                } else {
                    this.target = new ValueStore();
                    return;
                }
            }
            this.target = new Hashtable();
            return;
        }
        // Kind 6 fails with IllegalStateException when no FirebaseApp instance is available.
        if (FirebaseApp.getInstance() == null) {
            throw new IllegalStateException("FirebaseApp not initialized.");
        }
        Bundle bundle = new Bundle();
        this.target = bundle;
        FirebaseApp firebaseApp = FirebaseApp.getInstance();
        bundle.putString("apn", firebaseApp.getApplicationContext().getPackageName());
    }

    /**
     * getClass() makes a null field throw NullPointerException here instead of later.
     */
    public DispatchAdapter(Field field) {
        this.kind = 7;
        field.getClass();
        this.target = field;
    }

    /**
     * Kind 0 adapter whose target is the action run by then(Task).
     */
    public DispatchAdapter(RecaptchaAction recaptchaAction) {
        this.kind = 0;
        this.target = recaptchaAction;
    }

    /**
     * Kind 16 around an existing ValueStore; the int constructor uses the same kind with a new
     * one.
     */
    public DispatchAdapter(ValueStore store) {
        this.kind = 16;
        this.target = store;
    }

    /**
     * Returns the parsed settings from the kit's files directory, or null when the file is missing
     * or reading or parsing fails; errors are logged, not thrown, and closeQuietly runs on every
     * path.
     */
    public final JSONObject readCachedSettings() {
        Logger logger = FabricLogger.getLogger();
        logger.debug("Fabric", "Reading cached settings...", null);
        FileInputStream fileInputStream = null;
        JSONObject jSONObject = null;
        try {
            File file = new File(new TaskHolder((KitComponent) this.target, 17).ensureFilesDir(), "com.crashlytics.settings.json");
            if (file.exists()) {
                fileInputStream = new FileInputStream(file);
                // The \A delimiter matches only at the start of input, so next() returns the whole
                // file as one token.
                Scanner scanner = new Scanner(fileInputStream).useDelimiter("\\A");
                jSONObject = new JSONObject(scanner.hasNext() ? scanner.next() : "");
            } else {
                FabricLogger.getLogger().debug("Fabric", "No cached settings found.", null);
            }
        } catch (Exception e) {
            FabricLogger.getLogger().error("Fabric", "Failed to fetch cached settings", e);
        } finally {
            ConnectivityChecker.closeQuietly(fileInputStream, "Error while closing settings cache file.");
        }
        return jSONObject;
    }

    /**
     * Works only when target is a Hashtable, as kind 15 builds; Hashtable rejects null keys or
     * values with NullPointerException.
     */
    public final void put2(String key, Object value) {
        ((Hashtable) this.target).put(key, value);
    }

    /**
     * Stamps expiresAt into the caller's own JSONObject under expires_at, then overwrites the
     * settings file with it; JSON and I/O failures are logged and swallowed, so callers get no
     * signal.
     */
    public final void writeCachedSettings(long expiresAt, JSONObject jSONObject) {
        Logger logger = FabricLogger.getLogger();
        logger.debug("Fabric", "Writing settings to cache file...", null);
        FileWriter fileWriter = null;
        try {
            jSONObject.put("expires_at", expiresAt);
            // Same file readCachedSettings reads, so a later read returns this object with
            // expires_at included.
            fileWriter = new FileWriter(new File(new TaskHolder((KitComponent) this.target, 17).ensureFilesDir(), "com.crashlytics.settings.json"));
            fileWriter.write(jSONObject.toString());
            fileWriter.flush();
        } catch (Exception e) {
            FabricLogger.getLogger().error("Fabric", "Failed to cache settings", e);
        } finally {
            ConnectivityChecker.closeQuietly(fileWriter, "Failed to close settings writer.");
        }
    }
}
