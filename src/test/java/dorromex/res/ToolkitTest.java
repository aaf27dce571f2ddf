/*
 * Checks that Toolkit counts days and months by calendar date, whatever the hour, with both ends
 * included, and that an empty row vector converts to an empty array.
 */
package dorromex.res;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.GregorianCalendar;
import java.util.Vector;

import org.junit.jupiter.api.Test;

class ToolkitTest {

	@Test
	void daysAndMonthsAreCountedByTheCalendarWhateverTheTimeOfDay() {
		// Both spans count 2 days, the first and the last day included, even though the second
		// span is shorter than 24 hours.
		assertEquals(2, Toolkit.getDays(new GregorianCalendar(2024, 0, 1, 9, 0), new GregorianCalendar(2024, 0, 2, 15, 0)));
		assertEquals(2, Toolkit.getDays(new GregorianCalendar(2024, 0, 1, 15, 0), new GregorianCalendar(2024, 0, 2, 9, 0)));
		// Month 0 is January, so 5 Jan to 20 Feb and 20 Jan to 5 Feb are both counted as 2 months.
		assertEquals(2, Toolkit.getMonths(new GregorianCalendar(2024, 0, 5, 9, 0), new GregorianCalendar(2024, 1, 20, 15, 0)));
		assertEquals(2, Toolkit.getMonths(new GregorianCalendar(2024, 0, 20, 15, 0), new GregorianCalendar(2024, 1, 5, 9, 0)));
	}

	@Test
	void noRowsGiveAnEmptyArray() {
		assertEquals(0, Toolkit.transVector_to_Strings(new Vector()).length);
	}
}
