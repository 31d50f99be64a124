// Stand-in for Play Games' Achievement (the game supplies the real library; this is not packaged).
// The game's achievements are data put into GamesServer; GamesClient changes their state and steps.
package com.google.android.gms.games.achievement;

public class Achievement {
    public static final int TYPE_STANDARD = 0;
    public static final int TYPE_INCREMENTAL = 1;
    public static final int STATE_UNLOCKED = 0;
    public static final int STATE_REVEALED = 1;
    public static final int STATE_HIDDEN = 2;

    private final String achievementId;
    private final int type;
    private final String name;
    private final String description;
    private final int totalSteps;
    public int state;
    public int currentSteps;

    public Achievement(String achievementId, int type, String name, String description,
            int totalSteps, int state) {
        this.achievementId = achievementId;
        this.type = type;
        this.name = name;
        this.description = description;
        this.totalSteps = totalSteps;
        this.state = state;
    }

    public String getAchievementId() {
        return achievementId;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public int getTotalSteps() {
        return totalSteps;
    }

    /** Steps belong to incremental achievements only; the library throws for the others. */
    public int getCurrentSteps() {
        if (type != TYPE_INCREMENTAL) {
            throw new IllegalStateException("Achievement is not incremental");
        }
        return currentSteps;
    }

    public int getState() {
        return state;
    }
}
