/*
 * Packs one unit of deferred work into a single Runnable. The integer kind picks a branch of
 * run(), and three untyped slots (owner, first, second) hold the objects that branch casts and
 * uses. The branches cover font callbacks, a background Callable whose result is posted back
 * through a Handler, fragment operations, billing calls, crash-report sending with a backoff
 * sleep, lifecycle replay, measurement service calls and upload-queue bookkeeping, a repo path
 * write, an app-bar fling loop, host lookup and client-task completion. A caller must pair each
 * kind with objects of the types its branch casts to, or run() fails with a ClassCastException.
 * Kinds 2, 21 and 28 hand work on to further runnables.
 */
package app.dispatch;

import app.actions.RunnableAction;
import app.billing.BillingClientImpl;
import app.billing.BillingFlow;
import app.billing.BillingResponseCode;
import app.billing.BillingResult;
import app.billing.ConsumeListener;
import app.billing.ConsumeRequest;
import app.billing.ProductQuery;
import app.billing.ResultConsumer;
import app.checks.Preconditions;
import app.client.ClientTask;
import app.completion.CompletionHolder;
import app.completion.CompletionListener;
import diagnostics.ConnectivityChecker;
import app.crashlytics.CrashReportEvent;
import app.crashlytics.CrashReportHandler;
import app.crashreport.CrashReport;
import app.fonts.FontRequestCallback;
import app.jobs.JobCallback;
import app.layout.ViewLayoutHelper;
import app.lifecycle.LifecycleState;
import advertising.FabricLogger;
import app.logs.Logger;
import app.measurement.AppMetadata;
import app.measurement.BatchStatus;
import app.measurement.ConditionalProperty;
import app.measurement.ConfigStore;
import app.measurement.EventParams;
import app.measurement.EventParcel;
import app.measurement.FeatureFlag;
import app.measurement.FeatureFlags;
import app.measurement.InstallReferrerReader;
import app.measurement.JobServiceHost;
import measurement.LogChannel;
import app.measurement.MeasurementConfig;
import app.measurement.MeasurementController;
import app.measurement.MeasurementDatabase;
import measurement.MeasurementLogger;
import app.measurement.MeasurementService;
import app.measurement.MeasurementServiceApi;
import app.measurement.MeasurementServiceImpl;
import app.measurement.MeasurementUtils;
import app.measurement.QueuedBatch;
import app.measurement.RetryState;
import app.measurement.ServiceConnector;
import app.measurement.UserProperty;
import measurement.WorkerScheduler;
import app.measurement.WriteCallback;
import app.net.HostResolver;
import app.repo.ChildVisitor;
import app.repo.Repo;
import repo.RepoPath;
import app.repo.ValueProvider;
import app.reports.ReportSender;
import app.restore.InstallReferrerState;
import app.scrolling.AppBarScrollBehavior;
import snapshot.Node;
import app.sync.SyncRequest;
import app.task.TaskHolder;
import app.tasks.DispatchRunnable;
import app.wrapper.ClientBinder;
import app.wrapper.ClientWrapper;

import android.app.job.JobParameters;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.m_2;
import androidx.fragment.app.t1_2;

import com.google.android.gms.internal.measurement.zzad;
import com.google.android.gms.internal.measurement.zzb;
import com.google.android.gms.internal.measurement.zzbz;
import com.google.android.gms.internal.measurement.zzc;
import com.google.android.gms.internal.measurement.zzdq;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.iid.y_2;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Carries no state beyond the four fields. Running the same instance twice repeats the whole
 * branch, except kind 3, which skips an operation that is already gone.
 */
public final class TaskRunner implements Runnable {
    /**
     * Selects the branch in run(). Values 0 to 28 have their own cases, and any other value,
     * including negative ones, runs finishClientTask. The field is not final, so a holder could
     * change which branch a later run takes.
     */
    public int kind;
    /**
     * Its meaning depends on kind: for example a Handler for kind 2, the app-bar behavior for kind
     * 21, a ReportSender for kind 23 and a measurement connector for kinds 16 to 19.
     */
    public final Object owner;
    public final Object first;
    public final Object second;

    /**
     * Fixes kind at 23, so run() goes to delayForReport, which sends the report and then sleeps
     * the computed backoff.
     */
    public TaskRunner(ReportSender c_, CrashReport a_, TaskCompletionSource source) {
        kind = 23;
        owner = c_;
        first = a_;
        second = source;
    }

    /**
     * Used by kind 2 to build its follow-up kind-1 runner, passing itself as owner, the consumer
     * as first and the computed value as second.
     */
    public TaskRunner(Object owner, Object first, Object second, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    // The trailing int only tells this argument order apart from the four-argument form.
    public TaskRunner(Object first, Object second, Object owner, int kind, int marker) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.owner = owner;
    }

