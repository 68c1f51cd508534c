/*
 * Drives the keyblade's server rules through the test world's ticks, attacks and item use. It
 * covers binding on hold, refusal for a keyblade owned by someone else, XP from kills, damage and
 * extra health that grow with the level, guarding, combo crits and recovery, passive effects with
 * no fall damage, and how a dropped keyblade persists. Checks read health, effects, chat messages
 * and level.sounds. By the numbers asserted below, a zombie starts at 20 health and a pig at 10.
 */
package com.example.soraskeyblade;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** The keyblade's server-side jobs, driven through the host's ticks, attacks and item use. */
class KeybladeTest extends GameTest {
    /**
     * Compares by identity against the registered sound event in the level's record, whereas
     * ClientTest.heard matches on location.
     */
    private boolean played(SoundEvent sound) {
        return level.sounds.stream().anyMatch(s -> s.sound() == sound);
    }

    @Test
    void holdingBindsButTheInventoryDoesNot() {
        // This keyblade sits in the inventory, not in a hand, so the tick below must leave it
        // unbound.
        ItemStack stored = new ItemStack(SorasKeyblade.KEYBLADE.get());
        player.m_150109_().f_35974_.set(5, stored);
        ItemStack held = holdKeyblade();
        tick(1);
        // One tick writes OwnerUUID and OwnerName, with the joined player's name "Dev", into the
        // held stack's tag.
        assertEquals(player.getUUID(), held.m_41783_().m_128342_("OwnerUUID"));
        assertEquals("Dev", held.m_41783_().m_128461_("OwnerName"));
        assertFalse(KeybladeItem.hasOwner(stored));
    }

    @Test
    void anotherPlayersKeybladeGivesNothing() {
        ServerPlayer riku = new ServerPlayer(level, "Riku");
        ItemStack keyblade = holdKeyblade();
        // It is bound to Riku before any tick, so holding it does not rebind it: the owner stays
        // Riku.
        KeybladeItem.bindOwner(keyblade, riku);
        KeybladeItem.addXp(keyblade, 1000);
        tick(2);
        assertEquals("Riku", KeybladeItem.getOwnerName(keyblade));
        assertTrue(player.getActiveEffects().isEmpty());
        // Even with 1000 XP, no effects apply and max health stays at the base 20.
        assertEquals(20F, player.m_21233_());
        Pig pig = spawn(EntityType.PIG.m_20615_(level), 1, 0);
        // A full combo on the pig gives no crit and no hit sound, and XP stays at 1000.
        for (int hit = 0; hit < Config.comboSize; hit++) player.attack(pig);
        assertTrue(player.crits.isEmpty());
        assertFalse(played(KeybladeSounds.MELEE_HIT_1.get()));
        assertFalse(pig.m_6084_());
        assertEquals(1000L, KeybladeItem.getXp(keyblade));
    }

    @Test
    void aKillGrowsTheKeyblade() {
        ItemStack keyblade = holdKeyblade();
        tick(1);
        // 16 XP plus the kill makes 21, so a kill is worth 5 here. That crosses the 20 mark, which
        // sends the level-2 message and plays LEVEL_UP. At 1 health the zombie dies to one hit.
        KeybladeItem.addXp(keyblade, 16);
        Zombie zombie = spawn(new Zombie(level), 1, 0);
        zombie.setHealth(1);
        player.attack(zombie);
        assertEquals(21, KeybladeItem.getXp(keyblade));
        assertEquals(2, KeybladeItem.getLevel(keyblade));
        assertEquals("Your Keyblade grows stronger! Level 2", player.messages.get(0).text().getString());
        assertTrue(played(KeybladeSounds.LEVEL_UP.get()));
    }

    @Test
    void damageGrowsWithTheLevel() {
        ItemStack keyblade = holdKeyblade();
        tick(1);
        Pig pig = spawn(EntityType.PIG.m_20615_(level), 1, 0);
        player.attack(pig);
        // At level 1 a hit costs the pig 2 (10 to 8). After 60 XP it costs 3 (8 to 5).
        assertEquals(8F, pig.getHealth());
        KeybladeItem.addXp(keyblade, 60);
        tick(30);
        player.attack(pig);
        assertEquals(5F, pig.getHealth());
    }

    @Test
    void guardBlocksAndAPerfectGuardReflects() {
        holdKeyblade();
        tick(1);
        Zombie zombie = spawn(new Zombie(level), 1, 0);
        // A blow straight after starting to guard falls inside the perfect-guard window. The
        // player takes nothing, the zombie takes 3 (20 to 17), and "Reflect!" plays with its
        // sound.
        mc.useItem();
        assertTrue(player.isUsingItem());
        zombie.doHurtTarget(player);
        assertEquals(20F, player.getHealth());
        assertEquals(17F, zombie.getHealth());
        assertEquals("Reflect!", player.messages.get(0).text().getString());
        assertTrue(played(KeybladeSounds.REFLECT.get()));

        // Past the window, an ordinary block still takes nothing from either side, plays BLOCK and
        // pushes the zombie along x by more than 0.5. Once the player releases, the next blow
        // costs 3.
        tick(Config.perfectGuardWindowTicks + 1);
        zombie.doHurtTarget(player);
        assertEquals(20F, player.getHealth());
        assertEquals(17F, zombie.getHealth());
        assertTrue(played(KeybladeSounds.BLOCK.get()));
        assertTrue(zombie.m_20184_().x > 0.5);

        player.releaseUsingItem();
        zombie.doHurtTarget(player);
        assertEquals(17F, player.getHealth());
    }

