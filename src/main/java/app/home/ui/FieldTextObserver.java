package app.home.ui;

import androidx.lifecycle.Observer;

/**
 * Copies each emitted value, cast to String, into field g of the given holder.
 */
public final class FieldTextObserver<T> implements Observer {
    public final d.y.d.v_2 target;

    @Override
    public void onChanged(Object t) {
        this.target.g = (String) t;
    }

    public FieldTextObserver(d.y.d.v_2 holder) {
        this.target = holder;
    }
}
