/*
 * Adds a pull-down refresh header and a load-more footer around the layout's first child. The
 * header is a TextView inserted at index 0, whose height follows half the finger's drag. The
 * footer is a ListView footer for lists and a plain bottom child for other content. Flags keep the
 * actions apart: no footer load starts during a header refresh, and no pull starts while
 * refreshing. Callers must end each action with onHeaderRefreshFinish or onFooterLoadFinish, since
 * nothing here ends it.
 */
package com.caltatix.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载的容器, 包裹一个列表或滚动控件(布局中的第一个子控件).
 * <ul>
 * <li>内容在顶部时下拉并松开, 或调用 {@link #headerRefreshing()}: 显示"正在刷新..."并回调
 * {@link OnHeaderRefreshListener}; 调用 {@link #onHeaderRefreshFinish()} 结束.</li>
 * <li>底部有"加载更多"条(列表的 footer): 点击它, 或列表滚动到底部停下时, 显示"正在加载..."并回调
 * {@link OnFooterLoadListener}; 调用 {@link #onFooterLoadFinish()} 结束.
 * {@link #clearFooter()}/{@link #addFooter()} 移除/恢复加载条,
 * {@link #setLoadMoreEnable(boolean)} 关闭/开启上拉加载.</li>
 * </ul>
 */
public class AbPullToRefreshView extends LinearLayout {

    /** 下拉刷新的回调 */
    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(AbPullToRefreshView view);
    }

    /** 上拉加载的回调 */
    public interface OnFooterLoadListener {
        void onFooterLoad(AbPullToRefreshView view);
    }

    private static final String PULL_LABEL = "下拉刷新";
    private static final String RELEASE_LABEL = "松开刷新";
    private static final String REFRESHING_LABEL = "正在刷新...";
    private static final String LOAD_MORE_LABEL = "点击加载更多";
    private static final String LOADING_LABEL = "正在加载...";

    private TextView mHeaderView;
    private TextView mFooterView;
    private View mContent;

    private OnHeaderRefreshListener mHeaderListener;
    private OnFooterLoadListener mFooterListener;

    /** 加载条是否保留(clearFooter/addFooter) */
    private boolean mFooterKept = true;
    /**
     * The footer shows only when this and mFooterKept are both true.
     */
    private boolean mLoadMoreEnable = true;
    /** 加载条当前是否显示 */
    private boolean mFooterShown;
    /**
     * True from headerRefreshing until onHeaderRefreshFinish; blocks new pulls and footer loads.
     */
    private boolean mHeaderRefreshing;
    /**
     * Stops repeated clicks or bottom stops from firing more load callbacks while one load is
     * pending.
     */
    private boolean mFooterLoading;

    /**
     * Pixels a finger must move down before a drag counts as a pull, so taps and small jitters
     * still reach the child.
     */
    private int mTouchSlop;
    /** 下拉超过此距离(像素)松开即刷新 */
    private int mRefreshDistance;
    /**
     * Y of the last ACTION_DOWN in this view's coordinates; drag distances are measured from it.
     */
    private float mDownY;
    /**
     * True while a pull owns the gesture; returned from onInterceptTouchEvent to take events from
     * the child.
     */
    private boolean mPulling;

    public AbPullToRefreshView(Context context) {
        super(context);
        init(context);
    }

    public AbPullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 60 dp in pixels: at density 2.0 this is 120 px of header, which needs 240 px of finger
        // travel because movement is halved.
        mRefreshDistance = (int) (60 * getResources().getDisplayMetrics().density);
        // Starts hidden; drags replace its text with the pull labels.
        mHeaderView = newLabel(context, REFRESHING_LABEL);
        mHeaderView.setVisibility(View.GONE);
        // Created here but only attached in onFinishInflate/updateFooter, once the content child
        // is known.
        mFooterView = newLabel(context, LOAD_MORE_LABEL);
        mFooterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                footerLoading();
            }
        });
    }

    private TextView newLabel(Context context, String text) {
        TextView label = new TextView(context);
        // 12 dp above and below, e.g. 36 px at density 3.0.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        label.setPadding(0, padding, 0, padding);
        label.setGravity(Gravity.CENTER);
        label.setTextSize(14);
        // Opaque grey in ARGB.
        label.setTextColor(0xFF999999);
        label.setText(text);
        return label;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Taken before the header is added, so it is the layout's first child; with no children
        // mContent stays null, which disables both pulling and the footer.
        mContent = getChildAt(0);
        // Index 0 puts the header above the content in the vertical layout.
        addView(mHeaderView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The scroll listener set here replaces any scroll listener the list already had.
        if (mContent instanceof ListView) {
            ((ListView) mContent).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // Loads when scrolling stops and the list cannot move further down.
                    if (scrollState == SCROLL_STATE_IDLE && !view.canScrollVertically(1)) {
                        footerLoading();
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem,
                        int visibleItemCount, int totalItemCount) {
                }
            });
        } else {
            // Starts hidden and mFooterShown is still false, so the updateFooter call below sees a
            // change and shows it.
            mFooterView.setVisibility(View.GONE);
            addView(mFooterView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Applies flags set before inflation: earlier clearFooter or setLoadMoreEnable calls only
        // stored them, because updateFooter skipped while mContent was null.
        updateFooter();
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        mHeaderListener = listener;
    }

    public void setOnFooterLoadListener(OnFooterLoadListener listener) {
        mFooterListener = listener;
    }

    /**
     * 显示"正在刷新..."并回调 onHeaderRefresh(每次调用都回调, 已在刷新时也一样)
     */
    public void headerRefreshing() {
        // Set before the callback, so a footer load asked for inside onHeaderRefresh is refused.
        mHeaderRefreshing = true;
        // Undoes the pixel height a drag may have set, so the label shows at its natural size.
        mHeaderView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mHeaderView.setText(REFRESHING_LABEL);
        mHeaderView.setVisibility(View.VISIBLE);
        if (mHeaderListener != null) {
            mHeaderListener.onHeaderRefresh(this);
        }
    }

    /** 结束下拉刷新(未在刷新时无影响) */
    public void onHeaderRefreshFinish() {
        mHeaderRefreshing = false;
        mHeaderView.setVisibility(View.GONE);
    }

    /** 结束上拉加载(未在加载时无影响) */
    public void onFooterLoadFinish() {
        mFooterLoading = false;
        // Resets only the label; hiding the footer when no pages remain is left to clearFooter.
        mFooterView.setText(LOAD_MORE_LABEL);
    }

    /** 移除加载条(已到最后一页) */
    public void clearFooter() {
        mFooterKept = false;
        updateFooter();
    }

    /** 恢复加载条 */
    public void addFooter() {
        mFooterKept = true;
        updateFooter();
    }

    /** 开启/关闭上拉加载 */
    public void setLoadMoreEnable(boolean enable) {
        mLoadMoreEnable = enable;
        updateFooter();
    }

    private void updateFooter() {
        // Example: after clearFooter, setLoadMoreEnable(true) still hides the footer, because
        // mFooterKept is false.
        boolean show = mFooterKept && mLoadMoreEnable;
        // The early return keeps addFooterView from running twice for one view, and
        // removeFooterView from running when it was never added.
        if (show == mFooterShown || mContent == null) {
            return;
        }
        mFooterShown = show;
        if (mContent instanceof ListView) {
            ListView list = (ListView) mContent;
            if (show) {
                // Added as not selectable, so the list does not treat it as a row; the footer's
                // own click listener handles taps.
                list.addFooterView(mFooterView, null, false);
            } else {
                list.removeFooterView(mFooterView);
            }
        } else {
            mFooterView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    private void footerLoading() {
        // The same checks guard clicks and the bottom-stop trigger: a hidden footer, a running
        // load, a running refresh or no listener means no callback.
        if (!mFooterShown || mFooterLoading || mHeaderRefreshing || mFooterListener == null) {
            return;
        }
        // Set before the callback, so a reentrant trigger from inside onFooterLoad is ignored.
        mFooterLoading = true;
        mFooterView.setText(LOADING_LABEL);
        mFooterListener.onFooterLoad(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Each new gesture resets the pull; ACTION_DOWN is never intercepted, so the child still
        // receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mPulling = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Once a pull qualifies, interception starts: the child gets ACTION_CANCEL and later
            // events come to onTouchEvent.
            startPullIfNeeded(ev.getY());
        }
        return mPulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        // Reached when no child took the down event; returning true keeps later events coming
        // here.
        case MotionEvent.ACTION_DOWN:
            mDownY = ev.getY();
            mPulling = false;
            return true;
        case MotionEvent.ACTION_MOVE:
            startPullIfNeeded(ev.getY());
            if (mPulling) {
                // Halving the travel gives resistance: a 300 px drag makes a 150 px header,
                // compared against mRefreshDistance.
                int distance = (int) ((ev.getY() - mDownY) / 2);
                mHeaderView.setText(distance >= mRefreshDistance ? RELEASE_LABEL : PULL_LABEL);
                // Dragging back above the start point gives a negative distance, which collapses
                // the header to 0 instead.
                mHeaderView.getLayoutParams().height = Math.max(distance, 0);
                mHeaderView.requestLayout();
            }
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (mPulling) {
                mPulling = false;
                // Only a real ACTION_UP past the threshold refreshes; a cancel, or a release short
                // of it, hides the header.
                if ((ev.getY() - mDownY) / 2 >= mRefreshDistance
                        && ev.getAction() == MotionEvent.ACTION_UP) {
                    headerRefreshing();
                } else {
                    // Restores wrap-content so the next headerRefreshing call starts from the
                    // natural height.
                    mHeaderView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mHeaderView.setVisibility(View.GONE);
                }
            }
            return true;
        default:
            return super.onTouchEvent(ev);
        }
    }

    /** 内容在顶部、向下拖动超过 touchSlop 且未在刷新时开始下拉 */
    private void startPullIfNeeded(float y) {
        // Requires a downward move beyond the slop, no refresh running, a header listener, content
        // present, and content at its top (canScrollVertically(-1) false); otherwise scrolling
        // stays with the child.
        if (!mPulling && y - mDownY > mTouchSlop && !mHeaderRefreshing
                && mHeaderListener != null && mContent != null
                && !mContent.canScrollVertically(-1)) {
            mPulling = true;
            mHeaderView.setVisibility(View.VISIBLE);
        }
    }
}
