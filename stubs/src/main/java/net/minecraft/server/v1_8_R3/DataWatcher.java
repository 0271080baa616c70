// Stand-in for the NMS v1_8_R3 class of the same name, written for this project from its callers: not the real server.
package net.minecraft.server.v1_8_R3;

import java.util.HashMap;
import java.util.Map;

// Entity metadata by index.
public class DataWatcher {

	public final Map<Integer, Object> values = new HashMap<>();

	public DataWatcher(Entity entity) {
	}

	public void a(int index, Object value) {
		values.put(index, value);
	}
}
