/*
 * A one-constant enum whose static status field is written through setStatus.
 */
package com.quarelin.game.ovo.utils;

public enum MoveAPI {
	
	ON;
	
	private static MoveAPI status;
	
	public static void setStatus(MoveAPI status) {
		MoveAPI.status = status;
	}
}
