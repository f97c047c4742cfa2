/*
 * Checks that a Composite's children keep what is added, while a Leaf's children are an EmptyList
 * that refuses additions.
 */
package fr.ixsario.api.composite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Collections;
import java.util.HashSet;

import org.junit.Test;

import fr.ixsario.api.Element;

/**
 * A composite keeps what is added to its children, a leaf has none.
 */
public class CompositeTest {

    @Test
    public void compositeKeepsItsChildrenAndLeafHasNone() {
        final Composite<Element> composite = new Composite<>();
        final Leaf<Element> leaf = new Leaf<>();
        composite.getChildren().add(leaf);
        // Comparing as a HashSet ignores the children collection's own type and order.
        assertEquals(Collections.singleton(leaf), new HashSet<>(composite.getChildren()));

        assertTrue(leaf.getChildren() instanceof EmptyList);
        try {
            leaf.getChildren().add(new Element());
            fail("a leaf took a child");
        } catch (final UnsupportedOperationException expected) {
            // The refused add leaves the leaf still without children.
            assertTrue(leaf.getChildren().isEmpty());
        }
    }
}
