/*
 * Runs one of several unrelated deferred jobs, chosen by the tag given at construction, so a
 * single Runnable type can be posted to executors for trigger-registration results, auth listener
 * fan-out, WebSocket frame assembly and failures, event raising, result and address delivery,
 * stream closing and queue draining. The payload and target fields carry the two operands of each
 * job, and their roles differ per tag; in tags 9 and 14 the target is the value handed to the
 * payload rather than the other way round. Any tag outside 0 to 14 treats the target as a task
 * queue and runs its tasks in a loop, moving the payload forward to each next task.
 */
package app.tasks;

import android.content.Context;

import com.google.firebase.auth.FirebaseAuth;

import analytics.AnalyticsController;

import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import measurement.Flags;
import measurement.LogArgument;
import measurement.MeasurementLogger;
import measurement.MeasurementService;
import measurement.RetryTask;
import measurement.TaskHandler;
import measurement.TriggerRequest;

import websocket.FrameListener;
import websocket.WebSocketClient;

import results.Result;
import results.ResultDispatcher;

import com.google.android.gms.tasks.TaskCompletionSource;

import logging.Logger;

import lookup.ImageLoadFuture;

import resources.ResourceHolder;
import completion.CompletionCallback;
import release.Releasable;
import errors.ErrorReporter;
import threads.ThreadTags;
import state.StateListener;
import listeners.ListenerRegistration;
import callbacks.ListenerTask;
import holders.ClientHolder;
import connection.PendingTaskOwner;
import connection.StringListReader;
import parsing.FrameParser;
import notifications.Event;
import events.EventDispatcher;
import events.EventPayload;
import messages.MessageEnvelope;
import queues.TaskQueue;
import diagnostics.ConnectivityChecker;
import futures.FutureMarker;
import strings.ToStringBuilder;
import values.ValueHolder;
import triggers.TriggerRegistrationTask;
import sockets.WebSocketFailure;
import pairs.FuturePair;

public final class DispatchRunnable implements Runnable {
   /**
    * Selects the branch of run and of toString; it never changes after construction.
    */
   public final int tag;
   /**
    * Not final because the queue-draining branch replaces it with each task it polls from the
    * queue.
    */
   public Object payload;
   public final Object target;

