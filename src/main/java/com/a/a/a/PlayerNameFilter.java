/*
 * Limits a typed player name to twelve characters. The first character must pass
 * PlayersScreen.isAsciiLetter, and each later one must pass that check or Character.isDigit.
 */
package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.ui.TextField;

public final class PlayerNameFilter implements TextField.TextFieldFilter {
    public final boolean acceptChar(TextField textField, char c) {
        if (textField.getText().length() > 11) {
            return false;
        } else if (textField.getText().length() == 0) {
            return PlayersScreen.isAsciiLetter(c);
        } else if (PlayersScreen.isAsciiLetter(c) || Character.isDigit(c)) {
            return true;
        }
        return false;
    }
}
