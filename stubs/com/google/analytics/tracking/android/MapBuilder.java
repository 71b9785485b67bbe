// Replacement for Google Analytics v3's MapBuilder: builds the fields of an event hit, null ones left out.
package com.google.analytics.tracking.android;

import java.util.LinkedHashMap;
import java.util.Map;

public class MapBuilder {
	private final Map<String, String> fields = new LinkedHashMap<String, String>();

	public static MapBuilder createEvent(String category, String action, String label, Long value) {
		MapBuilder builder = new MapBuilder();
		builder.set("type", "event").set("category", category).set("action", action).set("label", label);
		return builder.set("value", value == null ? null : value.toString());
	}

	private MapBuilder set(String key, String value) {
		if (value != null)
			fields.put(key, value);
		return this;
	}

	public Map<String, String> build() {
		return new LinkedHashMap<String, String>(fields);
	}
}
