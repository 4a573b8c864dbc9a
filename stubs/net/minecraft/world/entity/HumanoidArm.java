// Stand-in for Minecraft (served by no registry here).
package net.minecraft.world.entity;

public enum HumanoidArm {
    LEFT, RIGHT
}
