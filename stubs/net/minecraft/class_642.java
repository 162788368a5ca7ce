package net.minecraft;

// Stand-in for the host (the game): the server the client is joined to.
public class class_642 {
	public final String field_3761;

	public class_642(String address) {
		this.field_3761 = address;
	}
}
