package com.a.a.a;

import com.a.a.Acceptor;

/**
 * Starts the piece trail once the intro message of the pieces screen is closed.
 */
final class DialogDismissCallback extends Acceptor {
    private MachinePartsScreen owner;

    DialogDismissCallback(MachinePartsScreen screen) {
        this.owner = screen;
    }

    @Override
    public final void reset() {
        // The trail starts only after the intro message closes, through this callback.
        this.owner.startTrail();
    }
}
