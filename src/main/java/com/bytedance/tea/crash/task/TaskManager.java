/*
 * Builds the list of delayed tasks, all on one Handler, and starts each task when execute is
 * called.
 */
package com.bytedance.tea.crash.task;

import android.content.Context;
import android.os.Handler;

import com.bytedance.tea.crash.memory.Logger;

import java.util.ArrayList;
import java.util.List;

public final class TaskManager {

    public List<DelayedTask> tasks;

    public TaskManager(Handler handler, Context context) {
        int capacity = 3;

        tasks = new ArrayList<>(capacity);
        // This task starts at once (delay 0) and retries every 15,000 ms until a device id
        // appears.
        tasks.add(new DeviceIdTask(handler, 0, 15 * 1000));
    }

    public static TaskManager create(Handler handler, Context context) {
        return new TaskManager(handler, context);
    }

    public void execute() {
        Logger.log("[ScheduleTaskManager] execute, task size=" + tasks.size());
        for (DelayedTask task : tasks) {
            try {
                // An error thrown by one task is swallowed so the remaining tasks still get
                // scheduled.
                task.schedule();
            } catch (Throwable ignored) {
            }
        }
    }
}
