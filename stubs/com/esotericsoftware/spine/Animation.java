// Stand-in for the Spine runtime of the game's time, written from the game's calls: keyed bone
// rotations and translations, interpolated between keys.
package com.esotericsoftware.spine;

import com.badlogic.gdx.utils.Array;

public class Animation {
	final String name;
	final Array<Timeline> timelines = new Array<Timeline>();
	/** The time of the last key. */
	float duration;

	Animation(String name) {
		this.name = name;
	}

	/** Poses the bones at time, wrapped by the duration when looping and held at the end otherwise. */
	public void apply(Skeleton skeleton, float time, boolean loop) {
		mix(skeleton, time, loop, 1);
	}

	/** Moves the keyed bones alpha of the way from their current pose to this animation's. */
	void mix(Skeleton skeleton, float time, boolean loop, float alpha) {
		if (loop && duration > 0) time %= duration;
		for (int i = 0; i < timelines.size; i++)
			timelines.get(i).apply(skeleton, time, alpha);
	}

	public float getDuration() {
		return duration;
	}

	public String getName() {
		return name;
	}

	/** Keys of one bone: an angle, or an x and y offset, each added to the setup pose. */
	static class Timeline {
		final int bone;
		final boolean rotate;
		final float[] times, values;

		Timeline(int bone, boolean rotate, int keys) {
			this.bone = bone;
			this.rotate = rotate;
			times = new float[keys];
			values = new float[keys * 2];
		}

		void apply(Skeleton skeleton, float time, float alpha) {
			if (times.length == 0 || time < times[0]) return;
			int frame = 0;
			while (frame < times.length - 1 && time >= times[frame + 1])
				frame++;
			float first = values[frame * 2], second = values[frame * 2 + 1];
			if (frame < times.length - 1) {
				float percent = (time - times[frame]) / (times[frame + 1] - times[frame]);
				first += (values[frame * 2 + 2] - first) * percent;
				second += (values[frame * 2 + 3] - second) * percent;
			}
			Bone target = skeleton.bones.get(bone);
			if (rotate) {
				// Turns the short way round.
				float amount = target.data.rotation + first - target.rotation;
				amount = (amount % 360 + 540) % 360 - 180;
				target.rotation += amount * alpha;
			} else {
				target.x += (target.data.x + first - target.x) * alpha;
				target.y += (target.data.y + second - target.y) * alpha;
			}
		}
	}
}
