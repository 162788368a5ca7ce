package net.fabricmc.api;

// Stand-in for the host (Fabric Loader's API): a "client" entrypoint.
public interface ClientModInitializer {
	void onInitializeClient();
}
