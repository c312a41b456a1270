// Host stand-in: not Minecraft's or NeoForge's code.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class Entity {
    private final Level level;
    private boolean shiftKeyDown;

    public Entity(Level level) { this.level = level; }
    public Level level() { return level; }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean shiftKeyDown) { this.shiftKeyDown = shiftKeyDown; }
}
