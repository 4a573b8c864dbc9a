/*
 * Builds a settings screen that edits the per-hand position, rotation and scale values held in the
 * shared ViewModelConfig object, one hand at a time. init() picks a layout from the screen height:
 * two columns below 400 px, one column otherwise. Each slider's callback writes its value straight
 * into the config fields. The tab buttons and Reset change state and then call rebuildWidgets(),
 * which runs init() again, so currentTab decides which hand's fields the sliders are bound to. The
 * toggle and Reset save at once, and removed() saves again whenever the screen is taken down.
 * Cancel first calls ViewModelConfig.load() and then closes.
 */
package com.eltavia.fancyviewmodel.gui;

import com.eltavia.fancyviewmodel.config.ViewModelConfig;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Config screen for Fancy View Model.
 * Features tabs to switch between Right and Left hand, with two-column layout for short screens.
 */
public class SimpleConfigScreen extends Screen {

    /**
     * Screen to go back to in onClose; the keybind path passes null here, while the ModMenu
     * factory passes the screen it was opened from.
     */
    private final Screen parent;
    /**
     * Fetched once at construction; every slider callback, toggle and reset below mutates this
     * same object rather than a copy.
     */
    private final ViewModelConfig config;

    // Current hand being edited
    private int currentTab = 0; // 0 = Right, 1 = Left

    /**
     * Only stores references; widgets are not created until the framework calls init() with the
     * real width and height.
     */
    public SimpleConfigScreen(Screen parent) {
        super(Component.literal("Fancy View Model Config"));
        this.parent = parent;
        this.config = ViewModelConfig.getInstance();
    }

