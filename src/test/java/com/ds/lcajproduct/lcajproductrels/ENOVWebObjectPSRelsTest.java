/*
 * Tests the relation queries of ENOVWebObjectPSRels against one sample store, as a portal would
 * call them. The store is loaded once before any test runs, and its logon token is shared by every
 * test. Each test looks up objects by UUID, calls one relation, and compares the results flattened
 * into a single string. The assertions tell two outcomes apart: assertNull checks that a call
 * returned no array, while "" checks that it returned an empty one.
 */
package com.ds.lcajproduct.lcajproductrels;

import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import enovstandin.ENOVStore;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

// the relations on the sample store, as the portal calls them
public class ENOVWebObjectPSRelsTest
{
    private static ENOVStore store;
    private static ENOVILogonToken token;
    private final ENOVWebObjectPSRels rels = new ENOVWebObjectPSRels();

    @BeforeClass
    public static void logon() throws Exception
    {
        store = ENOVStore.load("stubs/sample.txt");
        // The store returns itself as the token, so every command run with this token reads this
        // same store.
        token = store.logon();
    }

    /**
     * Each call returns a new data object for the stored one, so ad-hoc values set on one lookup
     * do not carry into another test.
     */
    private static ENOVIDataObject obj(String uuid)
    {
        return store.find(uuid);
    }

    // the results' UUIDs, each with ":" and its ConfigHandler where it carries one
    private static String uuids(ENOVIDataObject... results)
    {
        // A null array stays null, so callers can tell it apart from an empty array, which gives
        // "".
        if (results == null) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        for (ENOVIDataObject result : results) {
            String configHandler = result.getAdHocAttrString("ConfigHandler");
            // The space goes in only once text is non-empty, so results D3 then D4 give "D3 D4"
            // with no leading or trailing space.
            text.append(text.length() == 0 ? "" : " ").append(result.getObjectUUID())
                .append(configHandler == null ? "" : ":" + configHandler);
        }
        return text.toString();
    }

    @Test
    public void getIIExpandsWithTheConfigHandlerThatTheObjectCarries()
    {
        assertEquals("PI2 PI3", uuids(rels.getII(obj("PRC2"), token)));
        // The first result of CH1 is PI1 carrying CFG-A, per the next test. Expanding it gives
        // PI3:CFG-A PI4:CFG-A, so the handler passes on to the expanded children.
        ENOVIDataObject child = rels.getIIFromCH(obj("CH1"), token)[0];
        assertEquals("PI3:CFG-A PI4:CFG-A", uuids(rels.getII(child, token)));
    }

    @Test
    public void getIIFromCHTakesOnlyAConfigurationHandler()
    {
        assertEquals("PI1:CFG-A PI2:CFG-A", uuids(rels.getIIFromCH(obj("CH1"), token)));
        // PS1 is not a configuration handler, so the call gives null rather than an empty array.
        assertNull(rels.getIIFromCH(obj("PS1"), token));
    }

    @Test
    public void getIIFromPSGoesThroughTheCHElseThePRC()
    {
        assertEquals("PI1:CFG-A PI2:CFG-A", uuids(rels.getIIFromPS(obj("PS1"), token)));
        // PS2 has no specification CH (getSpecCH gives null below), so the result carries no
        // handler.
        assertEquals("PI2 PI3", uuids(rels.getIIFromPS(obj("PS2"), token)));
        // Nothing to expand here gives an empty array, not null.
        assertEquals("", uuids(rels.getIIFromPS(obj("PI3"), token)));
    }

    @Test
    public void getDocumentAddsTheVersionsDocumentsOfAPartInstance()
    {
        // The version's documents (D3 D4, the same as V1 alone) come before the part instance's
        // own documents (D1 D2).
        assertEquals("D3 D4 D1 D2", uuids(rels.getDocument(obj("PI1"), token)));
        assertEquals("D2", uuids(rels.getDocument(obj("PI2"), token)));
        assertEquals("D3 D4", uuids(rels.getDocument(obj("V1"), token)));
    }

    @Test
    public void getDocumentsChoosesTypesAndRoles()
    {
        // The first two flags pick document sets: D3/D1 for the first and D4/D2 for the second.
        // The last two flags narrow the result further, and each combination below yields a
        // different subset. Documents found through V1 always precede those found through PI1.
        assertEquals("D3 D1", uuids(ENOVWebObjectPSRels.getDocuments("V1", "PI1", token, true, false, true, true)));
        assertEquals("D4 D2", uuids(ENOVWebObjectPSRels.getDocuments("V1", "PI1", token, false, true, true, true)));
        assertEquals("D4 D1", uuids(ENOVWebObjectPSRels.getDocuments("V1", "PI1", token, true, true, true, false)));
        assertEquals("D2", uuids(ENOVWebObjectPSRels.getDocuments("V1", "PI1", token, true, true, false, true)));
        assertEquals("D3", uuids(ENOVWebObjectPSRels.getDocuments("V1", "PI1", token, true, true, false, false)));
    }

    @Test
    public void getWPPartsAndGetWPParentAreTheTwoDirectionsOfWhereUsed()
    {
        assertEquals("PA1 PA2", uuids(rels.getWPParts(obj("P1"), token)));
        assertEquals("P1 P2", uuids(rels.getWPParent(obj("PA1"), token)));
    }

    @Test
    public void specificationsAndConfigurationHandlers()
    {
        assertEquals("PS1 PS2", uuids(rels.getSpecs(obj("P1"), token)));
        assertEquals("CH1 CH2", uuids(rels.getCH(obj("PS1"), token)));
        assertEquals("CH1", uuids(rels.getSpecCH(obj("PS1"), token)));
        // getCH lists every handler, while getSpecCH gives at most one, or null when there is
        // none.
        assertNull(rels.getSpecCH(obj("PS2"), token));
    }

    @Test
    public void alternateSubstituteAndChildParts()
    {
        assertEquals("PA2 PA3", uuids(ENOVWebObjectPSRels.getAlterateParts(obj("PA1"), token)));
        assertEquals("PI1 PI2", uuids(ENOVWebObjectPSRels.getSubstituteParts(obj("PA1"), token)));
        assertEquals("PA2 PA3", uuids(ENOVWebObjectPSRels.getChildParts(obj("PA1"), token)));
        // A part with no such relations gives empty arrays for all three calls, never null.
        assertEquals("", uuids(ENOVWebObjectPSRels.getAlterateParts(obj("PA2"), token)));
        assertEquals("", uuids(ENOVWebObjectPSRels.getSubstituteParts(obj("PA2"), token)));
        assertEquals("", uuids(ENOVWebObjectPSRels.getChildParts(obj("PA2"), token)));
    }

    @Test
    public void getGeometryDocGivesTheRepresentationOrNone()
    {
        assertEquals("D1", uuids(rels.getGeometryDoc(obj("PI1"), token)));
        assertEquals("", uuids(rels.getGeometryDoc(obj("PI2"), token)));
        // A new empty store holds no PI1, so running the query with its token finds nothing and
        // gives an empty array.
        assertEquals("", uuids(rels.getGeometryDoc(obj("PI1"), new ENOVStore().logon())));
    }
}
