// Stand-in for Minecraft's MutableComponent: text with its formatting.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text;
    private final String key;
    /**
     * Formats pile up in order with duplicates kept, where Minecraft folds each into one Style.
     */
    private final List<ChatFormatting> style = new ArrayList<>();

    MutableComponent(String text, String key) {
        this.text = text;
        this.key = key;
    }

    public MutableComponent withStyle(ChatFormatting format) {
        style.add(format);
        return this;
    }

    public MutableComponent m_130940_(ChatFormatting format) { return withStyle(format); }

    public List<ChatFormatting> getStyle() { return style; }

    @Override
    public String getString() { return key == null ? text : Language.getInstance().getOrDefault(key); }

    @Override
    public String toString() { return getString(); }
}
