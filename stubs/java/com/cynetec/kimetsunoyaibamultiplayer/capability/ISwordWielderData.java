// Replacement for the base mod: per-player sword-wielder data exposed through the SWORD_WIELDER_DATA capability.
package com.cynetec.kimetsunoyaibamultiplayer.capability;

public interface ISwordWielderData {
    void setCancelAttackSwing(boolean cancel);

    final class Data implements ISwordWielderData {
        /** The attack swing itself is not simulated, so the flag is not kept. */
        @Override public void setCancelAttackSwing(boolean cancel) {}
    }
}
