// Stand-in for the runtime's business object factory. It defines the module's schemas
// (src/main/resources/xsd) and the message object's (stubs/smo.xsd) once, in an SDO helper
// context of EclipseLink, and creates objects of their types. As in the runtime, a typed setter
// such as setString(path, null) sets null, which EclipseLink's own data helper refuses.
package com.ibm.websphere.bo;

import commonj.sdo.DataObject;
import commonj.sdo.Property;
import commonj.sdo.helper.HelperContext;

import org.eclipse.persistence.sdo.helper.SDODataHelper;
import org.eclipse.persistence.sdo.helper.SDOHelperContext;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;

public class BOFactory {
	public static final HelperContext CONTEXT = new SDOHelperContext() {
		{
			dataHelper = new SDODataHelper(this) {
				public Object convert(Property property, Object value) {
					return value == null ? null : super.convert(property, value);
				}
			};
		}
	};

	static {
		for (String schema : new String[] {"/smo.xsd", "/xsd/IIFMAHSDAAdapter.xsd", "/xsd/HSDAJDBCOutboundInterface.xsd"}) {
			URL url = BOFactory.class.getResource(schema);
			try (InputStream in = url.openStream()) {
				CONTEXT.getXSDHelper().define(in, url.toString());
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	public DataObject create(String uri, String typeName) {
		return CONTEXT.getDataFactory().create(uri, typeName);
	}

	public DataObject createByElement(String uri, String elementName) {
		return CONTEXT.getDataFactory().create(CONTEXT.getXSDHelper().getGlobalProperty(uri, elementName, true).getType());
	}
}
