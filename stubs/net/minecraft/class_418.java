package net.minecraft;

// Stand-in for the host (the game): the death screen, which DeathScreenMixin replaces.
public class class_418 extends class_437 {
	public class_418() {
		super(class_2561.method_30163("You Died!"));
	}
}
