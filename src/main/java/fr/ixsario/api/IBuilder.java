/*
 * One-method maker that Factory calls to build a new element for a type.
 */
package fr.ixsario.api;

public interface IBuilder<T> {

	public T newInstance();
}
