// Stand-in for Minecraft's PoseStack.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import com.mojang.math.Axis;

import org.joml.Matrix4f;

public class PoseStack {
    /**
     * Only position matrices here; Minecraft's poses also carry a normal matrix.
     */
    private final Deque<Matrix4f> poses = new ArrayDeque<>();

    public PoseStack() { poses.push(new Matrix4f()); }

    public void pushPose() { poses.push(new Matrix4f(poses.peek())); }

    public void popPose() { poses.pop(); }

    public void translate(double x, double y, double z) { poses.peek().translate((float) x, (float) y, (float) z); }

    public void rotate(Axis axis, float radians) { poses.peek().rotate(axis.rotation(radians)); }

    public void rotateDegrees(Axis axis, float degrees) { rotate(axis, (float) Math.toRadians(degrees)); }

    public Matrix4f pose() { return poses.peek(); }
}
