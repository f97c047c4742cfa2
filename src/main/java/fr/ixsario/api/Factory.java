/*
 * Builds elements of a registered type from an id and keeps every built element in a weak cache
 * keyed by that id. It also holds the active elements as an observable list. create looks in the
 * cache first. build then reuses a cached element that is out of the list and has the requested
 * type, and only then calls the builder registered for that type. Only elements whose id is a
 * cache key can be added or set into the list, and the removal methods here disable what they take
 * out.
 */
package fr.ixsario.api;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.WeakHashMap;

public class Factory<T extends IElement> extends GenericListModel<T> implements IFactory<T, String, IId> {

    Hashtable<String, IBuilder<T>> register;
    /**
     * Weak keys let an entry go once nothing else holds its id.
     */
    WeakHashMap<IId, T> cache;

    public Factory() {
        register = new Hashtable<String, IBuilder<T>>();
        cache = new WeakHashMap<IId, T>();
    }

    /**
     * Returns null when neither the cache nor build yields an element. Whatever is returned is
     * enabled but not added to the list; the caller adds it, which is accepted because its id is
     * now a cache key.
     */
    public T create(final IId id) {
        T result = cache.get(id);
        if (result == null) {
            result = build(id);
            if (result != null) {
                cache.put(id, result);
            }
        }
        if (result != null) {
            result.setEnabled(true);
        }
        return result;
    }

    /**
     * Idle elements are the cached ones minus those in this list, compared with equals. For
     * example, with circles A and B cached and only A listed, a request for a new circle id
     * returns B under that id. Among several matches, the weak map's iteration order decides.
     */
    protected T build(final IId id) {
        T result = null;
        final ArrayList<T> notUsed = new ArrayList<T>(cache.values());
        notUsed.removeAll(this);
        for (final T t : notUsed) {
            if (t.getId().getType().equals(id.getType())) {
                result = t;
                // A reused element keeps its old name; only its id changes, and its previous cache
                // key is dropped.
                cache.remove(result.getId());
                result.setId(id);
                break;
            }
        }
        if (result == null) {
            // A fresh element takes both name and id from the requested id. No builder, or a
            // builder that returns null, gives null.
            final IBuilder<T> builder = register.get(id.getType());
            if (builder != null) {
                result = builder.newInstance();
                if (result != null) {
                    result.setName(id.getName());
                    result.setId(id);
                }

            }

        }
        return result;
    }

    public void register(final String type, final IBuilder<T> builder) {
        register.put(type, builder);
    }

    /**
     * Register a class. It is assumed that this class will be instantiated by calling {@link Class#newInstance()}.
     * 
     * @param <X>
     *            the type of the object 
     * @param type
     *            the type key under which the class is registered.
     * @param clazz
     *            the {@link Class} that will be instantiated.
     */
    public <X extends T> void register(final String type, final Class<X> clazz) {
        // Returns null after printing the stack trace when the class cannot be instantiated or its
        // no-argument constructor is not accessible, so create then yields null for that type.
        register.put(type, new IBuilder<T>() {

            @SuppressWarnings("unchecked")
            public T newInstance() {
                T result = null;
                try {
                    result = (T) clazz.newInstance();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                return result;
            }

        });
    }

    /**
     * Besides dropping the builder, every listed element and every cache entry of that type is
     * removed.
     */
    public void unregister(final String type) {
        register.remove(type);
        // remove the existing instances using the type
        final Iterator<T> iterator = this.iterator();
        while (iterator.hasNext()) {
            final T t = iterator.next();
            if (t.getId().getType().equals(type)) {
                // The iterator removes through remove(int), so each removal is told and the element
                // disabled.
                iterator.remove();
            }
        }
        // remove cache entries
        // Removing through the key set iterator drops the entries from the weak cache.
        for (final Iterator<IId> keyIterator = cache.keySet().iterator(); keyIterator.hasNext();) {
            final IId key = keyIterator.next();
            if (key.getType().equals(type)) {
                keyIterator.remove();
            }
        }
    }

    /**
     * An element whose id is not a cache key is silently ignored.
     */
    @Override
    public void add(final int index, final T element) throws IndexOutOfBoundsException {
        if (cache.containsKey(element.getId())) {
            super.add(index, element);
        }

    }

    /**
     * Returns false and adds nothing when the element's id is not cached.
     */
    @Override
    public boolean add(final T element) {
        boolean result = false;
        if (cache.containsKey(element.getId())) {
            super.add(element);
            result = true;
        }
        return result;
    }

    /**
     * All or nothing: one uncached id leaves the list unchanged and returns false.
     */
    @Override
    public boolean addAll(final Collection<? extends T> c) {
        boolean result = true;
        for (final T t : c) {
            if (!cache.containsKey(t.getId())) {
                result = false;
                break;
            }
        }
        if (result) {
            result = super.addAll(c);
        }
        return result;

    }

    /**
     * Returns null without replacing when the new element's id is not cached.
     */
    @Override
    public T set(final int index, final T element) {
        T result = null;
        if (cache.containsKey(element.getId())) {
            result = super.set(index, element);
        }
        return result;
    }

    @Override
    public boolean addAll(final int index, final Collection<? extends T> c) {
        boolean result = true;
        for (final T t : c) {
            if (!cache.containsKey(t.getId())) {
                result = false;
                break;
            }
        }
        if (result) {
            result = super.addAll(index, c);
        }

        return result;
    }

    /**
     * Iterator removal and the parent's removeAll both reach this method, so they disable too.
     */
    @Override
    public T remove(final int index) {
        final T result = super.remove(index);
        if (result instanceof IElement) {
            result.setEnabled(false);
        }
        return result;
    }

    @Override
    public boolean remove(final Object element) {
        final boolean result = super.remove(element);
        if (result) {
            if (element instanceof IElement) {
                ((IElement) element).setEnabled(false);
            }
        }
        return result;
    }

    /**
     * Elements are disabled while still in place, because the sub-list view reads this list.
     */
    @Override
    protected void removeRange(final int fromIndex, final int toIndex) {
        for (final T t : this.subList(fromIndex, toIndex)) {
            t.setEnabled(false);
        }
        super.removeRange(fromIndex, toIndex);
    }

    /**
     * Every IElement in c is disabled, listed or not. The parent then removes the listed ones
     * through remove(int), which disables them again.
     */
    @Override
    public boolean removeAll(final Collection<?> c) {
        for (final Object t : c) {
            if (t instanceof IElement) {
                ((IElement) t).setEnabled(false);
            }
        }
        return super.removeAll(c);
    }

    @Override
    public void clear() {
        for (final T e : this) {
            e.setEnabled(false);

        }
        super.clear();
    }

    public Enumeration<IBuilder<T>> registeredBuilders() {
        return register.elements();
    }

    public Enumeration<String> registeredType() {
        return register.keys();
    }
}
