// Stand-in for Google Play services' DataBuffer: the entries of one answer, released by close().
package com.google.android.gms.common.data;

import java.util.ArrayList;
import java.util.List;

public abstract class DataBuffer<T> {
	private final List<T> entries;
	private boolean closed;

	protected DataBuffer(List<T> entries) {
		this.entries = new ArrayList<T>(entries);
	}

	public int getCount() {
		return entries.size();
	}

	public T get(int position) {
		return entries.get(position);
	}

	public boolean isClosed() {
		return closed;
	}

	public void close() {
		entries.clear();
		closed = true;
	}
}
