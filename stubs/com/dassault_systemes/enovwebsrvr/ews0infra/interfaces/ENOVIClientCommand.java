// Stand-in for the ENOVIA web server's API: only the members that ENOVWebObjectPSRels calls.
package com.dassault_systemes.enovwebsrvr.ews0infra.interfaces;

public interface ENOVIClientCommand
{
    void setParameter(String name, Object value);
    void setParameter(String name, Object value, boolean flag);
    void setUUIDParameter(String name, String uuid);
    boolean execute();
    ENOVIDataObject[] getObjectResults(String name);
    ENOVIDataObject getObjectResult(String name);
}
