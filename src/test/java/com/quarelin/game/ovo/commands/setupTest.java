/*
 * Installs a fresh stub Server and checks that the setup command, run by the console sender with
 * no arguments, returns false rather than throwing.
 */
package com.quarelin.game.ovo.commands;

import static org.junit.Assert.assertFalse;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.junit.Test;

public class setupTest {

	@Test
	public void theConsoleIsRefusedWithoutAnError() {
		Server server = new Server();
		Bukkit.setServer(server);

		assertFalse(new setup().onCommand(Bukkit.getConsoleSender(), new Command("setup"), "setup", new String[0]));
	}
}
