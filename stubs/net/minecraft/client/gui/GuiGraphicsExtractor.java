// Stand-in for Minecraft (served by no registry here): writes down what a screen draws. A text
// whose ARGB colour has no alpha is fully transparent and draws nothing.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

import java.util.ArrayList;
import java.util.List;

public class GuiGraphicsExtractor {

    public final List<String> drawn = new ArrayList<>();

    public void centeredText(Font font, Component text, int x, int y, int color) {
        if (color >>> 24 == 0) return;
        drawn.add(String.format("text \"%s\" centred at %d,%d colour %08X", text.getString(), x, y, color));
    }
}
