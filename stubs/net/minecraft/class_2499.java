// Stand-in for Minecraft's class_2499 (ListTag), for the integrated test host; not the real class.
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class class_2499 extends AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> elements = new ArrayList<>();

    @Override
    public class_2520 get(int index) {
        return elements.get(index);
    }

    @Override
    public class_2520 set(int index, class_2520 tag) {
        return elements.set(index, tag);
    }

    @Override
    public void add(int index, class_2520 tag) {
        elements.add(index, tag);
    }

    @Override
    public class_2520 remove(int index) {
        return elements.remove(index);
    }

    @Override
    public int size() {
        return elements.size();
    }

    public class_2487 method_10602(int index) {
        if (index >= 0 && index < elements.size() && elements.get(index) instanceof class_2487 c) {
            return c;
        }
        return new class_2487();
    }

    @Override
    public String toString() {
        return class_2487.toJson(this).toString();
    }
}
