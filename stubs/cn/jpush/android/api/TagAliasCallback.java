package cn.jpush.android.api;

import java.util.Set;

/**
 * Stand-in for JPush's alias and tag result callback.
 */
public interface TagAliasCallback {
	public void gotResult(int code, String alias, Set<String> tags);
}
