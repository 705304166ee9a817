// Stand-in for the aggregator host's exit callback, handed in by the host; BFSDK calls none of it.
package com.galderen.sdk_juhe.callback;

public interface OnExitCallback {
}
