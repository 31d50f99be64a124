// Stand-in for Play Games' Game (the game supplies the real library; this is not packaged). Its
// details are data put into GamesServer; the counts are those of the server's achievements and
// leaderboards.
package com.google.android.gms.games;

import android.net.Uri;

/**
 * Holds a game's details exactly as given to the constructor. The two counts are not stored; each
 * call reads them from the maps in GamesServer.current.
 */
public class Game {
    private final String applicationId;
    private final String displayName;
    private final String description;
    private final String developerName;
    private final String instancePackageName;
    private final String primaryCategory;
    private final String secondaryCategory;
    private final Uri hiResImageUri;

    public Game(String applicationId, String displayName, String description, String developerName,
            String instancePackageName, String primaryCategory, String secondaryCategory,
            Uri hiResImageUri) {
        this.applicationId = applicationId;
        this.displayName = displayName;
        this.description = description;
        this.developerName = developerName;
        this.instancePackageName = instancePackageName;
        this.primaryCategory = primaryCategory;
        this.secondaryCategory = secondaryCategory;
        this.hiResImageUri = hiResImageUri;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDescription() {
        return description;
    }

    public String getDeveloperName() {
        return developerName;
    }

    public String getInstancePackageName() {
        return instancePackageName;
    }

    public String getPrimaryCategory() {
        return primaryCategory;
    }

    public String getSecondaryCategory() {
        return secondaryCategory;
    }

    public Uri getHiResImageUri() {
        return hiResImageUri;
    }

    public int getAchievementTotalCount() {
        return GamesServer.current.achievements.size();
    }

    public int getLeaderboardCount() {
        return GamesServer.current.leaderboards.size();
    }
}
