/*
 * A factory that also offers delete for an element of its id type.
 */
package fr.ixsario.api;

public interface ICacheFactory<T extends IElement, K, Z extends IElement> extends IFactory<T, K, Z> {

    public void delete(Z element);
}
