// Replacement for the base mod: a named breathing technique holding its forms in order (form number n = list index n-1).
package com.cynetec.kimetsunoyaibamultiplayer.breathingtechnique;

import java.util.List;

public class BreathingTechnique {
    private final String name;
    private final List<BreathingForm> forms;
    private final String primaryColor;
    private final String secondaryColor;

    public BreathingTechnique(String name, List<BreathingForm> forms, String primaryColor, String secondaryColor) {
        this.name = name;
        this.forms = List.copyOf(forms);
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
    }

    public List<BreathingForm> getForms() { return forms; }
    public int getFormCount() { return forms.size(); }

    /** 1-based; IllegalArgumentException when out of range. */
    public BreathingForm getForm(int number) {
        if (number < 1 || number > forms.size())
            throw new IllegalArgumentException(name + " has forms 1 to " + forms.size() + ", not " + number);
        return forms.get(number - 1);
    }

    public BreathingForm getFormById(int id) {
        for (BreathingForm f : forms) if (f.getId() == id) return f;
        return null;
    }

    @Override public String toString() { return name + " (" + forms.size() + " forms)"; }
}
