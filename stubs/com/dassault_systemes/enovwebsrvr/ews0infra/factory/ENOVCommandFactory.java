// Stand-in for the ENOVIA web server's API: only the members that ENOVWebObjectPSRels calls.
package com.dassault_systemes.enovwebsrvr.ews0infra.factory;

import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVICommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import enovstandin.ENOVStore;
import enovstandin.ENOVStoreCommand;

// commands run against the store that the token was logged on to
public class ENOVCommandFactory
{
    public static ENOVICommand getCommandEngine(ENOVILogonToken token)
    {
        return new ENOVStoreCommand((ENOVStore) token, null);
    }

    public static ENOVIClientCommand createClientCommand(String command, ENOVILogonToken token)
    {
        return new ENOVStoreCommand((ENOVStore) token, command);
    }
}
