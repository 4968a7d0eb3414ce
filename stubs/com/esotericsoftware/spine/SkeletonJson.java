// Stand-in for the Spine runtime of the game's time, written from the game's calls: reads the
// skeleton JSON layout (bones, slots, skins of region attachments, rotate and translate timelines).
package com.esotericsoftware.spine;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.SerializationException;

/**
 * Reads a skeleton JSON file into SkeletonData, taking bones, slots, skins and animations in that
 * order. Unlike the Spine runtime, which keeps every attachment in a skin and reads scale and
 * other timelines, this stub keeps only the region each slot names in its setup pose. It also
 * reads only the rotate and translate timelines of bones.
 */
public class SkeletonJson {
	private final TextureAtlas atlas;

	public SkeletonJson(TextureAtlas atlas) {
		this.atlas = atlas;
	}

	public SkeletonData readSkeletonData(FileHandle file) {
		JsonValue root = new JsonReader().parse(file);
		SkeletonData data = new SkeletonData();

		for (JsonValue entry = root.getChild("bones"); entry != null; entry = entry.next) {
			SkeletonData.BoneData bone = new SkeletonData.BoneData();
			bone.name = entry.getString("name");
			String parent = entry.getString("parent", null);
			if (parent != null) bone.parent = data.findBoneIndex(parent);
			bone.x = entry.getFloat("x", 0);
			bone.y = entry.getFloat("y", 0);
			bone.rotation = entry.getFloat("rotation", 0);
			bone.scaleX = entry.getFloat("scaleX", 1);
			bone.scaleY = entry.getFloat("scaleY", 1);
			data.bones.add(bone);
		}

		for (JsonValue entry = root.getChild("slots"); entry != null; entry = entry.next) {
			SkeletonData.SlotData slot = new SkeletonData.SlotData();
			slot.name = entry.getString("name");
			slot.bone = data.findBoneIndex(entry.getString("bone"));
			slot.attachment = entry.getString("attachment", null);
			data.slots.add(slot);
		}

		// Only the attachment that a slot names in the setup pose is ever shown.
		for (JsonValue skin = root.getChild("skins"); skin != null; skin = skin.next) {
			IntMap<SkeletonData.RegionAttachment> attachments = new IntMap<SkeletonData.RegionAttachment>();
			for (JsonValue slotEntry = skin.child; slotEntry != null; slotEntry = slotEntry.next) {
				int slot = data.findSlotIndex(slotEntry.name);
				JsonValue entry = slot < 0 ? null : slotEntry.get(data.slots.get(slot).attachment);
				if (entry == null) continue;
				SkeletonData.RegionAttachment attachment = new SkeletonData.RegionAttachment();
				String regionName = entry.getString("name", entry.name);
				attachment.region = atlas.findRegion(regionName);
				if (attachment.region == null)
					throw new SerializationException("Region not found in atlas: " + regionName);
				attachment.x = entry.getFloat("x", 0);
				attachment.y = entry.getFloat("y", 0);
				attachment.rotation = entry.getFloat("rotation", 0);
				attachment.width = entry.getFloat("width", attachment.region.getRegionWidth());
				attachment.height = entry.getFloat("height", attachment.region.getRegionHeight());
				attachments.put(slot, attachment);
			}
			data.skins.put(skin.name, attachments);
		}

		for (JsonValue entry = root.getChild("animations"); entry != null; entry = entry.next) {
			Animation animation = new Animation(entry.name);
			for (JsonValue boneEntry = entry.getChild("bones"); boneEntry != null; boneEntry = boneEntry.next) {
				int bone = data.findBoneIndex(boneEntry.name);
				for (JsonValue keys = boneEntry.child; keys != null; keys = keys.next) {
					boolean rotate = keys.name.equals("rotate");
					if (!rotate && !keys.name.equals("translate")) continue;
					Animation.Timeline timeline = new Animation.Timeline(bone, rotate, keys.size);
					int frame = 0;
					for (JsonValue key = keys.child; key != null; key = key.next, frame++) {
						timeline.times[frame] = key.getFloat("time", 0);
						timeline.values[frame * 2] = key.getFloat(rotate ? "angle" : "x", 0);
						timeline.values[frame * 2 + 1] = rotate ? 0 : key.getFloat("y", 0);
						animation.duration = Math.max(animation.duration, timeline.times[frame]);
					}
					animation.timelines.add(timeline);
				}
			}
			data.animations.add(animation);
		}
		return data;
	}
}
