/*
 * Keeps one value for a property delegate. Reads return the stored field. Writes replace it unless
 * a flag, reached through a cast of this object, is set, in which case they throw
 * IllegalStateException.
 */
package app.property;

import d.a.a.a.y0.i.l;
import d.a.m;
import app.property.b;

public abstract class ValueProperty<T> implements b<Object, T> {

	public T value;

	public ValueProperty(T value) {
		this.value = value;
	}

	@Override
	public T a(Object thisRef, m<?> property) {
		return value;
	}

	/**
	 * If this object is not also an instance of l, the cast throws ClassCastException before any
	 * value is stored.
	 */
	@Override
	public void a(Object thisRef, m<?> property, T value) {
		// Changes are rejected once the owning options are locked
		if (((l) this).b.a_4) {
			throw new IllegalStateException("Cannot modify readonly DescriptorRendererOptions");
		}

		this.value = value;
	}
}
