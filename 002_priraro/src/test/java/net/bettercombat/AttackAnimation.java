package net.bettercombat;

import dev.kosmx.playerAnim.api.layered.IAnimation;

/** An animation whose class lies in BetterCombat's package, as BetterCombat's attack animations do. */
public class AttackAnimation implements IAnimation {
    @Override
    public boolean isActive() {
        return true;
    }
}
