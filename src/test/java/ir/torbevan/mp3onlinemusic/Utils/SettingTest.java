/*
 * Unit tests of the Setting helpers that format time, progress and Persian digits; they run
 * without Android. The default locale is set to US before each test and put back after, so the
 * thousands separator expected by the grouping tests is a comma on any machine.
 */
package ir.torbevan.mp3onlinemusic.Utils;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.Locale;

public class SettingTest {

    private final Setting setting = new Setting();
    private Locale locale;

    @Before
    public void useUsGrouping() {
        locale = Locale.getDefault();
        Locale.setDefault(Locale.US);
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    @Test
    public void progressToTimerTakesAPercentageOfWholeSeconds() {
        // 245900 ms counts as 245 whole seconds. 50 percent of that is 122.5 s, which becomes 122
        // s, or 122000 ms.
        assertEquals(122000, setting.progressToTimer(50, 245900));
        assertEquals(0, setting.progressToTimer(0, 245900));
        assertEquals(245000, setting.progressToTimer(100, 245900));
    }

    @Test
    public void progressPercentageOfWholeSecondsAndOfAnUnderSecondSong() {
        // 61 of 245 whole seconds is 24.9 percent, which becomes 24.
        assertEquals(24, setting.getProgressPercentage(61500, 245900));
        assertEquals(100, setting.getProgressPercentage(245900, 245900));
        // A 900 ms song counts as 0 whole seconds: 0 s of 0 gives 0, and 1 s of 0 gives
        // Integer.MAX_VALUE.
        assertEquals(0, setting.getProgressPercentage(500, 900));
        assertEquals(Integer.MAX_VALUE, setting.getProgressPercentage(1500, 900));
    }

    @Test
    public void timerShowsHoursOnlyWhenThereAreAny() {
        // 3725000 ms is 1 h, 2 min and 5 s. Minutes get no leading zero when hours are shown,
        // while seconds always have two digits.
        assertEquals("1:2:05", setting.milliSecondsToTimer(3725000));
        assertEquals("2:05", setting.milliSecondsToTimer(125000));
        assertEquals("0:59", setting.milliSecondsToTimer(59999));
        assertEquals("10:00", setting.milliSecondsToTimer(600000));
    }

    @Test
    public void persianNumberMapsEachDigitAndKeepsTheRest() {
        assertEquals("۱۲:۰۵", Setting.PersianNumber("12:05"));
        assertEquals("۰۱۲۳۴۵۶۷۸۹", Setting.PersianNumber("0123456789"));
        // The Arabic decimal separator U+066B becomes the Arabic comma.
        assertEquals("۳،۵", Setting.PersianNumber("3\u066b5"));
        assertEquals("", Setting.PersianNumber(""));
        // Null input gives an empty string, not an exception.
        assertEquals("", Setting.PersianNumber(null));
    }

    @Test
    public void persianNumberWithSeraghamGroupsThousands() {
        assertEquals("۱,۲۳۴,۵۶۷", Setting.PersianNumberWithSeragham("1234567"));
        assertEquals("۹۹۹", Setting.PersianNumberWithSeragham("999"));
        // The fraction is dropped before grouping, so 1200.4 shows as ۱,۲۰۰.
        assertEquals("۱,۲۰۰", Setting.PersianNumberWithSeragham("1200.4"));
    }

    @Test(expected = NumberFormatException.class)
    public void persianNumberWithSeraghamRejectsText() {
        Setting.PersianNumberWithSeragham("many");
    }
}
