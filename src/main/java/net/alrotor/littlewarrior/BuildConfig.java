package net.alrotor.littlewarrior;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
