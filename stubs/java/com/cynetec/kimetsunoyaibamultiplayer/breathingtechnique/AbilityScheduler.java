// Replacement for the base mod: per-entity tasks run once after N server ticks, or every N ticks for a duration.
package com.cynetec.kimetsunoyaibamultiplayer.breathingtechnique;

import com.cynetec.kimetsunoyaibamultiplayer.Log;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;

public final class AbilityScheduler {
    private static final class Task {
        final LivingEntity entity;
        final Runnable action;
        final int interval;
        int runsLeft;
        int countdown;

        Task(LivingEntity entity, Runnable action, int interval, int runs, int firstDelay) {
            this.entity = entity;
            this.action = action;
            this.interval = interval;
            this.runsLeft = runs;
            this.countdown = firstDelay;
        }
    }

    private static final List<Task> TASKS = new ArrayList<>();

    private AbilityScheduler() {}

    /** Runs on the delayTicks-th server tick after now (at least the next one). */
    public static void scheduleOnce(LivingEntity entity, Runnable action, int delayTicks) {
        TASKS.add(new Task(entity, action, 1, 1, Math.max(1, delayTicks)));
    }

    /** Runs ceil(duration/interval) times: on the next server tick, then every interval ticks. */
    public static void scheduleRepeating(LivingEntity entity, Runnable action, int intervalTicks, int durationTicks) {
        int interval = Math.max(1, intervalTicks);
        int runs = (durationTicks + interval - 1) / interval;
        if (runs > 0) TASKS.add(new Task(entity, action, interval, runs, 1));
    }

    /** One server tick (TickEvent.ServerTickEvent END). Tasks of removed entities are dropped; tasks added now start next tick. */
    public static void tick() {
        for (Task task : new ArrayList<>(TASKS)) {
            if (task.entity.isRemoved()) {
                TASKS.remove(task);
                continue;
            }
            if (--task.countdown > 0) continue;
            try {
                task.action.run();
            } catch (RuntimeException e) {
                Log.error("Scheduled task of {} failed: {}", task.entity, e.toString());
                task.runsLeft = 0;
            }
            if (--task.runsLeft > 0) task.countdown = task.interval; else TASKS.remove(task);
        }
    }

    public static int pendingCount(LivingEntity entity) {
        int n = 0;
        for (Task t : TASKS) if (t.entity == entity) n++;
        return n;
    }
}