    @Test
    void ownLightningIsHarmless() {
        ItemStack keyblade = holdKeyblade();
        // 20 XP gives level 2, which unlocks Thunder. After one tick the zombie two blocks away is
        // down to 15 and the caster is untouched.
        KeybladeItem.addXp(keyblade, 20);
        KeybladeItem.setSelectedSpell(keyblade, Spell.THUNDER);
        Zombie zombie = spawn(new Zombie(level), 2, 0);
        NetworkHandler.CHANNEL.sendToServer(new CastSpellPacket());
        tick(1);
        assertEquals(20F, player.getHealth());
        assertEquals(15F, zombie.getHealth());
    }

    @Test
    void theComboCritsOnItsLastHitThenRecovers() {
        // Ten ticks bind the keyblade first. Each of the first two hits does 2 (20 to 16). The
        // third is the last of the default three-hit combo: it deals 2 times critMultiplier and
        // records a crit. With the default 2.0 that leaves 12, and the fourth hit, during
        // recovery, changes nothing.
        holdKeyblade();
        tick(10);
        Zombie zombie = spawn(new Zombie(level), 1, 0);
        player.attack(zombie);
        player.attack(zombie);
        assertEquals(16F, zombie.getHealth());
        player.attack(zombie);
        assertEquals(16F - 2F * (float) Config.critMultiplier, zombie.getHealth());
        assertEquals(zombie, player.crits.get(0));
        assertTrue(played(KeybladeSounds.MELEE_HIT_1.get()) && played(KeybladeSounds.MELEE_HIT_2.get())
                && played(KeybladeSounds.MELEE_HIT_3.get()));
        player.attack(zombie);
        assertEquals(12F, zombie.getHealth());

        // After recovery one hit lands (12 to 10). Waiting past the hit window restarts the count,
        // so the next two are hits one and two again, 2 each, down to 6.
        tick(Config.comboRecoveryTicks);
        player.attack(zombie);
        tick(Config.comboHitWindowTicks + 1);
        player.attack(zombie);
        player.attack(zombie);
        assertEquals(6F, zombie.getHealth());

        // A last hit that lands on nothing leaves no crit for the next blow
        zombie.m_20331_(true);
        player.attack(zombie);
        zombie.m_20331_(false);
        // With the keyblade gone, the bare hit takes only 1 (6 to 5), so no crit carried over.
        player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        tick(1);
        player.attack(zombie);
        assertEquals(5F, zombie.getHealth());
    }

    @Test
    void heartsFollowTheLevelAndLeaveWithTheKeyblade() {
        // A bound keyblade in the off hand still counts. 60 XP gives 22 max health and 121 gives
        // 23, and one tick after the keyblade leaves, health is back to 20.
        ItemStack keyblade = holdKeyblade();
        tick(1);
        player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        player.m_21008_(InteractionHand.OFF_HAND, keyblade);
        KeybladeItem.addXp(keyblade, 60);
        tick(1);
        assertEquals(22F, player.m_21233_());
        KeybladeItem.addXp(keyblade, 61);
        tick(1);
        assertEquals(23F, player.m_21233_());
        player.m_21008_(InteractionHand.OFF_HAND, ItemStack.EMPTY);
        tick(1);
        assertEquals(20F, player.m_21233_());
    }

    @Test
    void passivesWhileOwnedAndNoFallDamage() {
        holdKeyblade();
        tick(40);
        // After 40 ticks the two passive effects use the Config amplifiers, two more effects are
        // present and particles have been spawned. A 20-block fall deals no damage.
        assertEquals(Config.passiveJumpAmplifier, player.getEffect(MobEffects.f_19603_).getAmplifier());
        assertEquals(Config.passiveSpeedAmplifier, player.getEffect(MobEffects.f_19596_).getAmplifier());
        assertNotNull(player.getEffect(MobEffects.f_19593_));
        assertNotNull(player.getEffect(MobEffects.f_19608_));
        assertFalse(level.particles.isEmpty());
        assertFalse(player.causeFallDamage(20, 1));
        assertEquals(20F, player.getHealth());

        player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        // 21 ticks after the hand empties, the jump effect is gone, and a 10-block fall costs 7
        // (20 to 13).
        tick(21);
        assertNull(player.getEffect(MobEffects.f_19603_));
        assertTrue(player.causeFallDamage(10, 1));
        assertEquals(13F, player.getHealth());
    }

    @Test
    void mobsDropItAndDroppedItStays() {
        // After one tick the zombie no longer has the keyblade in its off hand, and a keyblade
        // item entity is in the world.
        Zombie zombie = spawn(new Zombie(level), 1, 0);
        zombie.m_21008_(InteractionHand.OFF_HAND, new ItemStack(SorasKeyblade.KEYBLADE.get()));
        tick(1);
        assertTrue(zombie.m_21206_().m_41619_());
        ItemEntity dropped = level.getAllEntities().stream().filter(ItemEntity.class::isInstance)
                .map(ItemEntity.class::cast).findFirst().orElseThrow();
        assertTrue(dropped.m_32055_().m_41720_() instanceof KeybladeItem);
        // The dropped keyblade takes no fall damage. The explosion reaches the zombie but leaves
        // the item out of its affected list, and the item is still present after 6001 ticks.
        assertFalse(dropped.hurt(level.m_269111_().fall(), 100));
        var blast = level.explode(null, 1, 0, 0, 2.5F, Level.ExplosionInteraction.NONE);
        assertFalse(blast.affected().contains(dropped));
        assertTrue(blast.affected().contains(zombie));
        tick(6001);
        assertTrue(level.getAllEntities().contains(dropped));
    }
}
