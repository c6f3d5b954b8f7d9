/*
 * Value holder for one Play Games player, with every field set once in the constructor. Only
 * playerId has a getter, while the other fields are package-private and readable within
 * com.ea.common.
 */
package com.ea.common;

public class GooglePlayGamesPlayer
{
    String displayName;
    String hiResImageUri;
    String iconImageUri;
    String playerId;
    long lastPlayedWithTimestamp;
    long retrievedTimestamp;

    public GooglePlayGamesPlayer(String displayName,
    String hiResImageUri,
    String iconImageUri,
    String playerId,
    long lastPlayedWithTimestamp,
    long retrievedTimestamp)
    {
        this.displayName = displayName;
        this.hiResImageUri = hiResImageUri;
        this.iconImageUri = iconImageUri;
        this.playerId = playerId;
        this.lastPlayedWithTimestamp = lastPlayedWithTimestamp;
        this.retrievedTimestamp = retrievedTimestamp;
    }

    /**
     * Returns the id exactly as passed in, including null.
     */
    public String getPlayerId()
    {
        return playerId;
    }

}
