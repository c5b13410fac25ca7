/*
 * Supplies a fragment's argument bundle on demand as a no-argument Kotlin function, so the bundle
 * is read only when first asked for, not when the fragment is built.
 */
package fr.ixneria.dmp.ui.fragments.cva;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ArgumentsProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    public ArgumentsProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        Bundle arguments = this.fragment.getArguments();
        if (arguments != null) {
            return arguments;
        }
        // Throws instead of returning null, so a caller always gets a non-null Bundle.
        throw new IllegalStateException("Fragment " + this.fragment + " has null arguments");
    }
}
