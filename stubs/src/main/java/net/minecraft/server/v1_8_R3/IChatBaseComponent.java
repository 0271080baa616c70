// Stand-in for the NMS v1_8_R3 class of the same name, written for this project from its callers: not the real server.
package net.minecraft.server.v1_8_R3;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.chat.ComponentSerializer;

public class IChatBaseComponent {

	public final BaseComponent[] components;

	private IChatBaseComponent(BaseComponent[] components) {
		this.components = components;
	}

	// Reads chat JSON, through the BungeeCord chat library's own parser.
	public static class ChatSerializer {
		public static IChatBaseComponent a(String json) {
			return new IChatBaseComponent(ComponentSerializer.parse(json));
		}
	}
}
