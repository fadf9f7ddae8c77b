package com.bratefen.sdk.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratefen.sdk.listener.FloatEventListener;
import com.bratefen.sdk.utils.LogUtil;

/**
 * 登录后显示在游戏界面上的悬浮按钮（代码构建，加在 Activity 的 DecorView 上）
 * 点击按钮展开菜单，点击菜单项通过事件码回调 FloatEventListener
 */
public class FloatButton {

    private static final String TAG = "FloatButton";

    /** 菜单事件码 */
    public static final int EVENT_USER_CENTER = 1;
    public static final int EVENT_CUSTOMER_SERVICE = 2;
    public static final int EVENT_COMMUNITY = 3;
    public static final int EVENT_MSG_CENTER = 4;
    public static final int EVENT_CLOSE = 5;

    /** 视图标签，便于查找 */
    private static final String TAG_FLOAT_VIEW = "float_view";
    private static final String TAG_FLOAT_BUTTON = "float_button";
    private static final String TAG_FLOAT_MENU = "float_menu";
    private static final String TAG_USER_CENTER = "float_user_center";
    private static final String TAG_CUSTOMER_SERVICE = "float_customer_service";
    private static final String TAG_COMMUNITY = "float_community";
    private static final String TAG_MSG_CENTER = "float_msg_center";
    private static final String TAG_CLOSE = "float_close";

    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    private static LinearLayout sFloatView;
    private static LinearLayout sMenu;
    /**
     * Remembers the visibility asked for in show, so that onResume does not reveal a button that
     * was shown hidden.
     */
    private static boolean sVisible;

