/*
 * Bundles unrelated callback interfaces into one class whose behavior is picked by the integer
 * mode: view-model creation, object construction, throwable handling, HTTP length detection, fixed
 * keyframe and input-method answers, and permission dialogs. create, construct and handle branch
 * on mode, and the other members mostly return fixed values. The no-argument constructor yields
 * mode 22, which falls into each else branch. The two-argument constructor narrows any input to 0
 * or 1 and ignores extra. The companion adds static helpers for saved-state restoration and a
 * permission prompt.
 */
package qrcode.scan

import adapter.UpdateCallback

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.method.KeyListener
import android.util.Log
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection

import androidx.fragment.app.a1_2
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.q0_2
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.savedstate.SavedStateRegistryController
import androidx.savedstate.SavedStateRegistryOwner as StateRegistryOwner

import org.apache.http.message.AbstractHttpMessage

import org.apache.http.util.Args

import com.blikoon.qrcodescanner.QrCodeActivity
import com.google.android.gms.internal.play_billing.zzlk

import dialog.DialogClickListener
import dialog.DialogResultCallback
import dialog.ResultClickListener

import org.apache.http.entity.ContentLengthStrategy

import com.bumptech.glide.load.engine.executor.GlideExecutor.UncaughtThrowableStrategy as ThrowableStrategy

import java.util.function.Function as Transform

import org.apache.http.HttpMessage
import org.apache.http.ParseException
import org.apache.http.ProtocolException

import keyframe.KeyframesWrapper

import loader.LoaderViewModel

import com.google.gson.internal.ObjectConstructor

import value.Keyframe

import java.util.TreeSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentSkipListMap

import kotlin.reflect.KClass

