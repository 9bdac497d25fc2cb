/*
 * Generic task whose execute call takes any number of arguments of type T.
 */
package com.galmetra.listener;

public interface ITask<T> {
	void execute(T... params);
}
