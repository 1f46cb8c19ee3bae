package app.vd.xs.backgroundchanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PolicyConfig;
import unnamed.Prefs;
import unnamed.PrefsHelper;
import unnamed.Storage;

@RunWith(RobolectricTestRunner.class)
public class StubsPrefsHelperTest {

    @Test
    public void valuesRoundTripAndUnsetStringIsNull() {
        Context context = RuntimeEnvironment.getApplication();
        assertNull(PrefsHelper.getString(context, "lockList"));
        assertFalse(PrefsHelper.getBoolean(context, "LOCK_KEY"));

        PrefsHelper.putString(context, "lockList", "[{\"a\":1}]");
        PrefsHelper.putBoolean(context, "LOCK_KEY", true);

        assertEquals("[{\"a\":1}]", PrefsHelper.getString(context, "lockList"));
        assertEquals("[{\"a\":1}]", new PrefsHelper().getString("lockList"));
        assertTrue(PrefsHelper.getBoolean(context, "LOCK_KEY"));
        assertTrue(Prefs.getBoolean(context, "LOCK_KEY"));
    }

    @Test
    public void editorAndCollageSaveWhereCreationsAreListed() {
        assertEquals(Prefs.folderName, PolicyConfig.folderName);
        assertEquals(Prefs.folderName, Storage.FOLDER_NAME);
    }
}
