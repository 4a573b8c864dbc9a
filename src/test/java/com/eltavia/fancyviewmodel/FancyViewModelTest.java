/*
 * Drives the mod end to end through the game client. start writes a config file before the first
 * Minecraft.getInstance(), so the client entrypoint has a file to load. Each test then begins in
 * game with no screen, an 854 by 480 window, the right arm as main arm and a freshly loaded
 * default config. Tests press keys and click widgets found by their label text, then check the
 * open screen, the config instance, the saved JSON or the matrices the hands are rendered at.
 */
package com.eltavia.fancyviewmodel;

import com.eltavia.fancyviewmodel.config.ViewModelConfig;
import com.eltavia.fancyviewmodel.gui.FloatSliderWidget;
import com.eltavia.fancyviewmodel.gui.SimpleConfigScreen;
import com.google.gson.Gson;
import com.terraformersmc.modmenu.gui.ModsScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.world.entity.HumanoidArm;

import org.joml.Matrix4f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/**
 * What the mod does, played through the game stand-in as a player would: the mod is loaded from
 * fabric.mod.json with its mixin woven (see GameLauncherSession). The game directory is target/.
 */
class FancyViewModelTest {

    /**
     * Relative to the working directory, matching FabricLoader.getConfigDir(), so this is the file
     * ViewModelConfig reads and writes.
     */
    private static final Path FILE = Path.of("config", "fancyviewmodel.json");
    /**
     * Poses the renderer submits for the main hand and offhand when the mod changes nothing;
     * expected poses are built from copies of these.
     */
    private static final Matrix4f MAIN_HAND = new Matrix4f().translate(0.56f, -0.52f, -0.72f);
    private static final Matrix4f OFF_HAND = new Matrix4f().translate(-0.56f, -0.52f, -0.72f);

    private static Minecraft minecraft;
    private static String startLog;
    /**
     * Taken before the first BeforeEach reloads the config, so it still holds what start-up read.
     */
    private static ViewModelConfig loadedAtStart;

    @BeforeAll
    static void start() throws IOException {
        Files.createDirectories(FILE.getParent());
        Files.writeString(FILE, "{\"rightHandX\": 0.5}");
        // The first getInstance() runs each mod's client entrypoint; its stderr is kept for the
        // start-up log check.
        startLog = stderrOf(() -> minecraft = Minecraft.getInstance());
        loadedAtStart = ViewModelConfig.getInstance();
    }

    @BeforeEach
    void inGameWithNoConfigFile() throws IOException {
        // Closing the screen, resetting window and arm, then deleting the file before load()
        // leaves all defaults, so any file a test finds was written by that test.
        minecraft.setScreenAndShow(null);
        minecraft.resize(854, 480);
        minecraft.mainArm = HumanoidArm.RIGHT;
        Files.deleteIfExists(FILE);
        ViewModelConfig.load();
    }

    @Test
    void startLoadsTheModItsConfigAndItsMixin() {
        assertTrue(startLog.contains("Fancy View Model 26.3 loaded!"), startLog);
        assertEquals(0.5f, loadedAtStart.rightHandX);
        ViewModelConfig.getInstance().rightHandX = 0.5f;
        // With no rotation or scale the offset adds straight onto the main hand's translation:
        // 0.56 + 0.5 = 1.06.
        assertEquals(1.06f, hand(0).m30(), 1e-6f);
    }

    @Test
    void configKeyOpensTheScreenOnlyInGame() {
        // 80 and 256 are the GLFW codes for P and Escape.
        key(80);
        assertInstanceOf(SimpleConfigScreen.class, minecraft.gui.screen());
        key(256);
        assertNull(minecraft.gui.screen());
        minecraft.setScreenAndShow(new ModsScreen());
        // Over another screen the press opens nothing, and the check after Escape shows it does
        // not open later either.
        key(80);
        assertInstanceOf(ModsScreen.class, minecraft.gui.screen());
        key(256);
        assertNull(minecraft.gui.screen(), "a press made over another screen is dropped, not kept");
    }

    @Test
    void slidersWriteOnlyTheHandOfTheirTab() {
        key(80);
        // One slider per hand setting, the same ten that set() writes.
        assertEquals(10, minecraft.gui.screen().children().stream().filter(FloatSliderWidget.class::isInstance).count());
        // Reading 1.00 at 0.75 here and -90 at 0.25 on Y Rotation means position spans -2..2 and
        // rotation -180..180.
        slide("X Position", 0.75);
        assertEquals("X Position: 1.00", label("X Position"));
        click("Left Hand");
        assertEquals("► Left Hand ◄", label("Left Hand"));
        assertEquals("X Position: 0.00", label("X Position"));
        slide("Y Rotation", 0.25);
        ViewModelConfig config = ViewModelConfig.getInstance();
        assertEquals(List.of(1.0f, 0.0f, 0.0f, -90.0f),
                List.of(config.rightHandX, config.leftHandX, config.rightHandRotY, config.leftHandRotY));
    }

