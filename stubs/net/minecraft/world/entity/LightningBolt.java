// Stand-in for Minecraft's LightningBolt: hurts living entities near it on its first tick, then fades.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

public class LightningBolt extends Entity {
    private ServerPlayer cause;

    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) { super(type, level); }

    public void m_20879_(ServerPlayer cause) { this.cause = cause; }

    public ServerPlayer getCause() { return cause; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (f_19797_ == 1) {
            // Hits living entities only, for 5 damage with no fire, where Minecraft calls
            // thunderHit on every nearby entity.
            for (Entity entity : m_9236_().m_6249_(this, m_20191_().m_82400_(3.0), e -> e instanceof LivingEntity)) {
                entity.hurt(m_9236_().m_269111_().lightningBolt(this), 5.0F);
            }
        } else if (f_19797_ > 3) {
            discard();
        }
    }
}
