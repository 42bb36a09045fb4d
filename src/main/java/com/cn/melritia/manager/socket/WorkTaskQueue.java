/*
 * Runs added tasks in order on ThreadManager's pool. Only the add that brings the size to one
 * starts a QueueDrainer, which then runs tasks until the queue is empty.
 */
package com.cn.melritia.manager.socket;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 按顺序执行加入的任务，队列中只有一个任务时启动执行
 */
@SuppressWarnings("rawtypes")
class WorkTaskQueue extends ConcurrentLinkedQueue {
	private static final long serialVersionUID = 1L;
	final ThreadManager manager;
		WorkTaskQueue(ThreadManager manager) {
			this.manager = manager;
		}
	    /**
	     * Routes untyped adds to the Runnable overload.
	     */
	    @Override
	    public boolean add(Object o) { 
	         return add((Runnable) o); 
	     } 
	     public synchronized boolean add(Runnable e) { 
	    	 super.add(e);
	    	 if(size()==1){
	    		 manager.executor.execute(new QueueDrainer(this, e));
	         }
	    	 return true;
	     }
	 }
