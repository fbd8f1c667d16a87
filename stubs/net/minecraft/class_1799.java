// Stand-in for Minecraft's class_1799 (ItemStack), for the integrated test host; not the real class.
package net.minecraft;

import java.util.Objects;

/**
 * A null item, air or a count of zero or less makes a stack empty, and field_8037 is the shared
 * empty stack.
 */
public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799((class_1935) null, 0);

    private final class_1792 item;
    private int count;
    private class_2487 tag;

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.method_8389();
        this.count = count;
    }

    public boolean method_7960() {
        return item == null || item == class_1802.field_8162 || count <= 0;
    }

    public class_1792 method_7909() {
        return method_7960() ? class_1802.field_8162 : item;
    }

    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    public void method_7939(int count) {
        this.count = count;
    }

    public void method_7933(int amount) {
        count += amount;
    }

    public void method_7934(int amount) {
        count -= amount;
    }

    public class_1799 method_7972() {
        if (method_7960()) {
            return field_8037;
        }
        class_1799 copy = new class_1799(item, count);
        copy.tag = tag == null ? null : tag.method_10553();
        return copy;
    }

    // Splits off up to amount.
    public class_1799 method_7971(int amount) {
        int taken = Math.min(amount, method_7947());
        class_1799 part = method_7972();
        part.method_7939(taken);
        method_7934(taken);
        return part;
    }

    public int method_7914() {
        // Always 64 here, where Minecraft's stack uses its item's own limit, such as 1 for tools.
        return 64;
    }

    public class_2561 method_7964() {
        return method_7938() ? class_2561.method_43470(tag.method_10562("display").method_10558("Name"))
                : method_7909().method_7864(this);
    }

    public boolean method_7938() {
        return tag != null && tag.method_10562("display").method_10545("Name");
    }

    public class_1799 method_7977(class_2561 name) {
        if (tag == null) {
            tag = new class_2487();
        }
        class_2487 display = tag.method_10562("display");
        // Stores the name's plain string, where Minecraft stores the name as JSON text.
        display.method_10582("Name", name.getString());
        tag.method_10566("display", display);
        return this;
    }

    // Writes {id, Count, tag?} into the given tag and returns it.
    public class_2487 method_7953(class_2487 out) {
        out.method_10582("id", String.valueOf(class_7923.field_41178.method_10221(method_7909())));
        out.method_10569("Count", method_7947());
        if (tag != null) {
            out.method_10566("tag", tag.method_10553());
        }
        return out;
    }

    public static class_1799 method_7915(class_2487 saved) {
        class_1792 item = class_7923.field_41178.method_10223(new class_2960(saved.method_10558("id")));
        class_1799 stack = new class_1799(item, saved.method_10550("Count"));
        if (stack.method_7960()) {
            return field_8037;
        }
        if (saved.method_10545("tag")) {
            stack.tag = saved.method_10562("tag").method_10553();
        }
        return stack;
    }

    public static boolean method_31577(class_1799 a, class_1799 b) {
        return a.method_7909() == b.method_7909() && Objects.equals(a.tag, b.tag);
    }
}
