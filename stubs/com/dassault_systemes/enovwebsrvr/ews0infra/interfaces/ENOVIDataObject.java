// Stand-in for the ENOVIA web server's API: only the members that ENOVWebObjectPSRels calls.
package com.dassault_systemes.enovwebsrvr.ews0infra.interfaces;

import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVWebType;

public interface ENOVIDataObject
{
    String getObjectUUID();
    String getObjectType();
    String getAttrString(String name);
    String getAdHocAttrString(String name);
    void setAdHocAttrValue(String name, Object value);
    // an empty array, never null, when there are none
    ENOVIDataObject[] getRelatedObjects(String relation);
    ENOVWebType getWebType();
    Object getInterface(Class type);
}
