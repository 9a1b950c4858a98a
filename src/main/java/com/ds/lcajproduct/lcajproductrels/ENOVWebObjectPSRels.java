package com.ds.lcajproduct.lcajproductrels;

import com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVCommandFactory;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVWebType;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVICommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIMasterVersionObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;

import java.util.Vector;

public class ENOVWebObjectPSRels{

    private static final String TRACE_NAME = "LCAJProduct.LCAJProductRels.ENOVWebObjectPSRels";


    /**
     * This method returns a list of children of a given PS object. The children could be
     * product specification, configuration hander, or parts (Instance).
     *
     * @param dataObject an existing object from which to get relations.
     *
     * @return ENOVIDataObject[] objects
     *
     */
    public ENOVIDataObject[] getII (ENOVIDataObject dataObject,
                                     ENOVILogonToken clientToken)
    {
        WSTrace myTrace= WSTraceMgr.startMethod(TRACE_NAME,
                                                "ENOVWebObjectPSRels::getII");
        try {
            // let's assume that the passed-in object is a product specification
            // or a configuration handler

            // let's see if we can get the corresponding configuration handler
            // from the passed-in object

			// use ad hoc option to retrieve the configuration ID
            String configHandler = dataObject.getAdHocAttrString("ConfigHandler");
            // Without a "ConfigHandler" ad hoc attribute the object is expanded unconfigured;
            // otherwise the expansion is filtered by that configuration ID. Both paths ask for one
            // level without documents.
            if (configHandler== null) {
                return getPSExpand(dataObject, clientToken,"NO","1");
            } else {
                return getPSExpandByCH(dataObject,clientToken,"NO","1",configHandler);
            }
        } finally {
            // Ending the trace in finally closes it on both return paths and when an exception
            // propagates.
            myTrace.endMethod();
        }
    }

    // get first level products from the configuration: Use LPS_ExpandPSByCH command
    public ENOVIDataObject[] getIIFromCH (ENOVIDataObject dataObject,
                                          ENOVILogonToken clientToken)
     {
         WSTrace myTrace= WSTraceMgr.startMethod(TRACE_NAME,
                                                "ENOVWebObjectPSRels::getIIFromCH");
        try {
            String configId;
            ENOVIDataObject[] ps=null;
            // let's assume that the passed-in object is a product specification
            // or a configuration handler
            String classtype = dataObject.getObjectType();
            // Only a "CFHandler" object is expanded, with its own "ID" attribute as the
            // configuration. Any other type is logged and the method returns null.
            if(classtype.equals("CFHandler"))
            {
                configId = dataObject.getAttrString("ID");
                ps = getPSExpandByCH(dataObject,clientToken,"NO","1",configId);
            } else {
                System.err.println("Unexpected Configurable object: " + classtype);
            }
            return ps;
        } finally {
            myTrace.endMethod();
        }
    }

    // get II from Product Specification
    public ENOVIDataObject[] getIIFromPS (ENOVIDataObject dataObject,
                                          ENOVILogonToken clientToken)
     {
         WSTrace myTrace= WSTraceMgr.startMethod(TRACE_NAME,
                                                "ENOVWebObjectPSRels::getIIFromPS");
        try {
            // let's assume that the passed-in object is a product specification
            // or a configuration context
            ENOVIDataObject[] ps = new ENOVIDataObject[0];
            // Only the first "CH" related object is used. If a handler exists but the object is
            // not a "ProductSpecification", the result is the empty array created above, not null.
            ENOVIDataObject[] configNode = dataObject.getRelatedObjects("CH");
            // check if this product specification has a configuration handler

            if(configNode!= null && configNode.length > 0)
            {
                String classtype = dataObject.getObjectType();
                if(classtype.equals("ProductSpecification"))
                {
                     // The configuration handler itself, not the product specification, is passed
                     // as the object to expand.
                     ps = getPSExpandByCH(configNode[0], clientToken, "NO", "1",configNode[0].getAttrString("ID"));
                } else {
                    System.err.println("Unexpected Configurable object: " + classtype);
                }
            } else {
                // no configuration context for the product structure
                // get first level product from Product Rep

                ENOVIDataObject[] PRC =dataObject.getRelatedObjects("PRC");

                // In this branch there is no type check: the first "PRC" related object is
                // expanded instead of the specification itself. If none is found, the empty array
                // is returned.
                if(PRC!= null && PRC.length > 0)
                {
                    ps = getPSExpand(PRC[0], clientToken, "NO","1");
                } else {
                    System.err.println("Failed to get PRC from ProductSpec!");
                }
            }
            return ps;
        } finally {
            myTrace.endMethod();
        }
    }