    /**
     * Runs on first display, on window resize and on each rebuildWidgets() call, so every position
     * and label is recomputed from the current size and currentTab.
     */
    @Override
    protected void init() {
        super.init();

        // Integer half of the width; every layout below is positioned symmetrically around this x.
        int centerX = this.width / 2;

        // Determine if we should use two-column layout
        boolean twoColumns = this.height < 400;

        // Heights from 250 to 399 get 20 px sliders with 4 px gaps; heights below 250 shrink them
        // to 18 px with 2 px gaps so ten sliders still fit in five rows.
        if (twoColumns) {
            // ========== TWO-COLUMN LAYOUT ==========
            int colWidth = Math.min(170, (this.width - 30) / 2);
            // Two columns of colWidth sit 4 px either side of centre; at width 320 colWidth =
            // min(170, 145) = 145, so col1X = 160 - 149 = 11 and col2X = 164.
            int col1X = centerX - colWidth - 4;
            int col2X = centerX + 4;
            
            // Calculate available height for sliders
            int sliderHeight = this.height < 250 ? 18 : 20;
            // Spacing is the slider height plus the gap, so it is the step from the top of one row
            // to the top of the next.
            int spacing = sliderHeight + (this.height < 250 ? 2 : 4);
            int totalSlidersPerCol = 5; // sliders in each column
            // Five rows take four steps plus one slider; at height 300 that is 4 * 24 + 20 = 116
            // px.
            int slidersTotalH = (totalSlidersPerCol - 1) * spacing + sliderHeight;
            
            // Tabs share the slider height so the short-screen scaling applies to them too.
            int tabH = sliderHeight;
            // Tabs are capped at 95 px but never wider than a column, so the pair stays within the
            // two slider columns.
            int tabW = Math.min(95, colWidth);

            // Bottom buttons area - reserve space based on screen height
            int bottomReserve = this.height < 280 ? 30 : 54;
            // Top edge of the lowest button row, leaving a 4 px margin at the bottom; at height
            // 300 that is 276.
            int bottomY = this.height - sliderHeight - 4;

            // Start sliders lower - calculate from center of available space
            int availableH = this.height - bottomReserve;
            // The slider block is centred in the height above the bottom reserve and then pushed
            // down by the tab row. At height 300, availableH = 246 and (246 - 116) / 2 + 26 = 91.
            // The max keeps it at least tabH + 12 from the top on cramped screens.
            int sliderStartY = Math.max(tabH + 12, (availableH - slidersTotalH) / 2 + tabH + 6);
            // Tabs sit tabH + 4 above the first slider row (67 at height 300), but never closer
            // than 4 px to the top edge.
            int tabY = Math.max(4, sliderStartY - tabH - 4);

            // Tab buttons
            Button tabRight = Button.builder(
                    Component.literal(currentTab == 0 ? "► Right Hand ◄" : "Right Hand"),
                    button -> {
                        // Stores the choice before the rebuild, because init() reads currentTab
                        // for both the arrow markers and the slider bindings.
                        currentTab = 0;
                        // The existing sliders are bound to the other hand's values, so the whole
                        // screen must be rebuilt instead of just relabelled.
                        this.rebuildWidgets();
                    })
                    .bounds(centerX - tabW - 4, tabY, tabW, tabH)
                    .build();
            // Registering through addRenderableWidget makes the button both drawn and clickable;
            // rebuildWidgets() clears these before init() runs again.
            addRenderableWidget(tabRight);

            // The left tab mirrors the right one, 4 px right of centre, with the same width and
            // row.
            Button tabLeft = Button.builder(
                    Component.literal(currentTab == 1 ? "► Left Hand ◄" : "Left Hand"),
                    button -> {
                        currentTab = 1;
                        this.rebuildWidgets();
                    })
                    .bounds(centerX + 4, tabY, tabW, tabH)
                    .build();
            addRenderableWidget(tabLeft);

            // Add sliders in two columns
            if (currentTab == 0) {
                // The boolean chooses the right-hand (true) or left-hand (false) config fields for
                // all ten sliders.
                addTwoColumnSliders(col1X, col2X, sliderStartY, colWidth, sliderHeight, spacing, true);
            } else {
                addTwoColumnSliders(col1X, col2X, sliderStartY, colWidth, sliderHeight, spacing, false);
            }

            // Bottom buttons - compact but visible
            // Below 280 px only 30 px is reserved at the bottom, enough for one row, so all four
            // buttons share it.
            if (this.height < 280) {
                // Very short: single row with all buttons
                int btnW = Math.min(75, (this.width - 24) / 4);
                // Centres four buttons with three 3 px gaps, 4 * btnW + 9 wide; at width 300, btnW
                // = min(75, 69) = 69, so the row is 285 px and starts at x = 150 - 142 = 8.
                int startX = centerX - (btnW * 4 + 9) / 2;
                
                Button toggleBtn = Button.builder(
                        Component.literal("Mod: " + (config.enabled ? "ON" : "OFF")),
                        button -> {
                            // Flipping and saving right away means the toggle persists even if
                            // Cancel is pressed later.
                            config.enabled = !config.enabled;
                            // Relabels only this button, so no rebuild is needed and the slider
                            // widgets are kept.
                            button.setMessage(Component.literal("Mod: " + (config.enabled ? "ON" : "OFF")));
                            ViewModelConfig.save();
                        })
                        .bounds(startX, bottomY, btnW, sliderHeight)
                        .build();
                addRenderableWidget(toggleBtn);

                Button resetBtn = Button.builder(Component.literal("Reset"), button -> {
                    // resetCurrentTab() saves on its own, so a reset survives a later Cancel.
                    resetCurrentTab();
                    // Each slider was built with the old value as its starting position, so a
                    // rebuild is needed for them to show the reset values.
                    rebuildWidgets();
                })
                        .bounds(startX + btnW + 3, bottomY, btnW, sliderHeight)
                        .build();
                addRenderableWidget(resetBtn);

                Button doneBtn = Button.builder(Component.literal("Done"), button -> {
                    // Done does not save here; persistence comes from removed() when the screen is
                    // replaced.
                    this.onClose();
                })
                        .bounds(startX + (btnW + 3) * 2, bottomY, btnW, sliderHeight)
                        .build();
                addRenderableWidget(doneBtn);

                Button cancelBtn = Button.builder(Component.literal("Cancel"), button -> {
                    // Reload before closing, so that the save in removed() writes what load()
                    // produced rather than unsaved slider edits.
                    ViewModelConfig.load();
                    this.onClose();
                })
                        .bounds(startX + (btnW + 3) * 3, bottomY, btnW, sliderHeight)
                        .build();
                addRenderableWidget(cancelBtn);
            } else {
                // Normal short screen: two rows
                int btnW = Math.min(65, (this.width - 30) / 3);
                // The toggle gets its own wider row, capped at 110 px and kept 20 px inside each
                // edge.
                int tglW = Math.min(110, this.width - 40);
                
                // Toggle centered on row 1
                int row1Y = bottomY - sliderHeight - 4;
                Button toggleBtn = Button.builder(
                        Component.literal("Mod: " + (config.enabled ? "ON" : "OFF")),
                        button -> {
                            config.enabled = !config.enabled;
                            button.setMessage(Component.literal("Mod: " + (config.enabled ? "ON" : "OFF")));
                            ViewModelConfig.save();
                        })
                        .bounds(centerX - tglW / 2, row1Y, tglW, sliderHeight)
                        .build();
                addRenderableWidget(toggleBtn);
                
                // Reset, Done, Cancel on row 2
                // Centres three buttons with two 4 px gaps: 3 × btnW + 8.
                int startX = centerX - (btnW * 3 + 8) / 2;

                Button resetBtn = Button.builder(Component.literal("Reset"), button -> {
                    resetCurrentTab();
                    rebuildWidgets();
                })
                        .bounds(startX, bottomY, btnW, sliderHeight)
                        .build();
                addRenderableWidget(resetBtn);

                Button doneBtn = Button.builder(Component.literal("Done"), button -> {
                    this.onClose();
                })
                        .bounds(startX + btnW + 4, bottomY, btnW, sliderHeight)
                        .build();
                addRenderableWidget(doneBtn);

                Button cancelBtn = Button.builder(Component.literal("Cancel"), button -> {
                    ViewModelConfig.load();
                    this.onClose();
                })
                        .bounds(startX + (btnW + 4) * 2, bottomY, btnW, sliderHeight)
                        .build();
                addRenderableWidget(cancelBtn);
            }

        } else {
            // ========== SINGLE COLUMN LAYOUT ==========
            int sliderWidth = Math.min(280, this.width - 40);
            // The tall layout uses fixed sizes: ten sliders starting at y 56 with a 24 px step end
            // at 56 + 9 * 24 + 20 = 292.
            int sliderHeight = 20;
            int spacing = 24;
            // Slider rows start 8 px below the tab row, which runs from y 28 to 48.
            int startY = 56;

            // Tab buttons
            Button tabRight = Button.builder(
                    Component.literal(currentTab == 0 ? "► Right Hand ◄" : "Right Hand"),
                    button -> {
                        currentTab = 0;
                        this.rebuildWidgets();
                    })
                    .bounds(centerX - 105, 28, 100, sliderHeight)
                    .build();
            addRenderableWidget(tabRight);

            Button tabLeft = Button.builder(
                    Component.literal(currentTab == 1 ? "► Left Hand ◄" : "Left Hand"),
                    button -> {
                        currentTab = 1;
                        this.rebuildWidgets();
                    })
                    .bounds(centerX + 5, 28, 100, sliderHeight)
                    .build();
            addRenderableWidget(tabLeft);

            // Add sliders based on current tab
            if (currentTab == 0) {
                addSingleColumnSliders(centerX, startY, sliderWidth, sliderHeight, spacing, true);
            } else {
                addSingleColumnSliders(centerX, startY, sliderWidth, sliderHeight, spacing, false);
            }

            // Bottom buttons
            int tglW = Math.min(110, this.width - 40);
            // Same width rule as the short two-row layout; the Reset/Done/Cancel row is pinned 26
            // px above the bottom and the toggle 52 px above it.
            int btnW = Math.min(65, (this.width - 30) / 3);

            Button toggleBtn = Button.builder(
                    Component.literal("Mod: " + (config.enabled ? "ON" : "OFF")),
                    button -> {
                        config.enabled = !config.enabled;
                        button.setMessage(Component.literal("Mod: " + (config.enabled ? "ON" : "OFF")));
                        ViewModelConfig.save();
                    })
                    .bounds(centerX - tglW / 2, this.height - 52, tglW, sliderHeight)
                    .build();
            addRenderableWidget(toggleBtn);

            // Centres three buttons and two 4 px gaps; at width 400 this gives btnW = 65, a 203 px
            // row and startBtnX = 200 - 101 = 99.
            int startBtnX = centerX - (btnW * 3 + 8) / 2;

            Button resetBtn = Button.builder(Component.literal("Reset"), button -> {
                resetCurrentTab();
                rebuildWidgets();
            })
                    .bounds(startBtnX, this.height - 26, btnW, sliderHeight)
                    .build();
            addRenderableWidget(resetBtn);

            Button doneBtn = Button.builder(Component.literal("Done"), button -> {
                this.onClose();
            })
                    .bounds(startBtnX + btnW + 4, this.height - 26, btnW, sliderHeight)
                    .build();
            addRenderableWidget(doneBtn);

            Button cancelBtn = Button.builder(Component.literal("Cancel"), button -> {
                ViewModelConfig.load();
                this.onClose();
            })
                    .bounds(startBtnX + (btnW + 4) * 2, this.height - 26, btnW, sliderHeight)
                    .build();
            addRenderableWidget(cancelBtn);
        }
    }

