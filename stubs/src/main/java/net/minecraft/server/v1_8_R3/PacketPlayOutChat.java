// Stand-in for the NMS v1_8_R3 class of the same name, written for this project from its callers: not the real server.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutChat implements Packet {

	public final IChatBaseComponent component;
	public final byte position;

	public PacketPlayOutChat(IChatBaseComponent component, byte position) {
		this.component = component;
		this.position = position;
	}
}
