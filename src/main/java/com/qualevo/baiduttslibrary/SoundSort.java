package com.qualevo.baiduttslibrary;

/**
 * The speech model files the synthesizer can load; each name is an asset file copied beside
 * bd_etts_text.dat before the engine starts.
 */
public enum SoundSort {
    LADY("bd_etts_speech_female.dat");

    private String name;

    SoundSort(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
