package com.pridatec.common.widget.pulltorefresh;

/**
 * The texts shown at the start or end of a pull-to-refresh view.
 */
public interface ILoadingLayout {

    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setReleaseLabel(CharSequence releaseLabel);
}
