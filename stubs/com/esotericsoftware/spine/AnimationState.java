// Stand-in for the Spine runtime of the game's time, written from the game's calls: plays one
// animation at a time, crossfades from the one before and starts queued ones after a delay.
package com.esotericsoftware.spine;

import com.badlogic.gdx.utils.Array;

public class AnimationState {
	final AnimationStateData data;
	Animation current, previous;
	boolean loop, previousLoop;
	float time, previousTime, mixTime, mixDuration;
	private final Array<QueueEntry> queue = new Array<QueueEntry>();

	public AnimationState(AnimationStateData data) {
		this.data = data;
	}

	/** Starts the named animation at time 0 and drops any queued ones. */
	public void setAnimation(String name, boolean loop) {
		queue.clear();
		start(data.skeletonData.findAnimation(name), loop);
	}

	/** Queues an animation to start delay seconds after the one before it started. */
	public void addAnimation(Animation animation, boolean loop, float delay) {
		QueueEntry entry = new QueueEntry();
		entry.animation = animation;
		entry.loop = loop;
		entry.delay = delay;
		queue.add(entry);
	}

	private void start(Animation animation, boolean loop) {
		previous = current;
		previousTime = time;
		previousLoop = this.loop;
		mixTime = 0;
		mixDuration = previous == null ? 0 : data.getMix(previous, animation);
		current = animation;
		this.loop = loop;
		time = 0;
	}

	public void update(float delta) {
		time += delta;
		previousTime += delta;
		mixTime += delta;
		if (queue.size > 0 && time >= queue.first().delay) {
			QueueEntry next = queue.removeIndex(0);
			start(next.animation, next.loop);
		}
	}

	public void apply(Skeleton skeleton) {
		if (current == null) return;
		if (previous != null && mixTime < mixDuration) {
			previous.apply(skeleton, previousTime, previousLoop);
			current.mix(skeleton, time, loop, mixTime / mixDuration);
		} else
			current.apply(skeleton, time, loop);
	}

	/** Seconds into the current animation. */
	public float getTime() {
		return time;
	}

	public Animation getAnimation() {
		return current;
	}

	private static class QueueEntry {
		Animation animation;
		boolean loop;
		float delay;
	}
}
