/*
 * Checks the TalkingData extension by reading what the analytics SDK writes under the
 * "TalkingData" log tag. recorded drops the onResume and onPause lines that the activity lifecycle
 * adds, so only the extension's own calls remain, in the order they were made.
 */
import static org.junit.Assert.assertEquals;

import com.ea.common.AppTestBase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** The TalkingData extension, as the analytics stand-in records it. */
public class S3eTalkingDataTest extends AppTestBase {
	private static List<String> recorded() {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TalkingData")) {
			if (!item.msg.startsWith("onResume") && !item.msg.startsWith("onPause")) {
				messages.add(item.msg);
			}
		}
		return messages;
	}

	@Test
	public void eventsAccountAndCurrencyReachTheSdk() throws Exception {
		startMain();
		ShadowLog.clear();
		s3eTalkingData talkingData = new s3eTalkingData();
		// The event string is parsed as [key:value] groups. "a:b:c", with more than one colon, and
		// "gold:", with an empty value, are dropped, and text outside brackets is ignored. The
		// later level replaces the earlier, giving {level=4}. An empty string gives an empty map.
		talkingData.s3eTalkingDataOnEvent("quest", "[level:3][a:b:c][gold:]x[level:4]");
		talkingData.s3eTalkingDataOnEvent("empty", "");
		talkingData.s3eTalkingDataSetAccount("u1");
		// setLevel and setVersion each set the account again first, which is why setAccount u1
		// appears three times. Numeric strings such as "6.00" and "60" reach the SDK as doubles.
		talkingData.s3eTalkingDataSetLevel(5);
		talkingData.s3eTalkingDataSetVersion("s2");
		talkingData.s3eTalkingDataOnChargeRequest("O1", "gold", "6.00", "CNY", "60", "alipay");
		talkingData.s3eTalkingDataOnChargeSuccess("O1");
		talkingData.s3eTalkingDataOnReward("10", "quest");
		talkingData.s3eTalkingDataOnPurchase("sword", 2, "30");
		assertEquals("[onEvent quest {level=4}, onEvent empty {}, setAccount u1, setAccount u1, setLevel u1 5, setAccount u1, "
				+ "setGameServer u1 s2, onChargeRequest O1 gold 6.0 CNY 60.0 alipay, onChargeSuccess O1, "
				+ "onReward 10.0 quest, onPurchase sword 2 30.0]", recorded().toString());
	}
}