    // Get PS Tree data structure
    public static ENOVIDataObject[] getPSExpand (ENOVIDataObject psObject,
                                                 ENOVILogonToken clientToken,String docs,String level)
    {
         WSTrace myTrace= WSTraceMgr.startMethod(TRACE_NAME,
                                                "ENOVWebObjectPSRels::getPSExpand");
        try {
            ENOVIDataObject[] expandPS = null;
            ENOVICommand command = ENOVCommandFactory.getCommandEngine(clientToken);
            command.setCommandName("LPS_ExpandPS");
            command.addParameter("docs",docs);
            command.addParameter("level",level);
            command.addParameter("object", psObject);
            command.execute();

            expandPS = command.getResults();
            // A null result becomes an empty array, so this method never returns null.
            if(expandPS == null)
                expandPS = new ENOVIDataObject[0];
            return expandPS;
        } finally {
            myTrace.endMethod();
        }
    }

    // Get PS Tree data structure for a given configuration
    public static ENOVIDataObject[] getPSExpandByCH (ENOVIDataObject psObject,
                                                 ENOVILogonToken clientToken,String docs,
                                                 String level, String configId)
    {
         WSTrace myTrace= WSTraceMgr.startMethod(TRACE_NAME,
                                                "ENOVWebObjectPSRels::getPSExpandByCH");
        try {
            ENOVIDataObject[] expandPS = null;
            ENOVICommand command = ENOVCommandFactory.getCommandEngine(clientToken);
            command.setCommandName("LPS_ExpandPSByCH");
            command.addParameter("docs",docs);
            command.addParameter("level",level);
            command.addParameter("object", psObject);
            command.addParameter("configid",configId);
            command.execute();
            expandPS = command.getResults();
            if(expandPS == null)
                expandPS = new ENOVIDataObject[0];
            // set PortalUIDParms
            String[] PortalUIDParms =
                { "ConfigHandler", configId };

            // Every returned node is tagged with the configuration it was expanded under, as
            // {"ConfigHandler", configId}. The same array instance is attached to all of them. The
            // empty-array substitution above keeps this loop from failing when there are no
            // results.
            for (int i = 0; i < expandPS.length; i++) {
                expandPS[i].setAdHocAttrValue("PortalUIDParms", PortalUIDParms);
             }
            return expandPS;
        } finally {
            myTrace.endMethod();
        }
    }

    /**
     * This method will return the shape rep documents associated with an instance
     * or a part
     *
     * @param iiObject an object of Instance
     * @param clientToken
     *
     * @return an array  of representation documents associated with this instance
     *
     */
    public ENOVIDataObject[] getDocument (ENOVIDataObject iiObject,
                                           ENOVILogonToken clientToken)
    {
        String oid1 = iiObject.getObjectUUID();
        String oid2 = null;
        // Only a PartInstance whose version interface accepts it is redirected: its version UUID
        // is sent as the main object and its own UUID moves to the second slot. Any other object
        // sends just its own UUID, with oid2 left null.
        if(iiObject.getWebType().isA("PartInstance")) {
            ENOVIMasterVersionObject versionObj =
                (ENOVIMasterVersionObject)iiObject.getInterface(ENOVIMasterVersionObject.class);
            if( versionObj!= null && versionObj.isObjectOK(iiObject))
            {
                oid2 = oid1;
                oid1 = versionObj.getVersionUUID(iiObject);
             }
        }
        // All four flags are true, so both document types are requested with the role "ENO_UNVAL".
        return getDocuments(oid1,oid2,clientToken,true,true,true,true);
    }

    /**
     * This method will return the parts used in a Complete Product
     *
     * @param productObject
     * @param clientToken
     *
     * @return an array of parts used in a Complete Product
     *
     */
    public ENOVIDataObject[] getWPParts (ENOVIDataObject productObject,
                                          ENOVILogonToken clientToken)
    {
        WSTraceMgr.startMethod(TRACE_NAME,
                                "ENOVWebObjectPSRels::getWPParts");
        // Direction 0 gives the Uses relation.
        return getWPRelations(productObject, clientToken,0);
    }

    /**
     * This method will return the Complete Products using a given part
     *
     * @param partObject
     * @param clientToken
     *
     * @return an array of Complete Products using partObject
     *
     */
    public ENOVIDataObject[] getWPParent (ENOVIDataObject partObject,
                                           ENOVILogonToken clientToken)
    {
        WSTraceMgr.startMethod(TRACE_NAME,
                                "ENOVWebObjectPSRels::getWPParent");
        // Direction 1 gives the WhereUsed relation.
        return getWPRelations(partObject, clientToken,1);
    }

