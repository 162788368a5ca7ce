package net.fabricmc.api;

// Stand-in for the host (Fabric Loader's API): the side a class runs on.
public enum EnvType { CLIENT, SERVER }
