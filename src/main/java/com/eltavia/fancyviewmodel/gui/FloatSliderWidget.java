/*
 * Edits a float in min..max through the game's slider, whose value is a 0..1 fraction: the
 * constructor turns the start value into that fraction, getFloatValue maps it back, and the
 * overridden updateMessage and applyValue use it to relabel the slider and pass the value on.
 */
package com.eltavia.fancyviewmodel.gui;

import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.network.chat.Component;

import java.util.function.Consumer;

/**
 * A slider over min..max that shows "label: value" and hands each new value to its consumer.
 */
public class FloatSliderWidget extends AbstractSliderButton {

    private final Component label;
    private final float min;
    private final float max;
    private final Consumer<Float> onChange;

    public FloatSliderWidget(int x, int y, int width, int height, Component label, float value, float min, float max,
                             Consumer<Float> onChange) {
        super(x, y, width, height, label, (value - min) / (max - min));
        this.label = label;
        this.min = min;
        this.max = max;
        this.onChange = onChange;
        updateMessage();
    }

    private float getFloatValue() {
        // For example, min -2, max 2 and fraction 0.75 give -2 + 0.75 × 4 = 1.
        return min + (float) value * (max - min);
    }

    @Override
    protected void updateMessage() {
        setMessage(Component.literal(label.getString() + ": " + String.format("%.2f", getFloatValue())));
    }

    @Override
    protected void applyValue() {
        onChange.accept(getFloatValue());
    }
}
