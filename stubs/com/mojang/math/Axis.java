// Stand-in for Minecraft's Axis (Minecraft is served by no registry here).
package com.mojang.math;

import org.joml.Vector3f;
import org.joml.Vector3fc;

public enum Axis {
    XP(1, 0, 0), YP(0, 1, 0), ZP(0, 0, 1);

    public final Vector3fc vector;

    Axis(float x, float y, float z) {
        vector = new Vector3f(x, y, z);
    }
}
