// Stand-in for Minecraft's start (Minecraft is served by no registry here): boots the loader
// stand-in, then plays the commands read from standard input, one a line, each followed by one
// client tick.
package net.minecraft.client.main;

import com.terraformersmc.modmenu.gui.ModsScreen;

import net.fabricmc.loader.impl.Knot;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.HumanoidArm;

import org.joml.Matrix4f;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Scanner;

public class Main {

    private static final String USAGE = "commands: key CODE | arm left|right | click X Y | size W H | mods | frame | quit";

    /**
     * This stub ignores args, while Minecraft's Main parses its launch options from them.
     */
    public static void main(String[] args) throws Exception {
        Knot.boot().loadClass(Main.class.getName()).getMethod("run").invoke(null);
    }

    public static void run() {
        Minecraft minecraft = Minecraft.getInstance();
        System.out.println(USAGE);
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            String[] words = in.nextLine().trim().split("\\s+");
            try {
                switch (words[0]) {
                    case "key" -> minecraft.keyPress(Integer.parseInt(words[1]));
                    case "arm" -> minecraft.mainArm = HumanoidArm.valueOf(words[1].toUpperCase());
                    case "click" -> minecraft.click(Double.parseDouble(words[1]), Double.parseDouble(words[2]));
                    case "size" -> minecraft.resize(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
                    case "mods" -> minecraft.setScreenAndShow(new ModsScreen());
                    case "frame" -> frame(minecraft);
                    case "quit" -> {
                        return;
                    }
                    default -> System.out.println(USAGE);
                }
            } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
                System.out.println(USAGE);
            }
            minecraft.tick();
        }
    }

    private static void frame(Minecraft minecraft) {
        List<Matrix4f> hands = minecraft.renderHands();
        DecimalFormat format = new DecimalFormat(" 0.000;-0.000");
        System.out.print("main hand pose:\n" + hands.get(0).toString(format));
        System.out.print("off hand pose:\n" + hands.get(1).toString(format));
        minecraft.renderScreen().forEach(System.out::println);
    }
}
