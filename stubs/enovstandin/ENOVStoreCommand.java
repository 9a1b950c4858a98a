// Stand-in for the ENOVIA web server: the server commands that ENOVWebObjectPSRels runs, against a store.
package enovstandin;

import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVICommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ENOVStoreCommand implements ENOVICommand, ENOVIClientCommand
{
    private final ENOVStore store;
    private String name;
    private final Map<String, Object> params = new HashMap<>();
    private String resultName;
    private ENOVIDataObject[] results;

    public ENOVStoreCommand(ENOVStore store, String name)
    {
        this.store = store;
        this.name = name;
    }

    public void setCommandName(String name) { this.name = name; }

    public void addParameter(String name, Object value) { params.put(name, value); }

    public void setParameter(String name, Object value) { params.put(name, value); }

    public void setParameter(String name, Object value, boolean flag) { params.put(name, value); }

    public void setUUIDParameter(String name, String uuid) { params.put(name, uuid); }

    public ENOVIDataObject[] getResults() { return results; }

    public ENOVIDataObject[] getObjectResults(String name) { return name.equals(resultName) ? results : null; }

    public ENOVIDataObject getObjectResult(String name)
    {
        ENOVIDataObject[] found = getObjectResults(name);
        return found == null || found.length == 0 ? null : found[0];
    }

    // the stored object that a parameter gives, as a data object or as a UUID
    private ENOVIDataObject stored(Object param)
    {
        Object uuid = param instanceof ENOVIDataObject ? ((ENOVIDataObject) param).getObjectUUID() : param;
        return uuid == null ? null : store.find((String) uuid);
    }

    // false for an unknown command or an object that is not in the store
    public boolean execute()
    {
        List<ENOVIDataObject> found = new ArrayList<>();
        if ("ECS_getChildren".equals(name)) {
            for (Object node : (Object[]) params.get("Param0")) {
                ENOVIDataObject parent = stored(node);
                if (parent == null) {
                    return false;
                }
                found.addAll(Arrays.asList(parent.getRelatedObjects(null)));
            }
            return done("result0", found);
        }
        ENOVIDataObject object = stored(params.get("object"));
        if (object == null || name == null) {
            return false;
        }
        switch (name) {
            case "LPS_ExpandPS":
            case "LPS_ExpandPSByCH":
                return done(null, Arrays.asList(object.getRelatedObjects("II")));
            case "LPS_GetCH":
                return done(null, Arrays.asList(object.getRelatedObjects("CH")));
            case "CES_WebGetWhereUsed":
                if (params.get("direction").equals(0)) {
                    return done("oXNodeSeq", Arrays.asList(object.getRelatedObjects("Uses")));
                }
                for (ENOVStoreObject user : store.objects.values()) {
                    if (user.links.contains("Uses " + object.getObjectUUID())) {
                        found.add(store.find(user.uuid));
                    }
                }
                return done("oXNodeSeq", found);
            case "LPS_GetDocuments":
                List<String> types = Arrays.asList((String[]) params.get("DocTypes"));
                String role = (String) params.get("DocRole");
                for (ENOVIDataObject owner : new ENOVIDataObject[] {object, stored(params.get("object2"))}) {
                    ENOVIDataObject[] docs = owner == null ? new ENOVIDataObject[0] : owner.getRelatedObjects("Doc");
                    for (ENOVIDataObject doc : docs) {
                        String docRole = doc.getAttrString("Role");
                        boolean primSec = "Primary".equals(docRole) || "Secondary".equals(docRole);
                        if (types.contains(doc.getObjectType()) && (role.equals("ENO_UNVAL") || role.equals(docRole)
                                                                    || role.equals("ENO_NOPRIMSEC") && !primSec)) {
                            found.add(doc);
                        }
                    }
                }
                return done("objects", found);
            case "LPS_GetGeometryDocument":
                for (ENOVIDataObject doc : object.getRelatedObjects("Doc")) {
                    if (doc.getObjectType().equals("VPMTPRepresentation")) {
                        return done("object", Arrays.asList(doc));
                    }
                }
                return done("object", found);
            default:
                return false;
        }
    }

    private boolean done(String resultName, List<ENOVIDataObject> found)
    {
        this.resultName = resultName;
        results = found.toArray(new ENOVIDataObject[0]);
        return true;
    }
}
