package com.mopub.common;

/** Stand-in for MoPub's reward of a completed video: the code reads nothing of it. */
public final class MoPubReward {
}
