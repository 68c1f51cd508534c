// Stand-in for Minecraft's AttributeInstance: a base value plus its modifiers.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class AttributeInstance {
    private final double baseValue;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();

    public AttributeInstance(double baseValue) { this.baseValue = baseValue; }

    public AttributeModifier getModifier(UUID id) { return modifiers.get(id); }

    public void removeModifier(UUID id) { modifiers.remove(id); }

    public void addPermanentModifier(AttributeModifier modifier) {
        if (modifiers.putIfAbsent(modifier.getId(), modifier) != null) throw new IllegalArgumentException("Modifier is already applied");
    }

    /**
     * Unlike Minecraft, which clamps the result to the attribute's range, this returns the raw
     * sum.
     */
    public double getValue() { return baseValue + modifiers.values().stream().mapToDouble(AttributeModifier::getAmount).sum(); }
}
