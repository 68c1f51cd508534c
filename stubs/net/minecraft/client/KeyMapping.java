// Stand-in for Minecraft's KeyMapping: a named key with its down state and clicks.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
    private final String name;
    private final InputConstants.Type type;
    private final int code;
    private final String category;
    private boolean down;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int code, String category) {
        this.name = name;
        this.type = type;
        this.code = code;
        this.category = category;
    }

    public String getName() { return name; }

    /** Whether an input of this type and code is this key. */
    public boolean is(InputConstants.Type inputType, int inputCode) { return type == inputType && code == inputCode; }

    public void setDown(boolean down) {
        if (down && !this.down) clickCount++;
        this.down = down;
    }

    public boolean isDown() { return down; }

    public boolean m_90857_() { return isDown(); }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    /**
     * The scancode is ignored here; Minecraft's matches on it when the keysym is unknown.
     */
    public boolean m_90832_(int keysym, int scancode) { return is(InputConstants.Type.KEYSYM, keysym); }
}
