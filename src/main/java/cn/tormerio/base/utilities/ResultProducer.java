/*
 * Runs on CallbackRunner's thread; its value, null included, goes to the consumer unchanged.
 */
package cn.tormerio.base.utilities;

/**
 * 后台线程产生结果
 */
public interface ResultProducer {

	Object callback();
}