    /**
     * This method will return the WhereUsed or Uses for a given object
     *
     * @param obj  an existing object from which this method will get relations.
     * @param clientToken
     * @param direction: 0 = Uses, 1 = WhereUsed
     *
     * @return an array of objects relate to obj.
     *
     */
    public ENOVIDataObject[] getWPRelations (ENOVIDataObject obj,
                                               ENOVILogonToken clientToken,int direction)
    {
        WSTraceMgr.startMethod(TRACE_NAME,
                                "ENOVWebObjectPSRels::getWPRelations");
        // results stays null if anything in the try block throws. Only a successful call without
        // "oXNodeSeq" results yields an empty array, so callers of getWPParts and getWPParent can
        // receive null.
        ENOVIDataObject[] results = null;
        try {
            String oid = obj.getObjectUUID();
            System.out.println( " object UUID is "+oid);
            ENOVIClientCommand command = ENOVCommandFactory.createClientCommand ("CES_WebGetWhereUsed", clientToken);
            command.setUUIDParameter("object", oid );
            // Per the Javadoc, 0 asks for the objects obj uses and 1 asks for the objects where
            // obj is used.
            command.setParameter( "direction", direction );
            command.execute();
            results = command.getObjectResults( "oXNodeSeq" );
            if (results == null) {
                results = new ENOVIDataObject[0];
            }
        } catch (Exception ex) {
            System.err.println("error while calling CES_WebGetWhereUsed");
        }
        return results;
    }
    /**
     * use LPS_GetDocuments command to get documents from an object or from the
     * object's version object, or the specializaiton object
     */
    public static ENOVIDataObject[] getDocuments (String oid, String oid2,ENOVILogonToken clientToken,
                                                   boolean getFromRep,
                                                   boolean getFromDoc,
                                                   boolean getPrimary,
                                                   boolean getSecondary)
    {
        WSTrace myTrace= WSTraceMgr.startMethod(TRACE_NAME,
                                                "ENOVWebObjectPSRels::getDocument(with options)");
        try {
            ENOVIDataObject[] docsObj= null;
            ENOVIClientCommand cmd= getDocumentsCmd(oid,oid2,clientToken,getFromRep,
                                                        getFromDoc,getPrimary,getSecondary);
            cmd.execute();
            docsObj = cmd.getObjectResults("objects");
            if(docsObj == null)
                docsObj = new ENOVIDataObject[0];

            return docsObj;
        } finally {
            myTrace.endMethod();
        }
    }
    /**
     * Builds and parameterizes the LPS_GetDocuments command but does not execute it. getDocuments
     * executes it and reads the "objects" results.
     */
    public static ENOVIClientCommand  getDocumentsCmd (String oid, String oid2,
                                                        ENOVILogonToken clientToken,
                                                        boolean getFromRep,
                                                        boolean getFromDoc,
                                                        boolean getPrimary,
                                                        boolean getSecondary)
    {
        WSTrace myTrace= WSTraceMgr.startMethod(TRACE_NAME,
                                                "ENOVWebObjectPSRels::getDocumentCmd");
        try {
            ENOVIClientCommand cmd = ENOVCommandFactory.createClientCommand("LPS_GetDocuments",clientToken);
            cmd.setUUIDParameter("object",oid);
            // if it is on version ID, set it since the secondary might be attached
            if(oid2!= null) {
                cmd.setUUIDParameter("object2",oid2);
            }
            // set doc type now
            String[] docTypes = {"VPMTPRepresentation", "VPMTPDocumentation"};
            // If both flags are true or both are false, both document types are kept. Only one
            // true flag narrows the list to that type. For example, getFromRep=false and
            // getFromDoc=true sends only "VPMTPDocumentation".
            if(!getFromRep && getFromDoc) {
                docTypes = new String[1];
                docTypes[0] = "VPMTPDocumentation";
            } else if (getFromRep && !getFromDoc)
            {
                docTypes = new String[1];
                docTypes[0] = "VPMTPRepresentation";
            }
            cmd.setParameter("DocTypes",docTypes);

            // Role mapping: primary and secondary gives "ENO_UNVAL", only secondary gives
            // "Secondary", only primary gives "Primary", and neither keeps "ENO_NOPRIMSEC".
            String docRoles = "ENO_NOPRIMSEC";
            if(getPrimary && getSecondary)
            {
                docRoles = "ENO_UNVAL";
            } else if(!getPrimary && getSecondary) {
                docRoles = "Secondary";
            } else if(getPrimary && !getSecondary) {
                docRoles = "Primary";
            }
            cmd.setParameter("DocRole", docRoles);

            return cmd;
        } finally {
            myTrace.endMethod();
        }

    }