    /**
     * 显示悬浮按钮
     *
     * @param showMsg   菜单中是否显示消息中心
     * @param visible   是否显示悬浮按钮（false 时按钮隐藏）
     * @param draggable 悬浮按钮是否可拖动
     */
    public static void show(final Activity activity, final boolean showMsg, final boolean visible,
                            final boolean draggable, final FloatEventListener listener) {
        // Every public method goes through runOnUi, so it can be called from any thread. On the
        // main thread it runs at once.
        runOnUi(new Runnable() {
            @Override
            public void run() {
                LogUtil.log(TAG, "show showMsg=" + showMsg + " visible=" + visible + " draggable=" + draggable);
                sVisible = visible;
                sFloatView = buildFloatView(activity, showMsg, draggable, listener);
                sFloatView.setVisibility(visible ? View.VISIBLE : View.GONE);
                // Top-left gravity makes the margins the button's position, and DragListener moves
                // it by changing leftMargin and topMargin.
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.TOP | Gravity.LEFT);
                // The button starts 80dp below the top edge, at the left edge.
                lp.topMargin = dp(activity, 80);
                ((ViewGroup) activity.getWindow().getDecorView()).addView(sFloatView, lp);
            }
        });
    }

    /**
     * 关闭并移除悬浮按钮
     */
    public static void close() {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                // getParent is checked because the view may already be detached.
                if (sFloatView != null && sFloatView.getParent() != null) {
                    ((ViewGroup) sFloatView.getParent()).removeView(sFloatView);
                }
                sFloatView = null;
                sMenu = null;
                // Clearing sVisible makes a later onResume do nothing until show is called again.
                sVisible = false;
            }
        });
    }

    /**
     * 界面暂停时收起菜单并隐藏按钮
     */
    public static void onPause() {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (sFloatView != null) {
                    // The menu is collapsed too, so after onResume only the button shows and the
                    // menu stays closed. sMenu is set whenever sFloatView is, so it is not null
                    // here.
                    sMenu.setVisibility(View.GONE);
                    sFloatView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 界面恢复时重新显示按钮
     */
    public static void onResume() {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                // Both checks are needed: nothing exists after close, and a button shown hidden
                // must stay hidden.
                if (sFloatView != null && sVisible) {
                    sFloatView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private static LinearLayout buildFloatView(Activity activity, boolean showMsg, boolean draggable,
                                               final FloatEventListener listener) {
        LinearLayout floatView = new LinearLayout(activity);
        floatView.setOrientation(LinearLayout.HORIZONTAL);
        floatView.setGravity(Gravity.CENTER_VERTICAL);
        floatView.setTag(TAG_FLOAT_VIEW);

        // 悬浮球
        TextView ball = new TextView(activity);
        ball.setTag(TAG_FLOAT_BUTTON);
        ball.setContentDescription(TAG_FLOAT_BUTTON);
        ball.setText("Menu");
        ball.setTextColor(Color.WHITE);
        ball.setTextSize(12);
        ball.setGravity(Gravity.CENTER);
        ball.setBackground(pressable(GradientDrawable.OVAL, 0, 0xFF1565C0, 0xFF0D47A1));
        int size = dp(activity, 48);
        floatView.addView(ball, new LinearLayout.LayoutParams(size, size));

        // 菜单
        final LinearLayout menu = new LinearLayout(activity);
        menu.setOrientation(LinearLayout.HORIZONTAL);
        menu.setTag(TAG_FLOAT_MENU);
        menu.setVisibility(View.GONE);
        menu.setBackground(shape(GradientDrawable.RECTANGLE, dp(activity, 8), 0xCC333333));
        addMenuItem(activity, menu, "User Center", TAG_USER_CENTER, EVENT_USER_CENTER, listener);
        addMenuItem(activity, menu, "Service", TAG_CUSTOMER_SERVICE, EVENT_CUSTOMER_SERVICE, listener);
        addMenuItem(activity, menu, "Community", TAG_COMMUNITY, EVENT_COMMUNITY, listener);
        if (showMsg) {
            addMenuItem(activity, menu, "Message", TAG_MSG_CENTER, EVENT_MSG_CENTER, listener);
        }
        addMenuItem(activity, menu, "Close", TAG_CLOSE, EVENT_CLOSE, listener);
        floatView.addView(menu, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Kept so that onPause can collapse the menu of the most recent button.
        sMenu = menu;

        // 点击悬浮球展开/收起菜单
        ball.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menu.setVisibility(menu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        if (draggable) {
            // The drag listener consumes every touch, so clicks on the ball arrive only through
            // its performClick on ACTION_UP.
            ball.setOnTouchListener(new DragListener(floatView));
        }
        return floatView;
    }

    private static void addMenuItem(Activity activity, final LinearLayout menu, String text, String tag,
                                    final int eventCode, final FloatEventListener listener) {
        TextView item = new TextView(activity);
        item.setTag(tag);
        item.setContentDescription(tag);
        item.setText(text);
        item.setTextColor(Color.WHITE);
        item.setTextSize(13);
        item.setGravity(Gravity.CENTER);
        int padding = dp(activity, 10);
        item.setPadding(padding, padding, padding, padding);
        item.setBackground(pressable(GradientDrawable.RECTANGLE, dp(activity, 8), Color.TRANSPARENT, 0x33FFFFFF));
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu collapses before the listener is called. listener is called without a
                // null check, so it must be non-null when a menu item is tapped.
                menu.setVisibility(View.GONE);
                LogUtil.log(TAG, "eventCode=" + eventCode);
                listener.eventCode(eventCode);
            }
        });
        menu.addView(item);
    }

    /**
     * 拖动悬浮球，未移动时按点击处理
     */
    private static class DragListener implements View.OnTouchListener {
        private final View mFloatView;
        private final int mTouchSlop;
        private float mDownX;
        private float mDownY;
        private int mStartLeft;
        private int mStartTop;
        private boolean mMoved;

        DragListener(View floatView) {
            mFloatView = floatView;
            // Movement within the system touch slop still counts as a tap.
            mTouchSlop = ViewConfiguration.get(floatView.getContext()).getScaledTouchSlop();
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The cast holds because show adds the view with FrameLayout.LayoutParams.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mFloatView.getLayoutParams();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Raw screen coordinates are used because the view moves during the drag,
                    // which would shift view-relative coordinates.
                    mDownX = event.getRawX();
                    mDownY = event.getRawY();
                    mStartLeft = lp.leftMargin;
                    mStartTop = lp.topMargin;
                    mMoved = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    int dx = (int) (event.getRawX() - mDownX);
                    int dy = (int) (event.getRawY() - mDownY);
                    // Once the slop is passed, mMoved stays set, so small moves later in the same
                    // gesture keep dragging.
                    if (mMoved || Math.abs(dx) > mTouchSlop || Math.abs(dy) > mTouchSlop) {
                        mMoved = true;
                        // Margins are clamped at 0 to keep the button from passing the left and
                        // top edges. A start of 20 dragged by -50 gives 0, not -30.
                        lp.leftMargin = Math.max(0, mStartLeft + dx);
                        lp.topMargin = Math.max(0, mStartTop + dy);
                        mFloatView.setLayoutParams(lp);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (!mMoved) {
                        v.performClick();
                    }
                    break;
                default:
                    break;
            }
            // Returning true keeps the rest of the gesture coming to this listener.
            return true;
        }
    }

    private static void runOnUi(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            sHandler.post(runnable);
        }
    }

    /** 按下时换色的背景，让按钮的按下态看得出 */
    private static StateListDrawable pressable(int shape, float radius, int normalColor, int pressedColor) {
        StateListDrawable states = new StateListDrawable();
        // Order matters because StateListDrawable uses the first matching state, so the empty
        // catch-all state must be added last.
        states.addState(new int[]{android.R.attr.state_pressed}, shape(shape, radius, pressedColor));
        states.addState(new int[0], shape(shape, radius, normalColor));
        return states;
    }

    private static GradientDrawable shape(int shape, float radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(shape);
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        return drawable;
    }

    private static int dp(Activity activity, int value) {
        // Rounds to the nearest pixel: 10dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (value * activity.getResources().getDisplayMetrics().density + 0.5f);
    }
}
