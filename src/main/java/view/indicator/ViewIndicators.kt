/*
 * Gathers short, lower-cased strings describing a view (hint, tag, content description, resource
 * entry name, and text inside it or in its siblings) and tests them against keyword lists by
 * substring match. Every scanning method is guarded by CrashShieldHandler: when the class or
 * instance is flagged as crashing it returns null or false at once, and any throwable is reported
 * and turned into the same result. collectSiblingTexts walks the parent's other children through
 * collectTexts, which recurses down each subtree. getManager keeps one lazily created events
 * logger in a companion field.
 */
package view.indicator

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.view.View
import android.widget.EditText
import android.widget.TextView

import kotlin.coroutines.CoroutineContext

import com.facebook.internal.instrument.crashshield.CrashShieldHandler

import com.facebook.appevents.InternalAppEventsLogger as EventsLogger

import com.facebook.appevents.codeless.internal.ViewHierarchy

import model.SharedFactory

import com.facebook.FacebookSdk as SdkConfig

/** Collects lower-cased text indicators from a view, its children and its siblings. */
class ViewIndicators :
    CoroutineContext.Key<CoroutineContext.Element> {

    companion object {
        /**
         * Shared across all instances; getManager sets it once and nothing clears it.
         */
        @JvmField
        var cachedManager: EventsLogger? = null

        /**
         * Acts as the receiver for collectTexts in the static helpers and as the crash-shield key
         * inside containsIndicator.
         */
        @JvmField
        val INSTANCE = ViewIndicators()

        @JvmField
        val listBuffer = SharedFactory(13)

        @JvmField
        val SHARED = ViewIndicators()

        @JvmField
        val DEFAULT = ViewIndicators()

        @JvmStatic
        fun collectSiblingTexts(view: View): java.util.ArrayList<String>? {
            if (CrashShieldHandler.isObjectCrashing(ViewIndicators::class.java)) {
                return null
            }
            try {
                val texts: java.util.ArrayList<String> = java.util.ArrayList<String>()
                // Siblings are the parent's children other than view itself, compared by identity;
                // with no parent the list is empty.
                val rootView = ViewHierarchy.getParentOfView(view)
                if (rootView != null) {
                    for (v: View? in ViewHierarchy.getChildrenOfView(rootView)) {
                        if (view !== v) {
                            // If collectTexts returns null, the !! throws and the outer catch
                            // turns the whole result into null rather than a partial list.
                            texts.addAll(INSTANCE.collectTexts(v!!)!!)
                        }
                    }
                }
                return texts
            } catch (th: Throwable) {
                CrashShieldHandler.handleThrowable(th, ViewIndicators::class.java)
                return null
            }
        }

        /** Hint, tag, content description and resource entry name of the view, lower-cased. */
        @JvmStatic
        fun collectViewHints(view: View): java.util.ArrayList<String>? {
            if (CrashShieldHandler.isObjectCrashing(ViewIndicators::class.java)) {
                return null
            }
            try {
                val texts: java.util.ArrayList<String> = java.util.ArrayList<String>()
                // The hint is added unconditionally; an empty one is dropped later by the length
                // filter.
                val hint = ViewHierarchy.getHintOfView(view)
                texts.add(hint)
                val tag: Any? = view.tag
                if (tag != null) {
                    texts.add(tag.toString())
                }
                val contentDescription: CharSequence? = view.contentDescription
                if (contentDescription != null) {
                    texts.add(contentDescription.toString())
                }

                try {
                    if (view.id != View.NO_ID) {
                        // A name such as app:id/email_field splits into two parts and adds
                        // email_field, while any other part count adds nothing; a missing resource
                        // is ignored instead of failing the whole call.
                        val resourceEntry = view.resources.getResourceName(view.id)
                        val resourceName = Regex("/").split(resourceEntry).toTypedArray()
                        if (resourceName.size == 2) {
                            texts.add(resourceName[1])
                        }
                    }
                } catch (e: Resources.NotFoundException) {
                }
                val labels: java.util.ArrayList<String> = java.util.ArrayList<String>()
                for (text in texts) {
                    // Keeps lengths 1 to 100 inclusive, whereas collectTexts drops text of length
                    // 100; lower-casing uses the default locale.
                    if (text.length > 0 && text.length <= 100) {
                        labels.add(text.lowercase(java.util.Locale.getDefault()))
                    }
                }
                return labels
            } catch (th: Throwable) {
                CrashShieldHandler.handleThrowable(th, ViewIndicators::class.java)
                return null
            }
        }

        @JvmStatic
        fun containsIndicator(indicators: java.util.ArrayList<String>, keys: java.util.ArrayList<String>): Boolean {
            if (CrashShieldHandler.isObjectCrashing(ViewIndicators::class.java)) {
                return false
            }
            try {
                for (text in indicators) {
                    // A throwable while scanning one text is reported against INSTANCE, and the
                    // loop goes on with the next text.
                    if (!CrashShieldHandler.isObjectCrashing(INSTANCE)) {
                        try {
                            for (q in keys) {
                                // Plain case-sensitive substring test: indicators ["enter email"]
                                // with keys ["email"] gives true, and an upper-case key never
                                // matches the lower-cased indicators.
                                if (text.contains(q)) {
                                    return true
                                }
                            }
                        } catch (th: Throwable) {
                            CrashShieldHandler.handleThrowable(th, INSTANCE)
                        }
                    }
                }
                return false
            } catch (th2: Throwable) {
                CrashShieldHandler.handleThrowable(th2, ViewIndicators::class.java)
                return false
            }
        }
    }

    /** Texts of the view's text children, skipping edit fields. */
    fun collectTexts(view: View): java.util.ArrayList<String>? {
        if (CrashShieldHandler.isObjectCrashing(this)) {
            return null
        }
        try {
            val texts: java.util.ArrayList<String> = java.util.ArrayList<String>()
            // EditText extends TextView, so this check must come first or text typed into edit
            // fields would be collected.
            if (view is EditText) {
                return texts
            }
            if (view is TextView) {
                val viewText: String = view.text.toString()
                // Keeps 1 to 99 characters; a TextView is treated as a leaf, so its children are
                // not visited.
                if (viewText.length > 0 && viewText.length < 100) {
                    texts.add(viewText.lowercase(java.util.Locale.getDefault()))
                }
                return texts
            }
            // Other views recurse into their children, and a subtree with no TextView yields an
            // empty list; a nested null makes !! throw, which the catch turns into null for the
            // whole tree.
            for (child: View? in ViewHierarchy.getChildrenOfView(view)) {
                texts.addAll(collectTexts(child!!)!!)
            }
            return texts
        } catch (th: Throwable) {
            CrashShieldHandler.handleThrowable(th, this)
            return null
        }
    }

    @Synchronized
    fun getManager(activity: Activity?): EventsLogger? {
        // The activity matters only when the logger is first created; later calls return the
        // cached logger whatever is passed, and a null activity falls back to the application
        // context.
        var context: Context? = activity
        if (activity == null) {
            context = SdkConfig.getApplicationContext()
        }
        if (cachedManager == null) {
            cachedManager =
                EventsLogger(context, SdkConfig.getApplicationId())
        }
        return cachedManager
    }
}