    /**
     * This method will return the Specifications defined on a Product
     *
     * @param dataObject an existing object from which to get specifications.
     *
     * @return ENOVIDataObject[] objects
     *
     */
    public ENOVIDataObject[] getSpecs(ENOVIDataObject dataObject,ENOVILogonToken clientToken)
    {
        ENOVIDataObject[] specifications = null;
        ENOVIClientCommand cmd = null;
        WSTrace myTrace= WSTraceMgr.startMethod(TRACE_NAME,
                                                "ENOVWebObjectPSRels::getSpecs");
        try {
            cmd = ENOVCommandFactory.createClientCommand("ECS_getChildren",clientToken);
            ENOVIDataObject[] nodes = new ENOVIDataObject[1];
            nodes[0]=dataObject;
            cmd.setParameter("Param0",nodes,false);
            cmd.execute();
            specifications = cmd.getObjectResults("result0");
            if(specifications == null) {
                specifications = new ENOVIDataObject[0];
            } else {
                // Only children whose object type is exactly "ProductSpecification" are returned,
                // in the order the command gave them.
                specifications = keepObjTypes(specifications, "ProductSpecification");
            }
            return specifications;
        } finally {
            myTrace.endMethod();
        }
    }

    /**
     * This method will return the configuration context of a given product
     *
     * @param dataObject an existing object of type ProductSpecification
     *
     * @return ENOVIDataObject corresponding configuration context
     *
     */
    public ENOVIDataObject getSpecCH(ENOVIDataObject dataObject,ENOVILogonToken clientToken)
    {
        // getCH runs before the trace starts and already turns null into an empty array. The first
        // "CFHandler" among its results is returned, or null if there is none.
        ENOVIDataObject[] CHs = getCH(dataObject,clientToken);
        ENOVIDataObject CH = null;
        WSTrace myTrace= WSTraceMgr.startMethod(TRACE_NAME,
                                                "ENOVWebObjectPSRels::getSpecs");
        try {
            if(CHs == null) {
                CHs = new ENOVIDataObject[0];
            } else {
                CHs = keepObjTypes(CHs, "CFHandler");
            }
            if(CHs != null && CHs.length > 0)
            {
               CH = CHs[0];
            }
            return CH;
        } finally {
            myTrace.endMethod();
        }
    }

    // this function filters out all unwanted types of objects
    private ENOVIDataObject[] keepObjTypes(ENOVIDataObject[] objs, String objType)
    {
        // Returns a new array in input order, empty but never null when nothing matches. Matching
        // uses getObjectType; the web-type noun is only printed. objs must be non-null, which both
        // callers ensure.
        ENOVIDataObject[] keptObjs = new ENOVIDataObject[0];
        Vector objList = new Vector(3);
        for(int i=0;i<objs.length;i++) {
           ENOVWebType type = objs[i].getWebType();
           System.out.println("objList["+i+"] => objType = " +objType + ", webType = "+type.getNoun());
            if (objs[i].getObjectType().equals(objType)) {
                objList.addElement(objs[i]);
            }
        }
        if(objList.size() > 0) {
            keptObjs = new ENOVIDataObject[objList.size()];
            objList.copyInto(keptObjs);
        }
        return keptObjs;
    }

    /**
     * This method will return the configuration context of a given product
     *
     * @param dataObject an existing object of type ProductSpecification
     *
     * @return ENOVIDataObject[] corresponding configuration context
     *
     */
    public ENOVIDataObject[] getCH(ENOVIDataObject dataObject,ENOVILogonToken clientToken)
    {
        ENOVIDataObject[] CHs = null;
        ENOVICommand cmd = null;
        WSTrace myTrace= WSTraceMgr.startMethod(TRACE_NAME,
                                                "ENOVWebObjectPSRels::getCH");

        try {
            cmd = ENOVCommandFactory.getCommandEngine(clientToken);
            cmd.setCommandName("LPS_GetCH");
            cmd.addParameter("object", dataObject);
            cmd.execute();
            CHs = cmd.getResults();
            if(CHs == null) {
                CHs = new ENOVIDataObject[0];
            }
            // This loop only prints each handler's type and noun; the array is returned unchanged.
            for (int i=0;i<CHs.length;i++) {
                String objectType = CHs[i].getObjectType();
                ENOVWebType type = CHs[i].getWebType();
                System.out.println("CHs["+i+"] => objType = " +objectType + ", webType = "+type.getNoun());
            }
            return CHs;
        } finally {
            myTrace.endMethod();
        }
    }

