package com.quarelin.game.ovo.utils;

// Whether the lobby still has room for a duellist
public enum GameFull {
	
	SPACE, FULL;
	
	private static GameFull status;
	
	public static GameFull getStatus() {
		return status;
	}
	
	public static void setStatus(GameFull status) {
		GameFull.status = status;
	}
}
