/*
 * Serves three roles through the same two loosely typed fields, chosen by the constructor. As a
 * formatter builder, the append methods add printer/parser pairs to a list in holder, and
 * getCompiledPrinterParser folds them into one object cached in storage, which toFormatter and
 * toParser then take apart. As an advertising ID source, fetchAdvertisingInfo reads the ID from a
 * preferences store, or else asks Google Play Services by reflection and then by binding to its
 * service, and saves the result. As a lifecycle registry, registerLifecycle hooks forwarders into
 * the Application and keeps them in a set.
 */
package advertising;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesUtil;

import app.task.TaskHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import kf.FontRequestCallback;

import m7.ContextStrategy;

import ng.FieldText;
import ng.InternalParser;
import ng.InternalPrinter;
import ng.Parser;
import ng.ParserAdapter;
import ng.UnpaddedNumber;
import ng.ZoneText;

/**
 * Provides access to the Google Advertising ID (GAID) information for a device.
 *
 */
public final class AdvertisingInfoProvider {
    /**
     * Holds a set of forwarders, the list of printer/parser entries, the application Context, a
     * nested provider or an m8.OwnerCallback, depending on the constructor. Methods cast it to the
     * type they need, so each method works only on instances built by the constructor that set
     * that type.
     */
    public final Object holder;
    /**
     * Holds the Application, the preferences TaskHolder, a pe.State, or the cached compiled
     * printer/parser. Every append resets it to null so that the next compile rebuilds it.
     */
    public Object storage;

    /**
     * Lifecycle-registry form: holder is the set that keeps each registered forwarder, and storage
     * is the Application they are registered with.
     */
    public AdvertisingInfoProvider(Application application) {
        this.holder = new HashSet<>();
        this.storage = application;
    }

    /**
     * Mode 5 is the formatter-builder form, and storage stays null until the first compile. Any
     * other mode sets up an m8.OwnerCallback and a pe.State instead.
     */
    public AdvertisingInfoProvider(int mode) {
        if (mode != 5) {
            this.holder = new m8.OwnerCallback(this, 18);
            this.storage = new pe.State();
            return;
        }
        // mode 5 collects printer/parser pairs in a list
        this.holder = new ArrayList<>();
    }

    /**
     * Mode 2 is the advertising ID form: holder keeps the application Context for the Play
     * Services lookups, and storage keeps the preferences store named here. Any other mode wraps
     * the Application in a nested lifecycle-registry provider for registerLifecycle to use.
     */
    public AdvertisingInfoProvider(Context context, int mode) {
        if (mode != 2) {
            Application applicationContext = (Application) context.getApplicationContext();
            this.storage = applicationContext;
            this.holder = new AdvertisingInfoProvider(applicationContext);
            return;
        }
        this.holder = context.getApplicationContext();
        this.storage = new TaskHolder(context, "TwitterAdvertisingInfoPreferences");
    }

    /**
     * The pre-decrement runs the body exactly count times. For example, count 3 tests 2, 1 and 0,
     * and a count of zero or less appends nothing.
     */
    public static void appendReplacementChars(Appendable buf, int count) throws IOException {
        while (--count >= 0) {
            buf.append('\ufffd');
        }
    }

    /**
     * Returns false early when fewer than str.length() characters remain after position, so charAt
     * never reads past the end of text. Otherwise it compares character by character and stops at
     * the first difference.
     */
    public static boolean regionMatchesExact(CharSequence text, int position, String str) {
        int length = str.length();
        if (text.length() - position < length) {
            return false;
        } else {
            int i = 0;
            while (i < length) {
                if (text.charAt(position + i) != str.charAt(i)) {
                    return false;
                } else {
                    i++;
                }
            }
            return true;
        }
    }

    /**
     * A mismatching pair is compared again after upper-casing both characters, then by the
     * lower-case forms of those. For example, text "Hello", position 1 and str "EL": 'e' and 'E'
     * differ, but both upper-case to 'E', so the region matches.
     */
    public static boolean regionMatchesIgnoreCase(CharSequence text, int position, String str) {
        int length = str.length();
        if (text.length() - position < length) {
            return false;
        } else {
            int i = 0;
            while (i < length) {
                char c1 = text.charAt(position + i);
                char c2 = str.charAt(i);
                if (c1 != c2) {
                    c1 = Character.toUpperCase(c1);
                    c2 = Character.toUpperCase(c2);
                    if (c1 != c2 && Character.toLowerCase(c1) != Character.toLowerCase(c2)) {
                        return false;
                    }
                }
                i++;
            }
            return true;
        }
    }

