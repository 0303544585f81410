/* Stand-in for Minecraft's ChatFormatting: the colours that tooltips use. */
package net.minecraft;

public enum ChatFormatting { DARK_AQUA, GRAY, GOLD, WHITE }
