// Stand-in for the ENOVIA web server's API: only the members that ENOVWebObjectPSRels calls.
package com.dassault_systemes.enovwebsrvr.ews0infra.interfaces;

public interface ENOVIMasterVersionObject
{
    boolean isObjectOK(ENOVIDataObject object);
    String getVersionUUID(ENOVIDataObject object);
}
