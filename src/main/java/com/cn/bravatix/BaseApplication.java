/*
 * Keeps a list of live activities so the app can finish them one at a time, by name, or all at
 * once. addActivity allows only one entry per local class name, so a newer instance of the same
 * class replaces the older one. The name-based methods act on the first entry whose toString
 * contains the given text. Every method is synchronized on the application object, so all access
 * to the list is serialized through these methods. finishAllAndExit finishes whatever is still
 * open and then ends the process.
 */
package com.cn.bravatix;

import android.app.Activity;
import android.app.Application;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class BaseApplication extends Application {

    /**
     * The list is raw and public, so the synchronization in the methods below does not cover code
     * that touches it directly.
     */
    public  List activities = new LinkedList();


    /**
     * 以单例的模式的新增一个activity到列表中
     * @param activity
     */
    public synchronized void addActivity(Activity activity){
        int index = 0;
        // Looks for an entry whose local class name equals the new one and drops it, so re-adding
        // the same class moves it to the end instead of duplicating it.
        for(index = 0;index<activities.size();index ++) {
            Activity temp = (Activity) activities.get(index);
            if(temp.getLocalClassName().equals(activity.getLocalClassName())) {
                activities.remove(index);
                break;
            }
        }
        activities.add(activity);
    }

    /**
     * 移除一个activity
     * @param activity
     */
    public synchronized void removeActivity(Activity activity){
        if(activities.size() == 0 || activity== null)
            return;
        // The entry is removed first and finish is called only when the activity is not already
        // finishing.
        activities.remove(activity);
        if (!activity.isFinishing()){
            activity.finish();
        }

    }


    /**
     * withName关闭链表中的activity
     * @param activity
     */
    public synchronized void finishActivityByName(String activity){
        if(activities.size() == 0)
            return;
        // The name is matched as a substring of toString, so "Main" also matches an activity whose
        // toString contains "MainActivity".
        for (Iterator it = activities.iterator(); it.hasNext();) {
            Activity tmp = (Activity) it.next();
            if (tmp.toString().contains(activity)){
                if (!tmp.isFinishing())
                {
                    tmp.finish();
                    // The entry is removed only when this call finishes it; an activity that is
                    // already finishing stays in the list, and the break stops after the first
                    // match either way.
                    it.remove();
                }
                break;
            }
        }


    }




    /**
     * 判断activity是否在列表中且未结束
     * @param activity
     */
    public synchronized boolean isActivityAlive(Activity activity){
        boolean status = false;
        if(activities.size() == 0 || activity== null)
            return status;
        // An activity counts as alive only if it is still in the list and not finishing.
        status = activities.contains(activity) && !activity.isFinishing();
        return status;
    }
    /**
     * 按名称判断第一个匹配的activity是否未结束
     * @param activity
     */
    public synchronized boolean isActivityRunningByName(String activity){
        boolean status = false;
        if(activities.size() == 0)
            return status;
        for (Iterator it = activities.iterator(); it.hasNext();) {
            Activity tmp = (Activity) it.next();
            // Only the first matching entry decides the result, even if later entries also match.
            if (tmp.toString().contains(activity)){
                return !tmp.isFinishing();
            }
        }
        return status;

    }

    /**
     * 结束全部activity
     */
    public synchronized void finishAllAndExit(){
        if(activities.size() != 0) {
            for (Iterator it = activities.iterator(); it.hasNext();) {
                Activity tmp = (Activity) it.next();
                if (!tmp.isFinishing())
                {
                    tmp.finish();
                    // Entries are removed through the iterator so the loop can keep walking the
                    // list while shrinking it.
                    it.remove();
                }
            }
        }
        // The process exits even when the list was empty.
        System.exit(0);
    }


}
