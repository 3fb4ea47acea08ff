package com.prilerix.patient.section.message.push;

import com.prilerix.framework_common.bean.common.PushMessageModel;
import com.prilerix.framework_common.mvp.base.PresenterView;

import java.util.List;

/**
 * 推送消息列表页面的回调
 */

public interface MessageView extends PresenterView{

    /**
     * 刷新成功标示
     * @param dataList 数据列表
     */
    void onRefreshSuccess(List<PushMessageModel> dataList);

    /**
     * 刷新空标示
     */
    void onRefreshEmpty();

    /**
     * 加载更多成功标示
     * @param dataList 数据列表
     */
    void onLoadMoreSuccess(List<PushMessageModel> dataList);

    /**
     * 加载更多的空标示
     */
    void onLoadMoreEmpty();

    /**
     * 刷新失败标示
     * @param msg  错误信息
     */
    void onRefreshError(String msg);

    /**
     * 加载更多失败
     * @param msg 错误信息
     */
    void onLoadMoreError(String msg);


}
