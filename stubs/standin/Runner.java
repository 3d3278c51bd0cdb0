// Plays the mediation runtime's part for one request. It reads a request body element as XML (from
// the file named by the first argument, else from standard input), makes the request message and
// hands it to the primitives of the job, each given a MediationServices with its "in" and "out"
// terminals. Between the two primitives of getListOfItemIds it calls the adapter with the body
// fired by the first. It prints the message fired last on "out" as XML, or the exception that
// mediate throws.
package standin;

import com.ibm.websphere.bo.BOFactory;
import com.ibm.websphere.sca.Service;
import com.ibm.websphere.sca.ServiceManager;
import com.ibm.websphere.sibx.smobo.ServiceMessageObject;
import com.ibm.websphere.sibx.smobo.ServiceMessageObjectFactory;
import com.ibm.wsspi.sibx.mediation.InputTerminal;
import com.ibm.wsspi.sibx.mediation.MediationBusinessException;
import com.ibm.wsspi.sibx.mediation.MediationConfigurationException;
import com.ibm.wsspi.sibx.mediation.MediationServices;
import com.ibm.wsspi.sibx.mediation.esb.ESBMediationPrimitive;

import commonj.sdo.DataObject;
import commonj.sdo.helper.XMLDocument;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.namespace.QName;

import sca.component.mediation.java.Custom1280081671421;
import sca.component.mediation.java.Custom1280125252468;
import sca.component.mediation.java.Custom1280125305640;
import sca.component.mediation.java.Custom1283873791640;

public class Runner {
	public static void main(String[] args) throws IOException {
		try (InputStream in = args.length > 0 ? new FileInputStream(args[0]) : System.in) {
			BOFactory.CONTEXT.getXMLHelper().save(run(in), "urn:smo", "smo", System.out);
			System.out.println();
		} catch (MediationBusinessException | MediationConfigurationException e) {
			e.printStackTrace();
			System.exit(1);
		}
	}

	public static DataObject run(InputStream request) throws IOException, MediationConfigurationException, MediationBusinessException {
		XMLDocument document = BOFactory.CONTEXT.getXMLHelper().load(request);
		String operation = document.getRootElementName();
		DataObject message = message(new QName(document.getRootElementURI(), operation + "RequestMsg"), document.getRootObject());
		if (operation.equals("read")) return mediate(new Custom1280081671421(), message);
		if (operation.equals("write")) return mediate(new Custom1283873791640(), message);
		Service adapter = (Service) ServiceManager.INSTANCE.locateService("HSDAJDBCOutboundInterfacePartner");
		Object answer = adapter.invoke("retrieveallgetPOIListBG", mediate(new Custom1280125252468(), message).get("body"));
		return mediate(new Custom1280125305640(), message(new QName(JDBCAdapter.NAMESPACE, "retrieveallgetPOIListBGResponseMsg"), answer));
	}

	private static DataObject message(QName name, Object part) {
		ServiceMessageObject smo = ServiceMessageObjectFactory.eINSTANCE.createServiceMessageObject(name);
		((DataObject) smo.getBody()).set(0, part);
		return smo;
	}

	private static DataObject mediate(ESBMediationPrimitive primitive, DataObject message) throws MediationConfigurationException, MediationBusinessException {
		DataObject[] fired = new DataObject[1];
		InputTerminal in = new InputTerminal() {};
		primitive.setMediationServices(new MediationServices(primitive.getClass().getSimpleName(), in, firedMessage -> fired[0] = firedMessage));
		primitive.mediate(in, message);
		return fired[0];
	}
}
