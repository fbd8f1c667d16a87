// Stand-in for Minecraft's class_3917 (MenuType), for the integrated test host; not the real class.
package net.minecraft;

public class class_3917<T extends class_1703> {
    private final standInFactory<T> factory;

    public class_3917(standInFactory<T> factory) {
        this.factory = factory;
    }

    public T standInCreate(int containerId, class_1661 inventory, class_2540 buf) {
        return factory.create(containerId, inventory, buf);
    }

    public interface standInFactory<T extends class_1703> {
        T create(int containerId, class_1661 inventory, class_2540 buf);
    }
}
