package com.ibm.iif.mediation;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Reads the settings of the mediation primitives from mediation.properties on the class path.
 */
public class PropertyLoader {
	private Properties properties = new Properties();

	public PropertyLoader() {
		try (InputStream in = PropertyLoader.class.getResourceAsStream("/mediation.properties")) {
			properties.load(in);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public String getWhereClause() {
		return properties.getProperty("whereClause");
	}

	public String getTableName() {
		return properties.getProperty("tableName");
	}

	// null when no column is configured
	public String[] getColumnNames() {
		return getList("columnNames");
	}

	public String getTimeFormat() {
		return properties.getProperty("timeFormat");
	}

	public String getTimeZone() {
		return properties.getProperty("timeZone");
	}

	// The default values of the measurement columns, in their order, but for the one of the given
	// column, which is compared ignoring case.
	public String[] getDefaultValuesWithoutMeasurementColumn(String column) {
		String[] columnNames = getColumnNames();
		String[] defaultValues = getList("defaultValues");
		List<String> values = new ArrayList<String>();
		for (int i = 0; i < columnNames.length; i++) {
			if (!columnNames[i].equalsIgnoreCase(column)) values.add(defaultValues[i]);
		}
		return values.toArray(new String[0]);
	}

	private String[] getList(String key) {
		String value = properties.getProperty(key, "").trim();
		return value.isEmpty() ? null : value.split("\\s*,\\s*");
	}
}
