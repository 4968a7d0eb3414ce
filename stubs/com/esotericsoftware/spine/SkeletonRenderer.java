// Stand-in for the Spine runtime of the game's time, written from the game's calls: draws each
// slot's region at its bone's world transform, offset by the skeleton's position and tinted by
// the skeleton's colour alone.
package com.esotericsoftware.spine;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;

public class SkeletonRenderer {
	private final Color batchColor = new Color();

	public void draw(Batch batch, Skeleton skeleton) {
		batchColor.set(batch.getColor());
		batch.setColor(skeleton.color);
		for (int i = 0; i < skeleton.data.slots.size; i++) {
			SkeletonData.RegionAttachment attachment = skeleton.getAttachment(i);
			if (attachment == null) continue;
			Bone bone = skeleton.bones.get(skeleton.data.slots.get(i).bone);
			float centerX = bone.a * attachment.x + bone.b * attachment.y + bone.worldX + skeleton.x;
			float centerY = bone.c * attachment.x + bone.d * attachment.y + bone.worldY + skeleton.y;
			// The region's own x and y axes in world space.
			float cos = MathUtils.cosDeg(attachment.rotation), sin = MathUtils.sinDeg(attachment.rotation);
			float xAxisX = bone.a * cos + bone.b * sin, xAxisY = bone.c * cos + bone.d * sin;
			float yAxisX = -bone.a * sin + bone.b * cos, yAxisY = -bone.c * sin + bone.d * cos;
			float scaleX = (float)Math.sqrt(xAxisX * xAxisX + xAxisY * xAxisY);
			// Negative for a mirrored bone, which flips the region.
			float scaleY = (xAxisX * yAxisY - yAxisX * xAxisY) / scaleX;
			float rotation = MathUtils.atan2(xAxisY, xAxisX) * MathUtils.radiansToDegrees;
			float width = attachment.width, height = attachment.height;
			batch.draw(attachment.region, centerX - width / 2, centerY - height / 2, width / 2, height / 2, width, height,
				scaleX, scaleY, rotation);
		}
		batch.setColor(batchColor);
	}
}
