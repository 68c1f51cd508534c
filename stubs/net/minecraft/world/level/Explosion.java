// Stand-in for Minecraft's Explosion: where it went off, how strong, and the entities it affected.
package net.minecraft.world.level;

import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public record Explosion(Vec3 position, float power, List<Entity> affected) {}
