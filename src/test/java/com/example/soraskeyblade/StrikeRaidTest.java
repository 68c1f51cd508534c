/*
 * Covers Strike Raid from throw to return. Mouse button 3 throws through the client. The flying
 * StrikeRaidEntity carries the thrown stack and its skin id, and afterwards the stack goes back to
 * the hand, into the inventory or onto the ground. It also checks that only the owner can throw,
 * and only off cooldown. The keyblade drops on death or after flying too long, and the entity
 * survives save and load. raid and dropped return the first matching entity, or null.
 */
package com.example.soraskeyblade;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;

import org.junit.jupiter.api.Test;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Strike Raid: the throw from its key, the flight, the catch and where the keyblade goes otherwise. */
class StrikeRaidTest extends GameTest {
    private StrikeRaidEntity raid() {
        return level.getAllEntities().stream().filter(StrikeRaidEntity.class::isInstance)
                .map(StrikeRaidEntity.class::cast).findFirst().orElse(null);
    }

    private ItemEntity dropped() {
        return level.getAllEntities().stream().filter(ItemEntity.class::isInstance)
                .map(ItemEntity.class::cast).findFirst().orElse(null);
    }

    /**
     * One tick binds the keyblade before the throw, because only the owner can throw it.
     */
    private ItemStack throwOwned() {
        ItemStack keyblade = holdKeyblade();
        tick(1);
        StrikeRaid.throwKeyblade(player);
        return keyblade;
    }

    @Test
    void theKeyThrowsItOutAndItComesBack() {
        ItemStack keyblade = holdKeyblade();
        KeybladeItem.setDisplaySkin(keyblade, 1);
        tick(1);
        Zombie zombie = new Zombie(level);
        zombie.m_6034_(0, 0, 6);
        level.m_7967_(zombie);
        // Holding mouse button 3 for one tick throws: the hand empties, and skin 1 flies as
        // kingdom_key with its owner tag kept. The voice line plays and the item goes on cooldown.
        mc.mouseClick(0, 0, 3);
        mc.tick();
        mc.mouseRelease(0, 0, 3);
        assertTrue(player.m_21205_().m_41619_());
        StrikeRaidEntity raid = raid();
        assertEquals("kingdom_key", raid.getSkinId());
        assertEquals(player.getUUID(), raid.getStoredStack().m_41783_().m_128342_("OwnerUUID"));
        assertTrue(level.sounds.stream().anyMatch(s -> s.sound() == KeybladeSounds.VOICE_STRIKE_RAID.get()));
        assertTrue(player.m_36335_().m_41519_(SorasKeyblade.KEYBLADE.get()));

        // Thirty ticks in, the player still has f_19603_. By sixty the raid entity is removed, the
        // keyblade is back in hand, and the zombie six blocks out has lost 4.
        tick(30);
        assertNotNull(player.getEffect(MobEffects.f_19603_));
        tick(30);
        assertTrue(raid.isRemoved());
        assertTrue(player.m_21205_().m_41720_() instanceof KeybladeItem);
        assertEquals(16F, zombie.getHealth());
    }

    @Test
    void aFastThrowHitsWhatItCrossesAndPassesOverDroppedItems() {
        // Config.strikeRaidThrowSpeed is static, so it is restored in finally. At speed 4, within
        // two ticks the throw hits the zombie two blocks out and leaves the item at z = 4 alive.
        double speed = Config.strikeRaidThrowSpeed;
        Config.strikeRaidThrowSpeed = 4.0;
        try {
            Zombie zombie = spawn(new Zombie(level), 0, 2);
            ItemEntity item = new ItemEntity(level, 0, 1, 4, new ItemStack(new Item(new Item.Properties())));
            level.m_7967_(item);
            KeybladeItem.addXp(holdKeyblade(), 1000);
            tick(1);
            StrikeRaid.throwKeyblade(player);
            tick(2);
            assertTrue(zombie.getHealth() < 20F);
            assertTrue(item.m_6084_());
        } finally {
            Config.strikeRaidThrowSpeed = speed;
        }
    }

    @Test
    void itIsThrownOnlyByItsMasterOffCooldown() {
        throwOwned();
        ItemStack second = holdKeyblade();
        KeybladeItem.bindOwner(second, player);
        // Inside the first throw's cooldown a second bound keyblade stays in hand. After the
        // cooldown it stays there too, once its owner UUID is Riku's.
        StrikeRaid.throwKeyblade(player);
        assertSame(second, player.m_21205_());

        tick(Config.strikeRaidCooldownTicks);
        second.m_41783_().m_128362_("OwnerUUID", new ServerPlayer(level, "Riku").getUUID());
        StrikeRaid.throwKeyblade(player);
        assertSame(second, player.m_21205_());
    }

    @Test
    void aFullHandSendsItToTheInventoryAndAFullInventoryDropsIt() {
        throwOwned();
        ItemStack stick = new ItemStack(new Item(new Item.Properties()));
        // With the hand already holding a stick, the returning keyblade goes to index 1 of the
        // inventory list. Once every slot is filled it is dropped as an item instead.
        player.m_21008_(InteractionHand.MAIN_HAND, stick);
        tick(60);
        assertSame(stick, player.m_21205_());
        ItemStack keyblade = player.m_150109_().f_35974_.get(1);
        assertTrue(keyblade.m_41720_() instanceof KeybladeItem);

        Collections.fill(player.m_150109_().f_35974_, stick);
        player.m_21008_(InteractionHand.MAIN_HAND, keyblade);
        StrikeRaid.throwKeyblade(player);
        player.m_21008_(InteractionHand.MAIN_HAND, stick);
        tick(60);
        assertTrue(dropped().m_32055_().m_41720_() instanceof KeybladeItem);
    }

    @Test
    void itDropsWhenTheThrowerDiesOrItFliesTooLong() {
        throwOwned();
        tick(5);
        // One tick after a lethal fall the raid is gone and the keyblade lies on the ground.
        player.hurt(level.m_269111_().fall(), 100F);
        tick(1);
        assertTrue(dropped().m_32055_().m_41720_() instanceof KeybladeItem);
        assertTrue(raid() == null);

        player = mc.joinWorld(level);
        throwOwned();
        // With the thrower moved 5000 blocks away, the raid is still flying after 200 ticks and
        // gone after 202. That leaves two dropped items: this one and the one from the death.
        player.m_6034_(5000, 0, 0);
        tick(200);
        assertTrue(raid() != null);
        tick(2);
        assertTrue(raid() == null);
        assertEquals(2, level.getAllEntities().stream().filter(ItemEntity.class::isInstance).count());
    }

    @Test
    void itIsSavedAndLoadedWithItsStack() {
        // Skin 12 flies as oathkeeper. The loaded entity keeps the stack's owner, the same thrower
        // and the same z position.
        KeybladeItem.setDisplaySkin(holdKeyblade(), 12);
        tick(1);
        StrikeRaid.throwKeyblade(player);
        tick(3);
        CompoundTag saved = raid().saveWithoutId(new CompoundTag());
        StrikeRaidEntity loaded = SorasKeyblade.STRIKE_RAID.get().m_20615_(level);
        loaded.load(saved);
        assertEquals(player.getUUID(), loaded.getStoredStack().m_41783_().m_128342_("OwnerUUID"));
        assertSame(player, loaded.m_19749_());
        assertEquals(raid().m_20182_().z, loaded.m_20182_().z);
        assertEquals("oathkeeper", loaded.getSkinId());
    }
}
