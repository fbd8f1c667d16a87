// Stand-in for Minecraft's class_1703 (AbstractContainerMenu), written for the integrated test host; not the real class.
package net.minecraft;

public abstract class class_1703 {
    private final class_3917<?> menuType;
    public final class_2371<class_1735> field_7761 = class_2371.method_10211();
    public final int field_7763;
    private class_1799 carried = class_1799.field_8037;
    public class_1703 standInClientMenu;

    protected class_1703(class_3917<?> menuType, int containerId) {
        this.menuType = menuType;
        this.field_7763 = containerId;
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
        if (clickType == class_1713.field_7794) {
            if (slotId < 0 || slotId >= field_7761.size()) {
                return;
            }
            if (field_7761.get(slotId).method_7674(player)) {
                method_7601(player, slotId);
            }
        } else if (clickType == class_1713.field_7790) {
            if (slotId == -999) {
                if (!carried.method_7960()) {
                    player.method_7328(button == 0 ? carried : carried.method_7971(1), true);
                    if (button == 0 || carried.method_7960()) {
                        carried = class_1799.field_8037;
                    }
                }
                return;
            }
            if (slotId < 0 || slotId >= field_7761.size()) {
                return;
            }
            pickup(field_7761.get(slotId), button, player);
        }
    }

    private void pickup(class_1735 slot, int button, class_1657 player) {
        class_1799 inSlot = slot.method_7677();
        if (inSlot.method_7960()) {
            // Put all (left) or one (right) into the empty slot.
            if (!carried.method_7960() && slot.method_7680(carried)) {
                int n = Math.min(button == 0 ? carried.method_7947() : 1, limit(slot, carried));
                if (n > 0) {
                    slot.method_7673(carried.method_7971(n));
                }
            }
            return;
        }
        if (!slot.method_7674(player)) {
            return;
        }
        if (carried.method_7960()) {
            // Take all (left) or the larger half (right).
            int n = button == 0 ? inSlot.method_7947() : (inSlot.method_7947() + 1) / 2;
            class_1799 taken = slot.method_7671(n);
            carried = taken;
            slot.method_7667(player, taken);
        } else if (slot.method_7680(carried)) {
            if (class_1799.method_31577(inSlot, carried)) {
                // Merge the carried stack into the slot.
                int room = limit(slot, carried) - inSlot.method_7947();
                int n = Math.min(button == 0 ? carried.method_7947() : 1, room);
                if (n > 0) {
                    carried.method_7934(n);
                    inSlot.method_7933(n);
                    slot.method_7673(inSlot);
                }
            } else if (carried.method_7947() <= limit(slot, carried)) {
                // Swap.
                class_1799 put = carried;
                carried = inSlot;
                slot.method_7673(put);
                slot.method_7667(player, inSlot);
            }
        } else if (class_1799.method_31577(inSlot, carried)) {
            // The slot refuses inserts: take its stack onto the carried one if it fits.
            int total = inSlot.method_7947() + carried.method_7947();
            if (total <= carried.method_7914()) {
                class_1799 taken = slot.method_7671(inSlot.method_7947());
                carried.method_7933(taken.method_7947());
                slot.method_7667(player, taken);
            }
        }
        if (carried.method_7960()) {
            carried = class_1799.field_8037;
        }
    }

    private static int limit(class_1735 slot, class_1799 stack) {
        return Math.min(slot.method_7675(), stack.method_7914());
    }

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
                int n = Math.min(stack.method_7947(), limit(slot, stack) - there.method_7947());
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
                int n = Math.min(stack.method_7947(), limit(slot, stack));
                slot.method_7673(stack.method_7971(n));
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
