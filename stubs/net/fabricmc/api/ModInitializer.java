package net.fabricmc.api;

// Stand-in for the host (Fabric Loader's API): a "main" entrypoint.
public interface ModInitializer {
	void onInitialize();
}
