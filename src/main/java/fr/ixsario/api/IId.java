/*
 * An element-like id whose type string selects the builder in Factory.
 */
package fr.ixsario.api;

public interface IId extends IElement {

	public String getType();

}
