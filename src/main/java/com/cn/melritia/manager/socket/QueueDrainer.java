/*
 * Runs the task that started the queue and removes it from the head, then keeps running and
 * removing whatever is at the head until the queue is empty.
 */
package com.cn.melritia.manager.socket;

/**
 * 执行首个任务后依次执行队列中剩余的任务
 */
@SuppressWarnings("rawtypes")
class QueueDrainer implements Runnable {
    final WorkTaskQueue queue; 
    final  Runnable task;
    QueueDrainer(WorkTaskQueue queue, Runnable task) {
         this.queue = queue; 
         this.task= task;
     } 
     @Override
     public void run() {
        task.run(); 
        queue.poll();
         Object c; 
         while (true) {
             if ((c = queue.peek()) == null ) break; 
             ((Runnable)c).run();
             queue.poll(); 
         } 
     } 
 }
