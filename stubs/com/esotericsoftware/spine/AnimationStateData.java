// Stand-in for the Spine runtime of the game's time, written from the game's calls: crossfade times
// between pairs of animations.
package com.esotericsoftware.spine;

import com.badlogic.gdx.utils.ObjectFloatMap;

public class AnimationStateData {
	final SkeletonData skeletonData;
	private final ObjectFloatMap<String> mixes = new ObjectFloatMap<String>();

	public AnimationStateData(SkeletonData skeletonData) {
		this.skeletonData = skeletonData;
	}

	public void setMix(String from, String to, float duration) {
		mixes.put(from + "/" + to, duration);
	}

	/** Pairs with no mix set cut over at once. */
	float getMix(Animation from, Animation to) {
		return mixes.get(from.getName() + "/" + to.getName(), 0);
	}
}
