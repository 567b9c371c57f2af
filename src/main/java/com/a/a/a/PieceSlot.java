package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * One machine piece on the pieces screen: its image and the centre the trail flies to.
 */
final class PieceSlot {
    Image image;
    float centerX;
    float centerY;

    PieceSlot(MachinePartsScreen screen, String name) {
        this.image = new Image(screen.atlas.findRegion(name));
    }

    final void setPosition(float x, float y) {
        this.image.setX(x);
        this.image.setY(y);
        // The centre comes from the image's preferred size: x = 100 with a 64-wide region gives
        // centerX = 132.
        this.centerX = x + this.image.getPrefWidth() / 2.0f;
        this.centerY = y + this.image.getPrefHeight() / 2.0f;
    }
}
