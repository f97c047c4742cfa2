/*
 * An ArrayList that is also a Swing ListModel and an element with an id, a name and an enabled
 * flag. Each overridden mutator first changes the list through ArrayList. It then tells the weakly
 * held ListDataListeners which rows changed and, for most changes, fires a named property change,
 * such as the element's class name plus _Added. The id, name and flag live in a delegate Element,
 * whose property changes are re-fired through this model's support. The transient listener holders
 * are rebuilt in clone and readResolve.
 */
package fr.ixsario.api;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.ObjectStreamException;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.ListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.SwingPropertyChangeSupport;

public class GenericListModel<T> extends ArrayList<T> implements Cloneable, ListModel, IElement {

    private static final long serialVersionUID = -8176671471680584761L;

    /**
     * List of listeners which have registered to listen to this Model.
     */
    private transient ArrayList<WeakReference<ListDataListener>> listenerList;

    /**
     * Listeners of this model's property changes; it also receives the changes forwarded from the
     * delegate.
     */
    private transient PropertyChangeSupport support;

    /**
     * Delegate that holds the id, name and enabled flag reported through the IElement methods.
     */
    private Element e;

    /**
     * Re-fires each delegate change through support, so listeners see this model as the source.
     * PropertyChangeSupport drops events whose old and new values are equal and non-null.
     */
    private class ElementPCS implements PropertyChangeListener, Serializable {
        public void propertyChange(final PropertyChangeEvent evt) {
            support.firePropertyChange(evt.getPropertyName(), evt.getOldValue(), evt.getNewValue());
        }
    }

    /**
     * The forwarder is attached here, and again in clone and readResolve; without it, the
     * delegate's changes would not reach this model's listeners.
     */
    public GenericListModel() {
        listenerList = new ArrayList<WeakReference<ListDataListener>>();
        support = new SwingPropertyChangeSupport(this);
        e = new Element();
        e.addPropertyChangeListener(new ElementPCS());
    }

    /**
     * Reports the single row at index as added, then fires the element's simple class name plus
     * _Added, with old value null.
     */
    @Override
    public void add(final int index, final T element) throws IndexOutOfBoundsException {
        super.add(index, element);
        fireEvent(new ListDataEvent(this, ListDataEvent.INTERVAL_ADDED, index, index));
        support.firePropertyChange(new PropertyChangeEvent(this, element.getClass().getSimpleName() + "_Added", null,
                element));
    }

    @Override
    public boolean add(final T element) {
        final boolean answer = super.add(element);
        if (answer) {
            // The appended row is the last one: a list grown from 3 to 4 elements reports row 3.
            final int index = size() - 1;
            fireEvent(new ListDataEvent(this, ListDataEvent.INTERVAL_ADDED, index, index));
            support.firePropertyChange(new PropertyChangeEvent(this, element.getClass().getSimpleName() + "_Added",
                    null, element));
        }
        return answer;
    }

    @Override
    public boolean addAll(final Collection<? extends T> c) {
        // Indices are taken before and after the append: adding 3 elements to a list of 2 reports
        // rows 2 to 4. An empty c changes nothing and fires nothing. The property event is
        // indexed, named after c's class, and carries the last row and the whole collection.
        final int index0 = size();
        final boolean result = super.addAll(c);
        if (result) {
            final int index1 = size() - 1;
            fireEvent(new ListDataEvent(this, ListDataEvent.INTERVAL_ADDED, index0, index1));
            support.fireIndexedPropertyChange(c.getClass().getSimpleName(), index1, null, c);
        }
        return result;
    }

    @Override
    public boolean addAll(final int index, final Collection<? extends T> c) {
        final boolean result = super.addAll(index, c);
        if (result) {
            // Reports rows index to index + c.size() - 1 but fires no property event.
            fireEvent(new ListDataEvent(this, ListDataEvent.INTERVAL_ADDED, index, index + c.size() - 1));
        }
        return result;
    }

