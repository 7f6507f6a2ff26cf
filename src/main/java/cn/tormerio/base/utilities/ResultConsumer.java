/*
 * Receives a producer's result on the main thread, through CallbackRunner.
 */
package cn.tormerio.base.utilities;

/**
 * 主线程接收结果
 */
public interface ResultConsumer {

	void callback(Object result);
}
