/*
 * Gives each composite its own child list, created over an empty HashSet when the object is
 * constructed.
 */
package fr.ixsario.api.composite;

import fr.ixsario.api.Element;
import fr.ixsario.api.ElementList;
import fr.ixsario.api.IElement;
import fr.ixsario.api.IElementList;

import java.util.HashSet;

public class Composite<T extends IElement> extends Element implements IComponent<T> {

    protected IElementList<T> children;

    public Composite(){
        children = new ElementList<>(new HashSet<>());
    }

    @Override
    public IElementList<T> getChildren(){
        // Hands back the field itself, not a copy.
        return children;
    }

}
