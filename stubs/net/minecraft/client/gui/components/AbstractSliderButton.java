// Stand-in for Minecraft (served by no registry here).
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public abstract class AbstractSliderButton extends AbstractWidget {

    /** Where the handle stands, 0 at the left end to 1 at the right. */
    protected double value;

    protected AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.value = value;
    }

    /** Moves the handle to the click, 4 px in from either end. */
    @Override
    public void onClick(double mouseX, double mouseY) {
        double clicked = Math.max(0.0, Math.min(1.0, (mouseX - (x + 4)) / (width - 8)));
        if (clicked != value) {
            value = clicked;
            applyValue();
        }
        updateMessage();
    }

    protected abstract void updateMessage();

    protected abstract void applyValue();
}
