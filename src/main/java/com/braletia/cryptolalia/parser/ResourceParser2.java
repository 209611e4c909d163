package com.braletia.cryptolalia.parser;

import com.braletia.cryptolalia.res.BaseResource;

import org.json.JSONObject;

// Builds a resource from a single JSON object.
interface ResourceParser2 {
	/**
	 * The parsers here log JSON errors and return a partly filled resource, never null.
	 */
	public abstract BaseResource parse(JSONObject paramJSONObject);
}
