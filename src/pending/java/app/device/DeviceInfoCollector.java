/*
 * Implements several unrelated callbacks on one stateless class: turning event-store cursor rows
 * into TransportContext lists, naming the device form factor from system features, resolving a
 * request's range, giving a clock reading and ignoring reported errors. Static helpers map small
 * integer codes to booleans and append values to a StringBuilder. No method reads or writes
 * instance state, so one instance can serve every interface at once.
 */
package app.device;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.SystemClock;
import android.util.Base64;

import com.google.android.gms.measurement.internal.zzfr;

import io.sentry.transport.ICurrentDateProvider;

import java.util.ArrayList;

import k0.Range;
import k0.Request;
import k0.Resolver;
import k0.Settings;
import k0.Utils;

import k9.ErrorHandler;

import com.google.android.datatransport.runtime.TransportContext;

import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

import com.google.firebase.platforminfo.LibraryVersionComponent;

import com.google.android.datatransport.runtime.util.PriorityMapping;

public final class DeviceInfoCollector implements Resolver, SQLiteEventStore.Function, ErrorHandler, LibraryVersionComponent.VersionExtractor<Context>, ICurrentDateProvider {
    /**
     * Codes 1 to 3 give false and codes 4 and 5 give true; any other code throws a
     * NullPointerException, because throwing null does.
     */
    public static boolean isOptedOut(int i) {
        if (i == 1) {
            return false;
        }
        if (i == 2) {
            return false;
        }
        if (i == 3) {
            return false;
        }
        if (i == 4) {
            return true;
        }
        if (i != 5) {
            throw null;
        }
        return true;
    }

    /**
     * Codes 2 and 4 give true and codes 1 and 3 give false; any other code, including 5, throws a
     * NullPointerException.
     */
    public static boolean isOptedIn(int i) {
        if (i == 1) {
            return false;
        }
        if (i == 2) {
            return true;
        }
        if (i == 3) {
            return false;
        }
        if (i != 4) {
            throw null;
        }
        return true;
    }

    /**
     * Codes 3 and 4 give true and codes 1 and 2 give false; any other code throws.
     */
    public static boolean isDisabledMode(int i) {
        if (i == 1) {
            return false;
        }
        if (i == 2) {
            return false;
        }
        if (i == 3) {
            return true;
        }
        if (i != 4) {
            throw null;
        }
        return true;
    }

    /**
     * Returns the builder's whole contents, not just the appended part: "w=" with 1.5f and 'f'
     * yields "w=1.5f".
     */
    public static String appendFloat(StringBuilder sb, float value, char suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static void logWarning(zzfr component, String message) {
        component.zzay().zzk().zza(message);
    }

    /**
     * Appends without separators, so ("a", "b", 3, "c") adds "ab3c".
     */
    public static void appendFields(StringBuilder sb, String first, String second, int number, String last) {
        sb.append(first);
        sb.append(second);
        sb.append(number);
        sb.append(last);
    }

    @Override
    public Object apply(Object obj) {
        byte[] decoded;
        Cursor cursor = (Cursor) obj;
        ArrayList arrayList = new ArrayList();
        // Reads from the cursor's current position to its end, so an empty cursor yields an empty
        // list; column 0 is never read.
        while (cursor.moveToNext()) {
            TransportContext.Builder builder = TransportContext.builder();
            builder.setBackendName(cursor.getString(1));
            builder.setPriority(PriorityMapping.valueOf(cursor.getInt(2)));
            String string = cursor.getString(3);
            // A null extras column stays null instead of being passed to Base64.decode.
            if (string == null) {
                decoded = null;
            } else {
                decoded = Base64.decode(string, Base64.DEFAULT);
            }
            builder.setExtras(decoded);
            arrayList.add(builder.build());
        }
        return arrayList;
    }

    @Override
    public void onError(Exception exc) {
    }

    @Override
    public long getCurrentTimeMillis() {
        return SystemClock.uptimeMillis();
    }

    @Override
    public Range resolve(Request request) {
        Range range = request.previousRange;
        // With no earlier range, a fresh range is built from the Initial defaults.
        if (range == null) {
            range = Utils.createRange(request, Resolver.Defaults.Initial.INSTANCE);
        } else {
            Settings settings = request.settings;
            boolean isStart = request.isStart;
            Range.Endpoint original = range.start;
            Range.Endpoint newEnd = range.end;
            Range.Endpoint adjusted;
            Range.Endpoint newStart;
            if (isStart) {
                adjusted = Utils.adjustEndpoint(request, settings, original);
                newStart = adjusted;
            } else {
                // Adjust the end point; the start stays as it was.
                adjusted = Utils.adjustEndpoint(request, settings, newEnd);
                // From here on, original holds the old end, so the comparison below checks the
                // endpoint that was actually adjusted.
                newStart = original;
                original = newEnd;
                newEnd = adjusted;
            }
            // When the adjustment changes nothing, the earlier range is returned as it is.
            if (!Intrinsics.areEqual(adjusted, original)) {
                // Since && binds tighter than ||, status 1 alone marks the range as crossed;
                // status 3 does so only when the start offset is past the end, as with start 10
                // and end 4.
                boolean crossed = request.getStatus() == 1 || request.getStatus() == 3 && newStart.offset > newEnd.offset;
                range = Utils.normalize(new Range(newStart, newEnd, crossed), request);
            }
        }
        return range;
    }

    @Override
    public String extract(Context ctx) {
        // Features are checked in a fixed order, so a device that reports both television and
        // watch gets "tv".
        if (ctx.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
            return "tv";
        }
        if (ctx.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
            return "watch";
        }
        if (ctx.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
            return "auto";
        }
        // The embedded check runs only on API 26 and later; when nothing matches, an empty string
        // is returned.
        if (Build.VERSION.SDK_INT >= 26 && ctx.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
            return "embedded";
        }
        return "";
    }
}
