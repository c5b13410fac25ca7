package app.cva.nav;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

/**
 * Reports the same name, signature and owner as BackStackEntryNameProperty, so these three getters
 * cannot tell the two apart.
 */
public final class BackStackEntryOwnerProperty extends d.y.d.k {
    public static final d.a.n_2 INSTANCE = new BackStackEntryOwnerProperty();

    public BackStackEntryOwnerProperty() {
    }

    @Override
    public String getName() {
        return "backStackEntry";
    }

    @Override
    public KDeclarationContainer getOwner() {
        return Reflection.a(o.s.p_2.class, "navigation-fragment-ktx_release");
    }

    @Override
    public String getSignature() {
        return "<v#0>";
    }
}
