package fr.zenvovia.pau;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
