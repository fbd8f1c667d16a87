// Stand-in for Minecraft's class_1703 (AbstractContainerMenu), for the integrated test host; not the real class.
package net.minecraft;

public abstract class class_1703 {
    private final class_3917<?> menuType;
    public final class_2371<class_1735> field_7761 = class_2371.method_10211();
    private class_1799 carried = class_1799.field_8037;
    public class_1703 standInClientMenu;

    /**
     * The containerId is dropped here, unlike Minecraft, where the menu keeps it.
     */
    protected class_1703(class_3917<?> menuType, int containerId) {
        this.menuType = menuType;
    }

    public class_3917<?> method_17358() {
        return menuType;
    }

    protected class_1735 method_7621(class_1735 slot) {
        slot.field_7874 = field_7761.size();
        field_7761.add(slot);
        return slot;
    }

    public abstract boolean method_7597(class_1657 player);

    /**
     * Minecraft sends packets only for slots that changed, but this stub copies every slot into
     * the client menu on each call.
     */
    public void method_7623() {
        // Sync every slot and the carried stack to the client twin.
        class_1703 client = standInClientMenu;
        if (client == null) {
            return;
        }
        int n = Math.min(field_7761.size(), client.field_7761.size());
        for (int i = 0; i < n; i++) {
            client.field_7761.get(i).method_7673(field_7761.get(i).method_7677().method_7972());
        }
        client.carried = carried.method_7972();
    }

    public void method_7593(int slotId, int button, class_1713 clickType, class_1657 player) {
        if (slotId < 0 || slotId >= field_7761.size()) {
            return;
        }
        class_1735 slot = field_7761.get(slotId);
        if (clickType == class_1713.field_7790) {
            pickup(slot, button, player);
        } else if (slot.method_7674(player)) {
            method_7601(player, slotId);
        }
    }

    private void pickup(class_1735 slot, int button, class_1657 player) {
        class_1799 inSlot = slot.method_7677();
        if (inSlot.method_7960()) {
            // Put all (left) or one (right) into the empty slot.
            if (!carried.method_7960() && slot.method_7680(carried)) {
                slot.method_7673(carried.method_7971(button == 0 ? carried.method_7914() : 1));
            }
            return;
        }
        if (!slot.method_7674(player)) {
            return;
        }
        if (carried.method_7960()) {
            // Take all (left) or the larger half (right).
            carried = slot.method_7671(button == 0 ? inSlot.method_7947() : (inSlot.method_7947() + 1) / 2);
            slot.method_7667(player, carried);
        } else if (slot.method_7680(carried)) {
            if (class_1799.method_31577(inSlot, carried)) {
                int room = carried.method_7914() - inSlot.method_7947();
                int n = Math.min(button == 0 ? carried.method_7947() : 1, room);
                if (n > 0) {
                    carried.method_7934(n);
                    inSlot.method_7933(n);
                    slot.method_7673(inSlot);
                }
            } else if (carried.method_7947() <= carried.method_7914()) {
                class_1799 put = carried;
                carried = inSlot;
                slot.method_7673(put);
                slot.method_7667(player, inSlot);
            }
        }
        if (carried.method_7960()) {
            carried = class_1799.field_8037;
        }
    }

    /**
     * quickMoveStack is abstract in Minecraft, but here it defaults to moving nothing.
     */
    public class_1799 method_7601(class_1657 player, int slotIndex) {
        return class_1799.field_8037;
    }

    protected boolean method_7616(class_1799 stack, int start, int end, boolean reverse) {
        boolean moved = false;
        // First merge into stacks of the same item.
        for (int k = 0; k < end - start && !stack.method_7960(); k++) {
            class_1735 slot = field_7761.get(reverse ? end - 1 - k : start + k);
            class_1799 there = slot.method_7677();
            if (!there.method_7960() && class_1799.method_31577(stack, there)) {
                int n = Math.min(stack.method_7947(), stack.method_7914() - there.method_7947());
                if (n > 0) {
                    stack.method_7934(n);
                    there.method_7933(n);
                    slot.method_7673(there);
                    moved = true;
                }
            }
        }
        // Then fill empty slots that accept it.
        for (int k = 0; k < end - start && !stack.method_7960(); k++) {
            class_1735 slot = field_7761.get(reverse ? end - 1 - k : start + k);
            if (!slot.method_7681() && slot.method_7680(stack)) {
                slot.method_7673(stack.method_7971(stack.method_7914()));
                moved = true;
            }
        }
        return moved;
    }

    public void method_7595(class_1657 player) {
        if (!carried.method_7960()) {
            player.method_31548().method_7398(carried);
            carried = class_1799.field_8037;
        }
    }

    public class_1799 method_34255() {
        return carried;
    }

    public void method_34254(class_1799 stack) {
        this.carried = stack;
    }
}
