// Replacement for the base mod: an alternative action for a form id; an empty sword set means any sword may use it.
package com.cynetec.kimetsunoyaibamultiplayer.breathingtechnique;

import java.util.Set;

import net.minecraft.world.entity.LivingEntity;

public class BreathingFormVariation {
    private final String name;
    private final BreathingForm.Action action;
    private final Set<String> swordIds;

    public BreathingFormVariation(String name, String description, int cooldown, BreathingForm.Action action, Set<String> swordIds) {
        this.name = name;
        this.action = action;
        this.swordIds = Set.copyOf(swordIds);
    }

    public String getName() { return name; }
    public Set<String> getSwordIds() { return swordIds; }

    public void execute(LivingEntity entity, int rootFormId) { action.execute(entity, entity.m_9236_(), rootFormId); }
}
