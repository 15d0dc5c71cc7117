/*
 * Immutable holder for the scene number an ad slot is created with.
 */
package com.lannevel.union.sdk;

/**
 * 广告位：scene 决定 Draw 视频广告的布局
 */
public class UnionAdSlot {
    private final int scene;

    public UnionAdSlot(int scene) {
        this.scene = scene;
    }

    public int getScene() {
        return scene;
    }
}
