// Stand-in for SwipeToLoadLayout (not served here): told when the user pulls to refresh.
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
