package com.selvevan.musicstore;

// This class is for organizing feature flags within code.
public final class FeatureFlags {
	/**
	 * Passed to the analytics SDK's debug settings at startup.
	 */
	public static final boolean DEBUG_ENABLED = false;
}
