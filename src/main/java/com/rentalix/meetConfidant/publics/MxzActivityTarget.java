/*
 * Extends MainActivityTarget, changing only the tab list and reporting the MXZ style.
 */
package com.rentalix.meetConfidant.publics;

/**
 * 首页、学堂、朋友圈、话术库四个标签的MXZ样式
 */
public class MxzActivityTarget extends MainActivityTarget {

    //TAB：本样式有朋友圈（8）
    @Override
    public int[] getTabIndexes(){
        // Parent's tabs when isIosCheck() holds.
        return isIosCheck() ? super.getTabIndexes() : new int[] { 2, 0, 1, 3, 8, 6, 7};
    }

    @Override
    public boolean isMxzStyle(){
        return true;
    }
}
