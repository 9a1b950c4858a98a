// Stand-in for the ENOVIA web portal: calls one relation of ENOVWebObjectPSRels on an object of a store.
package enovstandin;

import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.ds.lcajproduct.lcajproductrels.ENOVWebObjectPSRels;

public class ENOVPortal
{
    public static void main(String[] args) throws Exception
    {
        if (args.length < 3) {
            System.err.println("usage: ENOVPortal <data file> <method> <object UUID> [name=value ...]");
            System.exit(2);
        }
        ENOVStore store = ENOVStore.load(args[0]);
        ENOVILogonToken token = store.logon();
        ENOVIDataObject object = store.find(args[2]);
        if (object == null) {
            System.err.println("No object " + args[2] + " in " + args[0]);
            System.exit(1);
        }
        // the parameters that the portal carries in the object's UID
        for (int i = 3; i < args.length; i++) {
            String[] pair = args[i].split("=", 2);
            object.setAdHocAttrValue(pair[0], pair[1]);
        }
        Object result = ENOVWebObjectPSRels.class.getMethod(args[1], ENOVIDataObject.class, ENOVILogonToken.class)
                                                 .invoke(new ENOVWebObjectPSRels(), object, token);
        ENOVIDataObject[] results = result instanceof ENOVIDataObject
                                    ? new ENOVIDataObject[] {(ENOVIDataObject) result} : (ENOVIDataObject[]) result;
        for (int i = 0; results != null && i < results.length; i++) {
            String configHandler = results[i].getAdHocAttrString("ConfigHandler");
            System.out.println(results[i].getObjectUUID() + " " + results[i].getObjectType()
                               + (configHandler == null ? "" : " " + configHandler));
        }
    }
}
