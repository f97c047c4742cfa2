/*
 * Holds an id, a name and an enabled flag. Each setter stores the new value, then fires a property
 * change with the old and new values under a name constant from IElement. Listeners register on
 * one PropertyChangeSupport whose source is this element.
 */
package fr.ixsario.api;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/**
 * A plain element: an id, a name and an enabled flag, each change told to its property change
 * listeners.
 */
public class Element implements IElement, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * PropertyChangeSupport skips an event when old and new are equal and non-null, so setting the
     * same name twice fires only once.
     */
    private final PropertyChangeSupport support = new PropertyChangeSupport(this);

    private IId id;

    private String name;

    /**
     * Starts false, so the first setEnabled(true) reports a change from false to true.
     */
    private boolean enabled;

    public IId getId() {
        return id;
    }

    public void setId(final IId id) {
        final IId old = this.id;
        this.id = id;
        support.firePropertyChange(ID_PROP, old, id);
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        final String old = this.name;
        this.name = name;
        support.firePropertyChange(NAME_PROP, old, name);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(final boolean enabled) {
        final boolean old = this.enabled;
        this.enabled = enabled;
        support.firePropertyChange(ENABLE_PROP, old, enabled);
    }

    public void addPropertyChangeListener(final PropertyChangeListener listener) {
        support.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(final PropertyChangeListener listener) {
        support.removePropertyChangeListener(listener);
    }
}
