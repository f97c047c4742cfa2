/*
 * Declares elements that expose a typed list of child elements.
 */
package fr.ixsario.api.composite;

import fr.ixsario.api.IElement;
import fr.ixsario.api.IElementList;

public interface IComponent<T extends IElement> extends IElement{

    IElementList<T> getChildren();

}
