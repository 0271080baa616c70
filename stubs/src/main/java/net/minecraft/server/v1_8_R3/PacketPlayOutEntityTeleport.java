// Stand-in for the NMS v1_8_R3 class of the same name, written for this project from its callers: not the real server.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutEntityTeleport implements Packet {

	public final int entityId;
	public final int x;
	public final int y;
	public final int z;

	public PacketPlayOutEntityTeleport(int entityId, int x, int y, int z, byte yaw, byte pitch, boolean onGround) {
		this.entityId = entityId;
		this.x = x;
		this.y = y;
		this.z = z;
	}
}
