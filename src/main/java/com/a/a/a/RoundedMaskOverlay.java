/*
 * Paints the tutorial mask as a dark sheet at maxAlpha with a clear hole at x, y, width, height
 * whose corners are rounded with radius 20. The work is done only while needsRedraw is set, and
 * the pixmap is then copied into the mask texture.
 */
package com.a.a.a;

import com.badlogic.gdx.graphics.Pixmap;

public final class RoundedMaskOverlay extends TutorialOverlay {
    int x;
    int y;
    int width;
    int height;
    
    @Override
    protected final void drawMask() {
        if(!this.needsRedraw) {
            return;
        }
        this.maskPixmap.setColor(0.0f, 0.0f, 0.0f, this.maxAlpha);
        this.maskPixmap.fillRectangle(0, 0, 1024, 768);
        this.maskPixmap.setColor(1.0f, 1.0f, 1.0f, 0.0f);
        // With blending off, the alpha-0 fill replaces pixels instead of blending over them, which
        // cuts the hole.
        Pixmap.setBlending(Pixmap.Blending.None);
        this.maskPixmap.fillRectangle(this.x, this.y, this.width, this.height);
        this.maskPixmap.setColor(0.0f, 0.0f, 0.0f, this.maxAlpha);
        // The four corners are darkened again with radius-20 circles, so the next step can carve
        // rounded corners.
        this.maskPixmap.fillCircle(this.x, this.y, 20);
        this.maskPixmap.fillCircle(this.x + this.width, this.y, 20);
        this.maskPixmap.fillCircle(this.x, this.y + this.height, 20);
        this.maskPixmap.fillCircle(this.x + this.width, this.y + this.height, 20);
        this.maskPixmap.setColor(1.0f, 1.0f, 1.0f, 0.0f);
        Pixmap.setBlending(Pixmap.Blending.None);
        // Clear circles centred 20 px inside each corner round the hole; the -1 keeps the right
        // and bottom circles inside the rectangle.
        this.maskPixmap.fillCircle(this.x + 20, this.y + 20, 20);
        this.maskPixmap.fillCircle(this.x + this.width - 20 - 1, this.y + 20, 20);
        this.maskPixmap.fillCircle(this.x + 20, this.y + this.height - 20 - 1, 20);
        this.maskPixmap.fillCircle(this.x + this.width - 20 - 1, this.y + this.height - 20 - 1, 20);
        // The pixmap is uploaded at 0,0 so the texture matches the mask.
        this.maskTexture.draw(this.maskPixmap, 0, 0);
    }
}
