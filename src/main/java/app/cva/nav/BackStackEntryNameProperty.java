/*
 * Kotlin property-reference object describing a local property named "backStackEntry", owned by
 * the navigation-fragment-ktx package facade and shared through the single INSTANCE. Name, owner
 * and signature are fixed strings, and get throws UnsupportedOperationException whose message is
 * that name.
 */
package app.cva.nav;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class BackStackEntryNameProperty extends kotlin.jvm.internal.PropertyReference0 {
    public static final kotlin.reflect.KProperty0 INSTANCE = new BackStackEntryNameProperty();

    public BackStackEntryNameProperty() {
    }

    @Override
    public String getName() {
        return "backStackEntry";
    }

    @Override
    public KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinPackage(androidx.navigation.NavGraphViewModelLazyKt.class, "navigation-fragment-ktx_release");
    }

    @Override
    public String getSignature() {
        return "<v#0>";
    }

    /** The property is local to the delegating function: there is no value to read through it. */
    @Override
    public Object get() {
        throw new UnsupportedOperationException(getName());
    }
}
