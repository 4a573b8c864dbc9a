// Stand-in for Minecraft's PoseStack (Minecraft is served by no registry here), on JOML matrices.
package com.mojang.blaze3d.vertex;

import com.mojang.math.Axis;

import org.joml.Matrix4f;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {

    private final Deque<Matrix4f> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.push(new Matrix4f());
    }

    public void pushPose() {
        poses.push(new Matrix4f(last()));
    }

    public void popPose() {
        poses.pop();
    }

    /**
     * Returns a bare matrix; Minecraft's last() gives a Pose holding a normal matrix too.
     */
    public Matrix4f last() {
        return poses.peek();
    }

    public void translate(float x, float y, float z) {
        last().translate(x, y, z);
    }

    public void rotateDegrees(Axis axis, float degrees) {
        last().rotate((float) Math.toRadians(degrees), axis.vector);
    }

    public void scale(float x, float y, float z) {
        last().scale(x, y, z);
    }
}
