// Stand-in for Minecraft's class_2371 (NonNullList), for the integrated test host; not the real class.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;

public class class_2371<E> extends ArrayList<E> {

    public static <E> class_2371<E> method_10213(int size, E def) {
        class_2371<E> list = new class_2371<>();
        list.addAll(Collections.nCopies(size, def));
        return list;
    }

    public static <E> class_2371<E> method_10211() {
        return new class_2371<>();
    }
}