   @Override
   public final void run() {
      int tagValue = this.tag;
      Object target = this.target;
      // Counts tasks run in one pass of the queue-draining branch; no other branch reads it.
      int spinCount = 0;
      switch(tagValue) {
         case 0:
            // Tag 0: the payload is the future of a trigger registration and the target is the
            // TriggerRegistrationTask; the branch records success or sorts the failure into one of
            // three outcomes.
            Future future = (Future)this.payload;

            Throwable failure;
            TriggerRegistrationTask task;
            handleFailure: {
               failureKnown: {
                  // Fast path: when the future's stored value is already a Failure, its cause is
                  // taken directly without calling get; a null cause falls through to the blocking
                  // read.
                  if (future instanceof FutureMarker) {
                     AbstractFuture abstractFuture = (AbstractFuture)((FutureMarker)future);
                     abstractFuture.getClass();
                     Object failureValue;
                     if (abstractFuture instanceof FutureListenerHolder
                        && (failureValue = abstractFuture.value) instanceof Failure) {
                        failure = ((Failure)failureValue).cause;
                     } else {
                        failure = null;
                     }

                     if (failure != null) {
                        break failureKnown;
                     }
                  }

                  // Waits for the result without giving up on interrupts; an ExecutionException
                  // stands for a failed computation and yields its cause, while a RuntimeException
                  // or Error thrown by the read itself, such as a cancellation, is kept as the
                  // failure unchanged.
                  try {
                     com.google.common.util.concurrent.Uninterruptibles.getUninterruptibly((Future)this.payload);
                  } catch (ExecutionException e) {
                     task = (TriggerRegistrationTask)target;
                     failure = e.getCause();
                     break handleFailure;
                  } catch (RuntimeException | Error e) {
                     failure = e;
                     break failureKnown;
                  }

                  // Success: the task is finished, the registering flag cleared and the retry
                  // delay reset to 1 second, so the next failure starts its back-off from the
                  // shortest delay.
                  TriggerRegistrationTask successTask = (TriggerRegistrationTask)target;
                  ((MeasurementService)successTask.service).beginUpdate();
                  successTask.finish();
                  MeasurementService registeredService = (MeasurementService)successTask.service;
                  registeredService.registering = false;
                  registeredService.retryDelaySeconds = 1;
                  registeredService.getLogger()
                     .debugLog
                     .log("Successfully registered trigger URI", ((TriggerRequest)successTask.request).uri);
                  ((MeasurementService)successTask.service).notifyUpdated();
                  return;
               }

               // Both failure paths meet here with failure set; the labelled breaks differ only in
               // which route assigned the task.
               task = (TriggerRegistrationTask)target;
            }

            ((MeasurementService)task.service).beginUpdate();
            MeasurementService service = (MeasurementService)task.service;
            // Cleared on every failure outcome, just as on success.
            service.registering = false;
            // 1: retriable error, 2: retry with growing delay, 3: drop the trigger
            int outcome;
            // With the retry flag off, or for a failure with no message, every failure takes
            // outcome 2, the back-off path.
            if (service.getConfig().isEnabled(null, Flags.TRIGGER_RETRY_FLAG)) {
               service = (MeasurementService)task.service;
               String message = failure.getMessage();
               // Reset before classifying, so it reflects only the latest failure; it is set only
               // for a retriable error whose message contains Background.
               service.backgroundError = false;
               if (message != null) {
                  // Outcome 1 covers IllegalStateException, messages mentioning garbage collection
                  // and any exception class named ServiceUnavailableException, matched by simple
                  // name only.
                  if (failure instanceof IllegalStateException
                        || message.contains("garbage collected")
                        || failure.getClass().getSimpleName().equals("ServiceUnavailableException")) {
                     if (message.contains("Background")) {
                        service.backgroundError = true;
                     }

                     outcome = 1;
                  } else if (failure instanceof SecurityException && !message.endsWith("READ_DEVICE_CONFIG")) {
                     outcome = 3;
                  } else {
                     outcome = 2;
                  }
               } else {
                  outcome = 2;
               }
            } else {
               outcome = 2;
            }

            // Shifts outcomes 1, 2 and 3 to cases 0, 1 and 2.
            switch(outcome - 1) {
               case 0:
                  MeasurementService retriableService = (MeasurementService)task.service;
                  MeasurementLogger retriableLogger = retriableService.getLogger();
                  LogArgument retriableAppId = MeasurementLogger.wrap(
                     ((MeasurementService)task.service).getAppInfo().getAppId()
                  );
                  LogArgument retriableError = MeasurementLogger.wrap(failure.toString());
                  retriableLogger.warnLog
                     .log(
                        "registerTriggerAsync failed with retriable error. Will try later. App ID, throwable", retriableAppId, retriableError
                     );
                  // A retriable error re-queues the trigger and resets the delay, but schedules no
                  // retry task itself.
                  retriableService.retryDelaySeconds = 1;
                  retriableService.pendingTriggers().add((TriggerRequest)task.request);
                  break;
               case 1:
                  ((MeasurementService)task.service).pendingTriggers().add((TriggerRequest)task.request);
                  // Back-off: the trigger is always re-queued; once the current delay exceeds the
                  // configured limit the delay returns to 1 and nothing is scheduled.
                  if (((MeasurementService)task.service).retryDelaySeconds
                     > ((Integer)Flags.RETRY_LIMIT.get(null)).intValue()) {
                     MeasurementService limitService = (MeasurementService)task.service;
                     limitService.retryDelaySeconds = 1;
                     MeasurementLogger limitLogger = limitService.getLogger();
                     LogArgument limitAppId = MeasurementLogger.wrap(
                        ((MeasurementService)task.service).getAppInfo().getAppId()
                     );
                     LogArgument limitError = MeasurementLogger.wrap(failure.toString());
                     limitLogger.warnLog.log("registerTriggerAsync failed. May try later. App ID, throwable", limitAppId, limitError);
                  } else {
                     MeasurementService delayService = (MeasurementService)task.service;
                     MeasurementLogger delayLogger = delayService.getLogger();
                     LogArgument delayAppId = MeasurementLogger.wrap(
                        ((MeasurementService)task.service).getAppInfo().getAppId()
                     );
                     LogArgument delaySeconds = MeasurementLogger.wrap(
                        String.valueOf(((MeasurementService)task.service).retryDelaySeconds)
                     );
                     LogArgument delayError = MeasurementLogger.wrap(failure.toString());
                     delayLogger.warnLog.log("registerTriggerAsync failed. App ID, delay in seconds, throwable", delayAppId, delaySeconds, delayError);
                     // Delay in milliseconds, widened to long before multiplying; for a delay of 4
                     // seconds the retry task fires after 4000 ms and the delay then becomes 8.
                     long window = (long)delayService.retryDelaySeconds * 1000L;
                     // Created once on first need and reused for later schedules.
                     if (delayService.retryTask == null) {
                        delayService.retryTask = new RetryTask(delayService, (TaskHandler)delayService.handler, 1);
                     }

                     // Doubling after scheduling gives successive waits of 1, 2, 4, 8 seconds and
                     // so on, until the delay passes the limit and the check above resets the
                     // sequence.
                     delayService.retryTask.schedule(window);
                     ((MeasurementService)task.service).retryDelaySeconds <<= 1;
                  }
                  break;
               // Drop: the trigger is finished rather than re-queued, the delay reset and
               // listeners notified, as on success.
               case 2:
                  MeasurementLogger dropLogger = ((MeasurementService)task.service).getLogger();
                  LogArgument droppedAppId = MeasurementLogger.wrap(
                     ((MeasurementService)task.service).getAppInfo().getAppId()
                  );
                  dropLogger.errorLog.log("registerTriggerAsync failed. Dropping URI. App ID, Throwable", droppedAppId, failure);
                  task.finish();
                  MeasurementService droppedService = (MeasurementService)task.service;
                  droppedService.retryDelaySeconds = 1;
                  droppedService.notifyUpdated();
            }
            break;
         case 1:
            // Tag 1: posts a ListenerTask with tag 9 for each registered auth listener onto that
            // registration's own executor, passing the target as the state listener.
            Iterator iterator = ((FirebaseAuth)this.payload).listenerRegistrations.iterator();

            while (iterator.hasNext()) {
               ListenerRegistration registration = (ListenerRegistration)iterator.next();
               ListenerTask listenerTask = new ListenerTask(9, registration.listener, (StateListener)target);
               registration.executor.execute(listenerTask);
            }

            iterator = ((FirebaseAuth)this.payload).idTokenListeners.iterator();
            if (iterator.hasNext()) {
               com.google.android.exoplayer2.transformer.a_2.s(iterator.next());
               throw null;
            }
            break;
         case 2:
            // Tag 2: one incoming WebSocket text message; messages for a closed client are
            // ignored.
            WebSocketClient client = (WebSocketClient)((ClientHolder)target).value;
            String incoming = (String)this.payload;
            if (!client.closed) {
               client.initFrame();
               // No frame in progress, so the message may be a frame-count header.
               if ((client.frameReader != null) ^ true) {
                  frameCount: {
                     // A header is at most six characters and parses as an integer, e.g. 3 is
                     // passed to setFrameCount and consumed; a non-positive number is consumed
                     // without setting a count.
                     if (incoming.length() <= 6) {
                        try {
                           int count = Integer.parseInt(incoming);
                           if (count > 0) {
                              client.setFrameCount(count);
                           }

                           incoming = null;
                           break frameCount;
                        } catch (NumberFormatException e) {
                        }
                     }

                     // Anything else, such as a longer or non-numeric body, is treated as a
                     // one-part frame and then appended below as its only part.
                     client.setFrameCount(1);
                  }

                  if (incoming == null) {
                     return;
                  }
               }

               Logger logger = client.logger;
               StringListReader reader = client.frameReader;
               // Parts can only be added before the reader is frozen at completion.
               if (reader.frozen) {
                  throw new IllegalStateException("Trying to add string after reading");
               }

               // Empty parts are not stored but still decrement pendingCount below.
               if (incoming.length() > 0) {
                  reader.parts.add(incoming);
               }

               // Each message decrements pendingCount; the message that brings it to zero
               // completes the frame, and its joined parts are parsed.
               if ((client.pendingCount -= 1L) == 0L) {
                  try {
                     StringListReader completed = client.frameReader;
                     if (completed.frozen) {
                        throw new IllegalStateException("Trying to freeze frozen StringListReader");
                     }

                     completed.frozen = true;
                     HashMap frame = FrameParser.parse(completed.toString());
                     // Cleared before the listener is called, so the next message starts a new
                     // frame.
                     client.frameReader = null;
                     if (logger.isLoggable()) {
                        logger.log("handleIncomingFrame complete frame: " + frame, null);
                     }

                     ((FrameListener)client.listener).onFrame(frame);
                     // After success it returns without readNext; only the parse-error paths reach
                     // readNext below.
                     return;
                  } catch (IOException e) {
                     StringBuilder builder = new StringBuilder("Error parsing frame: ");
                     logger.logError(builder.append(client.frameReader.toString()).toString(), e);
                     // Both I/O and cast errors log the raw text of the frame, abort it and then
                     // request the next read.
                     client.abortFrame();
                  } catch (ClassCastException e) {
                     StringBuilder builder = new StringBuilder("Error parsing frame (cast error): ");
                     logger.logError(builder.append(client.frameReader.toString()).toString(), e);
                     client.abortFrame();
                  }

                  client.readNext();
               }
            }
            break;
         case 3:
            // Tag 3: an EOF cause is logged as a plain message, any other failure with the failure
            // attached; both then go through handleFailure.
            if (((WebSocketFailure)this.payload).getCause() != null
               && ((WebSocketFailure)this.payload).getCause() instanceof EOFException) {
               ((WebSocketClient)((ClientHolder)target).value).logger.log("WebSocket reached EOF.", null);
            } else {
               ((WebSocketClient)((ClientHolder)target).value).logger.log("WebSocket error.", (WebSocketFailure)this.payload);
            }

            WebSocketClient.handleFailure((WebSocketClient)((ClientHolder)target).value);
            break;
         case 4:
            PendingTaskOwner owner = (PendingTaskOwner)target;
            // Cleared before running, so a task the payload registers as pending during its run is
            // not wiped out afterwards.
            owner.pending = null;
            ((Runnable)this.payload).run();
            break;
         case 5:
            // Tag 5: raises events in list order, logging each first when the logger allows.
            Iterator eventIterator = ((ArrayList)this.payload).iterator();

            while (eventIterator.hasNext()) {
               Event event = (Event)eventIterator.next();
               ClientHolder holder = (ClientHolder)target;
               if (((Logger)holder.value).isLoggable()) {
                  ((Logger)holder.value).log("Raising " + event.toString(), null);
               }

               event.fire();
            }
            break;
         // Tag 6 hands the payload result to the target dispatcher; tags 7 and 8 complete the
         // second element of the pair with resolved addresses or with an exception.
         case 6:
            ((ResultDispatcher)target).dispatch((Result)this.payload);
            break;
         case 7:
            ((ImageLoadFuture)((FuturePair)target).second).setResult(null, (InetAddress[])this.payload, null);
            break;
         case 8:
            ((ImageLoadFuture)((FuturePair)target).second).setResult((Exception)this.payload, null, null);
            break;
         // Tag 9: here the target is the exception and the payload is the completion source, which
         // is failed with it.
         case 9:
            ((TaskCompletionSource)this.payload).setException((Exception)target);
            break;
         case 10:
            // Tag 10: closes the target's stream, then reports to the optional callback; an
            // exception from close replaces the payload exception, and a clean close passes the
            // payload exception, which may be null, unchanged.
            Exception exception = (Exception)this.payload;

            try {
               ((ResourceHolder)target).stream.close();
            } catch (Exception e) {
               exception = e;
            }

            CompletionCallback callback = ((ResourceHolder)target).completion;
            if (callback != null) {
               callback.onComplete(exception);
            }
            break;
         case 11:
            // Tag 11: the target is released even when the payload throws, and the throw still
            // propagates.
            try {
               ((Runnable)this.payload).run();
            } finally {
               ((Releasable)target).release();
            }
            break;
         case 12:
            try {
               // Tag 12: logs a time-based roll-over for the context and flushes the controller
               // only when isEnabled returns false; any exception is logged, not rethrown.
               ConnectivityChecker.logInfo((Context)this.payload, "Performing time based file roll over.");
               if (!((AnalyticsController)target).isEnabled()) {
                  ((AnalyticsController)target).flush();
               }
            } catch (Exception e) {
               ConnectivityChecker.logError((Context)this.payload, "Failed to roll over file");
            }
            break;
         // Tag 13 dispatches the payload through the target; tag 14 swaps the roles, dispatching
         // the target envelope through the payload dispatcher.
         case 13:
            ((EventDispatcher)target).dispatch((EventPayload)this.payload);
            break;
         case 14:
            ((EventDispatcher)this.payload).dispatch((MessageEnvelope)target);
            break;
         default:
            // Any other tag drains the target queue, starting with the payload task.
            TaskQueue queue;
            // after 16 tasks in a row, hand the rest back to the executor if it asks to yield
            do {
               try {
                  ((Runnable)this.payload).run();
               } catch (Throwable e) {
                  // A failing task is reported and does not stop the queue.
                  ErrorReporter.reportError(ThreadTags.TAG, e);
               }

               queue = (TaskQueue)target;
               AtomicIntegerFieldUpdater stateUpdater = TaskQueue.STATE_UPDATER;
               // An empty queue ends the pass without rescheduling.
               Runnable next = queue.poll();
               if (next == null) {
                  return;
               }

               // The next task becomes the payload, so a rescheduled run resumes with it.
               this.payload = next;
            } while (++spinCount < 16 || !queue.executor.shouldYield());

            // Trace: with 20 queued tasks and an executor that wants to yield, tasks 1 to 16 run,
            // the loop exits with task 17 in payload, and this same runnable is handed back to
            // carry on later.
            queue.executor.reschedule(queue, this);
      }
   }

   @Override
   public final String toString() {
      // Only tag 0 has a custom form: the class name with the trigger task appended as a single
      // unnamed value; other tags use the default Object string.
      switch(this.tag) {
         case 0:
            ToStringBuilder builder = new ToStringBuilder(DispatchRunnable.class.getSimpleName(), 0);
            TriggerRegistrationTask task = (TriggerRegistrationTask)this.target;
            // Links a new holder at the builder's tail and stores the task in it.
            ValueHolder holder = new ValueHolder((Object)null);
            ((ValueHolder)builder.tail).next = holder;
            builder.tail = holder;
            holder.value = task;
            return builder.toString();
         default:
            return super.toString();
      }
   }

   /**
    * Both constructors set the same fields and differ only in parameter order; callers must match
    * the order to the constructor they pick, or payload and target end up swapped.
    */
   public DispatchRunnable(int tag, Object payload, Object target) {
      this.tag = tag;
      this.payload = payload;
      this.target = target;
   }

   public DispatchRunnable(Object target, Object payload, int tag) {
      this.tag = tag;
      this.target = target;
      this.payload = payload;
   }
}
