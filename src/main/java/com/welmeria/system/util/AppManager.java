/*
 * Keeps one shared stack of open activities so the app can find its main screen, check whether any
 * screen is in the foreground, and close every screen except the main one. Activities are pushed
 * at most once each and popped from the top. finishOtherActivity finishes the others from the top
 * down and then leaves only the main activity on the stack. The single instance is created on the
 * first getInstance call.
 */
package com.welmeria.system.util;

import android.app.Activity;

import com.welmeria.system.ui.activity.BaseActivity;
import com.welmeria.system.ui.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Description：打开的Activity栈，BaseActivity创建时入栈，finish时出栈
 */
public class AppManager {

    private static AppManager instance;
    private Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 入栈；同一个Activity只入栈一次
     */
    public void PushActivity(Activity activity) {
        // contains uses equals, so pushing an activity that is already there leaves the stack and
        // its order unchanged.
        if (!activityStack.contains(activity)) {
            activityStack.push(activity);
        }
    }

    /**
     * 栈顶的Activity出栈（BaseActivity.finish调用，只出栈不再finish）
     */
    public void PopActivity() {
        // Popping an empty Stack would throw EmptyStackException; here an empty stack makes the
        // call do nothing.
        if (!activityStack.isEmpty()) {
            activityStack.pop();
        }
    }

    /**
     * 关闭除主页外的所有Activity，栈里只留主页
     */
    public void finishOtherActivity() {
        Activity main = getMainActivity();
        // The loop runs over a copy, so pops made on activityStack while activities finish cannot
        // disturb the iteration.
        List<Activity> others = new ArrayList<>(activityStack);
        // When there is no main activity, main is null and every open activity is finished.
        others.remove(main);
        // 从栈顶往下关闭
        for (int i = others.size() - 1; i >= 0; i--) {
            others.get(i).finish();
        }
        // Clearing after the loop means the stack ends holding only the main activity, or nothing,
        // whatever was popped during finish.
        activityStack.clear();
        if (main != null) {
            activityStack.push(main);
        }
    }

    /**
     * 主页是否已打开
     */
    public boolean haveMainActivity() {
        return getMainActivity() != null;
    }

    /**
     * 取已打开的主页，没有返回null
     */
    public Activity getMainActivity() {
        // Stack iteration runs from the bottom, so with several MainActivity instances the
        // earliest pushed one is returned.
        for (Activity activity : activityStack) {
            if (activity instanceof MainActivity) {
                return activity;
            }
        }
        return null;
    }

    /**
     * 是否有Activity在前台
     */
    public boolean hasActivityInForeground() {
        for (Activity activity : activityStack) {
            // Activities that are not BaseActivity never count as being in the foreground.
            if (activity instanceof BaseActivity && ((BaseActivity) activity).isForegroud()) {
                return true;
            }
        }
        return false;
    }
}
