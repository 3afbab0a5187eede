package com.ibm.cac.cxrules;

import java.util.LinkedList;

// Thread-safe FIFO; elements may be null.
public class Queue
{
	private final LinkedList<Object> list = new LinkedList<Object>();

	public synchronized void putQueue(Object obj)
	{
		list.addLast(obj);
		notifyAll();
	}

	// waits at most timeout milliseconds; the element, or null when none came
	public synchronized Object getQueue(int timeout) throws InterruptedException
	{
		long end = System.currentTimeMillis() + timeout;
		long left = timeout;
		while (list.isEmpty() && left > 0) {
			wait(left);
			left = end - System.currentTimeMillis();
		}
		return list.isEmpty() ? null : list.removeFirst();
	}
}