    /**
     * Moves the app bar one step of an active fling per call. With a null view or a null scroller
     * it returns and schedules nothing.
     */
    private void continueFling() {
        View view = (View) second;
        if (view != null) {
            AppBarScrollBehavior d = (AppBarScrollBehavior) this.owner;
            OverScroller scroller = d.scroller;
            if (scroller != null) {
                CoordinatorLayout parent = (CoordinatorLayout) first;
                // computeScrollOffset advances the scroller to the current time and reports
                // whether the fling is still running.
                if (scroller.computeScrollOffset()) {
                    d.setHeaderOffset(parent, view, d.scroller.getCurrY());
                    // Reposting this same runner for the next animation frame makes the fling a
                    // per-frame loop that ends on the first frame where the scroller has finished.
                    view.postOnAnimation(this);
                } else {
                    // Reached once the scroller reports it has finished. The app bar settles on a
                    // child boundary if needed, and its lifted state is recomputed from the first
                    // scrolling child.
                    AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) d;
                    AppBarLayout layout = (AppBarLayout) view;
                    d.snapToChildIfNeeded(parent, layout);
                    // Lifted state changes only for layouts set to lift on scroll. Other layouts
                    // keep the state they had before the fling.
                    if (layout.isLiftOnScroll()) {
                        layout.setLifted(AppBarScrollBehavior.shouldLift(layout, AppBarScrollBehavior.findFirstScrollingChild(parent)));
                    }
                }
            }
        }
    }

    /**
     * Runs on a thread that may block for up to an hour, because the sleep comes after the send
     * and no caller-side timeout is applied here.
     */
    private void delayForReport() {
        Object d = this.owner;
        ReportSender sender = (ReportSender) d;
        // The report is sent before the delay, so the wait paces the next report rather than
        // holding this one back.
        sender.sendReport((CrashReport) this.first, (TaskCompletionSource) second);
        ReportSender sender2 = (ReportSender) d;
        // Clears the sender's counter right after the send, before the backoff is computed.
        sender2.counter.value.set(0);
        ReportSender sender3 = (ReportSender) d;
        // Base delay in milliseconds is one minute split by the rate. At 10 reports per minute it
        // is 6000 ms.
        double baseDelay = 60000.0d / sender3.ratePerMinute;
        double exponent = sender3.exponent();
        // The delay grows as base raised to the exponent, times the base delay, and is capped at
        // 3600000 ms (one hour). Example: base 2, exponent 3 and 6000 ms gives 8 × 6000 = 48000
        // ms, logged as "48.00 s". With exponent 10 it would be 6144000 ms, so the cap of 3600000
        // ms applies.
        double min = Math.min(3600000.0d, Math.pow(sender3.base, exponent) * baseDelay);
        CrashReport crashReport = (CrashReport) this.first;
        String message = "Delay for: " + String.format(Locale.US, "%.2f", Double.valueOf(min / 1000.0d))
                + " s for report: " + crashReport.reportId;
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", message, null);
        }
        // The cast to long drops any fractional milliseconds. An interrupt ends the sleep early
        // and is not passed on.
        try {
            Thread.sleep((long) min);
        } catch (InterruptedException unused) {
        }
    }

    /**
     * Applies a local overwrite at a repo path, sends it to the server, then aborts and reruns
     * transactions touching that path. The local apply comes first, so listeners get events before
     * the server replies.
     */
    private void writeAtPath() {
        com.bumptech.glide.l_2 d = (SyncRequest) this.owner;
        Repo repo = (Repo) d.b;
        RepoPath path = (RepoPath) d.c;
        Node node = (Node) this.first;
        CompletionListener completionListener = (CompletionListener) ((CompletionHolder) second).listener;
        Logger logger = repo.operationLogger;
        if (logger.logsDebug()) {
            logger.debug("set: " + path, null);
        }
        Logger logger2 = repo.dataLogger;
        if (logger2.logsDebug()) {
            logger2.debug("set: " + path + " " + node, null);
        }
        // Builds the server-value map from the repo clock, so placeholders in the node can be
        // resolved against the current time.
        HashMap serverValues = com.bumptech.glide.d_2.s(repo.clock);
        // Resolves the new node against the complete cached value at the path, and then against
        // the server values, before the write is applied locally.
        Node existing = repo.syncTree.calcCompleteEventCache(path, new ArrayList<>());
        Node resolved = com.bumptech.glide.d_2.P(node, new ValueProvider(existing), serverValues);
        // Write ids grow by one per write, and each write is tagged with the id it took. The same
        // id goes to the sync tree and to the WriteCallback, so the server reply can be matched to
        // this overwrite.
        long writeId = repo.nextWriteId;
        repo.nextWriteId = writeId + 1;
        repo.postEvents(repo.syncTree.applyUserOverwrite(path, node, resolved, writeId, true));
        // Sends the raw node value, not the resolved one, as a "p" request. The WriteCallback gets
        // the repo, path, write id and the caller's listener.
        repo.connection.put("p", path.asString(), node.getValue(true), null,
                new WriteCallback(repo, path, writeId, completionListener));
        // Records the root of the transaction subtree for this path before any aborts, so the
        // rerun afterwards covers every transaction affected.
        RepoPath affected = repo.transactionNodeFor(path).getRootNode();
        if (repo.transactionLogger.logsDebug()) {
            String text = "Aborting transactions for path: " + path + ". Affected: " + affected;
            repo.operationLogger.debug(text, null, new Object[0]);
        }
        TaskHolder a_ = repo.transactionQueue.getOrCreateChild(path);
        ChildVisitor visitor = new ChildVisitor(repo);
        // Walks up through each ancestor of the transaction node, aborting transactions there with
        // the visitor's reason, since a write at this path overrides data those ancestors depend
        // on.
        for (TaskHolder parent = (TaskHolder) a_.state; parent != null; parent = (TaskHolder) parent.state) {
            visitor.repo.abortTransactionsAtNode(parent, visitor.reason);
        }
        // Aborts transactions at the node itself with reason -9, before its children are visited.
        repo.abortTransactionsAtNode(a_, -9);
        ChildVisitor visitor2 = new ChildVisitor(repo);
        // Then visits every child of the node, so transactions below the overwritten path are
        // aborted as well.
        a_.forEachChild(new RunnableAction(a_, visitor2, false, 7));
        // Reruns whatever is still pending under the recorded root, after all the aborts above
        // have been made.
        repo.rerunTransactions(affected);
    }

    /**
     * Calls two steps on the same owner in a fixed order: the first intent goes to zzd, then the
     * owner and the second intent go to the static zza.
     */
    private final void dispatchInstanceIdIntent() {
        Object d = this.owner;
        ((com.google.firebase.iid.o_2) d).zzd((Intent) this.first);
        com.google.firebase.iid.o_2.zza((com.google.firebase.iid.o_2) d, (Intent) second);
    }

    /**
     * Completes the task source with the client's result for the bundle. An IOException completes
     * it with that failure instead.
     */
    private final void completeWithBundle() {
        y_2 client = (y_2) this.first;
        Bundle bundle = (Bundle) second;
        TaskCompletionSource source = (TaskCompletionSource) this.owner;
        try {
            source.setResult(client.c.d(bundle));
        } catch (IOException e) {
            source.setException(e);
        }
    }

    /**
     * Resolves every address of the host named by first and posts the outcome to the resolver,
     * either as a kind-7 DispatchRunnable carrying the sorted addresses or as a kind-8 one
     * carrying the exception.
     */
    private void resolveHostAddresses() {
        Object d = this.owner;
        try {
            // Runs the blocking name lookup on whatever thread runs this runner. Only the posted
            // result goes back through the resolver.
            InetAddress[] allByName = InetAddress.getAllByName((String) this.first);
            Arrays.sort(allByName, HostResolver.ADDRESS_COMPARATOR);
            // An empty result is turned into an exception, so the catch below reports it through
            // the same kind-8 path as lookup failures.
            if (allByName == null || allByName.length == 0) {
                throw new com.google.android.gms.common.h_2("no addresses for host");
            }
            ((HostResolver) d).post(new DispatchRunnable(this, allByName, 7));
        } catch (Exception e2) {
            ((HostResolver) d).post(new DispatchRunnable(this, e2, 8));
        }
    }

    /**
     * The client's binder dispatches the task with a null first argument, and only then is the
     * task marked complete.
     */
    private void finishClientTask() {
        ClientBinder binder = ((ClientWrapper) this.first).binder;
        ClientTask task = (ClientTask) second;
        binder.dispatch(null, task);
        task.complete();
    }

    @Override
    public final void run() {
        // Each case either returns or throws. No case falls through into the next one.
        switch (this.kind) {
            // Passes the typeface to the holder's font callback. When no callback is set, the
            // typeface is dropped.
            case 0: {
                com.google.firebase.iid.a_2 holder = (com.google.firebase.iid.a_2) this.first;
                Typeface typeface = (Typeface) second;
                FontRequestCallback fontRequestCallback = (FontRequestCallback) holder.b;
                if (fontRequestCallback != null) {
                    fontRequestCallback.onTypefaceRetrieved(typeface);
                }
                return;
            }
            // Second half of kind 2: runs wherever the Handler posted it and gives the computed
            // value, possibly null, to the consumer.
            case 1:
                ((ResultConsumer) first).accept(second);
                return;
            case 2: {
                Object result = null;
                try {
                    // Any exception from the Callable is swallowed and leaves the result null, so
                    // the consumer cannot tell a failure from a real null result.
                    result = ((Callable) this.first).call();
                } catch (Exception unused) {
                }
                ResultConsumer consumer = (ResultConsumer) second;
                ((Handler) this.owner).post(new TaskRunner(this, consumer, result, 1));
                return;
            }
            case 3: {
                List list = (List) this.first;
                t1_2 operation = (t1_2) second;
                // Acts only while the operation is still in the list. A later run for the same
                // operation finds it removed and does nothing.
                if (list.contains(operation)) {
                    list.remove(operation);
                    m_2.j(operation);
                }
                return;
            }
            // Calls a() on the held object, then logs completion for the operation at verbose
            // level when fragment logging is on.
            case 4:
                ((androidx.fragment.app.l_2) this.first).a();
                if (FragmentManager.isLoggingEnabled(2)) {
                    Log.v("FragmentManager", "Transition for operation " + (t1_2) second + "has completed");
                }
                return;
            // Reports a service timeout. The failure is logged with codes 24 and 4, then the
            // listener gets the SERVICE_TIMEOUT result with the request's purchase token.
            case 5: {
                BillingClientImpl client = (BillingClientImpl) this.first;
                ConsumeListener listener = (ConsumeListener) second;
                ConsumeRequest request = (ConsumeRequest) this.owner;
                BillingResult result = BillingResponseCode.SERVICE_TIMEOUT;
                client.logFailure(24, 4, result);
                listener.onConsumeResponse(result, request.purchaseToken);
                return;
            }
            // Forwards a product query, with the handler held in owner, to the billing flow.
            case 6:
                ((BillingFlow) this.first).queryProductDetails((ProductQuery) second,
                        (com.Rennovik.SunilRennovik.module.home.fragment.TnCResultHandler) this.owner);
                return;
            // Forwards a consume request and its listener to the billing flow. Kind 5 is the
            // timeout reply for the same kind of request.
            case 7:
                ((BillingFlow) this.first).consume((ConsumeRequest) second, (ConsumeListener) this.owner);
                return;
            // Tries an immediate send of the crash event. When the connectivity check fails,
            // nothing is sent here.
            case 8:
                if (ConnectivityChecker.canTryConnection((Context) this.first)) {
                    FabricLogger.getLogger().debug("CrashlyticsCore", "Attempting to send crash report at time of crash...", null);
                    ((CrashReportHandler) this.owner).sendReport((CrashReportEvent) second);
                }
                return;
            // Brings a late-added lifecycle callback through each stage the owner has already
            // reached, in order. Example: state 3 gives onCreate, onStart and onResume, while
            // state 5 also gives onStop and onDestroy.
            case 9: {
                LifecycleState lifecycleState = (LifecycleState) this.owner;
                Object callback = this.first;
                // For onCreate, the callback gets the sub-bundle saved under the key in second. It
                // gets null when the owner has no saved state.
                if (lifecycleState.state > 0) {
                    Bundle savedState = (Bundle) lifecycleState.savedState;
                    ((com.google.android.gms.common.api.internal.LifecycleCallback) callback)
                            .onCreate(savedState != null ? savedState.getBundle((String) second) : null);
                }
                if (lifecycleState.state >= 2) {
                    ((com.google.android.gms.common.api.internal.LifecycleCallback) callback).onStart();
                }
                if (lifecycleState.state >= 3) {
                    ((com.google.android.gms.common.api.internal.LifecycleCallback) callback).onResume();
                }
                if (lifecycleState.state >= 4) {
                    ((com.google.android.gms.common.api.internal.LifecycleCallback) callback).onStop();
                }
                if (lifecycleState.state >= 5) {
                    ((com.google.android.gms.common.api.internal.LifecycleCallback) callback).onDestroy();
                }
                return;
            }
            // Calls the install referrer service with the package name on the measurement worker
            // thread. Each failure is logged instead of being thrown: an error for a null
            // response, the exception message for a failed call, and a warning when the service is
            // absent.
            case 10: {
                InstallReferrerState referrerState = (InstallReferrerState) this.owner;
                InstallReferrerReader reader = (InstallReferrerReader) referrerState.reader;
                String packageName = (String) referrerState.packageName;
                zzbz referrerService = (zzbz) this.first;
                MeasurementService service = reader.service;
                WorkerScheduler scheduler = service.scheduler;
                // Both checks must pass before the call. Being off the worker thread or
                // uninitialized stops the branch here.
                MeasurementService.checkInitialized(scheduler);
                scheduler.checkOnWorkerThread();
                MeasurementLogger logger = service.logger;
                if (referrerService != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("package_name", packageName);
                    try {
                        if (referrerService.zza(bundle) == null) {
                            MeasurementService.checkInitialized(logger);
                            logger.errorLog.log("Install Referrer Service returned a null response");
                        }
                    } catch (Exception e) {
                        MeasurementService.checkInitialized(logger);
                        logger.errorLog.logValue("Exception occurred while retrieving the Install Referrer", e.getMessage());
                    }
                } else {
                    MeasurementService.checkInitialized(logger);
                    logger.warningLog.log("Attempting to use Install Referrer Service while it is not initialized");
                }
                WorkerScheduler scheduler2 = reader.service.scheduler;
                MeasurementService.checkInitialized(scheduler2);
                scheduler2.checkOnWorkerThread();
                throw new IllegalStateException("Unexpected call on client side");
            }
            // Records the upload result for one queued batch. This only happens when the
            // upload-queue flag is on. When the flag is off, the status is ignored.
            case 11: {
                MeasurementServiceImpl serviceImpl = (MeasurementServiceImpl) this.first;
                AppMetadata metadata = (AppMetadata) second;
                BatchStatus status = (BatchStatus) this.owner;
                serviceImpl.controller.ensureReady();
                String appId = metadata.appId;
                Preconditions.checkNotNull(appId);
                MeasurementController controller = serviceImpl.controller;
                MeasurementConfig config = controller.getConfig();
                FeatureFlag flag = FeatureFlags.UPLOAD_QUEUE;
                if (config.isEnabled(null, flag)) {
                    controller.zzl().checkOnWorkerThread();
                    controller.ensureStorageReady();
                    MeasurementDatabase database = controller.database;
                    MeasurementController.checkComponent(database);
                    long rowId = status.rowId;
                    QueuedBatch batch = null;
                    // The flag is checked again against the database's own config before the
                    // query. If that check fails, the batch stays null and the missing-batch
                    // warning follows.
                    if (database.getConfig().isEnabled(null, flag)) {
                        database.checkOnWorkerThread();
                        database.checkInitialized();
                        Cursor cursor = null;
                        try {
                            // Reads at most one row by rowId. The column order of this projection
                            // fixes the cursor indices 0 to 8 used below.
                            cursor = database.getWritableDatabase().query("upload_queue",
                                    new String[]{"rowId", "app_id", "measurement_batch", "upload_uri",
                                            "upload_headers", "upload_type", "retry_count", "creation_timestamp",
                                            "associated_row_id"},
                                    "rowId=?", new String[]{String.valueOf(rowId)}, null, null, null, "1");
                            if (cursor.moveToFirst()) {
                                String batchAppId = cursor.getString(1);
                                Preconditions.checkNotNull(batchAppId);
                                byte[] blob = cursor.getBlob(2);
                                String uploadUri = cursor.getString(3);
                                String uploadHeaders = cursor.getString(4);
                                int uploadType = cursor.getInt(5);
                                int retryCount = cursor.getInt(6);
                                long creationTimestamp = cursor.getLong(7);
                                long associatedRowId = cursor.getLong(8);
                                // Builds the batch only when a row exists. With no matching row,
                                // batch stays null.
                                batch = database.createMeasurementBatch(batchAppId, rowId, blob, uploadUri,
                                        uploadHeaders, uploadType, retryCount, creationTimestamp, associatedRowId);
                            }
                        } catch (SQLiteException e) {
                            // A query error is logged and leaves batch null, so it ends in the
                            // same warning as a missing row instead of an exception.
                            database.zzj().errorLog.logValues(
                                    "Error to querying MeasurementBatch from upload_queue. rowId", rowId, e);
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                    }
                    long batchRowId = status.rowId;
                    if (batch == null) {
                        controller.zzj().warningLog.logValues("Queued batch doesn't exist. appId, rowId", appId,
                                Long.valueOf(batchRowId));
                    } else {
                        // Retry state is keyed by upload URI, not by row, so every batch sent to
                        // the same URI shares one backoff.
                        HashMap retries = controller.retryStates;
                        int result = status.status;
                        String uploadUri = batch.uploadUri;
                        // Status 1 is the only value that deletes the row and clears the URI's
                        // backoff. Any other value counts as a failed attempt.
                        if (result == 1) {
                            if (retries.containsKey(uploadUri)) {
                                retries.remove(uploadUri);
                            }
                            MeasurementDatabase database2 = controller.database;
                            MeasurementController.checkComponent(database2);
                            database2.deleteQueuedBatch(batchRowId);
                            long associatedRowId = status.associatedRowId;
                            // A positive associated row id points at a pending row that is
                            // promoted below. Zero or a negative id skips that step.
                            if (associatedRowId > 0L) {
                                MeasurementDatabase database3 = controller.database;
                                MeasurementController.checkComponent(database3);
                                if (database3.getConfig().isEnabled(null, FeatureFlags.UPLOAD_QUEUE)) {
                                    database3.checkOnWorkerThread();
                                    database3.checkInitialized();
                                    Preconditions.checkNotNull(associatedRowId);
                                    ContentValues contentValues = new ContentValues();
                                    // Changes the pending row's upload type to 1 with a fresh
                                    // timestamp. The update matches only a row of the same app
                                    // with upload type 4.
                                    contentValues.put("upload_type", Integer.valueOf(1));
                                    contentValues.put("creation_timestamp", Long.valueOf(System.currentTimeMillis()));
                                    try {
                                        // An update count other than exactly 1 means no row, or
                                        // more than one row, matched. This is only logged as a
                                        // warning.
                                        if (database3.getWritableDatabase().update("upload_queue", contentValues,
                                                "rowid=? AND app_id=? AND upload_type=?",
                                                new String[]{String.valueOf(associatedRowId), appId, String.valueOf(4)}) != 1L) {
                                            database3.zzj().warningLog.logValues(
                                                    "Google Signal pending batch not updated. appId, rowId", appId,
                                                    associatedRowId);
                                        }
                                    } catch (SQLiteException e2) {
                                        // A database error here is logged and then rethrown,
                                        // unlike the read errors above, so it reaches the caller
                                        // of run().
                                        database3.zzj().errorLog.logThreeValues(
                                                "Failed to update google Signal pending batch. appid, rowId", appId,
                                                Long.valueOf(associatedRowId), e2);
                                        throw e2;
                                    }
                                }
                            }
                        } else {
                            // The first failure for a URI creates a fresh state. Later failures
                            // raise the attempt count and recompute the next retry time from it.
                            RetryState retryState = (RetryState) retries.get(uploadUri);
                            if (retryState == null) {
                                retries.put(uploadUri, new RetryState(controller));
                            } else {
                                retryState.attempts++;
                                retryState.nextRetryTime = retryState.computeNextRetry();
                            }
                            MeasurementDatabase database2 = controller.database;
                            MeasurementController.checkComponent(database2);
                            // The stored retry count of the row grows on every failed status,
                            // whatever state the in-memory map is in.
                            database2.incrementRetryCount(batchRowId);
                        }
                    }
                }
                return;
            }
            // A conditional property whose user property value is null is removed. Any other value
            // sets it.
            case 12: {
                MeasurementServiceImpl serviceImpl = (MeasurementServiceImpl) this.owner;
                serviceImpl.controller.ensureReady();
                ConditionalProperty property = (ConditionalProperty) this.first;
                Object value = property.userProperty.getValue();
                AppMetadata metadata = (AppMetadata) second;
                if (value == null) {
                    serviceImpl.controller.removeConditionalProperty(property, metadata);
                } else {
                    serviceImpl.controller.setConditionalProperty(property, metadata);
                }
                return;
            }
            // Handles an incoming event on the measurement side. Selected campaign events are
            // renamed first, then the event goes through the event-editing evaluator when one is
            // loaded for the app, and finally to the controller.
            case 13: {
                MeasurementServiceImpl serviceImpl = (MeasurementServiceImpl) this.owner;
                EventParcel event = (EventParcel) this.first;
                boolean filtered = false;
                // Only "_cmp" events with a non-empty parameter bundle whose "_cis" is "referrer
                // broadcast" or "referrer API" are filtered.
                if ("_cmp".equals(event.name)) {
                    EventParams params = event.params;
                    if (params != null && params.bundle.size() != 0) {
                        String campaignSource = params.bundle.getString("_cis");
                        if ("referrer broadcast".equals(campaignSource) || "referrer API".equals(campaignSource)) {
                            filtered = true;
                        }
                    }
                }
                if (filtered) {
                    MeasurementLogger logger = serviceImpl.controller.zzj();
                    String description = event.toString();
                    logger.verboseLog.logValue("Event has been filtered ", description);
                    // A filtered event keeps its parameters, origin and timestamp but is renamed
                    // to "_cmpx". It is not dropped.
                    event = new EventParcel("_cmpx", event.params, event.origin, event.timestamp);
                }
                // The name is read after any rename, so the evaluator and the logs see "_cmpx" for
                // filtered events.
                String eventName = event.name;
                AppMetadata metadata = (AppMetadata) second;
                MeasurementController controller = serviceImpl.controller;
                ConfigStore configStore = controller.configStore;
                MeasurementUtils utils = controller.utils;
                MeasurementController.checkComponent(configStore);
                if (configStore.hasEesConfig(metadata.appId)) {
                    LogChannel debugLog = controller.zzj().debugLog;
                    String appId = metadata.appId;
                    debugLog.logValue("EES config found for", appId);
                    ConfigStore configStore2 = controller.configStore;
                    MeasurementController.checkComponent(configStore2);
                    zzb evaluator = null;
                    // An empty app id skips the cache lookup, so the event takes the "not loaded"
                    // path.
                    if (!TextUtils.isEmpty(appId)) {
                        evaluator = configStore2.eesCache.get(appId);
                    }
                    if (evaluator == null) {
                        controller.zzj().debugLog.logValue("EES not loaded for", appId);
                    } else {
                        boolean applied = false;
                        try {
                            MeasurementController.checkComponent(utils);
                            // The evaluator gets a map built from a copy of the event's
                            // parameters, so the event's own bundle is not passed in.
                            HashMap map = MeasurementUtils.bundleToMap(event.params.copyBundle(), true);
                            // Looks up the name in the two name tables and falls back to the
                            // event's own name when the lookup returns null.
                            String mappedName = com.bumptech.glide.c_2.i0(eventName, FontRequestCallback.fromNames,
                                    FontRequestCallback.toNames);
                            String resolvedName = mappedName == null ? eventName : mappedName;
                            // An evaluator error leaves applied false, so the event is logged as
                            // not applied and is processed unchanged below.
                            applied = evaluator.zza(new zzad(resolvedName, event.timestamp, map));
                        } catch (zzc e4) {
                            controller.zzj().errorLog.logValues("EES error. appId, eventName", metadata.gmpAppId,
                                    eventName);
                        }
                        if (applied) {
                            // When the evaluator reports an edit, the event it produced replaces
                            // the original before processing.
                            if (evaluator.zzc()) {
                                controller.zzj().debugLog.logValue("EES edited event", eventName);
                                MeasurementController.checkComponent(utils);
                                event = MeasurementUtils.toEventParcel(evaluator.zza().zzb());
                            }
                            MeasurementController editedController = serviceImpl.controller;
                            editedController.ensureReady();
                            editedController.processEvent(event, metadata);
                            // Events created by the evaluator are each processed separately, after
                            // the main event and with the same app metadata.
                            if (evaluator.zzb()) {
                                for (zzad created : evaluator.zza().zzc()) {
                                    MeasurementLogger logger = controller.zzj();
                                    String createdName = created.zzb();
                                    logger.debugLog.logValue("EES logging created event", createdName);
                                    MeasurementController.checkComponent(utils);
                                    EventParcel createdEvent = MeasurementUtils.toEventParcel(created);
                                    MeasurementController createdController = serviceImpl.controller;
                                    createdController.ensureReady();
                                    createdController.processEvent(createdEvent, metadata);
                                }
                            }
                            // Returning here keeps the main event from being processed a second
                            // time by the fallback below.
                            return;
                        }
                        controller.zzj().debugLog.logValue("EES was not applied to event", eventName);
                    }
                }
                // Reached with no evaluator config, no loaded evaluator, or an evaluator that did
                // not apply. In each case the event, possibly renamed, is processed as it is.
                MeasurementController finalController = serviceImpl.controller;
                finalController.ensureReady();
                finalController.processEvent(event, metadata);
                return;
            }
            // Processes the event for the app id string in second, not for app metadata.
            case 14: {
                MeasurementServiceImpl serviceImpl = (MeasurementServiceImpl) this.owner;
                serviceImpl.controller.ensureReady();
                serviceImpl.controller.processEventForApp((EventParcel) this.first, (String) second);
                return;
            }
            // Removal goes by property name when the value is null. Otherwise the whole property
            // is stored.
            case 15: {
                MeasurementServiceImpl serviceImpl = (MeasurementServiceImpl) this.owner;
                serviceImpl.controller.ensureReady();
                UserProperty property = (UserProperty) this.first;
                Object value = property.getValue();
                AppMetadata metadata = (AppMetadata) second;
                if (value == null) {
                    serviceImpl.controller.removeUserProperty(property.name, metadata);
                } else {
                    serviceImpl.controller.setUserProperty(property, metadata);
                }
                return;
            }
            // Reports a batch upload status to the remote service. With no connected service, the
            // status is dropped and an error is logged.
            case 16: {
                ServiceConnector connector = (ServiceConnector) this.first;
                AppMetadata metadata = (AppMetadata) second;
                BatchStatus status = (BatchStatus) this.owner;
                MeasurementServiceApi service = connector.service;
                if (service == null) {
                    connector.zzj().errorLog.log("[sgtm] Discarding data. Failed to update batch upload status.");
                } else {
                    try {
                        // onServiceCallDone runs only after a successful call. A RemoteException
                        // is logged and skips it.
                        service.updateBatchStatus(metadata, status);
                        connector.onServiceCallDone();
                    } catch (RemoteException e5) {
                        connector.zzj().errorLog.logValues(
                                "[sgtm] Failed to update batch upload status, rowId, exception",
                                Long.valueOf(status.rowId), e5);
                    }
                }
                return;
            }
            case 17:
                // A caller waits on this reference. Every path reaches the notify in finally while
                // the monitor is held, so the waiter is woken even on failure.
                synchronized ((AtomicReference) this.first) {
                    try {
                        // Without analytics storage consent, the stored instance id is cleared
                        // everywhere and the reference is set to null.
                        if (((ServiceConnector) this.owner).prefs().consent().analyticsStorageAllowed()) {
                            ServiceConnector connector = (ServiceConnector) this.owner;
                            MeasurementServiceApi service = connector.service;
                            if (service == null) {
                                connector.zzj().errorLog.log("Failed to get app instance id");
                            } else {
                                // The reference takes the service's reply. The local identity and
                                // stored preference are updated only when that reply is non-null.
                                Preconditions.checkNotNull((AppMetadata) second);
                                ((AtomicReference) this.first).set(service.getAppInstanceId((AppMetadata) second));
                                String appInstanceId = (String) ((AtomicReference) this.first).get();
                                if (appInstanceId != null) {
                                    ((ServiceConnector) this.owner).identity().setAppInstanceId(appInstanceId);
                                    ((ServiceConnector) this.owner).prefs().appInstanceId.set(appInstanceId);
                                }
                                ((ServiceConnector) this.owner).onServiceCallDone();
                            }
                        } else {
                            ((ServiceConnector) this.owner).zzj().infoLog
                                    .log("Analytics storage consent denied; will not get app instance id");
                            ((ServiceConnector) this.owner).identity().setAppInstanceId(null);
                            ((ServiceConnector) this.owner).prefs().appInstanceId.set(null);
                            ((AtomicReference) this.first).set(null);
                        }
                    } catch (RemoteException e7) {
                        ((ServiceConnector) this.owner).zzj().errorLog.logValue("Failed to get app instance id", e7);
                    } finally {
                        ((AtomicReference) this.first).notify();
                    }
                }
                return;
            // Like kind 17, but the id goes to the receiver instead of a shared reference. The
            // finally block delivers it on every path.
            case 18: {
                AppMetadata metadata = (AppMetadata) this.first;
                zzdq receiver = (zzdq) second;
                ServiceConnector connector = (ServiceConnector) this.owner;
                // Stays null when consent is denied, when the service is missing or when the call
                // throws, so in those cases the receiver gets null.
                String appInstanceId = null;
                try {
                    if (!connector.prefs().consent().analyticsStorageAllowed()) {
                        connector.zzj().infoLog.log("Analytics storage consent denied; will not get app instance id");
                        connector.identity().setAppInstanceId(null);
                        connector.prefs().appInstanceId.set(null);
                    } else {
                        MeasurementServiceApi service = connector.service;
                        if (service == null) {
                            connector.zzj().errorLog.log("Failed to get app instance id");
                        } else {
                            Preconditions.checkNotNull(metadata);
                            appInstanceId = service.getAppInstanceId(metadata);
                            if (appInstanceId != null) {
                                connector.identity().setAppInstanceId(appInstanceId);
                                connector.prefs().appInstanceId.set(appInstanceId);
                            }
                            connector.onServiceCallDone();
                        }
                    }
                } catch (RemoteException e8) {
                    connector.zzj().errorLog.logValue("Failed to get app instance id", e8);
                } finally {
                    connector.utils().returnString(appInstanceId, receiver);
                }
                return;
            }
            // Sends default event parameters to the remote service. A missing service or a
            // RemoteException is only logged.
            case 19: {
                AppMetadata metadata = (AppMetadata) this.first;
                Bundle parameters = (Bundle) second;
                ServiceConnector connector = (ServiceConnector) this.owner;
                MeasurementServiceApi service = connector.service;
                if (service == null) {
                    connector.zzj().errorLog.log("Failed to send default event parameters to service");
                } else {
                    try {
                        Preconditions.checkNotNull(metadata);
                        service.setDefaultEventParameters(parameters, metadata);
                    } catch (RemoteException e9) {
                        connector.zzj().errorLog.logValue("Failed to send default event parameters to service", e9);
                    }
                }
                return;
            }
            // Logs that the last upload request was handled, then tells the job service host to
            // finish the job with its parameters.
            case 20: {
                JobCallback callback = (JobCallback) this.first;
                MeasurementLogger logger = (MeasurementLogger) second;
                JobParameters parameters = (JobParameters) this.owner;
                logger.debugLog.log("AppMeasurementJobService processed last upload request.");
                ((JobServiceHost) callback.target).finishJob(parameters);
                return;
            }
            // Owner is the app-bar behavior, first the coordinator layout and second the app bar
            // view.
            case 21:
                continueFling();
                return;
            // Attaches the view in first to the frame layout in second through the helper held in
            // owner.
            case 22:
                ((ViewLayoutHelper) this.owner).attachView((View) this.first, (FrameLayout) second);
                return;
            case 23:
                delayForReport();
                return;
            case 24:
                writeAtPath();
                return;
            // Rethrows on whatever thread runs this runner, with the message from first and the
            // cause from second.
            case 25:
                throw new RuntimeException((String) this.first, (Throwable) second);
            case 26:
                dispatchInstanceIdIntent();
                return;
            // Owner is the task completion source, first the client and second the bundle.
            case 27:
                completeWithBundle();
                return;
            // Owner is the resolver, first the host name and second is unused.
            case 28:
                resolveHostAddresses();
                return;
            // Every kind without its own case arrives here, so an unexpected kind is treated as a
            // client-task completion.
            default:
                finishClientTask();
                return;
        }
    }
}
