// Stand-in for the ENOVIA web server: a store of objects loaded from a text file
// ("object <UUID> <type> [name=value ...]" and "link <UUID> <relation> <UUID>" lines;
// blank and # lines are skipped). The store itself is the token that a logon to it gives.
package enovstandin;

import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

public class ENOVStore implements ENOVILogonToken
{
    final Map<String, ENOVStoreObject> objects = new LinkedHashMap<>();

    public static ENOVStore load(String file) throws IOException
    {
        ENOVStore store = new ENOVStore();
        for (String line : Files.readAllLines(Paths.get(file))) {
            String[] words = line.trim().split("\\s+");
            if (words[0].equals("object")) {
                ENOVStoreObject object = new ENOVStoreObject(store, words[1], words[2]);
                for (int i = 3; i < words.length; i++) {
                    String[] pair = words[i].split("=", 2);
                    object.attrs.put(pair[0], pair[1]);
                }
                store.objects.put(words[1], object);
            } else if (words[0].equals("link")) {
                store.objects.get(words[1]).links.add(words[2] + " " + words[3]);
            }
        }
        return store;
    }

    public ENOVILogonToken logon()
    {
        return this;
    }

    // a new data object for the stored one, or null when the store does not hold it
    public ENOVIDataObject find(String uuid)
    {
        ENOVStoreObject stored = objects.get(uuid);
        return stored == null ? null : new ENOVStoreObject(stored);
    }
}
