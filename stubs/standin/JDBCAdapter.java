// Stand-in for the JDBC resource adapter behind the HSDAJDBCOutboundInterfacePartner reference.
// On the database of stubs/jdbc-adapter.properties it runs the statement configured there for the
// operation's business object: retrieveall<BO>BG returns the rows as <BO> objects in the output of
// a new <operation>Response; execute<BO>BG binds the input's statement1parameter1, 2, ... in order
// and returns the input.
package standin;

import com.ibm.websphere.bo.BOFactory;
import com.ibm.websphere.sca.Service;
import com.ibm.websphere.sca.ServiceManager;

import commonj.sdo.DataObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;

public class JDBCAdapter implements Service {
	static final String NAMESPACE = "http://MAAdapterLib/HSDAJDBCOutboundInterface";
	private final Properties settings = new Properties();

	public JDBCAdapter() {
		try (InputStream in = JDBCAdapter.class.getResourceAsStream("/jdbc-adapter.properties")) {
			settings.load(in);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public Object invoke(String operationName, Object input) {
		boolean retrieve = operationName.startsWith("retrieveall");
		String businessObject = operationName.substring(retrieve ? "retrieveall".length() : "execute".length(), operationName.length() - "BG".length());
		String sql = settings.getProperty(businessObject);
		DataObject in = (DataObject) input;
		try (Connection connection = DriverManager.getConnection(System.getProperty("hsda.url", settings.getProperty("url")))) {
			if (!retrieve) {
				PreparedStatement statement = connection.prepareStatement(sql);
				for (int i = 1; in.getInstanceProperty("statement1parameter" + i) != null; i++) {
					statement.setString(i, in.getString("statement1parameter" + i));
				}
				statement.executeUpdate();
				return input;
			}
			if (in.getInstanceProperty("jdbcwhereclause") != null && in.isSet("jdbcwhereclause")) {
				sql += " " + in.getString("jdbcwhereclause");
			}
			ResultSet rows = connection.createStatement().executeQuery(sql);
			BOFactory boFactory = (BOFactory) ServiceManager.INSTANCE.locateService("com/ibm/websphere/bo/BOFactory");
			DataObject response = boFactory.createByElement(NAMESPACE, operationName + "Response");
			DataObject output = response.createDataObject(operationName + "Output");
			while (rows.next()) {
				DataObject row = output.createDataObject(businessObject);
				for (int i = 1; i <= rows.getMetaData().getColumnCount(); i++) {
					row.setString(rows.getMetaData().getColumnLabel(i).toLowerCase(), rows.getString(i));
				}
			}
			return response;
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}
}
