/*
 * Backs the list with Collections.emptyList, so it always reads empty and the forwarded add throws
 * UnsupportedOperationException.
 */
package fr.ixsario.api.composite;

import fr.ixsario.api.ElementList;
import fr.ixsario.api.IElement;

import java.util.Collections;

/**
 * The children of a leaf: an element list that holds nothing and refuses what is added.
 */
public class EmptyList<T extends IElement> extends ElementList<T> {

    public EmptyList() {
        super(Collections.<T>emptyList());
    }
}