    /**
     * Info is present only when it is non-null and its ID is neither null nor empty; the limit
     * flag alone never counts.
     */
    public static boolean isInfoPresent(qe.AdvertisingInfo advertisingInfo) {
        return advertisingInfo != null && !TextUtils.isEmpty(advertisingInfo.advertisingId);
    }


    /**
     * Adds one parse-only entry with a null printer. A single parser must be non-null and is
     * adapted directly. Two or more become an ng.CompositeParser in which every entry but the last
     * must adapt to non-null, while the last is stored without that check.
     */
    public final AdvertisingInfoProvider withParsers(Parser[] parsers) {
        InternalParser parser;
        int count = parsers.length;
        if (count == 1) {
            if (parsers[0] == null) {
                throw new IllegalArgumentException("No parser supplied");
            }
            parser = ParserAdapter.of(parsers[0]);
        } else {
            InternalParser[] ppa = new InternalParser[count];
            int i = 0;
            while (i < count - 1) {
                ppa[i] = ParserAdapter.of(parsers[i]);
                if (ppa[i] == null) {
                    throw new IllegalArgumentException("Incomplete parser array");
                }
                i++;
            }
            ppa[i] = ParserAdapter.of(parsers[i]);
            parser = new ng.CompositeParser(ppa);
        }
        appendPrinterParser(null, parser);
        return this;
    }

    /**
     * Rejects a null formatter, then adds its printer and parser as one pair.
     */
    public final void withFormatter(ng.Formatter f) {
        if (f == null) {
            throw new IllegalArgumentException("No formatter supplied");
        }
        appendPrinterParser(f.printer, f.parser);
    }

    /**
     * Adds pp as both the printer and the parser of one pair. The list therefore always has an
     * even length, with printers at even indexes and parsers at odd ones. Clearing storage first
     * drops any cached compile.
     */
    public final void appendObject(Object pp) {
        this.storage = null;
        ArrayList list = (ArrayList) holder;
        list.add(pp);
        list.add(pp);
    }

    /**
     * Uses the same pair layout and cache reset as appendObject, but with separate printer and
     * parser objects.
     */
    public final void appendPrinterParser(InternalPrinter printer, InternalParser parser) {
        this.storage = null;
        ArrayList list = (ArrayList) holder;
        list.add(printer);
        list.add(parser);
    }

    public final void appendLiteralChar(char literal) {
        appendObject(new ng.CharLiteral(literal));
    }

    /**
     * Adds a parse-only entry whose composite holds the adapted parser followed by a null slot,
     * the same shape withParsers allows for its last entry.
     */
    public final void appendOptional(Parser parser) {
        if (parser == null) {
            throw new IllegalArgumentException("No parser supplied");
        }

        InternalParser[] ppa = new InternalParser[] {ParserAdapter.of(parser), null};
        appendPrinterParser(null, new ng.CompositeParser(ppa));
    }

    public final void appendInstant(ig.FieldType fractionalDigits) {
        appendObject(new FieldText(fractionalDigits, false));
    }

    public final void appendZoneText(String id, int textStyle, boolean isPrefer) {
        appendObject(new ZoneText(id, id, isPrefer, textStyle));
    }

    /**
     * Needs the mode-2 instance, whose storage is the preferences TaskHolder. A stored non-empty
     * ID is returned at once, after starting a background thread that runs a qe.DispatchRunnable
     * with this provider and that info. Otherwise Play Services is queried, and the result is
     * saved whether present or not.
     */
    public final qe.AdvertisingInfo fetchAdvertisingInfo() {
        String adInfoId =
                ((SharedPreferences) ((TaskHolder) storage).state).getString("advertising_id", "");
        boolean shouldLimitAdTracking =
                ((SharedPreferences) ((TaskHolder) storage).state).getBoolean("limit_ad_tracking_enabled", false);
        qe.AdvertisingInfo info = new qe.AdvertisingInfo(adInfoId, shouldLimitAdTracking);
        if (isInfoPresent(info)) {
            FabricLogger.getLogger().debug("Fabric", "Using AdvertisingInfo from Preference Store", null);
            final qe.AdvertisingInfo finalInfo = info;
            new Thread(new qe.DispatchRunnable(0, this, finalInfo)).start();
            return info;
        }
        info = fetchAdvertisingInfoFromServices();
        saveAdvertisingInfo(info);
        return info;
    }

