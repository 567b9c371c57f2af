package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

public final class SymbolIcon {
    SlotSymbol symbol;
    Image icon;
    
    SymbolIcon(JackpotScreen screen, SlotSymbol symbol) {
        this.symbol = symbol;
        // The atlas region is looked up by the symbol's name, so each symbol needs a region of
        // that name.
        this.icon = new Image(screen.atlas.findRegion(this.symbol.getName()));
    }
}
