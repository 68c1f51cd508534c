// Stand-in for Minecraft's SmallFireball: flies by its power, and on a hit posts ProjectileImpactEvent, then hurts.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.ProjectileImpactEvent;

public class SmallFireball extends Projectile {
    public double xPower;
    public double yPower;
    public double zPower;

    public SmallFireball(EntityType<? extends SmallFireball> type, Level level) { super(type, level); }

    @Override
    public void m_8119_() {
        super.m_8119_();
        Vec3 start = m_20182_(), end = start.m_82549_(m_20184_());
        HitResult hit = ProjectileUtil.m_37304_(m_9236_(), this, start, end, m_20191_().expandTowards(m_20184_()).m_82400_(1.0),
                e -> e != m_19749_() && e.m_6084_() && !e.m_5833_());
        if (hit == null && end.y <= 0 && start.y > 0) {
            hit = new HitResult(start.m_82549_(m_20184_().m_82490_(start.y / (start.y - end.y))));
        }
        if (hit != null && !MinecraftForge.EVENT_BUS.post(new ProjectileImpactEvent(this, hit))) {
            if (hit instanceof EntityHitResult entityHit) {
                // Deals only the 5 damage, while Minecraft also sets the target on fire.
                entityHit.m_82443_().hurt(damageSources().fireball(this, m_19749_()), 5.0F);
            }
            discard();
        }
        if (isRemoved()) return;
        m_146884_(end);
        // No drag here, while Minecraft adds the power and then scales the motion by 0.95.
        m_20256_(m_20184_().m_82520_(xPower, yPower, zPower));
    }
}
