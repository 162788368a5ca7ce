package net.minecraft;

// Stand-in for the host (the game): an entity, with only the members the mod calls.
public class class_1297 {
	public double field_6038, field_5971, field_5989;
	public double x, y, z;
	public float yaw, pitch;
	public float height = 1.8f;
	public boolean alive = true, sneaking, inWater;
	private final String name;

	public class_1297(String name) {
		this.name = name;
	}

	/** Moves the entity at once, so the previous tick's position is the new one too. */
	public void setPosition(double x, double y, double z) {
		this.field_6038 = this.x = x;
		this.field_5971 = this.y = y;
		this.field_5989 = this.z = z;
	}

	public double method_23317() { return x; }
	public double method_23318() { return y; }
	public double method_23321() { return z; }
	public boolean method_5805() { return alive; }
	public float method_17682() { return height; }
	public float method_5751() { return height * 0.85f; }
	public float method_36454() { return yaw; }
	public boolean method_5869() { return inWater; }
	public boolean method_5715() { return sneaking; }
	public class_2561 method_5477() { return class_2561.method_30163(name); }

	public float method_5739(class_1297 other) {
		double dx = x - other.x, dy = y - other.y, dz = z - other.z;
		return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
	}

	public class_2338 method_24515() {
		return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
	}
}
