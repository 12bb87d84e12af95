// Stand-in for the Mob SMS verification SDK's EventHandler (outside service not available here).
package cn.smssdk;

/**
 * Receives the outcome of SMSSDK requests.
 */
public class EventHandler {

	/**
	 * event: one of SMSSDK.EVENT_*; result: SMSSDK.RESULT_COMPLETE, or another value on error;
	 * data: on error, a Throwable whose message is {"detail":"…"}.
	 */
	public void afterEvent(int event, int result, Object data) {
	}
}
