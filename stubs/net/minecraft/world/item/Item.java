// Stand-in for Minecraft's Item with Forge's additions: the behaviour an item type overrides.
package net.minecraft.world.item;

import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
    protected static final UUID f_41374_ = UUID.nameUUIDFromBytes("base attack damage".getBytes());
    protected static final UUID f_41375_ = UUID.nameUUIDFromBytes("base attack speed".getBytes());
    private IClientItemExtensions renderProperties;

    /**
     * The properties are ignored here, so an item is not made fire resistant, while Minecraft
     * keeps the settings.
     */
    public Item(Properties properties) {}

    @Override
    public Item asItem() { return this; }

    public ItemStack m_7968_() { return new ItemStack(this); }

    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return new InteractionResultHolder<>(InteractionResult.PASS, player.m_21120_(hand));
    }

    public UseAnim m_6164_(ItemStack stack) { return UseAnim.NONE; }

    public int m_8105_(ItemStack stack) { return 0; }

    public boolean m_41465_() { return true; }

    public String getDescriptionId() {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
        return "item." + id.getNamespace() + "." + id.getPath();
    }

    public Component m_7626_(ItemStack stack) { return Component.m_237115_(getDescriptionId()); }

    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) {
        return ImmutableMultimap.of();
    }

    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {}

    /**
     * Always false here, while Minecraft's default is true for an enchanted stack.
     */
    public boolean m_5812_(ItemStack stack) { return false; }

    public void initializeClient(Consumer<IClientItemExtensions> consumer) {}

    /** The client extensions the item gave in initializeClient, asked for once. */
    public IClientItemExtensions getRenderPropertiesInternal() {
        if (renderProperties == null) {
            renderProperties = IClientItemExtensions.DEFAULT;
            initializeClient(extensions -> renderProperties = extensions);
        }
        return renderProperties;
    }

    public static class Properties {
        private boolean fireResistant;

        public Properties m_41486_() {
            fireResistant = true;
            return this;
        }
    }
}