/** Shared implementation whose callbacks behave according to [mode]. */
class ScanDelegate(
    /** Selects which variant of each callback this instance provides. */
    @JvmField var mode: Int,
) : KeyframesWrapper, Transform<Any?, Any?>, ThrowableStrategy, UpdateCallback, ViewModelProvider.Factory, ContentLengthStrategy, ObjectConstructor<Any> {
    /**
     * Default mode 22 matches none of the specific cases, so create builds a LoaderViewModel,
     * construct builds a ConcurrentSkipListMap and handle rethrows.
     */
    constructor() : this(22)

    /** Keeps mode 1; every other value becomes mode 0. */
    constructor(mode: Int, extra: Int) : this(
        if (mode == 1) 1 else 0,
    )

    companion object {
        @JvmStatic
        fun createOwnerState(owner: StateRegistryOwner): SavedStateRegistryController {
            return SavedStateRegistryController.create(owner)
        }

        /** Builds a handle from the first non-null bundle, or an empty one if both are null. */
        @JvmStatic
        fun mergeBundles(
            savedInstanceState: Bundle?,
            savedBundle: Bundle?,
        ): SavedStateHandle {
            // savedInstanceState takes precedence, and savedBundle is read only when it is null,
            // so the two are never combined key by key.
            val source = savedInstanceState ?: savedBundle
            if (source == null) return SavedStateHandle()
            // Values are unparceled with the class loader that loaded SavedStateHandle; this must
            // be set before the get calls below read any value.
            source.classLoader = SavedStateHandle::class.java.classLoader!!
            return SavedStateHandle(
                buildMap(source.size()) {
                    for (key in source.keySet()) {
                        put(key!!, source.get(key))
                    }
                },
            )
        }

        @JvmStatic
        fun showPermissionDialog(
            activity: QrCodeActivity,
            onResult: DialogResultCallback,
        ) {
            // Uses the same title and button as showCameraRationale; only the message and the
            // listener, which forwards to onResult, differ.
            AlertDialog.Builder(activity)
                .setTitle(2131952043)
                .setMessage(2131952042)
                .setPositiveButton(2131952036, ResultClickListener(onResult))
                .show()
        }
    }

    /**
     * The cast is unconditional, so any input that is not a zzlk throws ClassCastException; the
     * result is whatever zzh returns.
     */
    override fun apply(input: Any?): Any? {
        val transactionId = input as zzlk
        val result = transactionId.zzh()
        return result
    }

    @Throws(ProtocolException::class)
    override fun determineLength(message: HttpMessage): Long {
        // A null message fails with IllegalArgumentException before the cast, and a message not
        // derived from AbstractHttpMessage throws ClassCastException.
        Args.notNull(message, "HTTP message")
        val httpMessage: AbstractHttpMessage = message as AbstractHttpMessage
        // Transfer-Encoding outranks Content-Length, and when it is present Content-Length is
        // never examined; -2 is the chunked result and -1 the identity one (read until close).
        val header = httpMessage.getFirstHeader("Transfer-Encoding")
        if (header != null) {
            val elements = try {
                header.elements
            } catch (e: ParseException) {
                throw ProtocolException(
                    "Invalid Transfer-Encoding header value: $header",
                    e,
                )
            }
            val len = elements.size
            // An exact identity value wins first; otherwise only the last coding decides, so gzip,
            // chunked gives -2 while chunked, gzip gives -1, and unknown codings are not rejected.
            if ("identity".equals(header.value, ignoreCase = true)) {
                return -1L
            } else if (len > 0 && "chunked".equals(elements[len - 1].name, ignoreCase = true)) {
                return -2L
            } else {
                return -1L
            }
        } else if (httpMessage.getFirstHeader("Content-Length") != null) {
            // Trace for headers ["12", "abc"]: index 1 fails to parse and is skipped, then index 0
            // gives 12; if every value fails, contentlen stays -1.
            val headers = httpMessage.getHeaders("Content-Length")
            var contentlen = -1L
            // The last header with a parsable value wins.
            for (i in headers.indices.reversed()) {
                val lengthHeader = headers[i]
                try {
                    contentlen = lengthHeader.value.toLong()
                    break
                } catch (e: NumberFormatException) {
                }
            }
            // A value that parses but is negative, such as -5, ends the search and yields -1 even
            // when an earlier header held a valid length.
            if (contentlen >= 0) {
                return contentlen
            } else {
                return -1
            }
        } else {
            return mode.toLong()
        }
    }

    /**
     * Fixed answers with no state: false here, scale bounds of 0 and 1, and isEmpty always true.
     */
    override fun setVisible(
        velocity: Float,
    ): Boolean = false

    override fun getMinScale(): Float = 0f

    override fun isEmpty(): Boolean = true

    override fun isScrolling(f: Float): Boolean {
        throw IllegalStateException("not implemented")
    }

    override fun getMaxScale(): Float = 1f

    override fun getSnapshot(): Keyframe {
        throw IllegalStateException("not implemented")
    }

    /**
     * Both are no-ops, so reset and item-change notifications have no effect.
     */
    override fun reset() {
    }

    override fun onItemChanged(
        bucketId: Int,
        removedFenwick: Any?,
    ) {
    }

    /**
     * Mode 0 returns an a1_2 built with true, mode 1 always throws, and the else branch returns a
     * LoaderViewModel; the unchecked cast means modelClass is never compared with the built object
     * here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        when (mode) {
            0 -> a1_2(true)
            1 -> throw UnsupportedOperationException(
                "`Factory.create(String, CreationExtras)` is not implemented. " +
                    "You may need to override the method and provide a custom " +
                    "implementation. Note that using `Factory.create(String)` is not " +
                    "supported and considered an error.",
            )

            else -> LoaderViewModel()
        } as T

    /**
     * Mode 1 returns a q0_2 whatever modelClass is; the other modes convert to a Java class and go
     * through the extras overload below.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : ViewModel> create(
        modelClass: KClass<T>,
        extras: CreationExtras,
    ): T =
        when (mode) {
            0 -> create(modelClass.java, extras)
            1 -> q0_2() as T
            else -> create(modelClass.java, extras)
        }

    /**
     * All three branches call create(Class), so extras never influence the result and mode 1 still
     * throws there.
     */
    fun <T : ViewModel> create(
        modelClass: Class<T>,
        extras: CreationExtras,
    ): T =
        when (mode) {
            0 -> create(modelClass)
            1 -> create(modelClass)
            else -> create(modelClass)
        }

    /**
     * Each call returns a new, empty collection; the TreeSet and ConcurrentSkipListMap have no
     * comparator, so their elements or keys must be Comparable.
     */
    override fun construct(): Any =
        when (mode) {
            0 -> ConcurrentHashMap<Any, Any>()
            1 -> TreeSet<Any>()
            else -> ConcurrentSkipListMap<Any, Any>()
        }

    /**
     * Mode 28 silently drops the throwable; every other mode wraps and rethrows it, so the default
     * mode 22 propagates it.
     */
    override fun handle(th: Throwable) {
        if (mode == 28) return
        throw RuntimeException("Request threw uncaught throwable", th)
    }

    /**
     * Input hooks pass through: the listener and base connection come back unchanged, and no text
     * is reported as composing or filtered.
     */
    fun filterKeyListener(listener: KeyListener) = listener

    fun isComposing() = false

    fun filterSpannable(text: Spannable) = false

    fun onCreateInputConnection(
        base: InputConnection,
        outAttrs: EditorInfo,
    ) = base

    fun onFocusChanged(focused: Boolean) {
    }

    fun onDetach() {
    }

    /**
     * The positive button gets a DialogClickListener carrying this delegate and 1, while
     * showPermissionDenied passes 0.
     */
    fun showCameraRationale(activity: QrCodeActivity) {
        AlertDialog.Builder(activity)
            .setTitle(2131952043)
            .setMessage(2131952041)
            .setPositiveButton(2131952036, DialogClickListener(this, 1))
            .show()
    }

    fun showPermissionDenied(context: Context) {
        // Logs under the tag DecodeManager before showing the dialog; unlike the other two
        // dialogs, any Context is accepted here.
        Log.d("DecodeManager", "Permissions not granted")
        AlertDialog.Builder(context)
            .setTitle(2131952043)
            .setMessage(2131952039)
            .setPositiveButton(
                2131952046,
                DialogClickListener(this, 0),
            ).show()
    }
}
