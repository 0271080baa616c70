/*
 * Keeps the match phase in one static field, shared by all callers and null until setStatus runs.
 */
package com.quarelin.game.ovo;

public enum GameStatus {
	
	WAITING, ROUND_ONE, ROUND_TWO, ROUND_THREE, ROUND_FOUR, ROUND_FIVE, RESTARTING;
	
	private static GameStatus status;
	
	public static GameStatus getStatus() {
		return status;
	}
	
	public static void setStatus(GameStatus status) {
		GameStatus.status = status;
	}
}
