package s.a.a.l.d.model;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Function that casts its argument to a string.
 */
public final class CastToString extends Lambda implements Function1 {
    public static final CastToString INSTANCE = new CastToString();

    public CastToString() {
        super(1);
    }

    /**
     * A non-string argument throws ClassCastException. Null is returned unchanged.
     */
    @Override 
    public Object invoke(Object obj) {
        return (String) obj;
    }
}
