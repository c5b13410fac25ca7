package app.cva.nav;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

/**
 * Property descriptor reporting the name backStackEntry and the signature <v#0>, with the owner
 * looked up under navigation-fragment-ktx_release.
 */
public final class BackStackEntryNameProperty extends d.y.d.k {
    public static final d.a.n_2 INSTANCE = new BackStackEntryNameProperty();

    public BackStackEntryNameProperty() {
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
