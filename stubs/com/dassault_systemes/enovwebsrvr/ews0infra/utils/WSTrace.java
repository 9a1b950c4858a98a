// Stand-in for the ENOVIA web server's API: only the members that ENOVWebObjectPSRels calls.
package com.dassault_systemes.enovwebsrvr.ews0infra.utils;

// one traced method: its lines go to standard error
public class WSTrace
{
    private final String method;

    WSTrace(String method) { this.method = method; }

    public void println(String line) { System.err.println(method + ": " + line); }

    // the stand-in keeps no open traces, so there is nothing to close
    public void endMethod() { }
}