    /**
     * Resets only the hand on the active tab: position and rotation go to 0 and all four scale
     * factors go to 1, each through a chained assignment. The other hand is left untouched.
     */
    private void resetCurrentTab() {
        if (currentTab == 0) {
            config.rightHandX = config.rightHandY = config.rightHandZ = 0.0f;
            config.rightHandRotX = config.rightHandRotY = config.rightHandRotZ = 0.0f;
            config.rightHandScale = config.rightHandScaleX = config.rightHandScaleY = config.rightHandScaleZ = 1.0f;
        } else {
            config.leftHandX = config.leftHandY = config.leftHandZ = 0.0f;
            config.leftHandRotX = config.leftHandRotY = config.leftHandRotZ = 0.0f;
            config.leftHandScale = config.leftHandScaleX = config.leftHandScaleY = config.leftHandScaleZ = 1.0f;
        }
        // Saves immediately, unlike slider changes, which are kept in memory until removed() saves
        // them.
        ViewModelConfig.save();
    }

    /**
     * Add sliders in two-column layout - col1: 5 sliders (X/Y/Z Pos, X/Y Rot), col2: 5 sliders (Z Rot, Scale, Width, Height, Thickness)
     */
    private void addTwoColumnSliders(int col1X, int col2X, int startY, int width, int height, int spacing,
                                      boolean isRight) {
        // Column 1: Position + X/Y Rotation (5 sliders)
        int y1 = startY;

        // Each slider gets its starting value from the selected hand and a setter that writes back
        // to the same field; isRight is captured, so the binding is fixed until the next rebuild.
        // Positions span -2 to 2, rotations -180 to 180 and scales 0.1 to 3.0.
        addRenderableWidget(new FloatSliderWidget(col1X, y1, width, height,
                Component.literal("X Pos"),
                isRight ? config.rightHandX : config.leftHandX,
                -2.0f, 2.0f,
                v -> {
                    if (isRight)
                        config.rightHandX = v;
                    else
                        config.leftHandX = v;
                }));
        // Moves the next slider one step down the first column.
        y1 += spacing;

        addRenderableWidget(new FloatSliderWidget(col1X, y1, width, height,
                Component.literal("Y Pos"),
                isRight ? config.rightHandY : config.leftHandY,
                -2.0f, 2.0f,
                v -> {
                    if (isRight)
                        config.rightHandY = v;
                    else
                        config.leftHandY = v;
                }));
        y1 += spacing;

        addRenderableWidget(new FloatSliderWidget(col1X, y1, width, height,
                Component.literal("Z Pos"),
                isRight ? config.rightHandZ : config.leftHandZ,
                -2.0f, 2.0f,
                v -> {
                    if (isRight)
                        config.rightHandZ = v;
                    else
                        config.leftHandZ = v;
                }));
        y1 += spacing;

        addRenderableWidget(new FloatSliderWidget(col1X, y1, width, height,
                Component.literal("X Rot"),
                isRight ? config.rightHandRotX : config.leftHandRotX,
                -180f, 180f,
                v -> {
                    if (isRight)
                        config.rightHandRotX = v;
                    else
                        config.leftHandRotX = v;
                }));
        y1 += spacing;

        addRenderableWidget(new FloatSliderWidget(col1X, y1, width, height,
                Component.literal("Y Rot"),
                isRight ? config.rightHandRotY : config.leftHandRotY,
                -180f, 180f,
                v -> {
                    if (isRight)
                        config.rightHandRotY = v;
                    else
                        config.leftHandRotY = v;
                }));

        // Column 2: Z Rot + Scale + Width + Height + Thickness (5 sliders)
        int y2 = startY;

        // The second column restarts at startY so its rows line up with the first column.
        addRenderableWidget(new FloatSliderWidget(col2X, y2, width, height,
                Component.literal("Z Rot"),
                isRight ? config.rightHandRotZ : config.leftHandRotZ,
                -180f, 180f,
                v -> {
                    if (isRight)
                        config.rightHandRotZ = v;
                    else
                        config.leftHandRotZ = v;
                }));
        y2 += spacing;

        // Overall scale uses the same 0.1 to 3.0 range as the three per-axis scales that follow.
        addRenderableWidget(new FloatSliderWidget(col2X, y2, width, height,
                Component.literal("Scale"),
                isRight ? config.rightHandScale : config.leftHandScale,
                0.1f, 3.0f,
                v -> {
                    if (isRight)
                        config.rightHandScale = v;
                    else
                        config.leftHandScale = v;
                }));
        y2 += spacing;

        addRenderableWidget(new FloatSliderWidget(col2X, y2, width, height,
                Component.literal("Width (X)"),
                isRight ? config.rightHandScaleX : config.leftHandScaleX,
                0.1f, 3.0f,
                v -> {
                    if (isRight)
                        config.rightHandScaleX = v;
                    else
                        config.leftHandScaleX = v;
                }));
        y2 += spacing;

        addRenderableWidget(new FloatSliderWidget(col2X, y2, width, height,
                Component.literal("Height (Y)"),
                isRight ? config.rightHandScaleY : config.leftHandScaleY,
                0.1f, 3.0f,
                v -> {
                    if (isRight)
                        config.rightHandScaleY = v;
                    else
                        config.leftHandScaleY = v;
                }));
        y2 += spacing;

        addRenderableWidget(new FloatSliderWidget(col2X, y2, width, height,
                Component.literal("Thickness (Z)"),
                isRight ? config.rightHandScaleZ : config.leftHandScaleZ,
                0.1f, 3.0f,
                v -> {
                    if (isRight)
                        config.rightHandScaleZ = v;
                    else
                        config.leftHandScaleZ = v;
                }));
    }

