// Stand-in for Mojang's InputConstants: kinds of input and key codes.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public static final int KEY_ESCAPE = 256;

    public enum Type { KEYSYM, MOUSE }
}
