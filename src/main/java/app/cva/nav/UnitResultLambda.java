/*
 * Shared zero-argument function object whose invoke does nothing and returns Unit; INSTANCE is the
 * one instance created here.
 */
package app.cva.nav;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class UnitResultLambda extends Lambda implements Function0 {
    public static final UnitResultLambda INSTANCE = new UnitResultLambda();

    public UnitResultLambda() {
        // An arity of 0 matches Function0.
        super(0);
    }

    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }
}
