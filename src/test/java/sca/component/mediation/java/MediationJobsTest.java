/*
 * Drives each mediation job through Runner.run with an XML request body and then checks both the
 * answer's body and the WELLS table itself, read over JDBC. The write and read helpers build the
 * request elements, and row fetches what a write left in the table. Item IDs take the form
 * well##table##column. Tests that write use distinct well names, so their rows never collide
 * whatever order JUnit picks.
 */
package sca.component.mediation.java;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.iif.mediation.PropertyLoader;
import com.ibm.wsspi.sibx.mediation.InputTerminal;
import com.ibm.wsspi.sibx.mediation.MediationBusinessException;
import com.ibm.wsspi.sibx.mediation.MediationConfigurationException;
import com.ibm.wsspi.sibx.mediation.MediationServices;

import commonj.sdo.DataObject;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;

import org.junit.Test;

import standin.Runner;

// Runs the jobs as the start does, on the adapter stand-in's in-memory database; each test uses
// its own wells.
public class MediationJobsTest {
	private static final String NS = " xmlns:p=\"http://MAAdapterLib/IIFMAHSDAAdapter\"";

	private static DataObject run(String request) throws Exception {
		// Runner.run returns the message fired last on "out", and only its body is kept.
		return Runner.run(new ByteArrayInputStream(request.getBytes(StandardCharsets.UTF_8))).getDataObject("body");
	}

	private static boolean write(String itemId, String value) throws Exception {
		// The value is nested in a value element inside value, and the quality is always GOOD.
		return run("<p:write" + NS + "><writeIn><itemId>" + itemId + "</itemId><value><value>" + value
			+ "</value></value><quality>GOOD</quality></writeIn></p:write>").getBoolean("writeResponse/success");
	}

	private static DataObject read(String itemId) throws Exception {
		// The element here is ItemId with a capital I, unlike itemId in the write request.
		return run("<p:read" + NS + "><readIn><ItemId>" + itemId + "</ItemId></readIn></p:read>").getDataObject("readResponse/readOut");
	}

	// the row of a well: wellid, water_cut, oil_rate, timestamp, quality; null when it has none
	private static String[] row(String wellid) throws Exception {
		// Connects at the hsda.url system property, which the adapter also prefers over its own
		// configured url, so this sees the database the jobs wrote to.
		try (Connection connection = DriverManager.getConnection(System.getProperty("hsda.url"))) {
			PreparedStatement statement = connection.prepareStatement("SELECT wellid, water_cut, oil_rate, timestamp, quality FROM WELLS WHERE wellid = ?");
			statement.setString(1, wellid);
			ResultSet rows = statement.executeQuery();
			if (!rows.next()) return null;
			String[] row = new String[5];
			// JDBC columns are 1-based, hence i + 1.
			for (int i = 0; i < 5; i++) row[i] = rows.getString(i + 1);
			return row;
		}
	}

	@Test
	public void writeStoresValueTimestampQualityAndDefaults() throws Exception {
		assertTrue(write("WR1##WELLS##OIL_RATE", "12.5"));
		String[] row = row("WR1");
		// Only OIL_RATE is written, so WATER_CUT must hold the default "0".
		assertArrayEquals(new String[] {"WR1", "0", "12.5"}, new String[] {row[0], row[1], row[2]});
		// Expects a timestamp such as 2000-01-31 13:05:09.123, and the assertion message shows the
		// actual text.
		assertTrue(row[3], row[3].matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d{3}"));
		assertEquals("GOOD", row[4]);
	}

	@Test
	public void readAnswersTheWrittenValue() throws Exception {
		write("RD1##WELLS##WATER_CUT", "0.25");
		DataObject readOut = read("RD1##WELLS##WATER_CUT");
		assertEquals("0.25", readOut.getString("value/value"));
		// The read must return the stored timestamp text unchanged.
		assertEquals(row("RD1")[3], readOut.getString("timestamp"));
		assertEquals("GOOD", readOut.getString("quality"));
		assertEquals("RD1##WELLS##WATER_CUT", readOut.getString("itemId"));
	}

	@Test
	public void listGivesOneIdPerWellAndColumn() throws Exception {
		write("LS1##WELLS##WATER_CUT", "0.5");
		List<?> itemIds = run("<p:getListOfItemIds" + NS + "/>").getList("getListOfItemIdsResponse/itemIds/ItemIds");
		assertTrue(itemIds.toString(), itemIds.containsAll(List.of("LS1##WELLS##WATER_CUT", "LS1##WELLS##OIL_RATE")));
		// Each well yields one ID for WATER_CUT and one for OIL_RATE, so an odd count means some
		// well is missing a column.
		assertEquals(0, itemIds.size() % 2);
	}

	@Test
	public void idOfFewerThanThreePartsIsRefused() throws Exception {
		// An ID with an empty third part makes write answer false and store no row, while read
		// fails instead, with a MediationBusinessException around a NullPointerException.
		assertFalse(write("SH1##WELLS##", "1"));
		assertEquals(null, row("SH1"));
		try {
			read("SH1##WELLS##");
			fail();
		} catch (MediationBusinessException e) {
			assertTrue(e.getCause() instanceof NullPointerException);
		}
	}

	@Test
	public void quoteInTagMatchesOnlyThatTagsRow() throws Exception {
		write("QT##WELLS##WATER_CUT", "0.1");
		write("QT'1##WELLS##WATER_CUT", "0.2");
		// The apostrophe in QT'1 must neither break the query nor match the QT row, so 0.2 comes
		// back rather than 0.1.
		assertEquals("0.2", read("QT'1##WELLS##WATER_CUT").getString("value/value"));
	}

	@Test
	public void initNamesThePrimitiveOfAMissingTerminal() {
		InputTerminal in = new InputTerminal() {};
		Custom1280081671421 read = new Custom1280081671421();
		// The "in" terminal is present but "out" is null, so the error must name out and the
		// primitive's display name.
		read.setMediationServices(new MediationServices("readItem", in, null));
		try {
			read.mediate(in, null);
			fail();
		} catch (Exception e) {
			assertTrue(e instanceof MediationConfigurationException);
			assertEquals("No terminal named out defined for mediation primitive readItem", e.getMessage());
		}
		// Here "out" is present and "in" is null, so the error names in instead.
		read.setMediationServices(new MediationServices("readItem", null, message -> {}));
		try {
			read.mediate(in, null);
			fail();
		} catch (Exception e) {
			assertEquals("No terminal named in defined for mediation primitive readItem", e.getMessage());
		}
	}

	@Test
	public void defaultValuesLeaveOutTheWrittenColumn() {
		PropertyLoader propertyLoader = new PropertyLoader();
		// The column is matched ignoring case, so "water_cut" drops its default and leaves one,
		// while "GAS_RATE" matches no column and keeps both defaults.
		assertArrayEquals(new String[] {"0"}, propertyLoader.getDefaultValuesWithoutMeasurementColumn("water_cut"));
		assertArrayEquals(new String[] {"0", "0"}, propertyLoader.getDefaultValuesWithoutMeasurementColumn("GAS_RATE"));
	}
}
