/*
 * Yes-or-no test that a filter applies to one element.
 */
package fr.ixsario.api;

public interface IFilter<T> {
    
    boolean accept(T element);

}
