/*
 * Server-side handler that replaces each KeybladeFireball impact with a radius-2.5 explosion at
 * the hit point that breaks no blocks, then removes the fireball.
 */
package com.example.soraskeyblade;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "soraskeyblade", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class KeybladeFireballEvents {

    @SubscribeEvent
    public static void onProjectileImpact(ProjectileImpactEvent event) {
        if (!(event.getProjectile() instanceof KeybladeFireball fireball))
            return;
        // The client copy is ignored, so the explosion is created only once, on the server.
        if (fireball.level().isClientSide)
            return;

        // Cancel the normal impact; the explosion below replaces it
        event.setCanceled(true);

        ServerLevel level = (ServerLevel) fireball.level();
        // The ray trace result's location is the exact hit point, whether the fireball struck a
        // block or an entity.
        Vec3 hitPos = event.getRayTraceResult().getLocation();
        // ExplosionInteraction.NONE: the explosion breaks no blocks
        level.explode(fireball, hitPos.x, hitPos.y, hitPos.z, 2.5f,
                Level.ExplosionInteraction.NONE);

        // With the normal impact cancelled, the fireball would not remove itself, so it is
        // discarded here.
        fireball.discard();
    }
}