    /**
     * Adds a listener to the list that's notified each time a change to the data model occurs.
     * 
     * @param listener
     *            the listener to add
     */
    public void addListDataListener(final ListDataListener listener) {
        // A listener already registered, by equals, is not added twice. Only a weak reference is
        // kept, so a listener held nowhere else can be collected and then gets no events.
        for (final WeakReference<ListDataListener> weakRef : listenerList) {
            final ListDataListener registered = weakRef.get();
            if (registered != null && registered.equals(listener)) {
                return;
            }
        }
        listenerList.add(new WeakReference<ListDataListener>(listener));
    }

    @Override
    public void clear() {
        // The size is read first because the removed interval 0 to size - 1 needs it. The old
        // contents are copied so that List_Cleared can carry them. The copy is emptied once the
        // listeners return, so a listener that keeps it later sees it empty. An empty list fires
        // nothing.
        final int size = this.getSize();

        if (size != 0) {
            final ArrayList<T> save = new ArrayList<T>();

            final Iterator<T> it = this.iterator();
            while (it.hasNext()) {
                final T element = it.next();
                save.add(element);
            }

            super.clear();
            fireEvent(new ListDataEvent(this, ListDataEvent.INTERVAL_REMOVED, 0, size - 1));
            support.firePropertyChange(new PropertyChangeEvent(this, "List_Cleared", save, this));
            save.clear();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    // cast is fine.
    public Object clone() {
        // super.clone shares this model's fields, so each one is replaced. clone.new ElementPCS
        // binds the forwarder to the clone, so the clone's delegate changes reach the clone's
        // listeners and not the original's.
        final GenericListModel<T> clone = (GenericListModel<T>) super.clone();
        // The clone starts with no listeners, and its own delegate with the same id, name and flag.
        clone.support = new PropertyChangeSupport(clone);
        clone.listenerList = new ArrayList<WeakReference<ListDataListener>>();
        clone.e = new Element();
        clone.e.setId(getId());
        clone.e.setName(getName());
        clone.e.setEnabled(isEnabled());
        clone.e.addPropertyChangeListener(clone.new ElementPCS());
        return clone;
    }

    /**
     * Tells whether the given listener is registered in this model's property change support.
     */
    public boolean containsPropertyChangeListener(final PropertyChangeListener listener) {
        boolean result = false;
        final PropertyChangeListener[] changeListeners = support.getPropertyChangeListeners();
        for (final PropertyChangeListener pcl : changeListeners) {
            // Matches by equals over every listener that support reports.
            if (pcl.equals(listener)) {
                result = true;
                break;
            }
        }
        return result;

    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof GenericListModel)) {
            return false;
        }
        @SuppressWarnings("unchecked")
        final GenericListModel<T> other = (GenericListModel<T>) o;
        // The delegate's id, name and flag are not compared; only the listener holders and the
        // contents are.
        return (support == other.support || (support != null && support.equals(other.support))) //
                && (listenerList == other.listenerList
                        || (listenerList != null && listenerList.equals(other.listenerList))) //
                && super.equals(other);
    }

    /**
     * Send a {@link ListDataEvent} to all registered listeners.
     * 
     * @param event
     *            the {@link ListDataEvent} sent to all registered listeners
     */
    protected void fireEvent(final ListDataEvent event) {
        // Collected listeners are skipped. Each live one gets the callback that matches the event
        // type, and an unknown type reaches no callback.
        for (final WeakReference<ListDataListener> weakRef : listenerList) {
            final ListDataListener listener = weakRef.get();
            if (listener != null) {
                switch (event.getType()) {
                    case ListDataEvent.CONTENTS_CHANGED:
                        listener.contentsChanged(event);
                        break;
                    case ListDataEvent.INTERVAL_ADDED:
                        listener.intervalAdded(event);
                        break;
                    case ListDataEvent.INTERVAL_REMOVED:
                        listener.intervalRemoved(event);
                        break;

                }
            }
        }
    }

    public Object getElementAt(final int index) {
        return get(index);
    }

    public int getSize() {
        return super.size();
    }

    @Override
    public int hashCode() {
        // Only the contents are hashed, which stays consistent with equals because equal models
        // have equal contents.
        return super.hashCode();
    }

    /**
     * Returns true.
     */
    public boolean isCellEditable(final int index) {
        return true;
    }