    @Test
    void layoutFollowsTheWindowHeight() {
        key(80);
        // 287 = 427 - 140 centres the 280-wide column on the window's middle; Mod: ON at 372 is
        // centred the same way.
        assertEquals(List.of(287, 56, 280, 20), bounds("X Position"));
        assertEquals(List.of(287, 272, 280, 20), bounds("Thickness"));
        assertEquals(List.of(372, 428, 110, 20), bounds("Mod: ON"));
        assertEquals(List.of(464, 454, 65, 20), bounds("Cancel"));
        assertTrue(minecraft.renderScreen().contains("text \"Editing: Right Hand\" centred at 427,16 colour FFFFFF00"));
        // At 300 high the sliders split into two 170-wide columns 8 apart (253 + 170 + 8 = 431)
        // with short labels, and no texts are drawn.
        minecraft.resize(854, 300);
        assertEquals(List.of(328, 67, 95, 20), bounds("Right Hand"));
        assertEquals(List.of(253, 91, 170, 20), bounds("X Pos"));
        assertEquals(List.of(431, 91, 170, 20), bounds("Z Rot"));
        assertEquals(List.of(372, 252, 110, 20), bounds("Mod: ON"));
        assertEquals(List.of(326, 276, 65, 20), bounds("Reset"));
        assertTrue(minecraft.renderScreen().stream().noneMatch(line -> line.startsWith("text")));
        // At 240 high widgets are 18 high and the bottom buttons share one row.
        minecraft.resize(854, 240);
        assertEquals(List.of(253, 80, 170, 18), bounds("X Pos"));
        assertEquals(List.of(273, 218, 75, 18), bounds("Mod: ON"));
        assertEquals(List.of(507, 218, 75, 18), bounds("Cancel"));
    }

    @Test
    void modOffSavesAtOnceAndLeavesThePoseAlone() throws IOException {
        // Non-default settings that would move both hands if the mod were on.
        ViewModelConfig.getInstance().rightHandRotX = 30.0f;
        ViewModelConfig.getInstance().leftHandX = 1.0f;
        key(80);
        click("Mod: ON");
        assertEquals("Mod: OFF", label("Mod:"));
        // saved() reads the file, so the toggle saved at once without Done.
        assertFalse(saved().enabled);
        assertEquals(List.of(MAIN_HAND, OFF_HAND), minecraft.renderHands());
    }

    @Test
    void resetNeutralisesOnlyTheTabsHand() throws IOException {
        ViewModelConfig config = ViewModelConfig.getInstance();
        config.rightHandX = config.leftHandX = 1.0f;
        config.rightHandScaleY = config.leftHandScaleY = 2.0f;
        key(80);
        click("Left Hand");
        assertEquals("X Position: 1.00", label("X Position"));
        // Reset zeroes the left hand's offset and restores its scale to 1, saving at once, while
        // the right hand keeps its values.
        click("Reset");
        assertEquals("X Position: 0.00", label("X Position"));
        ViewModelConfig saved = saved();
        assertEquals(List.of(0.0f, 1.0f, 1.0f, 2.0f),
                List.of(saved.leftHandX, saved.leftHandScaleY, saved.rightHandX, saved.rightHandScaleY));
    }

    @Test
    void doneAndEscapeSaveTheSliderEdits() throws IOException {
        key(80);
        slide("X Position", 0.75);
        // Slider moves stay in memory; the file appears only once Done or Escape closes the
        // screen.
        assertFalse(Files.exists(FILE));
        click("Done");
        assertNull(minecraft.gui.screen());
        assertEquals(1.0f, saved().rightHandX);
        key(80);
        slide("Y Position", 0.25);
        key(256);
        assertNull(minecraft.gui.screen());
        assertEquals(-1.0f, saved().rightHandY);
    }

    @Test
    void cancelRestoresWhatIsOnDisk() throws IOException {
        key(80);
        slide("X Position", 0.75);
        click("Done");
        key(80);
        slide("X Position", 0.25);
        // Cancel reloads the file, dropping the 0.25 move (-1.0) and returning to the 1.0 that
        // Done saved.
        click("Cancel");
        assertNull(minecraft.gui.screen());
        assertEquals(1.0f, ViewModelConfig.getInstance().rightHandX);
        assertEquals(1.0f, saved().rightHandX);
    }

    @Test
    void modListOpensTheScreenAndGetsItBack() {
        minecraft.setScreenAndShow(new ModsScreen());
        // The mod list's button is labelled with the mod id; Done returns to the screen it came
        // from.
        click("fancyviewmodel");
        assertInstanceOf(SimpleConfigScreen.class, minecraft.gui.screen());
        click("Done");
        assertInstanceOf(ModsScreen.class, minecraft.gui.screen());
    }

