/*
 * One callback method that hands an untyped Object payload to its implementer.
 */
package listener;

/**
 * 登录成功回调，LoginActivity 在登录完成后调用一次
 */
public interface OnUserLoginListener {
	public void onUserLogin(Object data);
}
