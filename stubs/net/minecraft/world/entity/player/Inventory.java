// Stand-in for Minecraft's Inventory: 36 main slots and the selected hotbar slot.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final List<ItemStack> f_35974_ = Arrays.asList(new ItemStack[36]);
    public int selected;

    public Inventory() { f_35974_.replaceAll(stack -> ItemStack.EMPTY); }

    /** Puts the stack in the first empty slot; false when there is none. */
    public boolean m_36054_(ItemStack stack) {
        int slot = f_35974_.indexOf(ItemStack.EMPTY);
        if (slot < 0) return false;
        f_35974_.set(slot, stack);
        return true;
    }
}