    @Test
    void eachHandPivotsRotatesXYZAndScalesWithItsOwnSettings() throws ReflectiveOperationException {
        // Order matches set(): offset X, Y, Z, rotation X, Y, Z in degrees, uniform scale, then
        // scale X, Y, Z.
        float[] right = {0.1f, 0.2f, 0.3f, 30.0f, 45.0f, 60.0f, 2.0f, 0.5f, 1.0f, 1.5f};
        float[] left = {-0.3f, 0.1f, -0.2f, 60.0f, 20.0f, 40.0f, 0.5f, 2.0f, 4.0f, 1.0f};
        set("rightHand", right);
        assertTrue(transformed(MAIN_HAND, right).equals(hand(0), 1e-5f), hand(0).toString());
        assertEquals(OFF_HAND, hand(1));
        set("leftHand", left);
        assertTrue(transformed(OFF_HAND, left).equals(hand(1), 1e-5f), hand(1).toString());
        // With the left arm as main, index 0 takes the left-hand pose and settings, and the
        // offhand the right's.
        minecraft.mainArm = HumanoidArm.LEFT;
        assertTrue(transformed(OFF_HAND, left).equals(hand(0), 1e-5f), "main hand on the left: " + hand(0));
        assertTrue(transformed(MAIN_HAND, right).equals(hand(1), 1e-5f), "offhand on the right: " + hand(1));
    }

    @Test
    void missingOrMalformedFileGivesTheDefaults() throws IOException {
        ViewModelConfig config = ViewModelConfig.getInstance();
        assertEquals(List.of(true, 0.0f, 0.0f, 1.0f, 1.0f),
                List.of(config.enabled, config.leftHandZ, config.rightHandRotY, config.leftHandScale, config.rightHandScaleZ));
        Files.createDirectories(FILE.getParent());
        // Cut-off JSON: load logs and falls back, so enabled stays true though the file says
        // false.
        Files.writeString(FILE, "{\"enabled\": false, \"rightHandX\": oops");
        assertTrue(stderrOf(ViewModelConfig::load).contains("Could not read"));
        assertTrue(ViewModelConfig.getInstance().enabled);
    }

    /**
     * Restores System.err in finally, so a throwing action cannot leave the buffer installed.
     */
    private static String stderrOf(Runnable action) {
        PrintStream err = System.err;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setErr(new PrintStream(captured, true));
        try {
            action.run();
        } finally {
            System.setErr(err);
        }
        return captured.toString();
    }

    private static void key(int key) {
        minecraft.keyPress(key);
        // A press only counts clicks on key mappings; the tick runs the end-of-tick listeners that
        // can act on them.
        minecraft.tick();
    }

    /**
     * First child whose message contains the text, so "Mod:" matches either state; throws when
     * nothing matches.
     */
    private static AbstractWidget widget(String label) {
        return minecraft.gui.screen().children().stream()
                .filter(widget -> widget.getMessage().getString().contains(label)).findFirst().orElseThrow();
    }

    private static String label(String label) {
        return widget(label).getMessage().getString();
    }

    private static List<Integer> bounds(String label) {
        AbstractWidget widget = widget(label);
        return List.of(widget.x, widget.y, widget.width, widget.height);
    }

    /** Clicks the widget at the given fraction of its track, 4 px in from either end. */
    private static void slide(String label, double at) {
        AbstractWidget widget = widget(label);
        // Maps the fraction onto the track between x + 4 and x + width - 4 at mid height: width
        // 280 at 0.75 clicks x + 4 + 204.
        minecraft.click(widget.x + 4 + at * (widget.width - 8), widget.y + widget.height / 2.0);
        minecraft.tick();
    }

    private static void click(String label) {
        slide(label, 0.5);
    }

    private static Matrix4f hand(int index) {
        // Renders a fresh frame on each call; index 0 is the main hand, 1 the offhand.
        return minecraft.renderHands().get(index);
    }

    private static void set(String hand, float[] values) throws ReflectiveOperationException {
        String[] settings = {"X", "Y", "Z", "RotX", "RotY", "RotZ", "Scale", "ScaleX", "ScaleY", "ScaleZ"};
        for (int i = 0; i < settings.length; i++) {
            // Field name is the hand prefix plus the suffix, e.g. rightHand + RotX; values must
            // follow the suffix order.
            ViewModelConfig.class.getField(hand + settings[i]).setFloat(ViewModelConfig.getInstance(), values[i]);
        }
    }

    /** The hand's own pose, then offset, rotation X, Y, Z and uniform times per-axis scale about it. */
    private static Matrix4f transformed(Matrix4f hand, float[] v) {
        // Copies first, since JOML's translate, rotate and scale change the matrix in place and
        // would alter MAIN_HAND or OFF_HAND.
        return new Matrix4f(hand).translate(v[0], v[1], v[2]).rotateX((float) Math.toRadians(v[3]))
                .rotateY((float) Math.toRadians(v[4])).rotateZ((float) Math.toRadians(v[5]))
                .scale(v[6] * v[7], v[6] * v[8], v[6] * v[9]);
    }

    private static ViewModelConfig saved() throws IOException {
        // Parses the file itself, so the check sees what was written rather than the live
        // instance.
        return new Gson().fromJson(Files.readString(FILE), ViewModelConfig.class);
    }
}
