/*
 * Checks that each Element setter reports its change with the right name and values until the
 * listener is removed. Also checks that an ElementList writes through to its backing list and
 * filters on the enabled flag.
 */
package fr.ixsario.api;

import static org.junit.Assert.assertEquals;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * An element tells its listeners of each change, an element list filters.
 */
public class ElementTest {

    /**
     * Compares the event's property name, old value and new value. Here the old values are null
     * for unset references and false for the flag.
     */
    private static void assertChange(final PropertyChangeEvent event, final String name, final Object oldValue,
            final Object newValue) {
        assertEquals(name, event.getPropertyName());
        assertEquals(oldValue, event.getOldValue());
        assertEquals(newValue, event.getNewValue());
    }

    @Test
    public void settersTellListenersUntilOneIsRemoved() {
        final Element element = new Element();
        final List<PropertyChangeEvent> changes = new ArrayList<>();
        final PropertyChangeListener listener = changes::add;
        element.addPropertyChangeListener(listener);
        final Id id = new Id("plain", "first");
        element.setId(id);
        element.setName("first");
        element.setEnabled(true);
        assertEquals(3, changes.size());
        assertChange(changes.get(0), IElement.ID_PROP, null, id);
        assertChange(changes.get(1), IElement.NAME_PROP, null, "first");
        assertChange(changes.get(2), IElement.ENABLE_PROP, false, true);

        element.removePropertyChangeListener(listener);
        element.setName("second");
        // Still three: the name changes after the listener's removal, but no event reaches the
        // list.
        assertEquals(3, changes.size());
        assertEquals("second", element.getName());
    }

    @Test
    public void elementListWorksOnItsCollectionAndFilters() {
        final List<Element> backing = new ArrayList<>();
        final ElementList<Element> list = new ElementList<>(backing);
        final Element on = new Element();
        on.setEnabled(true);
        final Element off = new Element();
        list.add(on);
        list.add(off);
        // The adds land in the backing list in order, which shows that no copy was taken.
        assertEquals(Arrays.asList(on, off), backing);
        assertEquals(Arrays.asList(on), new ArrayList<>(list.filter(element -> element.isEnabled())));
        // remove comes from AbstractCollection and works through the backing iterator, so only off
        // stays in backing.
        list.remove(on);
        assertEquals(Arrays.asList(off), backing);
    }
}
