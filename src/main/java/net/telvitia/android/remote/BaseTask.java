/*
 * There is one static monitor, so every subclass that synchronises on it excludes all the others.
 */
package net.telvitia.android.remote;

/**
 * 后台任务，共用一把锁。
 */
public abstract class BaseTask implements Runnable {
	protected static final Object lock = new Object();
}
