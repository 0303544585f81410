/* Stand-in for Minecraft's MutableComponent: text, whether it is a translation key, and its colour. */
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public final class MutableComponent implements Component {
    private final String text;
    private final boolean translatable;
    private ChatFormatting style;

    MutableComponent(String text, boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    public MutableComponent withStyle(ChatFormatting formatting) {
        style = formatting;
        return this;
    }

    public ChatFormatting getStyle() { return style; }

    public boolean isTranslatable() { return translatable; }

    @Override public String getString() { return text; }

    @Override public String toString() { return text; }
}
