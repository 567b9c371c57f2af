package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

public final class SymbolIcon {
    SlotSymbol level;
    Image icon;
    
    SymbolIcon(JackpotScreen screen, SlotSymbol type) {
        this.level = type;
        // The atlas region is looked up by the tier's name, so each tier needs a region of that
        // name.
        this.icon = new Image(screen.atlas.findRegion(this.level.getName()));
    }
}
