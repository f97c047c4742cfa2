/*
 * Checks GenericListModel three ways. As a Swing list model, it checks the index range of each
 * list data event and the matching property change names. As an element, it checks that the
 * model's own id, name and enabled changes fire with the model as source. As a copy, it checks
 * that a clone and a serialized round trip keep the elements and properties.
 */
package fr.ixsario.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import org.junit.Test;

/**
 * The model as a list model, as an element, and its copies.
 */
public class GenericListModelTest {

    /** Writes down each event as its kind and rows. */
    private static final class Rows implements ListDataListener {

        /**
         * Each entry reads as the kind, then index0-index1, so "removed 5-5" is one removal at row
         * 5.
         */
        private final List<String> heard = new ArrayList<>();

        private void hear(final String kind, final ListDataEvent event) {
            heard.add(kind + " " + event.getIndex0() + "-" + event.getIndex1());
        }

        public void intervalAdded(final ListDataEvent event) {
            hear("added", event);
        }

        public void intervalRemoved(final ListDataEvent event) {
            hear("removed", event);
        }

        public void contentsChanged(final ListDataEvent event) {
            hear("changed", event);
        }
    }

    private static List<String> names(final List<PropertyChangeEvent> changes) {
        final List<String> result = new ArrayList<>();
        for (final PropertyChangeEvent change : changes) {
            result.add(change.getPropertyName());
        }
        return result;
    }

    @Test
    public void listenersHearTheRightEventAndRows() {
        final GenericListModel<Element> model = new GenericListModel<>();
        final Rows rows = new Rows();
        model.addListDataListener(rows);
        // The same listener is added twice, yet each change appears once in heard, so a repeated
        // registration is ignored.
        model.addListDataListener(rows);
        final List<PropertyChangeEvent> changes = new ArrayList<>();
        model.addPropertyChangeListener(changes::add);
        final Element a = new Element();
        final Element b = new Element();
        final Element c = new Element();
        model.add(a);
        model.add(b);
        // Duplicates are allowed: the list is now a, b, a, and adding c at 0 makes it c, a, b, a.
        model.add(a);
        model.add(0, c);
        // The bulk add appends at rows 4 and 5 and is reported as one interval, giving c, a, b, a,
        // b, c.
        model.addAll(Arrays.asList(b, c));
        // remove(1) drops a, then remove(c) drops the first c at row 0, leaving b, a, b, c. set(0,
        // a) then reports a change at row 0, giving a, a, b, c.
        model.remove(1);
        model.remove(c);
        model.set(0, a);
        assertEquals(4, model.getSize());
        assertSame(b, model.getElementAt(2));
        model.addAll(1, Arrays.asList(c, c));
        // Inserting c, c at 1 gives a, c, c, a, b, c. removeAll drops the c's one at a time from
        // the highest row down, 5, then 2, then 1, leaving a, a, b. The sublist clear removes rows
        // 0-1 as one interval, and clear removes the last row.
        model.removeAll(Arrays.asList(c));
        model.subList(0, 2).clear();
        model.clear();
        assertEquals(Arrays.asList("added 0-0", "added 1-1", "added 2-2", "added 0-0", "added 4-5", "removed 1-1",
                "removed 0-0", "changed 0-0", "added 1-2", "removed 5-5", "removed 2-2", "removed 1-1", "removed 0-1",
                "removed 0-0"), rows.heard);
        // There are twelve property names against fourteen list events, so not every change has
        // its own property event. The bulk add is named "ArrayList".
        assertEquals(Arrays.asList("Element_Added", "Element_Added", "Element_Added", "Element_Added", "ArrayList",
                "Element_Removed", "Element_Removed", "Element_Replaced", "Element_Removed", "Element_Removed",
                "Element_Removed", "List_Cleared"), names(changes));
    }

    @Test
    public void itsOwnPropertiesAreFiredWithTheModelAsSource() {
        final GenericListModel<Element> model = new GenericListModel<>();
        final List<PropertyChangeEvent> changes = new ArrayList<>();
        final PropertyChangeListener listener = changes::add;
        model.addPropertyChangeListener(listener);
        assertTrue(model.containsPropertyChangeListener(listener));
        final Id id = new Id("list", "models");
        model.setId(id);
        model.setName("shelf");
        model.setEnabled(true);
        assertSame(id, model.getId());
        assertEquals("shelf", model.getName());
        assertTrue(model.isEnabled());
        assertEquals(Arrays.asList(IElement.ID_PROP, IElement.NAME_PROP, IElement.ENABLE_PROP), names(changes));
        for (final PropertyChangeEvent change : changes) {
            // The model, not an inner helper, must be the source of its own property events.
            assertSame(model, change.getSource());
        }
        model.removePropertyChangeListener(listener);
        assertFalse(model.containsPropertyChangeListener(listener));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void copiesKeepTheElementsAndTheReadBackOneStillTells() throws Exception {
        final GenericListModel<Element> model = new GenericListModel<>();
        final Element a = new Element();
        a.setName("a");
        model.add(a);
        model.add(new Element());
        model.setId(new Id("list", "models"));
        model.setName("shelf");
        model.setEnabled(true);

        final Rows rows = new Rows();
        model.addListDataListener(rows);
        // The clone gets its own element list and name. Removing and renaming on it leave the
        // model unchanged, and the model's listener hears nothing.
        final GenericListModel<Element> clone = (GenericListModel<Element>) model.clone();
        clone.remove(0);
        clone.setName("copy");
        assertEquals(2, model.size());
        assertEquals(1, clone.size());
        assertEquals("shelf", model.getName());
        assertTrue(rows.heard.isEmpty());

        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            // The round trip keeps both elements, the first one's name, the id's name, the model's
            // name and the enabled flag.
            out.writeObject(model);
        }
        final GenericListModel<Element> copy;
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            copy = (GenericListModel<Element>) in.readObject();
        }
        assertEquals(2, copy.size());
        assertEquals("a", copy.get(0).getName());
        assertEquals("models", copy.getId().getName());
        assertEquals("shelf", copy.getName());
        assertTrue(copy.isEnabled());

        final List<PropertyChangeEvent> changes = new ArrayList<>();
        copy.addPropertyChangeListener(changes::add);
        // After reading, the copy still fires its own property events with itself as source, so a
        // new listener hears the rename.
        copy.setName("rack");
        assertEquals(Arrays.asList(IElement.NAME_PROP), names(changes));
        assertSame(copy, changes.get(0).getSource());
    }
}