    /**
     * This method will return the Alternate parts of a given product component
     *
     * @param partObject an existing product component
     *
     * @return ENOVIDataObject[] corresponding alternate parts
     *
     */
    public static ENOVIDataObject[]  getAlterateParts(ENOVIDataObject partObject, ENOVILogonToken clientToken)
    {
        // The related-object array is dereferenced directly, so it is expected to be non-null. An
        // empty array is returned as is. Otherwise each "Alternate" link maps to the first "PM"
        // object behind it, keeping the same length and order.
        ENOVIDataObject[] altParts = partObject.getRelatedObjects("Alternate");
        if(altParts.length == 0) {
            return altParts;
        }
        ENOVIDataObject[] results = new ENOVIDataObject[altParts.length];

            for(int i=0;i<altParts.length;i++)
            {
                ENOVIDataObject[] partObj = altParts[i].getRelatedObjects("PM");
                results[i] = partObj[0];
            }
            return results;
    }

    /**
     * This method will return the Substitute parts of a given product component
     *
     * @param partObject an existing product component
     *
     * @return ENOVIDataObject[] corresponding substitute parts
     *
     */
    public static ENOVIDataObject[]  getSubstituteParts(ENOVIDataObject partObject, ENOVILogonToken clientToken)
    {
        ENOVIDataObject[] subsParts = partObject.getRelatedObjects("Substitute");
        if(subsParts.length == 0) {
            return subsParts;
        }

        ENOVIDataObject[] results = new ENOVIDataObject[subsParts.length];

        for(int i=0;i<subsParts.length;i++)
        {
            // Each "Substitute" link maps to the first "II" object behind it, so results match the
            // links one-to-one and in order.
            ENOVIDataObject[] partObj = subsParts[i].getRelatedObjects("II");
            results[i] = partObj[0];
        }
        return results;
    }

    /**
     * This method will return the childparts of a given part
     *
     * @param partObject an existing product component
     *
     * @return ENOVIDataObject[] corresponding child parts
     *
     */
    public static ENOVIDataObject[]  getChildParts(ENOVIDataObject partObject, ENOVILogonToken clientToken)
    {
        ENOVIDataObject[] childRels = partObject.getRelatedObjects("AR");
        if(childRels.length == 0) {
            return childRels;
        }
        Vector foundObjs = new Vector(childRels.length);
        Vector compObjs = new Vector(childRels.length);
        for(int i=0;i<childRels.length;i++)
        {
            ENOVIDataObject[] partObj = childRels[i].getRelatedObjects("PM");
            // Links with no "PM" object are skipped rather than producing null entries.
            if (partObj == null || partObj.length == 0 ) {
                  continue;
            }
            // Parts are deduplicated by object UUID, keeping the first occurrence. For example,
            // three "AR" links to parts A, B and A give [A, B]. The UUID strings are tracked
            // separately because they are compared by value.
            if (!compObjs.contains(partObj[0].getObjectUUID())) {
                compObjs.addElement(partObj[0].getObjectUUID());
                foundObjs.addElement(partObj[0]);
            }
        }
        ENOVIDataObject[] results = new ENOVIDataObject[foundObjs.size()];
        foundObjs.copyInto(results);
        return results;
    }

    /**
     * This method will return the 3D Geometry corresponding to an included product
     *
     * @param childProduct product of which need to present the 3D Geometry
     *
     * @return ENOVIDataObject[] corresponding Geometry Document
     *
     */
    public ENOVIDataObject[] getGeometryDoc(ENOVIDataObject childProduct,ENOVILogonToken clientToken)
    {
        ENOVIDataObject[] geometries = null;
        ENOVIClientCommand command = null;
        WSTrace myTrace= WSTraceMgr.startMethod(TRACE_NAME,
                                                "ENOVWebObjectPSRels::getGeometryDoc");

        try {
            command = ENOVCommandFactory.createClientCommand("LPS_GetGeometryDocument", clientToken);
            command.setParameter("object", childProduct);
            // If execute reports failure, results are not read and an empty array is returned. On
            // success at most one geometry object is returned.
            if (!command.execute()) {
                myTrace.println("sever command failed");
                geometries = new ENOVIDataObject[0];
                return geometries;
            }
            ENOVIDataObject tempObj = command.getObjectResult("object");
            if (tempObj == null) {
                geometries = new ENOVIDataObject[0];
            } else {
                geometries = new ENOVIDataObject[1];
                geometries[0] = tempObj;
            }
            return geometries;
        } finally {
            myTrace.endMethod();
        }
    }
}
