/*
 * Writes three arenas to plugins/ovo/arenas.yml under the working directory, reloads the file and
 * checks that order, spawn counts and existence come back.
 */
package com.quarelin.game.ovo.locations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class FilesTest {

	@Test
	public void arenasAndTheirSpawnCountsAreReadBackInOrderByAFreshLoad() {
		Files.ArenasFile.delete();
		Files.createArenasConfig();
		Files.createArena("Temple", "by Alice");
		// A null text leaves the arena with only its spawns key, which is enough for ArenaExists.
		Files.createArena("Desert", null);
		Files.createArena("Castle", "by Bob");
		Files.setSpawnAmount("Desert", 2);
		// Temple's count goes from 0 to 1 here.
		Files.setSpawnAmount("Temple", Files.getSpawnAmount("Temple") + 1);

		// Rereads the file from disk, so the assertions see what save wrote, not the in-memory
		// copy.
		Files.createArenasConfig();

		assertEquals(Arrays.asList("Temple", "Desert", "Castle"), Files.getArenas());
		assertEquals(1, Files.getSpawnAmount("Temple"));
		assertEquals(2, Files.getSpawnAmount("Desert"));
		assertEquals(0, Files.getSpawnAmount("Castle"));
		assertTrue(Files.ArenaExists("Desert"));
		assertFalse(Files.ArenaExists("Jungle"));
	}
}
