// Stand-in for the NMS v1_8_R3 class of the same name, written for this project from its callers: not the real server.
package net.minecraft.server.v1_8_R3;

public class Entity {

	private static int lastId;

	private final int id = ++lastId;
	public double locX;
	public double locY;
	public double locZ;
	public float yaw;
	public float pitch;

	public int getId() {
		return id;
	}

	public void setLocation(double x, double y, double z, float yaw, float pitch) {
		locX = x;
		locY = y;
		locZ = z;
		this.yaw = yaw;
		this.pitch = pitch;
	}
}