    /**
     * Add sliders in single-column layout (for taller screens)
     */
    private void addSingleColumnSliders(int centerX, int startY, int width, int height, int spacing,
                                         boolean isRight) {
        // All ten sliders share one x, centred on the screen, and step down by the spacing passed
        // in.
        int y = startY;

        addRenderableWidget(new FloatSliderWidget(centerX - width / 2, y, width, height,
                Component.literal("X Position"),
                isRight ? config.rightHandX : config.leftHandX,
                -2.0f, 2.0f,
                v -> {
                    if (isRight)
                        config.rightHandX = v;
                    else
                        config.leftHandX = v;
                }));
        y += spacing;

        addRenderableWidget(new FloatSliderWidget(centerX - width / 2, y, width, height,
                Component.literal("Y Position"),
                isRight ? config.rightHandY : config.leftHandY,
                -2.0f, 2.0f,
                v -> {
                    if (isRight)
                        config.rightHandY = v;
                    else
                        config.leftHandY = v;
                }));
        y += spacing;

        addRenderableWidget(new FloatSliderWidget(centerX - width / 2, y, width, height,
                Component.literal("Z Position"),
                isRight ? config.rightHandZ : config.leftHandZ,
                -2.0f, 2.0f,
                v -> {
                    if (isRight)
                        config.rightHandZ = v;
                    else
                        config.leftHandZ = v;
                }));
        y += spacing;

        addRenderableWidget(new FloatSliderWidget(centerX - width / 2, y, width, height,
                Component.literal("X Rotation"),
                isRight ? config.rightHandRotX : config.leftHandRotX,
                -180.0f, 180.0f,
                v -> {
                    if (isRight)
                        config.rightHandRotX = v;
                    else
                        config.leftHandRotX = v;
                }));
        y += spacing;

        addRenderableWidget(new FloatSliderWidget(centerX - width / 2, y, width, height,
                Component.literal("Y Rotation"),
                isRight ? config.rightHandRotY : config.leftHandRotY,
                -180.0f, 180.0f,
                v -> {
                    if (isRight)
                        config.rightHandRotY = v;
                    else
                        config.leftHandRotY = v;
                }));
        y += spacing;

        // Unlike the two-column layout, Z rotation follows the other two rotations in the same
        // column.
        addRenderableWidget(new FloatSliderWidget(centerX - width / 2, y, width, height,
                Component.literal("Z Rotation"),
                isRight ? config.rightHandRotZ : config.leftHandRotZ,
                -180.0f, 180.0f,
                v -> {
                    if (isRight)
                        config.rightHandRotZ = v;
                    else
                        config.leftHandRotZ = v;
                }));
        y += spacing;

        // Labels in this layout are longer than in the two-column layout because the sliders are
        // wider.
        addRenderableWidget(new FloatSliderWidget(centerX - width / 2, y, width, height,
                Component.literal("Overall Scale"),
                isRight ? config.rightHandScale : config.leftHandScale,
                0.1f, 3.0f,
                v -> {
                    if (isRight)
                        config.rightHandScale = v;
                    else
                        config.leftHandScale = v;
                }));
        y += spacing;

        addRenderableWidget(new FloatSliderWidget(centerX - width / 2, y, width, height,
                Component.literal("Width (X)"),
                isRight ? config.rightHandScaleX : config.leftHandScaleX,
                0.1f, 3.0f,
                v -> {
                    if (isRight)
                        config.rightHandScaleX = v;
                    else
                        config.leftHandScaleX = v;
                }));

        y += spacing;
        addRenderableWidget(new FloatSliderWidget(centerX - width / 2, y, width, height,
                Component.literal("Height (Y)"),
                isRight ? config.rightHandScaleY : config.leftHandScaleY,
                0.1f, 3.0f,
                v -> {
                    if (isRight)
                        config.rightHandScaleY = v;
                    else
                        config.leftHandScaleY = v;
                }));

        y += spacing;
        addRenderableWidget(new FloatSliderWidget(centerX - width / 2, y, width, height,
                Component.literal("Thickness (Z)"),
                isRight ? config.rightHandScaleZ : config.leftHandScaleZ,
                0.1f, 3.0f,
                v -> {
                    if (isRight)
                        config.rightHandScaleZ = v;
                    else
                        config.leftHandScaleZ = v;
                }));
    }

    /**
     * Calls the superclass first so the widgets are drawn, then adds the text on top.
     */
    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);

        // Title - only show if screen is tall enough
        if (this.height >= 380) {
            // Between 380 and 399 px the two-column layout is still used, but the title is drawn;
            // below 380 both text lines are hidden. The colours are opaque white here and opaque
            // yellow below, in ARGB form.
            graphics.centeredText(font, this.title, this.width / 2, 6, 0xFFFFFFFF);

            // Current tab indicator
            String currentHand = currentTab == 0 ? "Right Hand" : "Left Hand";
            // Repeats the active tab as text; the tab buttons also show it with arrow markers.
            graphics.centeredText(font,
                    Component.literal("Editing: " + currentHand),
                    this.width / 2, 16, 0xFFFFFF00);
        }
    }

    /**
     * Saves whenever the screen is taken down, so slider edits are written after Done or Escape,
     * and reloaded values are written after Cancel.
     */
    @Override
    public void removed() {
        ViewModelConfig.save();
    }

    /**
     * Done, Cancel and the standard Escape handling all end up here, returning to the stored
     * parent; none of them saves directly.
     */
    @Override
    public void onClose() {
        this.minecraft.setScreenAndShow(parent);
    }
}
