package d.z;

import d.a.m;

/**
 * Delegate that reads and writes a property value.
 * @param <R> the type of object which owns the property.
 * @param <T> the type of the property value.
 */
public interface b<R, T> {

    /**
     * Returns the value of the property for the given object.
     * @param thisRef the object for which the value is requested.
     * @param property the metadata for the property.
     * @return the property value.
     */
    public T a(R thisRef, m<?> property);

    /**
     * Sets the value of the property for the given object.
     * @param thisRef the object whose value is set.
     * @param property the metadata for the property.
     * @param value the value to set.
     */
    public void a(R thisRef, m<?> property, T value);

}
