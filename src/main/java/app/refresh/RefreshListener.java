/*
 * Callbacks for refresh and load-more actions, for pull-down and pull-up fractions and progress,
 * for release after pulling down, and for cancellation.
 */
package app.refresh;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public interface RefreshListener {
    void onRefresh();

    void onLoadMore(TwinklingRefreshLayout refreshLayout);

    void onPullDown(TwinklingRefreshLayout refreshLayout, float fraction);

    void onPullUp(TwinklingRefreshLayout refreshLayout, float fraction);

    void onPullDownReleased(TwinklingRefreshLayout refreshLayout);

    void onPullDownProgress(TwinklingRefreshLayout refreshLayout, float fraction);

    void onPullUpProgress(TwinklingRefreshLayout refreshLayout, float fraction);

    void onRefreshCanceled();
}
