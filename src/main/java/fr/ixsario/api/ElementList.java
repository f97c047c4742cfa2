/*
 * Wraps a caller's collection without copying it. Add and iteration go straight to that
 * collection, and AbstractCollection builds remove, contains and clear on its iterator, so every
 * change lands in the backing collection. The id, name and enabled flag live in the private
 * Element e. Their property events therefore carry e as source, not this list.
 */
package fr.ixsario.api;

import java.beans.PropertyChangeListener;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * An element list over the collection it is given: changes made here are made there. Its id, name
 * and enabled state are kept in a delegate.
 */
public class ElementList<T extends IElement> extends AbstractCollection<T> implements IElementList<T> {

    private final Collection<T> elements;

    private final Element e = new Element();

    public ElementList(final Collection<T> elements) {
        this.elements = elements;
    }

    /**
     * Copies the accepted elements, in iteration order, into a new ArrayList. Changing the result
     * leaves the backing collection alone.
     */
    public Collection<T> filter(final IFilter<T> filter) {
        final Collection<T> result = new ArrayList<>();
        for (final T element : elements) {
            if (filter.accept(element)) {
                result.add(element);
            }
        }
        return result;
    }

    /**
     * AbstractCollection.add would throw UnsupportedOperationException. Forwarding lets the
     * backing collection decide, so an immutable one still refuses.
     */
    @Override
    public boolean add(final T element) {
        return elements.add(element);
    }

    @Override
    public Iterator<T> iterator() {
        return elements.iterator();
    }

    @Override
    public int size() {
        return elements.size();
    }

    public IId getId() {
        return e.getId();
    }

    public void setId(final IId id) {
        e.setId(id);
    }

    public String getName() {
        return e.getName();
    }

    public void setName(final String name) {
        e.setName(name);
    }

    public boolean isEnabled() {
        return e.isEnabled();
    }

    public void setEnabled(final boolean enabled) {
        e.setEnabled(enabled);
    }

    public void addPropertyChangeListener(final PropertyChangeListener listener) {
        e.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(final PropertyChangeListener listener) {
        e.removePropertyChangeListener(listener);
    }
}
