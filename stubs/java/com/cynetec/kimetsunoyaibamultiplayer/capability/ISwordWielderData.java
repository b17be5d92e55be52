// Replacement for the base mod: per-player sword-wielder data exposed through the SWORD_WIELDER_DATA capability.
package com.cynetec.kimetsunoyaibamultiplayer.capability;

public interface ISwordWielderData {
    void setCancelAttackSwing(boolean cancel);

    boolean isCancelAttackSwing();

    final class Data implements ISwordWielderData {
        private boolean cancelAttackSwing;

        @Override public void setCancelAttackSwing(boolean cancel) { cancelAttackSwing = cancel; }

        @Override public boolean isCancelAttackSwing() { return cancelAttackSwing; }
    }
}
