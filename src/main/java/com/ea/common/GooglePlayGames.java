/*
 * Declares the Google Play Games bridge: native callbacks into the engine plus s3eGPG calls for
 * sign-in, achievements, leaderboards and player data. In the code here, every public method body
 * is empty or returns a constant, so no call reaches Play Games and the native callbacks are never
 * invoked. Callers see 0 from initialize and false from the signed-in check.
 */
package com.ea.common;

public class GooglePlayGames
{
    private static final String TAG = "GooglePlayGames";

    /**
     * Request codes for the achievements, single-leaderboard and all-leaderboards screens; each
     * value differs from the others.
     */
    private static int REQUEST_ACHIEVEMENTS = 11111;
    private static int REQUEST_LEADERBOARDS = 22222;
    private static int REQUEST_ALL_LEADERBOARDS = 33333;

    public enum InitializationStatus
    {
        INITIALIZING, SERVICE_CONNECTED, SERVICE_FAILED, SERVICE_YARRRR
    }

    //
    // native callback events

    private static native void native_onInitialization(int result, String accessToken);

    private static native void native_onPlayerInfo(Object player);

    private static native void native_onConnectedPlayers(Object[] connectedPlayers);

    private static native void native_onAchievementUpdated(String achievementId, boolean unlocked);

    /**
     * The body is empty, so native_onInitialization is not forwarded from here.
     */
    public static void safe_native_onInitialization(int result, String accessToken)
    {

    }

    public int s3eGPGInitialize()
    {
        return 0;
    }

    public void s3eGPGDeInitialize()
    {

    }

    public void s3eGPGRegisterCallback()
    {

    }

    public void s3eGPGUnRegisterCallback()
    {

    }

    public void s3eSetRunOnBackground(boolean value)
    {

    }

    public void s3eGPGUnlockAchievement(String achievementId)
    {

    }

    public void s3eGPGSetAchievementSteps(String achievementId, int steps)
    {

    }

    public void s3eGPGShowAchievementsUI()
    {

    }

    public void s3eGPGSubmitLeaderboardScore(String leaderboardId, int score)
    {

    }

    public void s3eGPGShowLeaderboardUI(String leaderboardId)
    {

    }

    /**
     * Always false, so callers treat the player as signed out.
     */
    public boolean s3eGPGIsSignedIn()
    {
        return false;
    }

    public void s3eGPGShowAllLeaderBoardsUI()
    {

    }

    public void s3eGPGGetConnectedPlayers(boolean forceReload)
    {

    }

    public void s3eGPGGetPlayerInfo()
    {

    }

}
