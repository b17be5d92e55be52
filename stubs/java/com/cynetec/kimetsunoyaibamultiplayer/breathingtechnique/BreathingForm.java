// Replacement for the base mod: one breathing form - id, name, cooldown (seconds) and the action it runs.
package com.cynetec.kimetsunoyaibamultiplayer.breathingtechnique;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class BreathingForm {
    @FunctionalInterface
    public interface Action {
        void execute(LivingEntity entity, Level level, int formId);
    }

    private final int id;
    private final String name;
    private final int cooldown;
    private final Action action;

    public BreathingForm(int id, String name, String description, int cooldown, Action action) {
        this.id = id;
        this.name = name;
        this.cooldown = cooldown;
        this.action = action;
    }

    public int getId() { return id; }
    public int getCooldown() { return cooldown; }

    public void execute(LivingEntity entity) { action.execute(entity, entity.m_9236_(), id); }

    @Override public String toString() { return id + " " + name; }
}
