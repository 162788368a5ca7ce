package net.minecraft;

// Stand-in for the host (the game): the experience bar, whose bar and numbers ExperienceBarMixin hides.
public class class_11224 {
	public void method_70865(class_332 context, class_9779 tickCounter) {}

	public void method_70868(class_332 context, class_9779 tickCounter) {}
}
