/*
 * Checks the factory's cache and list together. Create builds by registered type and reuses a
 * cached element, and only elements the factory created may be listed. Removal by any path
 * disables an element, and unregister drops a type along with its listed and cached elements.
 * JUnit makes a new instance for each test, so every test starts with an empty factory.
 */
package fr.ixsario.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

import fr.ixsario.api.composite.Leaf;

/**
 * Building and caching by id, the active list, unregistering.
 */
public class FactoryTest {

    private final Factory<Element> factory = new Factory<>();

    /** Creates an element of type "plain" and lists it, so that the next one is not a reuse. */
    private Element listed(final String name) {
        final Element result = factory.create(new Id("plain", name));
        factory.add(result);
        return result;
    }

    @Test
    public void createBuildsNamesCachesEnablesAndReuses() {
        factory.register("plain", Element.class);
        factory.register("leaf", new IBuilder<Element>() {
            public Element newInstance() {
                return new Leaf<Element>();
            }
        });
        final Id first = new Id("plain", "first");
        final Element element = factory.create(first);
        assertEquals("first", element.getName());
        assertSame(first, element.getId());
        assertTrue(element.isEnabled());
        assertSame(element, factory.create(first));
        assertTrue(factory.create(new Id("leaf", "branch")) instanceof Leaf);

        final Id second = new Id("plain", "second");
        // An id of the same type gets the still unlisted element again, now carrying the second
        // id. Asking again for the first id puts the first id back.
        assertSame(element, factory.create(second));
        assertSame(second, element.getId());
        assertSame(first, factory.create(first).getId());

        factory.add(element);
        // Once the element is listed, a new id builds a fresh element.
        assertNotSame(element, factory.create(new Id("plain", "third")));
    }

    @Test
    public void noBuilderOrAClassThatCannotBeMadeGivesNull() {
        factory.register("id", Id.class);
        // Id has no constructor without arguments, so building it by class fails and create
        // returns null. It does the same for a type never registered.
        assertNull(factory.create(new Id("id", "no constructor without arguments")));
        assertNull(factory.create(new Id("unknown", "x")));
    }

    @Test
    public void onlyCachedElementsEnterAndRemovedOnesAreDisabled() {
        factory.register("plain", Element.class);
        final Element a = listed("a");
        final Element b = factory.create(new Id("plain", "b"));
        final Element stranger = new Element();
        assertFalse(factory.add(stranger));
        // addAll is all or nothing. With one stranger in the batch, b is refused too, and the next
        // check shows only a listed.
        assertFalse(factory.addAll(Arrays.asList(b, stranger)));
        assertNull(factory.set(0, stranger));
        assertEquals(Arrays.asList(a), factory);
        assertTrue(factory.addAll(Arrays.asList(b)));

        final Element c = listed("c");
        final Element d = listed("d");
        final Element e = listed("e");
        // The list starts as a, b, c, d, e. Removing a, then index 0, then the first element of a
        // sublist, then d leaves only e.
        factory.remove(a);
        factory.remove(0);
        factory.subList(0, 1).clear();
        factory.removeAll(Arrays.asList(d));
        assertEquals(Arrays.asList(e), factory);
        factory.clear();
        assertTrue(factory.isEmpty());
        // Every element that left the list, by whatever path, has been disabled.
        for (final Element element : Arrays.asList(a, b, c, d, e)) {
            assertFalse(element.isEnabled());
        }
    }

    @Test
    public void unregisterDropsTheBuilderTheListedElementsAndTheCachedIds() {
        factory.register("plain", Element.class);
        factory.register("leaf", Leaf.class);
        final Element plain = listed("a");
        final Element leaf = factory.create(new Id("leaf", "b"));
        factory.add(leaf);
        factory.unregister("plain");
        assertEquals(Arrays.asList(leaf), factory);
        assertEquals(Arrays.asList("leaf"), Collections.list(factory.registeredType()));
        assertEquals(1, Collections.list(factory.registeredBuilders()).size());
        assertNull(factory.create(plain.getId()));
    }
}
