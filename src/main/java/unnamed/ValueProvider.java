/*
 * Function object that returns its owner cast to i0. Kinds 0 and 1 behave the same, so kind
 * matters only in that any other value throws.
 */
package unnamed;

import d.a.a.a.y0.b.i0;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ValueProvider extends Lambda implements Function0 {
    
    public final int kind;
    public final Object owner;
    public ValueProvider(int kind, Object owner) {
        super(0);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // The cast checks the type at invoke time: an owner of another type throws
                // ClassCastException, while a null owner is returned as null.
                return (i0) this.owner;
            }
            case 1: {
                return (i0) this.owner;
            }
        }
        throw null;
    }
}
