/*
 * Kotlin property-reference object with the same name, owner, signature and get behaviour as
 * BackStackEntryNameProperty, held in its own single INSTANCE. get throws
 * UnsupportedOperationException carrying the name "backStackEntry".
 */
package app.cva.nav;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class BackStackEntryOwnerProperty extends kotlin.jvm.internal.PropertyReference0 {
    public static final kotlin.reflect.KProperty0 INSTANCE = new BackStackEntryOwnerProperty();

    public BackStackEntryOwnerProperty() {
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
