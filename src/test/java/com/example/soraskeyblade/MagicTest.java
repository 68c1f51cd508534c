/*
 * Exercises spells from both ends: the cast key and scroll wheel on the client, and the
 * CastSpellPacket the server handles. It also covers each spell's effect on a hostile zombie and a
 * passive pig, the casts the server refuses, cooldown arithmetic, unlock order, and the spell
 * cards drawn on the HUD. ownedKeyblade returns a bound keyblade with the given XP. castWith
 * writes the choice straight onto the stack and sends the packet, which skips the client key path.
 */
package com.example.soraskeyblade;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;

/** Selecting and casting spells: the cast key, the wheel, the packets and each spell's effect. */
class MagicTest extends GameTest {
    /**
     * Key code of the cast key. Holding it lets scrolling change the spell, and releasing it
     * casts.
     */
    private static final int ALT = 342;

    /**
     * Ten ticks after the XP is added let the held keyblade bind before it is returned.
     */
    private ItemStack ownedKeyblade(long xp) {
        ItemStack keyblade = holdKeyblade();
        KeybladeItem.addXp(keyblade, xp);
        tick(10);
        return keyblade;
    }

    /**
     * Reads the newest chat message. It fails if none was sent.
     */
    private String lastMessage() { return player.messages.get(player.messages.size() - 1).text().getString(); }

    private void castWith(ItemStack keyblade, Spell spell) {
        KeybladeItem.setSelectedSpell(keyblade, spell);
        NetworkHandler.CHANNEL.sendToServer(new CastSpellPacket());
    }

    @Test
    void theWheelPicksUnlockedSpellsOnlyWhileTheCastKeyIsHeld() {
        // 60 XP unlocks Fire, Thunder and Blizzard. Scrolling without the key changes nothing.
        // With it held, -1 steps Fire to Thunder to Blizzard. Three +1 steps then go Thunder,
        // Fire, and wrap back to Blizzard.
        ItemStack keyblade = ownedKeyblade(60);
        mc.scroll(-1);
        assertEquals(Spell.FIRE, KeybladeItem.getSelectedSpell(keyblade));
        mc.pressKey(ALT);
        mc.scroll(-1);
        assertEquals(Spell.THUNDER, KeybladeItem.getSelectedSpell(keyblade));
        mc.scroll(-1);
        assertEquals(Spell.BLIZZARD, KeybladeItem.getSelectedSpell(keyblade));
        mc.scroll(1);
        mc.scroll(1);
        mc.scroll(1);
        assertEquals(Spell.BLIZZARD, KeybladeItem.getSelectedSpell(keyblade));
        assertTrue(mc.getSoundManager().played.stream()
                .anyMatch(s -> s.getLocation().equals(KeybladeSounds.FLIP_CARD.get().getLocation())));
        // Releasing the key after using the wheel casts nothing: no fireball appears and no
        // message is sent.
        mc.tick();
        mc.releaseKey(ALT);
        mc.tick();
        assertTrue(level.getAllEntities().stream().noneMatch(KeybladeFireball.class::isInstance));
        assertTrue(player.messages.isEmpty());
    }

    @Test
    void releasingTheCastKeyCastsFireUnlessOnCooldown() {
        // At level 1 only Fire is open. Press, tick, release and tick make one cast, aimed at the
        // zombie eight blocks along z.
        ownedKeyblade(0);
        Zombie zombie = spawn(new Zombie(level), 0, 8);
        mc.pressKey(ALT);
        mc.tick();
        mc.releaseKey(ALT);
        mc.tick();
        assertEquals("Cast: Fire", lastMessage());
        KeybladeFireball fireball = (KeybladeFireball) level.getAllEntities().stream()
                .filter(KeybladeFireball.class::isInstance).findFirst().orElseThrow();
        assertEquals(player, fireball.m_19749_());

        // One level tick is enough for the fireball to explode at power 2.5, which hurts the
        // zombie and leaves the caster unhurt.
        level.tick();
        assertTrue(fireball.isRemoved());
        assertEquals(2.5F, level.explosions.get(0).power());
        assertTrue(zombie.getHealth() < 20F);
        assertEquals(20F, player.getHealth());

        // A second try inside the cooldown only reports the time left and plays SPELL_COOLDOWN.
        mc.pressKey(ALT);
        mc.tick();
        mc.releaseKey(ALT);
        mc.tick();
        assertEquals("Fire on cooldown: 3.0s", lastMessage());
        assertTrue(mc.getSoundManager().played.stream()
                .anyMatch(s -> s.getLocation().equals(KeybladeSounds.SPELL_COOLDOWN.get().getLocation())));
    }

