/*
 * Keeps the live activities in the order they were added, so callers can ask whether a screen of
 * some class is open and can finish every registered screen at once. The singleton and its list
 * have no locking, so calls are made from one thread.
 */
package com.qq.e.o.minigame;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The live screens of the game center, in the order they were created.
 */
public class HXActivityManager {
    private static HXActivityManager instance;
    private final List<Activity> activities = new ArrayList<>();

    public static HXActivityManager getInstance() {
        if (instance == null) {
            instance = new HXActivityManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * isInstance also matches subclasses of cls, and the scan stops at the first match.
     */
    public boolean containsActivity(Class<?> cls) {
        for (Activity activity : activities) {
            if (cls.isInstance(activity)) {
                return true;
            }
        }
        return false;
    }

    public void finishAllActivity() {
        // Iterating over a copy means a removeActivity call made while the loop runs cannot change
        // the list being walked; clear then empties the list in any case.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
