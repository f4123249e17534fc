// Stand-in for Minecraft 1.20.1's GoalSelector: only what the mod calls.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Runs goals by priority (lower first): a goal starts when it can be used and each of its flags is free or held by
 * an interruptable goal of lower priority, which is then stopped.
 */
public class GoalSelector {
    private static final class Entry {
        private final int priority;
        private final Goal goal;
        private boolean running;

        private Entry(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }
    }

    private final List<Entry> goals = new ArrayList<>();
    private final Map<Goal.Flag, Entry> locks = new EnumMap<>(Goal.Flag.class);
    private int tickCount;

    public void m_25352_(int priority, Goal goal) {
        goals.add(new Entry(priority, goal));
        goals.sort(Comparator.comparingInt(entry -> entry.priority));
    }

    public void tick() {
        for (Entry entry : goals) {
            if (entry.running && !entry.goal.m_8045_()) stop(entry);
        }
        for (Entry entry : goals) {
            if (entry.running || !entry.goal.getFlags().stream().allMatch(flag -> canTake(flag, entry))
                    || !entry.goal.m_8036_()) {
                continue;
            }
            for (Goal.Flag flag : entry.goal.getFlags()) {
                Entry holder = locks.get(flag);
                if (holder != null) stop(holder);
                locks.put(flag, entry);
            }
            entry.running = true;
            entry.goal.m_8056_();
        }
        tickCount++;
        for (Entry entry : goals) {
            if (entry.running && (entry.goal.m_183429_() || tickCount % 2 == 0)) entry.goal.m_8037_();
        }
    }

    private boolean canTake(Goal.Flag flag, Entry entry) {
        Entry holder = locks.get(flag);
        return holder == null || holder.priority > entry.priority && holder.goal.isInterruptable();
    }

    private void stop(Entry entry) {
        entry.running = false;
        entry.goal.m_8041_();
        entry.goal.getFlags().forEach(flag -> locks.remove(flag, entry));
    }
}