    @Test
    void eachSpellActsOnHostilesOnly() {
        // 10000 XP unlocks every spell. Each cast below comes straight after the last with no tick
        // between, so cooldowns are tracked per spell. The pig at x = -4 is never touched.
        ItemStack keyblade = ownedKeyblade(10000);
        Zombie zombie = spawn(new Zombie(level), 3, 0);
        Pig pig = spawn(EntityType.PIG.m_20615_(level), -4, 0);
        castWith(keyblade, Spell.THUNDER);
        tick(1);
        assertEquals(15F, zombie.getHealth());
        assertEquals(10F, pig.getHealth());

        castWith(keyblade, Spell.BLIZZARD);
        // Blizzard puts f_19597_ on the zombie at amplifier 4 for 100 ticks.
        assertEquals(4, zombie.getEffect(MobEffects.f_19597_).getAmplifier());
        assertEquals(100, zombie.getEffect(MobEffects.f_19597_).getDuration());
        assertNull(pig.getEffect(MobEffects.f_19597_));

        castWith(keyblade, Spell.AERO);
        // Aero throws the zombie along +x faster than 2 and upward faster than 0.5, and gives the
        // caster a 600-tick effect.
        assertTrue(zombie.m_20184_().x > 2 && zombie.m_20184_().y > 0.5);
        assertEquals(0.0, pig.m_20184_().lengthSqr());
        assertEquals(600, player.getEffect(MobEffects.f_19606_).getDuration());

        // The zombie's motion is zeroed first, so Gravity alone gives it motion below -1 along x.
        zombie.m_20256_(net.minecraft.world.phys.Vec3.ZERO);
        castWith(keyblade, Spell.GRAVITY);
        assertTrue(zombie.m_20184_().x < -1);
        assertEquals(0.0, pig.m_20184_().lengthSqr());

        player.setHealth(5F);
        // Cure raises health from 5 to 17, spawns dust particles and plays its voice line.
        castWith(keyblade, Spell.CURE);
        assertEquals(17F, player.getHealth());
        assertTrue(level.particles.stream().anyMatch(p -> p.type() instanceof DustParticleOptions));
        assertTrue(level.sounds.stream().anyMatch(s -> s.sound() == KeybladeSounds.VOICE_CURE.get()));
    }

    @Test
    void theServerRefusesCastsItShouldNot() {
        // At level 1 Cure is locked: it neither heals nor records a cast tick. With the XP added,
        // the first Cure heals and an immediate second one is refused by its cooldown.
        ItemStack keyblade = ownedKeyblade(0);
        player.setHealth(5F);
        castWith(keyblade, Spell.CURE);
        assertEquals(5F, player.getHealth());
        assertEquals(0L, KeybladeItem.getLastSpellCastTick(keyblade, Spell.CURE));

        KeybladeItem.addXp(keyblade, 10000);
        castWith(keyblade, Spell.CURE);
        player.setHealth(5F);
        castWith(keyblade, Spell.CURE);
        assertEquals(5F, player.getHealth());

        ItemStack rikus = ownedKeyblade(10000);
        KeybladeItem.setSelectedSpell(rikus, Spell.CURE);
        // With Riku's UUID written in, neither the packet nor the key and wheel do anything:
        // health, selection and chat all stay as they were.
        rikus.m_41783_().m_128362_("OwnerUUID", new ServerPlayer(level, "Riku").getUUID());
        NetworkHandler.CHANNEL.sendToServer(new CastSpellPacket());
        assertEquals(5F, player.getHealth());
        mc.pressKey(ALT);
        mc.scroll(-1);
        mc.tick();
        mc.releaseKey(ALT);
        mc.tick();
        assertEquals(Spell.CURE, KeybladeItem.getSelectedSpell(rikus));
        assertTrue(player.messages.isEmpty());
    }

    @Test
    void cooldownsAndUnlockOrderFollowTheRules() {
        ItemStack keyblade = new ItemStack(SorasKeyblade.KEYBLADE.get());
        // A cast at tick 100 leaves 30 ticks at 130, so Fire's cooldown runs 60 ticks. The end
        // tick itself is already off cooldown, and Thunder keeps its own separate timer.
        assertFalse(KeybladeItem.isSpellOnCooldown(keyblade, Spell.FIRE, 0));
        KeybladeItem.setLastSpellCastTick(keyblade, Spell.FIRE, 100);
        assertEquals(30, KeybladeItem.getSpellCooldownRemainingTicks(keyblade, Spell.FIRE, 130));
        assertFalse(KeybladeItem.isSpellOnCooldown(keyblade, Spell.FIRE, 100 + Config.fireCooldownTicks));
        assertFalse(KeybladeItem.isSpellOnCooldown(keyblade, Spell.THUNDER, 130));

        // Stepping moves only among spells unlocked at the given level, and wraps at both ends:
        // Gravity at level 6 goes forward to Fire, and Fire goes back to Gravity.
        assertEquals(Spell.FIRE, Spell.nextUnlocked(Spell.FIRE, 1));
        assertEquals(Spell.BLIZZARD, Spell.nextUnlocked(Spell.THUNDER, 3));
        assertEquals(Spell.FIRE, Spell.nextUnlocked(Spell.GRAVITY, 6));
        assertEquals(Spell.GRAVITY, Spell.previousUnlocked(Spell.FIRE, 6));
        assertEquals(Spell.THUNDER, Spell.previousUnlocked(Spell.BLIZZARD, 4));

        // An unknown stored name reads back as Fire.
        keyblade.m_41784_().m_128359_("SelectedSpell", "METEOR");
        assertEquals(Spell.FIRE, KeybladeItem.getSelectedSpell(keyblade));
    }

    @Test
    void theCardsShowWhileTheCastKeyIsHeld() {
        ItemStack keyblade = ownedKeyblade(0);
        // Probes the centre card and the cards 40 pixels to each side. Before the key is pressed
        // nothing is drawn. With it held, the centre shows 0xFFE8C766 and the side cards stay
        // empty at level 1. After 60 XP both sides are opaque and differ from the centre colour.
        int center = 427 / 2, side = 19 + 6 + 15;
        assertEquals(0, mc.renderFrame().getRGB(center, 10));
        mc.pressKey(ALT);
        var frame = mc.renderFrame();
        assertEquals(0xFFE8C766, frame.getRGB(center, 10));
        assertEquals(0, frame.getRGB(center - side, 15));
        KeybladeItem.addXp(keyblade, 60);
        frame = mc.renderFrame();
        assertTrue((frame.getRGB(center - side, 15) & frame.getRGB(center + side, 15)) >>> 24 == 0xFF);
        assertTrue(frame.getRGB(center - side, 15) != 0xFFE8C766);
        mc.releaseKey(ALT);
    }
}
