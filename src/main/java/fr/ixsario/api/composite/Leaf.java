/*
 * A leaf element with no children: each getChildren call builds and returns a new EmptyList.
 */
package fr.ixsario.api.composite;

import fr.ixsario.api.Element;
import fr.ixsario.api.IElement;
import fr.ixsario.api.IElementList;

public class Leaf<T extends IElement> extends Element implements IComponent<T> {

    @Override
    public IElementList<T> getChildren(){
        return new EmptyList<>();
    }

}
