/* Stand-in for Minecraft's Window: the framebuffer size of an 854×480 window. */
package com.mojang.blaze3d.platform;

public final class Window {
    public int getWidth() { return 854; }

    public int getHeight() { return 480; }
}
