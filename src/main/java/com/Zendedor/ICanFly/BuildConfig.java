package com.Zendedor.ICanFly;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
