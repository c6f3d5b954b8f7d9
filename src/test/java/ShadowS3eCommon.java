import com.ea.common.NativeCalls;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Receives s3eCommon's calls into the engine's native library. */
@Implements(s3eCommon.class)
public class ShadowS3eCommon {
	@Implementation
	protected static void native_licenseResult(int reason) {
		NativeCalls.record("native_licenseResult", reason);
	}
}
