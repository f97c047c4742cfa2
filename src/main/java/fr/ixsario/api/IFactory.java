/*
 * Creates elements from an id and keeps builders registered by type key.
 */
package fr.ixsario.api;

public interface IFactory<E extends IElement, T,I extends IElement> {

    public E create(I id);

    public void register(T type, IBuilder<E> builder);

    public void unregister(T type);
}
