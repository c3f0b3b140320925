/*
 * Provides five shared Function1 instances, created in the static block, that differ only in kind
 * and dispatch in invoke. Kind 0 only casts its argument, and kinds 1 and 2 read matrix values and
 * discard them. Kind 3 turns Boolean false or an Integer into a BoxedColor, and any other kind
 * logs a surface setup error unless it is a cancellation. All kinds except 3 return Unit.
 */
package unnamed;

import android.util.Log;

import java.util.concurrent.CancellationException;

import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.Matrix;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class TypeTag implements Function1 {
    public static final TypeTag errorHandler;
    public static final TypeTag floatsHandler;
    public static final TypeTag floatsHandlerAlt;
    public static final TypeTag resultHandler;
    public static final TypeTag voidHandler;
    /**
     * Fixed per instance; values above 3 reach the error-logging branch.
     */
    public final byte kind;

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        BoxedColor color;
        Unit done = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                VoidHandlerArgument ignored = (VoidHandlerArgument) obj;
                return done;
            case 1:
                // The values are read and discarded; a null matrix still throws here.
                float[] values = ((Matrix) obj).getValues();
                return done;
            case 2:
                float[] valuesAlt = ((Matrix) obj).getValues();
                return done;
            case 3:
                // Boolean FALSE stands for an unspecified color; any other value must be an
                // Integer, which is converted through ColorKt.Color.
                if (Intrinsics.areEqual(obj, Boolean.FALSE)) {
                    long unspecified = BoxedColor.unspecified;
                    color = new BoxedColor(unspecified);
                } else {
                    obj.getClass();
                    // The Integer is treated as an ARGB int and converted to the packed color
                    // long.
                    long value = ColorKt.Color((Integer) obj);
                    color = new BoxedColor(value);
                }
                return color;
            default:
                Throwable th = (Throwable) obj;
                // Nothing is logged for a null cause, for a CancellationException, or when the
                // CXCP tag is not loggable at ERROR.
                if (th != null && !(th instanceof CancellationException) && Log.isLoggable("CXCP", Log.ERROR)) {
                    Log.e("CXCP", "Surface setup error!", th);
                }
                return done;
        }
    }

    static {
        voidHandler = new TypeTag((byte) 0);
        floatsHandler = new TypeTag((byte) 1);
        floatsHandlerAlt = new TypeTag((byte) 2);
        resultHandler = new TypeTag((byte) 3);
        errorHandler = new TypeTag((byte) 4);
    }

    public TypeTag(byte kind) {
        this.kind = kind;
    }
}
