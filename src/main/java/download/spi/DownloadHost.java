package download.spi;

import android.content.Context;

import lib.net.loader.download.DownloadTaskInfo;

/**
 * 宿主
 */
public interface DownloadHost {

    /**
     * 记录消息
     *
     * @param msg 消息
     */
    void logMessage(String msg);

    /**
     * 更新任务
     *
     * @param task 任务
     */
    void onTaskUpdate(DownloadTaskInfo task);

    /**
     * 获取Context
     *
     * @return Context
     */
    Context getContext();

    /**
     * 是否关闭
     *
     * @return boolean
     */
    boolean isShutdown();
}
