// Stand-in for Minecraft's ItemStack: an item with a count and a tag.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    public static final ItemStack f_41583_ = EMPTY;
    private final Item item;
    private final int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    /**
     * An empty stack gives null here, while Minecraft gives the air item.
     */
    public Item getItem() { return isEmpty() ? null : item; }

    public Item m_41720_() { return getItem(); }

    public boolean isEmpty() { return item == null || count <= 0; }

    public boolean m_41619_() { return isEmpty(); }

    public CompoundTag m_41783_() { return tag; }

    public CompoundTag getOrCreateTag() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    public CompoundTag m_41784_() { return getOrCreateTag(); }

    public ItemStack m_41777_() {
        if (isEmpty()) return EMPTY;
        ItemStack copy = new ItemStack(item, count);
        copy.tag = tag == null ? null : tag.copy();
        return copy;
    }

    public CompoundTag m_41739_(CompoundTag out) {
        out.m_128359_("id", ForgeRegistries.ITEMS.getKey(item).toString());
        // Saved as an int here, while Minecraft writes the count as a byte.
        out.putInt("Count", count);
        if (tag != null) out.m_128365_("tag", tag.copy());
        return out;
    }

    public static ItemStack m_41712_(CompoundTag in) {
        // An id without a colon throws here, while Minecraft reads it as a minecraft id.
        String[] id = in.m_128461_("id").split(":", 2);
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(id[0], id[1]));
        if (item == null) return EMPTY;
        ItemStack stack = new ItemStack(item, in.getInt("Count"));
        if (in.m_128441_("tag")) stack.tag = in.m_128469_("tag").copy();
        return stack;
    }

    public boolean m_41790_() { return !isEmpty() && item.m_5812_(this); }

    public Component getHoverName() { return item.m_7626_(this); }

    /** What the game shows when the stack is hovered: its name, then the item's lines. */
    public List<Component> getTooltipLines(@Nullable Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        lines.add(getHoverName());
        item.m_7373_(this, player == null ? null : player.level(), lines, flag);
        return lines;
    }
}
