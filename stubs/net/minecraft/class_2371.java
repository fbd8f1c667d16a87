// Stand-in for Minecraft's class_2371 (NonNullList), for the integrated test host; not the real class.
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class class_2371<E> extends AbstractList<E> {
    private final List<E> delegate;

    private class_2371(List<E> delegate) {
        this.delegate = delegate;
    }

    // Fixed size, every entry starting as def; set is allowed.
    @SuppressWarnings("unchecked")
    public static <E> class_2371<E> method_10213(int size, E def) {
        Object[] contents = new Object[size];
        Arrays.fill(contents, def);
        return new class_2371<>(Arrays.asList((E[]) contents));
    }

    public static <E> class_2371<E> method_10211() {
        return new class_2371<>(new ArrayList<>());
    }

    @Override
    public E get(int index) {
        return delegate.get(index);
    }

    @Override
    public E set(int index, E value) {
        return delegate.set(index, value);
    }

    @Override
    public void add(int index, E value) {
        delegate.add(index, value);
    }

    @Override
    public E remove(int index) {
        return delegate.remove(index);
    }

    @Override
    public int size() {
        return delegate.size();
    }
}
