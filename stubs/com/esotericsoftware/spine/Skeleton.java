// Stand-in for the Spine runtime of the game's time, written from the game's calls: the posed bones
// of one skeleton instance, its skin, position, flip and tint.
package com.esotericsoftware.spine;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;

public class Skeleton {
	final SkeletonData data;
	final Array<Bone> bones = new Array<Bone>();
	IntMap<SkeletonData.RegionAttachment> skin;
	final Color color = new Color(1, 1, 1, 1);
	float x, y, time;
	boolean flipX;

	public Skeleton(SkeletonData data) {
		this.data = data;
		// A parent is listed before its children, so it is already built.
		for (int i = 0; i < data.bones.size; i++) {
			SkeletonData.BoneData boneData = data.bones.get(i);
			bones.add(new Bone(boneData, boneData.parent < 0 ? null : bones.get(boneData.parent)));
		}
	}

	public void setSkin(String name) {
		skin = data.skins.get(name);
	}

	/** The skin's attachment for the slot, else the default skin's, else none. */
	SkeletonData.RegionAttachment getAttachment(int slot) {
		SkeletonData.RegionAttachment attachment = skin == null ? null : skin.get(slot);
		IntMap<SkeletonData.RegionAttachment> defaultSkin = data.skins.get("default");
		if (attachment == null && defaultSkin != null) attachment = defaultSkin.get(slot);
		return attachment;
	}

	public void setToSetupPose() {
		setBonesToSetupPose();
	}

	public void setBonesToSetupPose() {
		for (int i = 0; i < bones.size; i++)
			bones.get(i).setToSetupPose();
	}

	public Bone findBone(String name) {
		int index = data.findBoneIndex(name);
		return index < 0 ? null : bones.get(index);
	}

	public void updateWorldTransform() {
		for (int i = 0; i < bones.size; i++)
			bones.get(i).updateWorldTransform(flipX);
	}

	public void update(float delta) {
		time += delta;
	}

	public Color getColor() {
		return color;
	}

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}

	public void setFlipX(boolean flipX) {
		this.flipX = flipX;
	}

	public boolean getFlipX() {
		return flipX;
	}
}
