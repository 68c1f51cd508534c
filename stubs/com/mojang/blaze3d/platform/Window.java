// Stand-in for Mojang's Window: a window of fixed GUI-scaled size.
package com.mojang.blaze3d.platform;

public record Window(int width, int height) {
    public int m_85445_() { return width; }

    public int m_85446_() { return height; }
}
