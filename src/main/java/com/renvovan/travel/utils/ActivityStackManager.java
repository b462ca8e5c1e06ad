/*
 * Singleton that tracks open activities in one static Stack, where the last element is the current
 * activity. pushActivity creates the stack, so it must run before any other method here uses it.
 * The pop methods either only remove an activity from the stack, only call finish() on it, or do
 * both. popAllActivityExceptOne first collects the activities to close and then finishes and
 * removes each one through popActivityWithFinish(Activity).
 */
package com.renvovan.travel.utils;

import android.app.Activity;

import com.wangjie.androidbucket.log.Logger;

import java.util.NoSuchElementException;
import java.util.Stack;

/**
 *类描述：Activity栈管理器
 */
public class ActivityStackManager {
	
	private final static String TAG = ActivityStackManager.class.getSimpleName();
	private static ActivityStackManager instance = new ActivityStackManager();
	/**
	 * Shared by the singleton and created lazily on the first pushActivity call.
	 */
	private static Stack<Activity> activityStack;
	
	private ActivityStackManager() {}

	public static ActivityStackManager getInstance() {
		return instance;
	}
	/**
	 * 从栈中删除指定的Activity(不执行finish)
	 * <p>删除时使用equals方法，当有多个相同的对象的时候，移除的是第一个
	 * @param activity
	 */
	public void popActivity(Activity activity) {
        if (activity != null) {
            // Stack.remove(Object) drops only the first equal entry and does nothing if the
            // activity is absent.
            activityStack.remove(activity);
        }
        Logger.d(TAG, "[pop Activity]activities: " + activityStack);
	}
	
	/**
	 * 删除当前的Activity(取消finish操作)
	 */
	public void popActivity() {
		// Takes the top entry, which is null on an empty stack, so an empty stack is left
		// unchanged.
		Activity activity = currentActivity();
        if (activity != null) {
            activityStack.remove(activity);
            activity = null;
        }
        Logger.d(TAG, "[popActivity]activity: " + activity);
        Logger.d(TAG, "[popActivity]activities: " + activityStack);
	}
	
	/**
	 * 对当前的Activity执行finish()方法(不从栈中删除)
	 */
	public void popActivityWithFinish() {
		Activity activity = currentActivity();
        if (activity != null) {
            // Finishes without removing, so the entry stays in the stack until one of the remove
            // methods is called for it.
            activity.finish();
            activity = null;
        }
        Logger.d(TAG, "[popActivityWithFinish]activity: " + activity);
        Logger.d(TAG, "[popActivityWithFinish]activities: " + activityStack);
	}
	
	/**
	 * 删除指定的Activity，并且执行finish()方法
	 */
	public void popActivityWithFinish(Activity activity) {
        if (activity != null) {
            activity.finish();
            activityStack.remove(activity);
        }
        Logger.d(TAG, "[popActivityWithFinish]activities: " + activityStack);
	}
	
	

	/**
	 * 返回当前Activity(栈顶元素)，栈为空时返回null
	 * @return
	 */
	public Activity currentActivity() {
		Activity activity = null;
		try {
			// lastElement throws NoSuchElementException on an empty stack; catching it is how the
			// empty case comes back as null.
			activity = activityStack.lastElement();
		} catch (NoSuchElementException e) {
			Logger.e(TAG, "[currentActivity]no such Element Exception: "+ e);
		}
		Logger.d(TAG, "[current Activity]activity: " + activity);
		return activity;
	}
	
	/**
	 * 入栈
	 * @param activity
	 */
	public void pushActivity(Activity activity) {
		// Lazy creation happens here and nowhere else.
		if (activityStack == null) {
			activityStack = new Stack<Activity>();
		}
		// Appends to the top; the same activity pushed twice is stored twice.
		activityStack.add(activity);
		Logger.d(TAG, "[push activity]activity: " + activity);
		Logger.d(TAG, "[push Activity]activities: " + activityStack);
	}

	
	/**
	 * 从activityStack中删除并finish除指定类之外的所有元素
	 * @param exception 保留的Activity类
	 */
	@SuppressWarnings("rawtypes")
	public void popAllActivityExceptOne(Class exception) {
		Logger.d(TAG, "[popAllActivityExceptionOne]except: " + exception);
		Logger.d(TAG, "[popAllActivityExceptOne before]activities: " + activityStack);
		// Targets are copied first because popActivityWithFinish removes from activityStack, which
		// would shift indices during a direct loop. For example, with [A, B, C] and B's class as
		// the exception, temp becomes [A, C] and the stack ends as [B].
		Stack<Activity> temp = new Stack<Activity>();
		for (int i = 0; i < activityStack.size(); i++) {
			Activity act = activityStack.get(i);
			// Classes must match exactly, so subclasses of the exception are closed. A null
			// exception equals no class, so every activity is closed.
			if (!act.getClass().equals(exception)) {
				if (act != null) {
					temp.add(act);
				} else {
					break;
				}
			}
		}
		
		for (int i = 0; i < temp.size(); i++) {
			Activity activity = temp.get(i);
			popActivityWithFinish(activity);
		}
		
		temp.clear();
		Logger.d(TAG, "[popAllActivityExceptOne after]activities: " + activityStack);
	}

}
