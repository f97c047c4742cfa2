package fr.ixsario.api;

import java.util.Collection;

/**
 * A generic model for list of elements.
 */
public interface IElementList<T extends IElement>  extends IElement,Collection<T> {

  /**
   * Returns the elements the given filter accepts.
   */
  public Collection<T> filter(IFilter<T> filter);

}
