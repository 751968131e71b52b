package com.telrevo.karaoke.permission;

import com.google.gson.Gson;

/**
 * What the app last asked the system for, per permission, stored as JSON by MySharedPreferences:
 * 0 = never asked, 1 = asked the first time, 2 = asked again after a denial.
 */
public class PermissionsSystemStatus {

    private int camera = 0;
    private int microphone = 0;

    public int getCamera() {
        return camera;
    }

    public PermissionsSystemStatus setCamera(int camera) {
        this.camera = camera;
        return this;
    }

    public int getMicrophone() {
        return microphone;
    }

    public PermissionsSystemStatus setMicrophone(int microphone) {
        this.microphone = microphone;
        return this;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
