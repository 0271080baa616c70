// Stand-in for the NMS v1_8_R3 class of the same name, written for this project from its callers: not the real server.
package net.minecraft.server.v1_8_R3;

import java.util.ArrayList;
import java.util.List;

// Keeps the packets sent to the player.
public class PlayerConnection {

	public final List<Packet> packets = new ArrayList<>();

	public void sendPacket(Packet packet) {
		packets.add(packet);
	}
}
