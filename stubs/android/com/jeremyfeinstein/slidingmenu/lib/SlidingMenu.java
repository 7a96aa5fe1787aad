/*
 * Stand-in for the SlidingMenu library, which is not served. A small working drawer: it takes over
 * the activity's content and lays the menu view over it on the chosen side, with a shade over the
 * content; toggle() shows and hides it, and a tap on the shade hides it. It does not slide and
 * does not follow swipes. Only the members the app calls.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    public static final int LEFT = 0;
    public static final int RIGHT = 1;

    public static final int TOUCHMODE_MARGIN = 0;

    public static final int SLIDING_CONTENT = 1;

    private int mMode = LEFT;
    private int mBehindWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    private View mMenu;
    private final View mShade;

    public SlidingMenu(Context context) {
        super(context);
        mShade = new View(context);
        mShade.setBackgroundColor(Color.BLACK);
        mShade.setVisibility(GONE);
        mShade.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showContent();
            }
        });
        addView(mShade, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * LEFT or RIGHT: the side the menu shows on.
     */
    public void setMode(int mode) {
        mMode = mode;
        updateMenuLayout();
    }

    /**
     * Swiping is not part of this stand-in, so the touch mode changes nothing.
     */
    public void setTouchModeAbove(int touchMode) {
    }

    /**
     * The menu takes the screen width less this offset.
     */
    public void setBehindOffsetRes(int resId) {
        setBehindWidth(getResources().getDisplayMetrics().widthPixels - getResources().getDimensionPixelSize(resId));
    }

    public void setBehindWidth(int width) {
        mBehindWidth = width;
        updateMenuLayout();
    }

    /**
     * How dark the shade over the content is while the menu shows, 0 to 1.
     */
    public void setFadeDegree(float degree) {
        mShade.setAlpha(degree);
    }

    /**
     * Moves the views of the activity's content into this layout and puts it in their place.
     * SLIDING_CONTENT is the one style.
     */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
        int index = 0;
        while (contentParent.getChildCount() > 0) {
            View content = contentParent.getChildAt(0);
            contentParent.removeViewAt(0);
            addView(content, index++);
        }
        contentParent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The menu starts hidden. It takes the touches that land on it, so none reach the content.
     */
    public void setMenu(View menu) {
        if (mMenu != null) {
            removeView(mMenu);
        }
        mMenu = menu;
        mMenu.setVisibility(GONE);
        mMenu.setClickable(true);
        addView(mMenu);
        updateMenuLayout();
    }

    public void toggle() {
        if (mMenu != null && mMenu.getVisibility() == VISIBLE) {
            showContent();
        } else {
            showMenu();
        }
    }

    private void showMenu() {
        if (mMenu != null) {
            mShade.setVisibility(VISIBLE);
            mMenu.setVisibility(VISIBLE);
        }
    }

    private void showContent() {
        mShade.setVisibility(GONE);
        if (mMenu != null) {
            mMenu.setVisibility(GONE);
        }
    }

    private void updateMenuLayout() {
        if (mMenu != null) {
            mMenu.setLayoutParams(new LayoutParams(mBehindWidth, LayoutParams.MATCH_PARENT,
                    mMode == RIGHT ? Gravity.RIGHT : Gravity.LEFT));
        }
    }
}
