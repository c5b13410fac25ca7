package s.a.a.l.d.model;

import d.y.c.l;
import d.y.d.j;

/**
 * Function that casts its argument to a string.
 */
public final class CastToString extends j implements l {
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