    /**
     * @return information about the Google Advertising ID for the device, or null if the Google Play
     * Services SDK or GAID is unavailable.
     */
    public final qe.AdvertisingInfo fetchAdvertisingInfoFromServices() {
        // Stays null when Play Services is reported unavailable, which sends control to the
        // service-binding fallback below.
        qe.AdvertisingInfo info = null;
        Context context = (Context) this.holder;
        ContextStrategy reflection =
                new ContextStrategy(
                        context,
                        1);
        Context reflectionContext = reflection.context;
        boolean available;
        try {
            String errorDialog = GooglePlayServicesUtil.GMS_ERROR_DIALOG;
            // The availability check runs by reflection, and any failure counts as unavailable. A
            // status of 0 means available.
            available = ((Integer) GooglePlayServicesUtil.class
                    .getMethod("isGooglePlayServicesAvailable", Context.class)
                    .invoke(null, reflectionContext)).intValue() == 0;
        } catch (Exception e) {
            available = false;
        }
        if (available) {
            String id;
            try {
                // Each getter calls reflection.getInfo() on its own. A failure in one gives a null
                // ID or a false flag without affecting the other.
                id = (String) AdvertisingIdClient.Info.class.getMethod("getId").invoke(reflection.getInfo());
            } catch (Exception e) {
                FabricLogger.getLogger().warn("Fabric",
                        "Could not call getId on com.google.android.gms.ads.identifier.AdvertisingIdClient$Info", null);
                id = null;
            }
            boolean limitAdTracking;
            try {
                limitAdTracking = (Boolean) AdvertisingIdClient.Info.class.getMethod("isLimitAdTrackingEnabled")
                        .invoke(reflection.getInfo());
            } catch (Exception e) {
                FabricLogger.getLogger().warn("Fabric",
                        "Could not call isLimitAdTrackingEnabled on com.google.android.gms.ads.identifier.AdvertisingIdClient$Info",
                        null);
                limitAdTracking = false;
            }
            info = new qe.AdvertisingInfo(id, limitAdTracking);
        }
        // Reached both when reflection was skipped and when it gave a null or empty ID.
        if (!isInfoPresent(info)) {
            j2.ContextHolder serviceHolder = new j2.ContextHolder(context);
            // The bind-and-read path is tried only off the main thread; on the main thread the
            // result is null.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                serviceLookup:
                {
                    try {
                        // Checks only that the Play Store package is installed. If it is missing
                        // or the lookup throws, the labelled block is left with a null result.
                        serviceHolder.context.getPackageManager().getPackageInfo("com.android.vending", 0);
                    } catch (PackageManager.NameNotFoundException e3) {
                        FabricLogger.getLogger().debug("Fabric", "Unable to find Google Play Services package name", null);
                        info = null;
                        break serviceLookup;
                    } catch (Exception e4) {
                        FabricLogger.getLogger()
                                .debug("Fabric", "Unable to determine if Google Play Services is available", e4);
                        info = null;
                        break serviceLookup;
                    }
                    qe.AdvertisingConnection connection = new qe.AdvertisingConnection();
                    Intent intent =
                            new Intent("com.google.android.gms.ads.identifier.service.START");
                    intent.setPackage("com.google.android.gms");
                    try {
                        // Flag 1 is Context.BIND_AUTO_CREATE. Once the bind succeeds, the finally
                        // block unbinds whether reading the ID succeeds or throws.
                        if (serviceHolder.context.bindService(intent, connection, 1)) {
                            try {
                                IBinder binder = connection.getBinder();
                                com.google.firebase.iid.z_2 service = new com.google.firebase.iid.z_2(binder);
                                String id = service.getId();
                                boolean k = service.k();
                                info = new qe.AdvertisingInfo(id, k);
                            } catch (Exception e) {
                                FabricLogger.getLogger()
                                        .warn(
                                                "Fabric",
                                                "Exception in binding to Google Play Service to capture AdvertisingId",
                                                e);
                                info = null;
                            } finally {
                                serviceHolder.context.unbindService(connection);
                            }
                        } else {
                            FabricLogger.getLogger()
                                    .debug(
                                            "Fabric",
                                            "Could not bind to Google Play Service to capture AdvertisingId",
                                            null);
                            info = null;
                        }
                    } catch (Throwable e2) {
                        FabricLogger.getLogger()
                                .debug(
                                        "Fabric",
                                        "Could not bind to Google Play Service to capture AdvertisingId",
                                        e2);
                        info = null;
                    }
                }
            } else {
                FabricLogger.getLogger().debug("Fabric", "AdvertisingInfoServiceStrategy cannot be called on the main thread", null);
                info = null;
            }

            if (isInfoPresent(info)) {
                FabricLogger.getLogger().debug("Fabric", "Using AdvertisingInfo from Service Provider", null);
            } else {
                FabricLogger.getLogger().debug("Fabric", "AdvertisingInfo not present", null);
            }

        } else {
            FabricLogger.getLogger().debug("Fabric", "Using AdvertisingInfo from Reflection Provider", null);
        }
        return info;

    }

    /**
     * Compiles the list once and caches it in storage until the next append. A single pair
     * collapses to one object: the parser when the printer is null, otherwise the printer when
     * both halves are the same object or the parser is null. For example, one appendLiteral("ab")
     * yields that StringLiteral. Anything else, including an empty list, becomes an
     * ng.CompositePrinterParser over the whole list.
     */
    public final Object getCompiledPrinterParser() {
        Object result = this.storage;
        if (result == null) {
            ArrayList list = (ArrayList) this.holder;
            int size = list.size();
            if (size == 2) {
                Object pp0 = list.get(0);
                Object pp1 = list.get(1);
                if (pp0 == null) {
                    result = pp1;
                } else if (pp0 == pp1 || pp1 == null) {
                    result = pp0;
                }
            }
            if (result == null) {
                result = new ng.CompositePrinterParser(list);
            }
            this.storage = result;
        }
        return result;
    }

    /**
     * Appends a number field; a minimum width of at most one appends an unpadded number.
     *
     * @throws IllegalArgumentException if the widths are not positive
     */
    public final AdvertisingInfoProvider appendValue(
            ig.FieldType type, int minWidth, int maxWidth) {
        // A maxWidth below minWidth is raised to it, so (field, 3, 2) becomes widths 3 and 3 and
        // appends a PaddedNumber. A pair such as (0, 0) still throws, because maxWidth stays 0.
        if (maxWidth < minWidth) {
            maxWidth = minWidth;
        }
        if (minWidth < 0 || maxWidth <= 0) {
            throw new IllegalArgumentException();
        }
        if (minWidth <= 1) {
            appendObject(
                    new UnpaddedNumber(type, maxWidth, false));
        } else {
            appendObject(
                    new ng.PaddedNumber(
                            type, maxWidth, false, minWidth));
        }
        return this;
    }

    public final AdvertisingInfoProvider appendLiteral(String literal) {
        int literalLength = literal.length();
        // An empty literal adds nothing. A one-character literal becomes a CharLiteral, and longer
        // ones become a StringLiteral.
        if (literalLength != 0) {
            if (literalLength == 1) {
                appendObject(new ng.CharLiteral(literal.charAt(0)));
            } else {
                appendObject(new ng.StringLiteral(literal));
            }
        }
        return this;
    }

    /**
     * Appends a signed number field.
     * @param field the field to append
     * @param minDigits minimum number of digits to print/parse.
     */
    public final AdvertisingInfoProvider appendValueSigned(
            ig.FieldType field, int minDigits, int maxDigits) {
        // Uses the same width rules as appendValue; the only difference is the true flag passed to
        // either number type.
        if (maxDigits < minDigits) {
            maxDigits = minDigits;
        }
        if (minDigits < 0 || maxDigits <= 0) {
            throw new IllegalArgumentException();
        }
        if (minDigits <= 1) {
            appendObject(
                    new UnpaddedNumber(field, maxDigits, true));
        } else {
            appendObject(
                    new ng.PaddedNumber(
                            field, maxDigits, true, minDigits));
        }
        return this;
    }

    /**
     * Appends a fixed-width number field.
     */
    public final void appendValueFixed(ig.FieldType field, int fixedWidth) {
        if (fixedWidth <= 0) {
            throw new IllegalArgumentException("Illegal number of digits: " + fixedWidth);
        }
        appendObject(
                new ng.FixedNumber(field, fixedWidth));
    }

    /**
     * Appends a number field limited to the given range of digits.
     * @param field the field to append
     * @param minDigits minimum number of digits
     * @param maxDigits maximum number of digits
     */
    public final void appendValueReduced(ig.FieldType field, int minDigits, int maxDigits) {
        // Widths are normalised as in appendValue, but both go to a single ng.RangedNumber
        // whatever the minimum.
        if (maxDigits < minDigits) {
            maxDigits = minDigits;
        }
        if (minDigits < 0 || maxDigits <= 0) {
            throw new IllegalArgumentException();
        }
        appendObject(
                new ng.RangedNumber(field, minDigits, maxDigits));
    }

    /**
     * Completes this builder by creating the formatter.
     * @return the created formatter, not null
     */
    public final ng.Formatter toFormatter() {
        Object pp = getCompiledPrinterParser();

        InternalPrinter printer = null;
        // A composite counts as a printer only when its printer field is set, while any other
        // object counts if it implements InternalPrinter. The method throws only when neither side
        // is usable.
        if ((pp instanceof InternalPrinter) && (!(pp instanceof ng.CompositePrinterParser) || ((ng.CompositePrinterParser) pp).printer != null)) {
            printer = (InternalPrinter) pp;
        }
        InternalParser parser = null;
        if ((pp instanceof InternalParser) && (!(pp instanceof ng.CompositePrinterParser) || ((ng.CompositePrinterParser) pp).parser != null)) {
            parser = (InternalParser) pp;
        }
        if (printer == null && parser == null) {
            throw new UnsupportedOperationException("Both printing and parsing not supported");
        }
        return new ng.Formatter(printer, parser);
    }

    /**
     * Completes this builder by creating a parser.
     *
     * @return the created parser, not null
     * @throws UnsupportedOperationException if parsing is not supported
     */
    public final Parser toParser() {
        Object pp = getCompiledPrinterParser();
        if ((pp instanceof InternalParser) && (!(pp instanceof ng.CompositePrinterParser) || ((ng.CompositePrinterParser) pp).parser != null)) {
            InternalParser parser = (InternalParser) pp;
            // Returns the wrapped Parser when the entry is an adapter, the entry itself when it
            // already is a Parser, and otherwise a new Parser around it.
            return (parser instanceof ParserAdapter ? ((ParserAdapter) parser).parser
                    : (parser instanceof Parser ? (Parser) parser
                    : new Parser(parser)));
        }
        throw new UnsupportedOperationException("Parsing is not supported");
    }

    public final void registerLifecycle(FontRequestCallback callbacks) {
        // Needs an instance built by the Context constructor with a mode other than 2. A missing
        // registry or Application makes the call a silent no-op. Each call registers a new
        // forwarder, so registering the same callbacks twice delivers every event twice.
        AdvertisingInfoProvider provider = (AdvertisingInfoProvider) this.holder;
        if (provider == null) {
            return;
        }
        Application application = (Application) provider.storage;
        if (application == null) {
            return;
        }
        ActivityLifecycleForwarder forwarder =
                new ActivityLifecycleForwarder(callbacks);
        application.registerActivityLifecycleCallbacks(forwarder);
        ((Set) provider.holder).add(forwarder);
    }

    public final void saveAdvertisingInfo(qe.AdvertisingInfo info) {
        // Writes both keys when the info is present and removes both otherwise. Removing them
        // keeps fetchAdvertisingInfo from returning a stale ID, so it asks Play Services again
        // next time.
        if (isInfoPresent(info)) {
            ((TaskHolder) storage).getEditor().putString("advertising_id", info.advertisingId).putBoolean("limit_ad_tracking_enabled", info.limitAdTrackingEnabled).apply();
        } else {
            ((TaskHolder) storage).getEditor().remove("advertising_id").remove("limit_ad_tracking_enabled").apply();
        }
    }
}
