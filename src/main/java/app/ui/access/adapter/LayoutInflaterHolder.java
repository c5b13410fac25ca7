/*
 * Obtains a LayoutInflater from the given context once, at construction, and keeps it in inflater
 * for later reuse.
 */
package app.ui.access.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import d.y.d.Intrinsics;

public final class LayoutInflaterHolder extends o.z.a.a {
    public final LayoutInflater inflater;

    public LayoutInflaterHolder(Context context) {
        LayoutInflater from = LayoutInflater.from(context);
        Intrinsics.a((Object) from, "LayoutInflater.from(mContext)");
        this.inflater = from;
    }
}
