/*
 * Runs the library end to end. A factory is told how to build "item" elements, and a list data
 * listener prints each row event. Two elements are built and listed, then one is removed. A
 * composite holding both keeps only the enabled ones through its filter. Each element is listed
 * before the next create, and the listener is removed last.
 */
import fr.ixsario.api.Element;
import fr.ixsario.api.Factory;
import fr.ixsario.api.Id;
import fr.ixsario.api.composite.Composite;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * Uses the library as a caller would: a factory, its list events, and a filtered composite.
 */
public class Example {

    public static void main(final String[] args) {
        final Factory<Element> factory = new Factory<>();
        factory.register("item", Element.class);
        final ListDataListener listener = new ListDataListener() {

            public void intervalAdded(final ListDataEvent event) {
                System.out.println("added row " + event.getIndex0());
            }

            public void intervalRemoved(final ListDataEvent event) {
                System.out.println("removed row " + event.getIndex0());
            }

            public void contentsChanged(final ListDataEvent event) {
                System.out.println("changed row " + event.getIndex0());
            }
        };
        factory.addListDataListener(listener);

        final Element apple = factory.create(new Id("item", "apple"));
        // Apple must be listed before the next create. While a created element is still unlisted,
        // creating another id of the same type hands back that same element with the new id.
        factory.add(apple);
        final Element pear = factory.create(new Id("item", "pear"));
        factory.add(pear);
        factory.remove(apple);
        // The factory disables an element it removes, so this prints false for apple.
        System.out.println(apple.getName() + " enabled: " + apple.isEnabled());

        final Composite<Element> basket = new Composite<>();
        basket.getChildren().add(apple);
        basket.getChildren().add(pear);
        // Only pear passes, since apple was disabled on removal. The filter returns a new
        // collection and leaves the basket's children as they are.
        for (final Element element : basket.getChildren().filter(element -> element.isEnabled())) {
            System.out.println("enabled in the basket: " + element.getName());
        }
        // List data listeners are held weakly: this one is kept until here.
        factory.removeListDataListener(listener);
    }
}
