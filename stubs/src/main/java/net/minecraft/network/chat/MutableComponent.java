/* Stand-in for Minecraft's MutableComponent: the text or translation key, and its colour. */
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public final class MutableComponent implements Component {
    private final String text;
    private ChatFormatting style;

    MutableComponent(String text) {
        this.text = text;
    }

    public MutableComponent withStyle(ChatFormatting formatting) {
        style = formatting;
        return this;
    }

    public ChatFormatting getStyle() { return style; }

    @Override public String getString() { return text; }

    @Override public String toString() { return text; }
}
