// Stand-in for the Spine runtime of the game's time, written from the game's calls: a bone's local
// pose and its world transform relative to the skeleton's origin.
package com.esotericsoftware.spine;

import com.badlogic.gdx.math.MathUtils;

public class Bone {
	final SkeletonData.BoneData data;
	final Bone parent;
	float x, y, rotation, scaleX, scaleY;
	/** World transform: the linear part a b / c d and the position worldX, worldY. */
	float a, b, c, d, worldX, worldY;

	Bone(SkeletonData.BoneData data, Bone parent) {
		this.data = data;
		this.parent = parent;
		setToSetupPose();
	}

	void setToSetupPose() {
		x = data.x;
		y = data.y;
		rotation = data.rotation;
		scaleX = data.scaleX;
		scaleY = data.scaleY;
	}

	/** The parent must be updated first. A flipped skeleton mirrors its root across the y axis. */
	void updateWorldTransform(boolean flipX) {
		float cos = MathUtils.cosDeg(rotation), sin = MathUtils.sinDeg(rotation);
		float la = cos * scaleX, lb = -sin * scaleY, lc = sin * scaleX, ld = cos * scaleY;
		if (parent == null) {
			float mirror = flipX ? -1 : 1;
			a = mirror * la;
			b = mirror * lb;
			c = lc;
			d = ld;
			worldX = mirror * x;
			worldY = y;
		} else {
			worldX = parent.a * x + parent.b * y + parent.worldX;
			worldY = parent.c * x + parent.d * y + parent.worldY;
			a = parent.a * la + parent.b * lc;
			b = parent.a * lb + parent.b * ld;
			c = parent.c * la + parent.d * lc;
			d = parent.c * lb + parent.d * ld;
		}
	}

	public float getWorldX() {
		return worldX;
	}

	public float getWorldY() {
		return worldY;
	}
}
