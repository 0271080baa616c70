// Stand-in for the NMS v1_8_R3 class of the same name, written for this project from its callers: not the real server.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutEntityDestroy implements Packet {

	public final int[] entityIds;

	public PacketPlayOutEntityDestroy(int... entityIds) {
		this.entityIds = entityIds;
	}
}
