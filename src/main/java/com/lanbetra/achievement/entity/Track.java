/*
 * Plain holder for one track's id, name, description and wave, filled by TrackParser from the
 * per-language track JSON; fields are public and also reachable through getters and setters.
 */
package com.lanbetra.achievement.entity;

public class Track {

    public String id;
    public String name;
    public String desc;
    public String wave;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getWave() {
        return wave;
    }

    public void setWave(String wave) {
        this.wave = wave;
    }

}
