// Stand-in for the ENOVIA web server: a data object of the store, with its master/version view.
package enovstandin;

import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVWebType;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIMasterVersionObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ENOVStoreObject implements ENOVIDataObject, ENOVIMasterVersionObject
{
    final ENOVStore store;
    final String uuid;
    final String type;
    final Map<String, String> attrs;
    // "<relation> <UUID>", in file order
    final List<String> links;
    private final Map<String, Object> adHoc = new HashMap<>();

    ENOVStoreObject(ENOVStore store, String uuid, String type)
    {
        this.store = store;
        this.uuid = uuid;
        this.type = type;
        attrs = new HashMap<>();
        links = new ArrayList<>();
    }

    // another data object for the same stored one, with no ad-hoc values yet
    ENOVStoreObject(ENOVStoreObject stored)
    {
        store = stored.store;
        uuid = stored.uuid;
        type = stored.type;
        attrs = stored.attrs;
        links = stored.links;
    }

    public String getObjectUUID() { return uuid; }

    public String getObjectType() { return type; }

    public String getAttrString(String name) { return attrs.get(name); }

    // the value set under that name, or else the one after it in the PortalUIDParms pairs
    public String getAdHocAttrString(String name)
    {
        Object value = adHoc.get(name);
        String[] parms = (String[]) adHoc.get("PortalUIDParms");
        for (int i = 0; value == null && parms != null && i + 1 < parms.length; i += 2) {
            if (parms[i].equals(name)) {
                value = parms[i + 1];
            }
        }
        return value == null ? null : value.toString();
    }

    public void setAdHocAttrValue(String name, Object value) { adHoc.put(name, value); }

    // the objects linked under that relation, or under any when it is null
    public ENOVIDataObject[] getRelatedObjects(String relation)
    {
        List<ENOVIDataObject> related = new ArrayList<>();
        for (String link : links) {
            String[] parts = link.split(" ");
            if (relation == null || parts[0].equals(relation)) {
                related.add(store.find(parts[1]));
            }
        }
        return related.toArray(new ENOVIDataObject[0]);
    }

    public ENOVWebType getWebType() { return new ENOVWebType(type); }

    public Object getInterface(Class type) { return type.isInstance(this) ? this : null; }

    public boolean isObjectOK(ENOVIDataObject object) { return object.getRelatedObjects("Version").length > 0; }

    public String getVersionUUID(ENOVIDataObject object) { return object.getRelatedObjects("Version")[0].getObjectUUID(); }
}
