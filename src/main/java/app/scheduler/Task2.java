package app.scheduler;

/**
 * 可执行的任务
 */
public interface Task2 {

    /**
     * 执行任务
     */
    void run();
}
