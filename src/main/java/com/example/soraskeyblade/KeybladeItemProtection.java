package com.example.soraskeyblade;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.level.ExplosionEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Keeps the keyblade out of mobs' hands and out of harm's way. It should only ever be held by a
 * player or resting on the ground — never by a mob, never hit by an explosion.
 */
@Mod.EventBusSubscriber(modid = "soraskeyblade")
public class KeybladeItemProtection {

    /**
     * Strips keyblades a mob has equipped and drops them back on the ground, checked on every
     * server-side living tick.
     */
    @SubscribeEvent
    public static void onMobTick(LivingEvent.LivingTickEvent event) {
        // Only non-client mobs are checked. Players are not Mob, so they keep their keyblades.
        if (!(event.getEntity() instanceof Mob mob) || mob.m_9236_().f_46443_) {
            return;
        }
        stripIfKeyblade(mob, InteractionHand.MAIN_HAND);
        stripIfKeyblade(mob, InteractionHand.OFF_HAND);
    }

    private static void stripIfKeyblade(Mob mob, InteractionHand hand) {
        ItemStack held = mob.m_21120_(hand);
        if (held.m_41720_() instanceof KeybladeItem) {
            // The hand is emptied before the drop so the stack ends up in exactly one place, on
            // the ground.
            mob.m_21008_(hand, ItemStack.f_41583_);
            mob.m_19983_(held); // drop it back on the ground where it belongs
        }
    }

    /**
     * Makes dropped keyblades permanent and invulnerable, so they never despawn or get destroyed.
     */
    @SubscribeEvent
    public static void onItemEntityJoin(EntityJoinLevelEvent event) {
        if (event.getEntity() instanceof ItemEntity itemEntity
                && itemEntity.m_32055_().m_41720_() instanceof KeybladeItem) {
            // The stack dropped by stripIfKeyblade enters the level as an ItemEntity, so it gets
            // this protection as well.
            itemEntity.m_149678_(); // unlimited lifetime — never despawns
            itemEntity.m_20331_(true); // invulnerable
        }
    }

    /**
     * Removes dropped keyblades from any explosion's affected entities so the blast leaves them alone.
     */
    @SubscribeEvent
    public static void onExplosionDetonate(ExplosionEvent.Detonate event) {
        // Only keyblade item entities are taken out of the affected list. Every other entity in
        // the blast is still hit.
        event.getAffectedEntities().removeIf(entity ->
                entity instanceof ItemEntity itemEntity
                        && itemEntity.m_32055_().m_41720_() instanceof KeybladeItem);
    }

}
