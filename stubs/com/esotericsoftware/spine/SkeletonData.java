// Stand-in for the Spine runtime of the game's time, written from the game's calls: the setup pose,
// skins and animations read from a skeleton's JSON.
package com.esotericsoftware.spine;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.ObjectMap;

public class SkeletonData {
	final Array<BoneData> bones = new Array<BoneData>();
	final Array<SlotData> slots = new Array<SlotData>();
	/** For each skin, the attachment that each slot index shows. */
	final ObjectMap<String, IntMap<RegionAttachment>> skins = new ObjectMap<String, IntMap<RegionAttachment>>();
	final Array<Animation> animations = new Array<Animation>();

	public Animation findAnimation(String name) {
		for (int i = 0; i < animations.size; i++)
			if (animations.get(i).getName().equals(name)) return animations.get(i);
		return null;
	}

	int findBoneIndex(String name) {
		for (int i = 0; i < bones.size; i++)
			if (bones.get(i).name.equals(name)) return i;
		return -1;
	}

	int findSlotIndex(String name) {
		for (int i = 0; i < slots.size; i++)
			if (slots.get(i).name.equals(name)) return i;
		return -1;
	}

	static class BoneData {
		String name;
		int parent = -1;
		float x, y, rotation, scaleX, scaleY;
	}

	static class SlotData {
		String name, attachment;
		int bone;
	}

	/** A region drawn centred at x, y in its bone's space, turned by rotation degrees. */
	static class RegionAttachment {
		TextureRegion region;
		float x, y, rotation, width, height;
	}
}