    protected Object readResolve() throws ObjectStreamException {
        // The transient holders are null after deserialization and are rebuilt empty, so a
        // restored model starts with no listeners. A missing delegate is replaced by a fresh one
        // with the forwarder attached.
        if (support == null) {
            support = new PropertyChangeSupport(this);
        }
        if (listenerList == null) {
            listenerList = new ArrayList<WeakReference<ListDataListener>>();
        }
        if (e == null) {
            e = new Element();
            e.addPropertyChangeListener(new ElementPCS());
        }
        return this;
    }

    @Override
    public T remove(final int index) {
        final T answer = super.remove(index);
        // A null element is still removed but fires no events.
        if (answer != null) {
            fireEvent(new ListDataEvent(this, ListDataEvent.INTERVAL_REMOVED, index, index));
            support.firePropertyChange(new PropertyChangeEvent(this, answer.getClass().getSimpleName() + "_Removed",
                    answer, null));
        }
        return answer;
    }

    @Override
    public boolean remove(final Object element) {
        // The index is found before removal, because afterwards the element is gone. It is the
        // first equal element, which is the one ArrayList removes.
        final int index = super.indexOf(element);
        final boolean answer = super.remove(element);
        if (answer) {
            fireEvent(new ListDataEvent(this, ListDataEvent.INTERVAL_REMOVED, index, index));
            support.firePropertyChange(new PropertyChangeEvent(this, element.getClass().getSimpleName() + "_Removed",
                    element, null));
        }
        return answer;
    }

    @Override
    public boolean removeAll(final Collection<?> c) {
        // Removed one by one from the end, so each removal tells its own row.
        boolean result = false;
        // Going downward keeps lower indices valid: with [a, b, a] and c holding a, row 2 goes,
        // row 1 stays, then row 0 goes. Calling remove(int) lets a subclass's remove run for each
        // element.
        for (int index = size() - 1; index >= 0; index--) {
            if (c.contains(get(index))) {
                remove(index);
                result = true;
            }
        }
        return result;
    }

    @Override
    protected void removeRange(final int fromIndex, final int toIndex) {
        super.removeRange(fromIndex, toIndex);
        // toIndex is exclusive, so removing 2 to 5 reports rows 2 to 4. An empty range fires
        // nothing, and no property event is sent.
        if (fromIndex < toIndex) {
            fireEvent(new ListDataEvent(this, ListDataEvent.INTERVAL_REMOVED, fromIndex, toIndex - 1));
        }
    }

    /**
     * Removes a listener from the list that's notified each time a change to the data model occurs.
     * 
     * @param listener
     *            the listener to remove
     */
    public void removeListDataListener(final ListDataListener listener) {
        Object weak = null;
        for (final WeakReference<ListDataListener> weakRef : listenerList) {
            final ListDataListener registered = weakRef.get();
            // The reference found by equals is then removed as an object; an unknown listener
            // leaves the list unchanged.
            if (registered != null && registered.equals(listener)) { // found the listener to remove
                weak = weakRef;
                break;
            }
        }
        if (weak != null) {
            listenerList.remove(weak);
        }
    }

    @Override
    public T set(final int index, final T element) {
        final T answer = super.set(index, element);
        // Replacing a null slot stores the element but fires nothing. Otherwise Element_Replaced
        // carries the old and new values.
        if (answer != null) {
            fireEvent(new ListDataEvent(this, ListDataEvent.CONTENTS_CHANGED, index, index));
            support.firePropertyChange(new PropertyChangeEvent(this, "Element_Replaced", answer, element));
        }
        return answer;
    }

    public void addPropertyChangeListener(final PropertyChangeListener listener) {
        support.addPropertyChangeListener(listener);
    }

    /**
     * The IElement methods below pass straight to the delegate.
     */
    public IId getId() {
        return e.getId();
    }

    public String getName() {
        return e.getName();
    }

    public boolean isEnabled() {
        return e.isEnabled();
    }

    public void removePropertyChangeListener(final PropertyChangeListener listener) {
        support.removePropertyChangeListener(listener);

    }

    public void setId(final IId id) {
        e.setId(id);

    }

    public void setName(final String name) {
        e.setName(name);

    }

    public void setEnabled(final boolean enabled) {
        e.setEnabled(enabled);
    }
}
