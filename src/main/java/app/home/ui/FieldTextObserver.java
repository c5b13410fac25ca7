package app.home.ui;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Ref;

/**
 * Copies each emitted value, cast to String, into the element of the given holder.
 */
public final class FieldTextObserver<T> implements Observer {
    public final Ref.ObjectRef target;

    @Override
    public void onChanged(Object t) {
        this.target.element = (String) t;
    }

    public FieldTextObserver(Ref.ObjectRef holder) {
        this.target = holder;
    }
}
