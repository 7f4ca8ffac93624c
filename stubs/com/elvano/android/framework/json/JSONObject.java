/*
 * Stand-in for the outside utility library com.elvano.android.framework, which no registry
 * serves: its JSON object is fastjson's, whose put throws no checked exception and whose
 * toString() is its JSON text.
 */
package com.elvano.android.framework.json;

public class JSONObject extends com.alibaba.fastjson.JSONObject {
}
