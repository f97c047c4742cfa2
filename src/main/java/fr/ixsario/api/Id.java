/*
 * Pairs a type fixed at construction with an inherited name. It has no no-argument constructor, so
 * a factory cannot build Id by class.
 */
package fr.ixsario.api;

/**
 * An element id: its type picks the factory's builder, its name names what is built.
 */
public class Id extends Element implements IId {

    private final String type;

    public Id(final String type, final String name) {
        this.type = type;
        setName(name);
    }

    public String getType() {
        return type;
    }
}
