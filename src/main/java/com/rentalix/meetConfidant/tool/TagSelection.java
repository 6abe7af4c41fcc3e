/*
 * Serializable holder for a tag choice: position, the tag group at it, a selected group and a
 * label. The two-argument constructor fills only position and tagGroup.
 */
package com.rentalix.meetConfidant.tool;

import com.rentalix.meetConfidant.entity.FjHomearticleListEntity;

import java.io.Serializable;

public class TagSelection implements Serializable {
    public int position;
    public FjHomearticleListEntity.TagGroupEntity tagGroup;
    public FjHomearticleListEntity.TagGroupEntity selectedGroup;
    public String label;

    public TagSelection() {
    }

    public TagSelection(int pos, FjHomearticleListEntity.TagGroupEntity tagGroup) {
        this.position = pos;
        this.tagGroup = tagGroup;
    }
}
