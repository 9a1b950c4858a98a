// Stand-in for the ENOVIA web server's API: only the members that ENOVWebObjectPSRels calls.
package com.dassault_systemes.enovwebsrvr.ews0infra.infra;

// an object's web type: its noun is the object type
public class ENOVWebType
{
    private final String noun;

    public ENOVWebType(String noun) { this.noun = noun; }

    public String getNoun() { return noun; }

    public boolean isA(String type) { return noun.equals(type); }
}
