/*
 * Keeps a static list of activities in the order they were added, so callers can finish them all,
 * get the newest, look for MainActivity or run an action on each. The list stays accurate only
 * while callers pair addActivity with removeActivity.
 */
package com.galmetra;

import android.app.Activity;

import com.galmetra.activity.MainActivity;
import com.galmetra.network.action.Action1;

import java.util.ArrayList;
import java.util.Iterator;

public class ActivityManager {
    public final static ActivityManager INSTANCE = new ActivityManager();

    public final static ArrayList<Activity> activities = new ArrayList<>();

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public void finishAll() {
        Iterator<Activity> iterator = activities.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (activity != null) {
                // Removing through the iterator before finish keeps the iteration valid, and a
                // later removeActivity for this activity finds nothing; null entries stay in the
                // list.
                iterator.remove();
                activity.finish();
            }
        }
    }

    public void removeActivity(Activity activity){
        activities.remove(activity);
    }

    public boolean hasMainActivity() {
        for (Activity activity : activities) {
            // Compares simple names only, so a class called MainActivity in any package also
            // matches.
            if (activity.getClass().getSimpleName().equals(MainActivity.class.getSimpleName())) {
                return true;
            }
        }
        return false;
    }

    public int getActivityCount() {
        return activities.size();
    }

    public Activity getTopActivity(){
        // Returns the newest added activity; an empty list throws IndexOutOfBoundsException.
        return activities.get(activities.size() - 1);
    }

    public void addActivity(Activity activity){
        activities.add(activity);
    }

    public void forEachActivity(Action1<Activity> action) {
        // The size is read once, so activities added by the action are not visited; null entries
        // and a null action are skipped.
        for (int i = 0, length = activities.size(); i < length; i++) {
            Activity activity = activities.get(i);
            if (activity != null && action != null) {
                action.call(activity);
            }
        }
    }
}
