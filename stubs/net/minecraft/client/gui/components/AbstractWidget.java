// Stand-in for Minecraft (served by no registry here).
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {

    public final int x;
    public final int y;
    public final int width;
    public final int height;
    private Component message;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public Component getMessage() {
        return message;
    }

    public void setMessage(Component message) {
        this.message = message;
    }

    /**
     * Unlike this stub, Minecraft's AbstractWidget also needs the widget to be active and visible
     * here, so a widget within bounds always counts.
     */
    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    public abstract void onClick(double mouseX, double mouseY);

    @Override
    public String toString() {
        return String.format("%s \"%s\" at %d,%d size %dx%d", getClass().getSimpleName(), message.getString(), x, y,
                width, height);
    }
}
